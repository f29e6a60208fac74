/*
 * Receives missed-call entries on the main thread from checkMissedCalls and, while the weakly held
 * context is still alive, passes each non-null one to MissedCallHelper to be shown as a
 * notification.
 */
package com.quavafen.callmodule.util;

import android.content.Context;

import com.quavafen.callmodule.data.model.CallLogEntity;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

final class MissedCallConsumer implements Consumer<CallLogEntity> {
    final WeakReference<Context> contextRef;

    MissedCallConsumer(final WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public void accept(CallLogEntity callLogEntity) throws Exception {
        if (callLogEntity != null && contextRef.get() != null) {
            MissedCallHelper.showMissedCallNotification(callLogEntity, contextRef.get());
        }
    }
}
