/*
 * Opens the SDK's support pages and dialogs. Most calls build an Intent that targets a dialog
 * Activity, attach the payload and the ad scene as extras, and start it with
 * FLAG_ACTIVITY_NEW_TASK, usually from the application context that AdCoreManager.getApp()
 * returns. Other calls hand off to FunctionEntrance, AddCoinDialog, JddFirstDialog or
 * ExtraRewardController. The String-based variants first parse msgData as JSON and forward only an
 * inner field. The service keeps no fields, so calls need no particular order.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        // The caller's intent, which may be null, goes through startActivityCommon. Its extras
        // reach SceneSdkSignFuliActivity, but any component or flags the caller set are
        // overwritten there.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void launchAgreementPage(Context context) {

        FunctionEntrance.launchAgreementPage(context);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        // The JSON object is passed to AddCoinDialog unchanged, with no parsing or checks here.
        AddCoinDialog.open(context,jsonObject);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void openJddDialog(Context context, final int type, long giftId, SceneAdPath scene) {
        JddFirstDialog.open(context, type, giftId, scene);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void launchWithdrawActivity(final Context context) {
        FunctionEntrance.launchWithDrawActivity(context);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void LaunchGeneralDialog(Context context, int i, String text, SceneAdPath scene) {
        Intent intent = new Intent();
        // Only i == 2 selects GeneralWinningDialog2. Any other value, such as 0, 1 or a negative
        // number, falls back to GeneralWinningDialog.
        if (i == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        // The text and scene travel as extras under decoded keys, so the receiving dialog must
        // read them with the same keys.
        intent.putExtra(StringDecoder.decode(""), text);
        intent.putExtra(StringDecoder.decode(""), scene);
        // The caller's context need not be an Activity. Without NEW_TASK, starting an Activity
        // from a non-Activity context throws AndroidRuntimeException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean signInDialogBean, SceneAdPath scene) {
        // The application context is used instead of a caller context, which is why the flag below
        // is required.
        Intent winDialog = new Intent(AdCoreManager.getApp(), QzxSignInDialog.class);
        winDialog.putExtra(StringDecoder.decode(""), signInDialogBean);
        winDialog.putExtra(StringDecoder.decode(""), scene);
        winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This call uses startActivity directly rather than AppUtils.startActivitySafely, so an
        // exception such as ActivityNotFoundException reaches the caller.
        AdCoreManager.getApp().startActivity(winDialog);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void showZjtxNewUserDialog(String msgData) {
        Intent intent = new Intent();
        intent.setClass(AdCoreManager.getApp(), ZjtxNewUserDialog.class);
        intent.putExtra(StringDecoder.decode(""), msgData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(AdCoreManager.getApp(), intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showSignInDialog(String msgData, SceneAdPath scene) {
        try {
            // If msgData is malformed JSON, a JSONException is thrown here, caught below and
            // printed, and no dialog is shown.
            JSONObject jsonObject = new JSONObject(msgData);
            // optString yields an empty string when the field is absent, so the dialog can still
            // open with empty data.
            String signInDialogMsgData = jsonObject.optString(StringDecoder.decode(""));
            int versionIndex = jsonObject.optInt(StringDecoder.decode(""));
            // optInt returns 0 for a missing or non-numeric field. A version of 1 opens
            // ZjtxSignInDialog; 0, a missing field or any other number, such as 2, opens
            // SignInDialog.
            if (versionIndex == 1) {
                Intent winDialog = new Intent(AdCoreManager.getApp(), ZjtxSignInDialog.class);
                winDialog.putExtra(StringDecoder.decode(""), signInDialogMsgData);
                winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                winDialog.putExtra(StringDecoder.decode(""), scene);
                AdCoreManager.getApp().startActivity(winDialog);
            } else {
                Intent winDialog = new Intent(AdCoreManager.getApp(), SignInDialog.class);
                winDialog.putExtra(StringDecoder.decode(""), signInDialogMsgData);
                winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                winDialog.putExtra(StringDecoder.decode(""), scene);
                AdCoreManager.getApp().startActivity(winDialog);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void showGeneralWinningDialog(String msgData, @NonNull SceneAdPath scene) {
        try {
            JSONObject jsonObject = new JSONObject(msgData);
            // Only this inner string is forwarded to the dialog; the other JSON fields are
            // dropped.
            String winningDialogMsgData = jsonObject.optString(StringDecoder.decode(""));
            Intent winDialog = new Intent(AdCoreManager.getApp(), GeneralWinningDialog.class);
            winDialog.putExtra(StringDecoder.decode(""), winningDialogMsgData);
            winDialog.putExtra(StringDecoder.decode(""), scene);
            winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdCoreManager.getApp().startActivity(winDialog);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean excitationBean) {
        // Both reward-dialog methods delegate to ExtraRewardController.getIns with the application
        // context, so any show-decision state lives in that controller and not in this service.
        boolean f = ExtraRewardController.getIns(AdCoreManager.getApp())
                .needShowPlayEndDialog(excitationBean);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return f;
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String adPosId) {
        ExtraRewardController.getIns(AdCoreManager.getApp())
                .recordLastAutoShowRewardDialogTime(adPosId);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean winningDialogMsgData,
            @NonNull SceneAdPath scene) {
        Intent winDialog = new Intent(AdCoreManager.getApp(), GeneralWinningDialog2.class);
        winDialog.putExtra(StringDecoder.decode(""), winningDialogMsgData);
        winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        winDialog.putExtra(StringDecoder.decode(""), scene);
        AdCoreManager.getApp().startActivity(winDialog);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Unlike the String overload, this one does no version check, so the bean always opens
     * SignInDialog.
     */
    @Override
    public void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath scene) {
        Intent signDialog = new Intent(AdCoreManager.getApp(), SignInDialog.class);
        signDialog.putExtra(StringDecoder.decode(""), signInDialogBean);
        signDialog.putExtra(StringDecoder.decode(""), scene);
        signDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdCoreManager.getApp().startActivity(signDialog);
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean winningDialogMsgData, @NonNull SceneAdPath scene) {
        // Same flow as the String overload, but the bean is passed as an extra as is, with no JSON
        // parsing and therefore no JSONException path.
        Intent winDialog = new Intent(AdCoreManager.getApp(), GeneralWinningDialog.class);
        winDialog.putExtra(StringDecoder.decode(""), winningDialogMsgData);
        winDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        winDialog.putExtra(StringDecoder.decode(""), scene);
        AdCoreManager.getApp().startActivity(winDialog);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void startActivityCommon(Context context, Class<?> clazz, Intent intent) {
        // A null intent is replaced by an empty one, so callers may pass null when they have no
        // extras.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, clazz);
        // setFlags replaces every flag already on the intent, so only NEW_TASK remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
