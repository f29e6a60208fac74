/*
 * Saves a device id string into SPUtils storage. The file name and key are decoded once at class
 * load, and each write commits synchronously.
 */
package com.xm.ark.debug;

import com.blankj.utilcode.util.SPUtils;
import com.quavafen.callshow.StringDecoder;

/**
 * 调试时手填的设备id（存在 SP 里）
 */
public class DeviceIdHolder {

    /**
     * Both names are decoded when the class initialises and reused for every write.
     */
    private static final String SP_NAME = StringDecoder.decode("");
    private static final String KEY_DEVICE_ID = StringDecoder.decode("");

    public static void setDeviceId(String deviceId) {
        SPUtils.getInstance(SP_NAME).put(KEY_DEVICE_ID, deviceId, true);
    }
}
