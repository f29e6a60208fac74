/*
 * Shows the winning idea from a device-activation result as a copyable debug row with a decoded
 * title.
 */
package com.xm.ark.debug;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.deviceActivate.DeviceActivateBean;

/**
 * 设备信息 中奖idea
 */
class WinningIdeaDisplay implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    final DeviceActivateBean deviceActivateBean;

    WinningIdeaDisplay(DeviceActivateBean deviceActivateBean) {
        this.deviceActivateBean = deviceActivateBean;
    }

    @Override
    public String showTitle() {
        String str = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return str;
    }

    @Override
    public String defaultValue() {
        // A null bean gives decoded fallback text; a bean whose winningIdea is null still returns
        // null.
        String str = this.deviceActivateBean == null ? StringDecoder.decode("") : this.deviceActivateBean.winningIdea;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return str;
    }
}
