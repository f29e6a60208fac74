/*
 * Requests the OAID through the MSA SDK and reports the outcome to an AppIdsUpdater: the id when
 * one is present, otherwise an error code. getDeviceIds starts the request, and OnSupport handles
 * the SDK callback.
 */
package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK获取OAID
 */
public class MiitHelper implements IIdentifierListener {

    /** MSA返回码：结果稍后由回调给出 */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;
    /** 取不到OAID（设备不支持或OAID为空） */
    private static final int ERROR_NO_OAID = -1;

    /**
     * May be null, in which case results are dropped.
     */
    private final AppIdsUpdater mUpdater;

    public MiitHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getDeviceIds(Context context) {
        int code;
        try {
            // Passes this object as the listener, so the SDK's answer arrives in OnSupport.
            code = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Throwable e) {
            // Any throwable from the SDK, such as a missing class, is reported as ERROR_NO_OAID.
            code = ERROR_NO_OAID;
        }
        // 0：结果已同步回调；稍后回调：等待；其它为错误码
        if (code != 0 && code != INIT_INFO_RESULT_DELAY && mUpdater != null) {
            mUpdater.OnError(code);
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (mUpdater == null) {
            return;
        }
        // An unsupported device, a null supplier and an empty id all end as ERROR_NO_OAID.
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        if (TextUtils.isEmpty(oaid)) {
            mUpdater.OnError(ERROR_NO_OAID);
        } else {
            mUpdater.OnOAIDAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {

        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }
}
