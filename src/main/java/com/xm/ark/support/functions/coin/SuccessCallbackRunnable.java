/*
 * Hands a stored result to a CallBackListener's onSuccess, as the success counterpart of
 * ErrorCallbackRunnable. Both values are fixed at construction, so the runnable can be queued and
 * run later.
 */
package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackListener;

public final class SuccessCallbackRunnable implements Runnable {
    public final Object result;
    public final CallBackListener listener;

    public SuccessCallbackRunnable(CallBackListener listener, Object result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        CallBackListener callBackListener = this.listener;
        Object value = this.result;
        // A null listener makes this a no-op, while a null result is still passed through to
        // onSuccess.
        if (callBackListener != null) {
            callBackListener.onSuccess(value);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
