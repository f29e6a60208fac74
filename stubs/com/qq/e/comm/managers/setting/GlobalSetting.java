// Stand-in for the Tencent GDT ad SDK: global privacy setting.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {

    private static boolean agreePrivacyStrategy = true;

    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }
}
