/*
 * The message goes to VolleyError, and code, errorCode and toastMsg are set afterwards through
 * setters, staying 0 or null until then.
 */
package com.obraren.tool.network.volley;

import com.android.volley.VolleyError;

/**
 * 服务端返回失败状态时的错误：状态码、业务错误码和提示文案
 */
public class CommonServerError extends VolleyError {

    private int code;
    private int errorCode;
    private String toastMsg;

    /**
     * The only constructor, so callers must set the codes themselves.
     */
    public CommonServerError(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
