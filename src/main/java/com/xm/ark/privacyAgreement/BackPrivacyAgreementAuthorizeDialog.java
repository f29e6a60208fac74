/*
 * Shows a privacy consent dialog that cannot be cancelled and passes the user's answer back
 * through two callbacks supplied by the caller. The static show method stores the callbacks,
 * displays the dialog and reports a show event with type 5, and init wires the two buttons.
 * Agreeing does not finish here: it opens a PrivacyAgreementAgainDialog of type 6, and only that
 * dialog's agree path closes this one and runs the agree callback.
 */
package com.xm.ark.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;

import unnamed.ActivityUtils2;

public class BackPrivacyAgreementAuthorizeDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    /**
     * The callbacks are assigned before show() because the button listeners read these fields only
     * when tapped. Either callback may be null and is then skipped.
     */
    public static void show(Activity activity, Runnable agreeCallback, Runnable disagreeCallback) {
        BackPrivacyAgreementAuthorizeDialog dialog = new BackPrivacyAgreementAuthorizeDialog(activity);
        dialog.agreeCallback = agreeCallback;
        dialog.disagreeCallback = disagreeCallback;
        dialog.show();
        ActivityUtils2.trackShow(5);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public BackPrivacyAgreementAuthorizeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return R.layout.dialog_back_privacy_agreement_authorize_layout;
    }

    @Override
    protected void init() {
        // Back presses and outside taps cannot close the dialog, so the user has to answer through
        // one of the buttons.
        setCancelable(false);
        findViewById(R.id.agree).setOnClickListener(v -> {
            ActivityUtils2.trackClick(5, 1);
            // Type 6 is not 2, so a disagree in the second dialog runs the disagree callback and
            // then finishes every activity instead of just closing that dialog.
            PrivacyAgreementAgainDialog privacyAgreementAgainDialog = new PrivacyAgreementAgainDialog(v.getContext(), 6);
            // setCallbacks also shows the second dialog and reports its show event, so no separate
            // show call is made here.
            privacyAgreementAgainDialog.setCallbacks(new Runnable() {
                @Override
                public void run() {
                    // This dialog stays open under the second one until the user agrees there. It
                    // is then closed without animation before the caller's agree callback runs.
                    dismissNoAnimation();
                    if (agreeCallback != null) {
                        agreeCallback.run();
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Unlike the agree path, this does not dismiss this dialog itself; it only
                    // forwards the refusal to the caller.
                    if (disagreeCallback != null) {
                        disagreeCallback.run();
                    }
                    if(System.currentTimeMillis()< Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        });
        findViewById(R.id.disagree).setOnClickListener(v -> {
            ActivityUtils2.trackClick(5, 2);

            // A direct refusal closes this dialog first, so the callback runs with the dialog
            // already gone.
            dismissNoAnimation();
            if (disagreeCallback != null) {
                disagreeCallback.run();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        });
    }

}
