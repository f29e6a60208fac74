/*
 * Handles the OK button of the cancel-confirm panel. It turns privacy off through PrivacyManager,
 * then asks AdConfigProvider to request logout. Success and error callbacks are bound to the same
 * LogoutHintActivity. Finally it reports the click to Sensors analytics.
 */
package com.xm.ark.adcore.logout;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.adcore.ad.controller.AdConfigProvider;
import com.xm.ark.deviceActivate.PrivacyManager;

import java.util.Objects;

public final class CancelConfirmClickListener implements View.OnClickListener {
    public final LogoutHintActivity activity;

    public CancelConfirmClickListener(LogoutHintActivity logoutHintActivity) {
        this.activity = logoutHintActivity;
    }

    @Override
    public final void onClick(View view) {
        LogoutHintActivity logoutHintActivity = this.activity;
        // Throws before any side effect if the listener was built with a null activity.
        Objects.requireNonNull(logoutHintActivity);
        PrivacyManager.getInstance().setPrivacyEnabled(false, false);
        AdConfigProvider.getInstance(logoutHintActivity).requestLogout(new LogoutSuccessListener(logoutHintActivity), new LogoutErrorListener(logoutHintActivity));
        for (int i = 0; i < 10; i++) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
