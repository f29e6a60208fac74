/*
 * Carries a numeric error code with its message as a mutable pair. It is filled through the
 * two-argument constructor or the setters, and its fields and accessors are kept under @Keep.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.quavafen.callshow.StringDecoder;

@Keep
public class ErrorInfo {
    @Keep
    private int code;

    @Keep
    private String message;

    @Keep
    public int getCode() {
        return code;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Appends the code and message after a decoded prefix and closes with a quote and a brace.
        return StringDecoder.decode("") + code + "" + message + '\'' +
                '}';
    }

    /**
     * Leaves code at 0 and message null until the setters run.
     */
    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
