/*
 * Holds shared SharedPreferences file names and keys as nested interface constants. Other groups
 * the common file and its first-launch-time key, and Web groups the cache file for online web
 * content.
 */
package com.xm.ark.base.utils.sp;

import com.quavafen.callshow.StringDecoder;

/**
 * Sp 策略通用KEY
 */
public interface ISpConst {

    interface Other {
        String NAME_COMMON = StringDecoder.decode("");

        interface KEY {
            String KEY_APP_FIRST_LAUNCH_TIME = StringDecoder.decode("");
        }
    }

    /**
     * 线上web本地缓存
     */
    interface Web {
        String NAME = StringDecoder.decode("");

        interface KEY {
            String WEB_KEY_VALUE = StringDecoder.decode("");
        }
    }
}
