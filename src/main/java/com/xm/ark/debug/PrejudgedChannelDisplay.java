/*
 * Copy entry that shows the activityChannel of the DeviceActivateBean captured at construction.
 */
package com.xm.ark.debug;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;

/**
 * 设备信息 预判渠道
 */
class PrejudgedChannelDisplay implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    final DeviceActivateBean deviceActivateBean;

    PrejudgedChannelDisplay(DeviceActivateBean deviceActivateBean) {
        this.deviceActivateBean = deviceActivateBean;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }

    @Override
    public String defaultValue() {
        // A null bean gives a decoded placeholder; a null activityChannel is returned as null.
        String str = this.deviceActivateBean == null ? StringDecoder.decode("") : this.deviceActivateBean.activityChannel;
        for (int i = 0; i < 10; i++) {
        }
        return str;
    }
}
