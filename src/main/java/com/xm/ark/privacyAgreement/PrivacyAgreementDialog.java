/*
 * First-run privacy consent dialog. It picks one of two layouts from the privacy dialog style and
 * fills the title and a detail text that mixes plain text with clickable agreement and policy
 * links. Callers pass the agree and disagree callbacks through showWithCallbacks, which stores
 * them before showing. Agreeing runs the agree callback through handleAgreement, which may delay
 * it by one second for some channels. Disagreeing opens a second-chance dialog (type 2) whose two
 * buttons either accept through the same path or run the disagree callback. Every user step is
 * recorded locally and reported as a bid event with the privacy session id.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.PrivacyManager;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.NetBidController;

public class PrivacyAgreementDialog extends AnimationDialog {

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private so other classes in this package can run the stored agree callback; it stays
     * null until showWithCallbacks sets it.
     */
    Runnable agreeAction;
    private Runnable disagreeAction;

    @Override
    protected int getLayoutResource() {
        // Style 0 selects the default layout; any other value selects the green layout. init
        // checks the same value, so the views it looks up must exist in the chosen layout.
        if(PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0){
            return R.layout.dialog_privacy_agreement_layout;
        }
        return R.layout.dialog_privacy_agreement_green_layout;
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // Back presses and outside touches cannot close the dialog, so the user has to tap agree
        // or disagree.
        setCancelable(false);
        // Only the style-0 layout fills tv_desc; the green branch sets just the title and the
        // detail text.
        if(PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0){
            TextView tvDesc = findViewById(R.id.tv_desc);
            AppUtils.getAppName(getContext(), getContext().getPackageName());
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(StringDecoder.decode(""));
            TextView tvDetail = findViewById(R.id.tv_detail);
            CharSequence agreementText = buildAgreementText(tvDetail, StringDecoder.decode(""));
            tvDetail.setText(agreementText);
            tvDesc.setText(StringDecoder.decode(""));

        }else{
            AppUtils.getAppName(getContext(), getContext().getPackageName());
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(StringDecoder.decode(""));
            TextView tvDetail = findViewById(R.id.tv_detail);
            CharSequence agreementText = buildAgreementText(tvDetail, StringDecoder.decode(""));
            tvDetail.setText(agreementText);
        }
        findViewById(R.id.agree)
                .setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Recorded as dialog 1, button 1 (agree); the disagree button records
                        // button 2.
                        ActivityUtils2.recordButtonClick(1, 1);
                        NetBidController.getInstance().reportBidEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyManager.getInstance().getSessionId());
                        // The dialog is dismissed before handleAgreement, so the agree callback
                        // runs with the dialog already gone, whether it runs now or after the
                        // delay.
                        dismissNoAnimation();
                        handleAgreement(PrivacyAgreementDialog.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        findViewById(R.id.disagree)
                .setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        ActivityUtils2.recordButtonClick(1, 2);
                        NetBidController.getInstance().reportBidEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyManager.getInstance().getSessionId());
                        // This dialog stays showing under the second-chance dialog until the user
                        // picks an option there.
                        new PrivacyAgreementAgainDialog(v.getContext(), 2)
                                .setCallbacks(new Runnable() {
                                    @Override
                                    public void run() {
                                        NetBidController.getInstance().reportBidEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyManager.getInstance().getSessionId());
                                        // Accepting in the second-chance dialog takes the same
                                        // path as the agree button: dismiss without animation,
                                        // then handleAgreement.
                                        dismissNoAnimation();
                                        handleAgreement(PrivacyAgreementDialog.this);
                                    }

                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        NetBidController.getInstance().reportBidEvent(StringDecoder.decode(""), StringDecoder.decode(""), PrivacyManager.getInstance().getSessionId());
                                        // The disagree callback is optional; a null one is
                                        // skipped, and the dialog is still dismissed, this time
                                        // with animation.
                                        if (disagreeAction != null) {
                                            disagreeAction.run();
                                        }
                                        dismiss();
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });


    }

    /**
     * Builds the detail text in this order: intro sentence with the app name, an optional company
     * sentence, the optional third-party SDK description plus a newline, lead-in text, the
     * agreement link, joining text, the policy link, then closing text. Both links are coloured
     * with mLightFontColorStr.
     */
    private CharSequence buildAgreementText(TextView tvDetail, String mLightFontColorStr) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());

        // The stored description defaults to null when the key is absent; null or empty values are
        // skipped at the check below.
        String thirdSdkDesc = ActivityUtils2.getStore(StringDecoder.decode("")).decodeString(StringDecoder.decode(""), null);

        // A null TextView is enough here because this part carries no click span; only the linked
        // parts below are built with tvDetail.
        SpannableStringBuilder agreement = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
                .create();
        // The company sentence is formatted with the app name first and the company name second,
        // and is added only when a company name is set.
        if (!TextUtils.isEmpty(AdCoreManager.getSceneParams().getCompanyName())) {
            agreement.append(String.format(StringDecoder.decode(""), appName, AdCoreManager.getSceneParams().getCompanyName()));
        }
        if (!TextUtils.isEmpty(thirdSdkDesc)) {
            agreement.append(thirdSdkDesc)
                    .append("\n");
        }
        agreement.append(StringDecoder.decode(""));
        agreement.append(SpanUtils.with(tvDetail)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Unlike AgreementSpan, this link always records agreement type 1 with
                        // code 1 (agreement); the policy link below records code 2.
                        ActivityUtils2.recordPolicyClick(1, 1);
                        ModuleService.getService(ISupportService.class)
                                .launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(mLightFontColorStr));

                    }
                })
                .create());
        agreement.append(StringDecoder.decode(""))
                .append(SpanUtils.with(tvDetail)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(@NonNull View widget) {
                                ActivityUtils2.recordPolicyClick(1, 2);
                                ModuleService.getService(ISupportService.class)
                                        .launchPolicyPage(getContext());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(mLightFontColorStr));
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""));
        agreement.append(StringDecoder.decode(""));
        return agreement;
    }

    /**
     * The callbacks are stored before show(), so the button handlers set up in init can use them.
     */
    public void showWithCallbacks(Runnable agreeAction, Runnable disagreeAction) {
        this.agreeAction = agreeAction;
        this.disagreeAction = disagreeAction;
        show();
        ActivityUtils2.recordDialogShow(1);
        // This show event sends null as its second argument, while the button events pass two
        // decoded values.
        NetBidController.getInstance().reportBidEvent(StringDecoder.decode(""), null, PrivacyManager.getInstance().getSessionId());
    }

    /**
     * Static and given the dialog explicitly, so anonymous callbacks can call it. The agree
     * callback is delayed by 1000 ms on the UI thread through DialogCallbackRunner when the
     * current channel matches the decoded name, or appears in the configured delay list. Otherwise
     * it runs at once, if set. Example: list [a, b] with current channel b sets needDelay and
     * delays the callback; a null list gives no delay.
     */
    static void handleAgreement(PrivacyAgreementDialog dialog) {
        if (AdCoreManager.getChannelName().equals(StringDecoder.decode(""))) {
            ThreadUtils.runInUIThreadDelayed(new DialogCallbackRunner(dialog), 1000);
            return;
        }
        List<String> channels = AdCoreManager.getSceneParams().getPrivacyDelayCallbackChannels();
        String currentChannel = AdCoreManager.getChannelName();
        boolean needDelay = false;
        if (channels != null) {
            for (String channel : channels) {
                // The search stops at the first match, because one match is enough to require the
                // delay.
                if (channel.equals(currentChannel)) {
                    needDelay = true;
                    break;
                }
            }
        }
        if (needDelay) {
            ThreadUtils.runInUIThreadDelayed(new DialogCallbackRunner(dialog), 1000);
        } else {
            if (dialog.agreeAction != null) {
                dialog.agreeAction.run();
            }
        }
    }
}
