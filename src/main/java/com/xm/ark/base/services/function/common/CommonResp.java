/*
 * Error result for function callbacks, carrying a code and a message; it is built directly or
 * derived from a VolleyError.
 */
package com.xm.ark.base.services.function.common;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

/**
 * 功能接口失败时的返回：错误码和信息
 */
public class CommonResp {

    private int code;
    private String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 服务端的业务错误带回它的错误码和信息，其它网络错误为 -1
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        // Server business errors keep their own code and message instead of -1.
        if (error instanceof QuavafenServerError) {
            QuavafenServerError serverError = (QuavafenServerError) error;
            return new CommonResp(serverError.getErrorCode(), serverError.getMessage());
        }
        // Any other error, or a null one, gives code -1 with the error's message, or null.
        return new CommonResp(-1, error != null ? error.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
