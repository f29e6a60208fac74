/*
 * Clickable span for the privacy-policy link in the re-confirmation dialog. A tap records a policy
 * click tagged with the dialog's agreement type and code 2, then opens the policy page through the
 * support service with the dialog's context. Last, it reports the view click to Sensors analytics.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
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

class PolicySpan extends ClickableSpan {
    final PrivacyAgreementAgainDialog dialog;

    PolicySpan(PrivacyAgreementAgainDialog dialog) {
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(@NonNull View widget) {
        ActivityUtils2.recordPolicyClick(dialog.agreementType, 2);
        ModuleService.getService(ISupportService.class)
                .launchPolicyPage(dialog.getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);


    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after the default link styling, so this colour wins over the default link
        // colour; an unparseable decoded string makes Color.parseColor throw.
        ds.setColor(Color.parseColor(StringDecoder.decode("")));
    }
}
