/*
 * Callers check the success flag and code on every parsed response before reading subclass fields;
 * both stay false and 0 when the JSON omits them.
 */
package com.xm.ark.base.net;

/**
 * Gson解析的返回模型的基类（{@link RequestUtil}）
 */
public class BaseModel {

    private boolean success;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
