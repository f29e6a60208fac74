package com.xm.ark.adcore.ad.loader.config;

/**
 * 产品id 与广告位id 的对应（服务端列表的一项，fastjson 解析；其字段无人读取）
 */
public class AdProdID2PosAdIDBean {
}
