/*
 * Contract for ending a call from a Context; the boolean reports whether the implementation acted.
 */
package com.quavafen.callmodule.call;

import android.content.Context;

public interface CallEndStrategy {
    boolean endCall(Context context);
}
