package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 统计上报的数据对象（带 @JSONField 的字段才上报，见 JsonFieldFilter）
 */
public abstract class StatisticsBean {
}
