/*
 * Collects constant codes and decoded messages for scene ad show, load and reward outcomes. The
 * @Keep annotations tell shrinkers to leave the marked names intact.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.quavafen.callshow.StringDecoder;

@Keep
public class ErrorCode {
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    /**
     * Each message comes from a decode call, so it is computed when the class initializes and is
     * not a compile-time constant inlined into callers.
     */
    @Keep
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.decode("");
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;


    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG = StringDecoder.decode("");
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG = StringDecoder.decode("");
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringDecoder.decode("");
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringDecoder.decode("");


    @Keep
    public static final String SCENEAD_AD_REWARD_FAILED = StringDecoder.decode("");
}
