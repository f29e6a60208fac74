/*
 * Makes a stretch of text in PrivacyAgreementAgainDialog clickable for the privacy policy. A tap
 * passes the dialog's owner activity and code 2 to ActivityUtils2.trackPrivacyClick, then opens
 * the policy page through the ISupportService module service with the dialog's context, and then
 * reports the click to Sensors Data auto-tracking. The link colour is set from a parsed colour
 * string each time the span is drawn.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import unnamed.ActivityUtils2;

class PrivacyPolicyClickSpan extends ClickableSpan {
    final PrivacyAgreementAgainDialog dialog;

    PrivacyPolicyClickSpan(PrivacyAgreementAgainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View v) {
        // Code 2 identifies the policy link, as opposed to 1 in PrivacyAgreementClickSpan.
        ActivityUtils2.trackPrivacyClick(dialog.getOwnerActivity(), 2);
        ModuleService.getService(ISupportService.class).launchPolicyPage(dialog.getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Color.parseColor throws on an unrecognised string, so the decoded value must remain a
        // valid colour.
        ds.setColor(Color.parseColor(StringDecoder.decode("")));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
