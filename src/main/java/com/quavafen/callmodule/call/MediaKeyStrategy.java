/*
 * Contract for sending a media key through a Context; the boolean reports whether one was sent.
 */
package com.quavafen.callmodule.call;

import android.content.Context;

public interface MediaKeyStrategy {

    boolean sendMediaKey(Context context);
}
