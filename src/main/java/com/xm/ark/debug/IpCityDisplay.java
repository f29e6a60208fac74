/*
 * Copy entry that shows the current IP and city from the Wx user login result held by the user
 * service.
 */
package com.xm.ark.debug;

import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/**
 * 设备信息 IP 和城市
 */
class IpCityDisplay implements DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy {
    IpCityDisplay() {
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
        // The service is queried on every read, so the entry shows the latest login result.
        WxUserLoginResult wxUserInfo = ModuleService.getService(IUserService.class).getWxUserInfo();
        if (wxUserInfo == null) {
            // When no login result exists, a decoded placeholder is shown instead.
            String str = StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return str;
        }
        // IP and city appear on two lines; a null field is printed as the text null.
        String str2 = wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return str2;
    }
}
