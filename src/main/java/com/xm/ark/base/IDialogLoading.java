/*
 * Pair of calls a page implements to show and hide a loading dialog.
 */
package com.xm.ark.base;

/**
 * 能显示/隐藏加载中弹窗的页面
 */
public interface IDialogLoading {

    void showDialog();

    void hideDialog();
}
