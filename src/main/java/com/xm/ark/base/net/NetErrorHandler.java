/*
 * Turns a failed request into a short toast and reports whether the failure was a Volley error.
 * Each overload funnels into the three-argument one, which picks text by error type. A
 * caller-supplied message applies only to non-Volley errors, and blank text falls back to a
 * generic network-error string. The toast is always shown on the main thread, and is posted there
 * when called from a background thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * Any object that isn't an Exception, including null, becomes a null exception. The main
     * overload treats that as a non-Volley case with no message, so it toasts the generic
     * network-error text.
     */
    public static boolean handleNetError(final Context context, Object error) {

        Exception exception = null;
        if (error != null) {
            if (error instanceof Exception) {
                exception = (Exception) error;
            }
        }

        return handleNetError(context, exception);
    }

    public static boolean handleNetError(final Context mContext, Exception error) {
        return handleNetError(mContext, error, null);
    }

    /**
     * Returns false without a toast when the context is null. Otherwise a toast is always shown,
     * and the result only tells whether error was a VolleyError.
     */
    public static boolean handleNetError(final Context mContext, Exception error, String message) {
        boolean isNetError = false;
        if (mContext == null) {
            return isNetError;
        }
        String errMsg;

        if (error != null && error instanceof VolleyError) {
            isNetError = true;
            // Checked before the built-in Volley types, so this error's own message wins if it
            // also matches one of them. A blank message still falls back below.
            if (error instanceof QuavafenServerError) {
                errMsg = ((QuavafenServerError) error).getMessage();
            } else if (error instanceof TimeoutError) {
                errMsg = mContext.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (error instanceof ServerError) {
                errMsg = mContext.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (error instanceof ParseError) {
                errMsg = mContext.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (error instanceof NetworkError) {
                errMsg = mContext.getString(R.string.sceneAdSdk_net_work_error);
            } else if (error instanceof AuthFailureError) {
                errMsg = mContext.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                errMsg = mContext.getString(R.string.sceneAdSdk_net_work_error);
            }
        } else {
            // The caller's message is used only here; for Volley errors it is ignored.
            errMsg = message;
        }

        // Null, empty or whitespace-only text, e.g. "  ", is replaced by the generic network-error
        // string.
        if (errMsg == null || TextUtils.isEmpty(errMsg.trim())) {
            errMsg = mContext.getString(R.string.sceneAdSdk_net_work_error);
        }
        final String finalMessage = errMsg;

        // Toasts must be created on the main thread. Off it, the effectively final copy is posted
        // to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        ToastUtils.makeText(mContext, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        return isNetError;
    }

}
