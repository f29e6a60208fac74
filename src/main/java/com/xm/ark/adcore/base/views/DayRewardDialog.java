/*
 * Full-screen reward dialog that cannot be cancelled. It picks one of three reward containers from
 * the excitation bean and binds the bean to that container. Callers must open it through
 * showReward or show(bean), so that the bean and the closable flag are set before super.show()
 * reaches onCreate, which reads both. The container receives this dialog as its RewardDialogHost.
 * The host methods finish the hosting activity, dismiss the dialog, report the closable flag and
 * open a link.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.base.views.reward_dialog.BaseRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardDialogHost;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.common.CustomDialog;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.utils.StatusBarUtil;

/**
 * 奖励弹窗
 */
public class DayRewardDialog extends CustomDialog implements RewardDialogHost {

    private AdModuleExcitationBean rewardBean;
    private boolean closable;

    public DayRewardDialog(Context context) {
        super(context);
        // Back presses and outside touches do not dismiss the dialog. It closes only through
        // dismissDialog or an explicit dismiss.
        setCancelable(false);
    }

    @Override
    public void closeActivity() {
        // The activity field comes from CustomDialog and may be null. In that case nothing is
        // finished.
        if (activity != null) {
            activity.finish();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void showReward(AdModuleExcitationBean excitationBean, boolean isClosable) {
        rewardBean = excitationBean;
        // Both fields are set before show. A dialog runs onCreate only on its first show, so a
        // reused instance keeps its first container even if a later call passes a new bean.
        closable = isClosable;
        super.show();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void show(AdModuleExcitationBean excitationBean) {
        // The single-argument form always opens a dialog that is not closable.
        showReward(excitationBean, false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void reportClick(String host) {
        // A null or empty host opens nothing.
        if(TextUtils.isEmpty(host)){
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // The host passes through AdStatsReporter.mergeExtras with two fixed values before
        // AdCoreManager.openLink opens it.
        host = AdStatsReporter.mergeExtras(host, StringDecoder.decode(""), StringDecoder.decode(""));
        AdCoreManager.openLink(getContext(), host);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseRewardContainer rewardContainer;
        // Container choice works like this. With no usable awards left, bounced style 1 gives
        // CompleteRewardContainer2 and any other style gives CompleteRewardContainer. Usable count
        // 0 with style 1 gives CompleteRewardContainer2. Usable count 3, or a null bean, gives
        // NoCompleteRewardContainer.
        if (rewardBean != null && rewardBean.getUsableAwardCount() <= 0) {
            if (rewardBean.getBouncedStyle() == 1) {
                rewardContainer = new CompleteRewardContainer2(getContext(), null, this);
            } else {
                rewardContainer = new CompleteRewardContainer(getContext(), null, this);
            }
        } else {
            rewardContainer = new NoCompleteRewardContainer(getContext(), null, this);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // The content view is set before bind, and bind can receive a null bean.
        setContentView(rewardContainer.getRootView());
        rewardContainer.bind(rewardBean);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // The window is made full-size and passed to StatusBarUtil.translateDialog before the
        // changed attributes are written back.
        StatusBarUtil.translateDialog(window);
        window.setAttributes(layoutParams);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isClosable() {
        boolean isClosable = closable;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isClosable;
    }

    @Override
    public void dismissDialog() {
        dismiss();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
