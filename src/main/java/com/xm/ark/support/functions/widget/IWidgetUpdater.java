/*
 * Refreshes a widget from a data object of any type.
 */
package com.xm.ark.support.functions.widget;

/**
 * 用新数据刷新小组件
 */
public interface IWidgetUpdater {

    void updateWidget(Object data);
}
