package com.xm.ark.debug;

import com.xm.ark.adcore.core.AdWorker;

/**
 * 调试页“广告展示”：它的各项（开屏测试、按广告位加载、信息流测试、复制项）是 AdShowDebug$1..$4
 */
public class AdShowDebug {

    /**
     * “按广告位加载”项（AdShowDebug$2）加载的广告：加载成功即展示，失败即丢弃
     */
    AdWorker adWorker;
}
