package com.xm.ark.support.functions.coin.bean;

/**
 * 金币基础配置（fastjson）
 */
public class CoinConfig {
}
