/*
 * Notice shown when the privacy terms change. It uses a fixed layout, sets the title, and turns
 * tv_desc into lead-in text followed by a clickable privacy-policy link. The dialog cannot be
 * cancelled, so the close icon, handled by VChangeDismissListener, dismisses it. Each show is
 * recorded as dialog type 3.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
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
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import unnamed.ActivityUtils2;

/**
 * 用户协议和隐私政策V味变更提示
 */
public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        // The detail view is filled as HTML only when this description is non-empty.
        String thirdSdkDesc = null;

        if (!TextUtils.isEmpty(thirdSdkDesc)) {
            TextView tvDetail = findViewById(R.id.tv_detail);
            tvDetail.setText(Html.fromHtml(thirdSdkDesc));
        }

        // The lead-in part carries no click span, so it needs no TextView; the link part is built
        // with tvDesc.
        SpannableStringBuilder agreement = SpanUtils.with(null).append(StringDecoder.decode("")).create();
        agreement.append(SpanUtils.with(tvDesc)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Recorded as agreement type 3 with code 2, the policy page, matching the
                        // page opened below.
                        ActivityUtils2.recordPolicyClick(3, 2);
                        ModuleService.getService(ISupportService.class)
                                .launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                    }
                })
                .create());

        tvDesc.setText(agreement);

        // Because setCancelable(false) blocks back presses and outside touches, this close icon is
        // how the user dismisses the notice.
        findViewById(R.id.iv_close).setOnClickListener(new VChangeDismissListener(this));
    }


    @Override
    public void show() {
        // The show is recorded only after super.show() has run.
        super.show();
        ActivityUtils2.recordDialogShow(3);
    }

}
