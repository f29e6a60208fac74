/*
 * Debug edit entry that saves the entered device id through DeviceIdHolder. If the input equals a
 * decoded marker, the device's Android id is saved instead. It then shows a toast and returns
 * true. Its titles and default text come from the constructor arguments passed to
 * JumpTestISettingEdit.
 */
package com.xm.ark.debug;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item for the device id (DeviceIdHolder).
 */
class DeviceIdEdit extends DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit {
    DeviceIdEdit(String showTitle, String editDialogTitle, String rightButtonText, String defaultValue) {
        super(showTitle, editDialogTitle, rightButtonText, defaultValue);
    }

    @Override
    public boolean onChangeValue(Context context, String value) {
        // Any other input, including an empty or null value, is saved exactly as entered.
        DeviceIdHolder.setDeviceId(StringDecoder.decode("")
                .equals(value) ? Machine.getDeviceAndroidId(context) : value);
        ToastUtils.showShort(StringDecoder.decode(""));
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // The method always reports the edit as accepted.
        return true;
    }
}
