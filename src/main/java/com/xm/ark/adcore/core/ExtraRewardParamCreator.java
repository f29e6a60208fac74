/*
 * Turns a map of string fields into a single extra-data string.
 */
package com.xm.ark.adcore.core;

import java.util.Map;

/**
 * 激励视频服务端校验的额外数据生成器（接入方提供）
 */
public interface ExtraRewardParamCreator {

    String createExtraData(Map<String, String> data);
}
