/*
 * Public fields without accessors; callers assign the key, the raw text and the tag directly.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 缓存的 json 解析失败：键、原始内容与场景标记
 */
public class JsonParseErrorBean extends JsonStatisticsBean {

    public String key;

    public String rawValue;

    public String tag;
}
