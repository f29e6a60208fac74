package com.xm.ark.debug;

/**
 * 调试页“广告展示”：它的各项（开屏测试、按广告位加载、信息流测试、复制项）是 AdShowDebug$1..$4
 */
public class AdShowDebug {
}
