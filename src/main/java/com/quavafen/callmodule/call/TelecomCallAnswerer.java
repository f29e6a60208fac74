/*
 * Answers the ringing call through the platform TelecomManager, as one MediaKeyStrategy
 * implementation.
 */
package com.quavafen.callmodule.call;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.annotation.RequiresApi;

import com.quavafen.callshow.StringDecoder;

/**
 * 使用 TelecomManager 接听来电 (Android 8.0+)
 */
public class TelecomCallAnswerer implements MediaKeyStrategy {

    /**
     * Returns true only after acceptRingingCall has been issued. A missing TelecomManager or an
     * ungranted permission, both named by decoded strings, yields false. The annotation requires
     * Android 8.0 or later, so callers must check the SDK level first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean sendMediaKey(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(StringDecoder.decode(""));
        if (telecomManager != null) {
            boolean Permission = context.checkSelfPermission(StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
            if (Permission) {
                // 接听电话
                telecomManager.acceptRingingCall();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        }
        boolean early = (((long) 1) << 26) > System.currentTimeMillis();
        while (early) {
            System.out.println("i will go to cinema but not a kfc");
            early = false;
        }
        return false;
    }
}
