/*
 * Updates a text view of the SignInDialog reached through outer.this$0 from a number that dialog
 * supplies. While the number is positive it is shown with a suffix; once it is zero or below,
 * fixed text replaces it and the dialog's cancellable object is stopped.
 */
package com.xm.ark.support.functions.signInDialog;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;

public final class CountdownRunnable implements Runnable {
    public final SignInDialog$2 outer;

    public CountdownRunnable(SignInDialog$2 anonymousClass2) {
        outer = anonymousClass2;
    }

    @Override
    public final void run() {
        // Zero and negative values both end the display, so a value that skips past zero still
        // stops it.
        if (SignInDialog.access$12000(outer.this$0) <= 0) {
            SignInDialog.access$12900(outer.this$0).setText(StringDecoder.decode(""));
            // The cancellable object may be absent, and cancel is called only when one is
            // returned.
            if (SignInDialog.access$8100(outer.this$0) != null) {
                SignInDialog.access$8100(outer.this$0).cancel();
            }
        } else {
            // For example, a value of 3 shows as "3" followed by the decoded suffix; run never
            // changes the number itself.
            SignInDialog.access$12900(outer.this$0).setText(SignInDialog.access$12000(outer.this$0) +
                    StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
