package com.xm.ark.adcore.core;

/**
 * 请求头处理（接入方提供；SDK内没有调用其方法）
 */
public interface RequestHeaderHandler {
}
