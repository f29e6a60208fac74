/*
 * Picks at most one missed call to notify about. If the context is still alive and, on API 23 and
 * later, a runtime permission is granted, it reads today's calls through
 * MissedCallHelper.queryMissedCalls. It always completes, emitting nothing when the context is
 * gone, the permission is denied or no candidate exists.
 */
package com.quavafen.callmodule.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;

import com.quavafen.callmodule.data.model.CallLogEntity;
import com.quavafen.callshow.StringDecoder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

final class MissedCallSubscriber implements ObservableOnSubscribe<CallLogEntity> {
    final WeakReference<Context> contextRef;

    MissedCallSubscriber(final WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public void subscribe(ObservableEmitter<CallLogEntity> e) throws Exception {
        Context context = contextRef.get();
        boolean flag = context != null;
        // 23以下api权限在安装时就授予，不需要运行时申请。
        if (flag && Build.VERSION.SDK_INT >= 23) {
            flag = ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (flag) {
            List<CallLogEntity> callLogEntityList = MissedCallHelper.queryMissedCalls(contextRef.get());
            boolean sent = false;
            for (final CallLogEntity callLogEntity : callLogEntityList) {
                // The sent flag limits emission to the first entry, in cursor order, that is a
                // missed call not yet saved; later candidates wait for a future check.
                if (!sent && callLogEntity.getType() == CallLog.Calls.MISSED_TYPE && !MissedCallHelper.isCallLogged(callLogEntity.getCallId())) {
                    sent = true;
                    e.onNext(callLogEntity);
                }
            }
        }
        e.onComplete();
    }
}
