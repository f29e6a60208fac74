/*
 * Supplier of the host app's current step value, read through get.
 */
package com.xm.ark.adcore.core;

/**
 * 提供接入方当前步骤（网页 getCurrentStep 读取）
 */
public interface CurrentStepHandle<T> {

    T get();
}
