/*
 * Runs a PrivacyAgreementDialog's agree action as a Runnable, reading the dialog's agreeAction
 * field when run is called rather than when the runner is built.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

class DialogCallbackRunner implements Runnable {
    final PrivacyAgreementDialog dialog;

    DialogCallbackRunner(PrivacyAgreementDialog privacyAgreementDialog) {
        this.dialog = privacyAgreementDialog;
    }

    @Override
    public void run() {
        // A dialog with no agree action set makes this runner do nothing.
        if (dialog.agreeAction != null) {
            dialog.agreeAction.run();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
