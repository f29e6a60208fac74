/*
 * Error value for a withdrawal, carrying a numeric code, a message, or both. The constructor
 * chosen decides which is set, and the other keeps its Java default.
 */
package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

public class WithdrawError {
    private int code;
    private String message;

    /**
     * Code-only form: message stays null, so getMessage returns null.
     */
    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        int code = this.code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return code;
    }

    public String getMessage() {
        String message = this.message;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    /**
     * Message-only form: code stays 0, so a real code of 0 cannot be told apart from "no code".
     */
    public WithdrawError(String message) {
        this.message = message;
    }
    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
