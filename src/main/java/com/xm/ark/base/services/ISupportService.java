/*
 * Contract for supporting screens: sign-in and reward pages, coin, winning and sign-in dialogs,
 * withdrawal and the agreement and policy pages. Most dialogs take a SceneAdPath along with their
 * data.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * 辅助功能模块服务：签到、中奖弹窗、提现、协议页等
 */
public interface ISupportService extends IModuleService {

    /**
     * Opens the page with the caller's Intent.
     */
    void openSignFuliActivity(Context context, Intent intent);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void openAddCoinDialog(Context context, JSONObject jsonObject);

    void openJddDialog(Context context, int coin, long remainingTime, SceneAdPath scene);

    void launchWithdrawActivity(Context context);

    /**
     * The dialog kind is chosen by the int type and shows the given text.
     */
    void LaunchGeneralDialog(Context context, int type, String text, SceneAdPath scene);

    void showQzxSignInDialog(QzxSignInDialogBean signInDialogBean, SceneAdPath scene);

    void showZjtxNewUserDialog(String msgData);

    /**
     * Each dialog is offered in two overloads, taking either the raw message string or an already
     * parsed bean.
     */
    void showSignInDialog(String msgData, SceneAdPath scene);

    void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath scene);

    void showGeneralWinningDialog(String msgData, SceneAdPath scene);

    void showGeneralWinningDialog(GeneralWinningDialogBean winningDialogMsgData, SceneAdPath scene);

    void showGeneralWinningDialog2(GeneralWinningDialogBean winningDialogMsgData, SceneAdPath scene);

    /**
     * Decides from the excitation bean whether the play-end dialog should be shown.
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean excitationBean);

    /**
     * Records a time for the given ad position id.
     */
    void recordLastAutoShowRewardDialogTime(String adPosId);
}
