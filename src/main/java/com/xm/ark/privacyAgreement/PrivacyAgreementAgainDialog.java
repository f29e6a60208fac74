/*
 * Presents a second privacy confirmation that cannot be cancelled, with tappable links to the
 * agreement and the policy. It reports every show and tap through ActivityUtils2 under the type
 * given to the constructor. The dialog appears only when setCallbacks is called, which stores the
 * agree and disagree actions and then shows it. The layout is chosen from PrivacyManager's dialog
 * style, and the disagree button either closes the dialog or finishes every activity, depending on
 * the type and the scene's privacy category.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.deviceActivate.PrivacyManager;

import unnamed.ActivityUtils2;

public class PrivacyAgreementAgainDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    // reported with every event; type 2 with a privacy category set lets "disagree" just close the dialog
    int agreementType = 0;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int type) {
        super(context);
        agreementType = type;
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 selects one layout and any other value selects the alternative. init checks the
        // same value so that it looks up the text view id present in the inflated layout.
        if (PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return R.layout.dialog_privacy_agreement_again_layout;

        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return R.layout.dialog_privacy_agreement_v_change_green_layout;
        }
    }

    @Override
    protected void init() {
        setCancelable(false);

        if (PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0) {
            // The text has five decoded fragments: a plain lead-in, a tappable agreement link, a
            // joining piece, a tappable policy link and a closing piece. Each link's span receives
            // this dialog.
            TextView descTxt = findViewById(R.id.tv_desc);

            // The lead-in carries no click span and is built without a view. The linked fragments
            // are built with the text view that displays them.
            SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                    .append(StringDecoder.decode(""))
                    .create();

            spannableStringBuilder.append(SpanUtils.with(descTxt)
                    .append(StringDecoder.decode(""))
                    .setClickSpan(new AgreementSpan(this))
                    .create())

                    .append(StringDecoder.decode(""))

                    .append(SpanUtils.with(descTxt)
                            .append(StringDecoder.decode(""))
                            .setClickSpan(new PrivacyPolicyClickSpan(this))
                            .create())
                    .append(StringDecoder.decode(""));
            descTxt.setText(spannableStringBuilder);

        } else {
            // This builds the same five-part text as the other branch, using the span classes for
            // this layout.
            TextView tv_detail = findViewById(R.id.tv_detail);

            SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
                    .append(StringDecoder.decode(""))
                    .create();

            spannableStringBuilder.append(SpanUtils.with(tv_detail)
                    .append(StringDecoder.decode(""))
                    .setClickSpan(new PrivacyAgreementClickSpan(this))
                    .create())
                    .append(StringDecoder.decode(""))
                    .append(SpanUtils.with(tv_detail)
                            .append(StringDecoder.decode(""))
                            .setClickSpan(new PolicySpan(this))
                            .create())
                    .append(StringDecoder.decode(""));

            tv_detail.setText(spannableStringBuilder);
        }

        TextView disagreeTv = findViewById(R.id.disagree);

        // The disagree button's label and its behaviour both depend on this condition. For
        // example, type 2 with a non-empty category gets the label for simply closing, while type
        // 6 from the back-press dialog gets the other label.
        if (agreementType == 2 && !TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
            disagreeTv.setText(StringDecoder.decode(""));
        } else {
            disagreeTv.setText(StringDecoder.decode(""));
        }

        // Click code 1 is agree. The dialog is dismissed without animation before the callback
        // runs.
        findViewById(R.id.agree).setOnClickListener(v -> {
            ActivityUtils2.trackClick(agreementType, 1);
            dismissNoAnimation();
            if (agreeCallback != null) {
                agreeCallback.run();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            for (int i = 0; i < 10; i++) {}

        });
        // Click code 2 runs the caller's callback first. Then the dialog either just closes or,
        // through ActivityUtils.finishAllActivities, every open activity is finished.
        disagreeTv.setOnClickListener(v -> {
            ActivityUtils2.trackClick(agreementType, 2);
            if (disagreeCallback != null) {
                disagreeCallback.run();
            }

            if (agreementType == 2 && !TextUtils.isEmpty(AdCoreManager.getSceneParams().getPrivacyCategory())) {
                dismiss();
            } else {
                ActivityUtils.finishAllActivities();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        });
        // Click code 3 dismisses the dialog without running either callback, so the caller gets no
        // answer.
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            ActivityUtils2.trackClick(agreementType, 3);
            dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });
    }

    /**
     * Calling this is what displays the dialog. The callbacks are stored before show(), and either
     * may be null. Each call also reports another show event.
     */
    public void setCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        ActivityUtils2.trackShow(agreementType);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
