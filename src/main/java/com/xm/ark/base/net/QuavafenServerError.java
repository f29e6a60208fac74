/*
 * Carries a failure reported by the server as a VolleyError, so envelope-level errors reach Volley
 * error listeners the same way transport errors do. The code and message are set after
 * construction.
 */
package com.xm.ark.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {
    private int mStatus;
    private String mMessage;
    private int mErrorCode;

    public QuavafenServerError() {
    }

    public QuavafenServerError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public QuavafenServerError(String str) {
        super(str);
    }

    public QuavafenServerError(String str, Throwable th) {
        super(str, th);
    }

    public QuavafenServerError(Throwable th) {
        super(th);
    }

    public int getErrorCode() {

        return this.mErrorCode;
    }

    /**
     * This overrides Throwable.getMessage. Text passed to the String constructors is therefore not
     * returned here, and the result is null until setMessage is called.
     */
    public String getMessage() {

        return this.mMessage;
    }

    public int getStatus() {

        return this.mStatus;
    }

    public void setErrorCode(int i) {
        this.mErrorCode = i;
    }

    public void setMessage(String str) {
        this.mMessage = str;
    }

    public void setStatus(int i) {
        this.mStatus = i;
    }
}
