/*
 * Hides a view of the SignInDialog reachable through outer.dialog by setting it to GONE, so it no
 * longer takes layout space, whenever this runnable runs.
 */
package com.xm.ark.support.functions.signInDialog;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final SignInDialog$1 outer;

    public HideViewRunnable(SignInDialog$1 anonymousClass1) {
        outer = anonymousClass1;
    }

    @Override
    public final void run() {
        SignInDialog.access$10500(outer.dialog).setVisibility(View.GONE);
        if ((64L << 20) > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
