/*
 * Debug edit entry that saves a device id through DeviceIdHolder. A decoded marker input saves the
 * Android id instead. Empty or null input saves a decoded prefix followed by the current epoch
 * millis. Any other input is saved unchanged.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/**
 * Debug edit item for the device id that makes up a time-stamped test id when left empty.
 */
class TestDeviceIdEdit extends DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit {
    TestDeviceIdEdit(String showTitle, String editDialogTitle, String rightButtonText, String defaultValue) {
        super(showTitle, editDialogTitle, rightButtonText, defaultValue);
    }

    @Override
    public boolean onChangeValue(Context context, String value) {
        // The marker check runs first, so marker input never reaches the empty branch; for
        // example, empty input at millis 123456789 saves the prefix followed by 123456789.
        if (StringDecoder.decode("").equals(value)) {
            value = Machine.getDeviceAndroidId(context);
        } else if (TextUtils.isEmpty(value)) {
            // 未输入时生成基于时间戳的测试ID
            value = StringDecoder.decode("") + System.currentTimeMillis();
        }

        // The id is always saved and the method always returns true; the toast confirms the save.
        DeviceIdHolder.setDeviceId(value);
        ToastUtils.showShort(StringDecoder.decode(""));
        if (Build.BRAND.equals("") &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }
}
