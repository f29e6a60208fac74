package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 序列化为 json 后整体上报的统计对象
 */
public abstract class JsonStatisticsBean extends StatisticsBean {
}
