/*
 * Callbacks a reward container uses to dismiss, query closability and close the page.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardDialogHost {

    /** 关闭弹窗所在的页面 */
    void closeActivity();

    /** 弹窗能否关闭 */
    boolean isClosable();

    void dismissDialog();
}
