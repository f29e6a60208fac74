package com.xm.ark.adcore.core;

/**
 * 审核模式处理（接入方提供；SDK内没有调用其方法）
 */
public interface AuditModeHandler<T> {
}
