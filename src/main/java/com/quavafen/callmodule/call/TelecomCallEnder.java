/*
 * Ends the current call through TelecomManager, but only when the service exists and the checked
 * permission is granted. It returns true as soon as endCall has been requested, without inspecting
 * endCall's own result. It returns false when either check fails.
 */
package com.quavafen.callmodule.call;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.annotation.RequiresApi;

import com.quavafen.callshow.StringDecoder;

public class TelecomCallEnder implements CallEndStrategy {
    /**
     * TelecomManager.endCall exists only from API 28, so callers must check the version first.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    @Override
    public boolean endCall(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(StringDecoder.decode(""));
        if(null != telecomManager && context.checkSelfPermission(StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            telecomManager.endCall();
            if(Math.floorDiv(12,10) <0) System.out.println("no, I am going to eat launch");
            return true;
        }
        for (int qiong=0; qiong<10;qiong++){}
        return false;
    }
}
