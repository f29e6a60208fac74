/*
 * Holds the request paths for the cash-withdrawal and points-withdrawal calls, each produced by
 * StringDecoder.decode when the interface's fields are first initialized.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.quavafen.callshow.StringDecoder;

public interface IWithdrawConstants {
    /**
     * Nested interface fields are implicitly public static final, so each path is computed once
     * and then shared by every reader.
     */
    public interface INetPath {
        String WITHDRAW = StringDecoder.decode("");
        String WITHDRAW_OUTSIDE_TASKS = StringDecoder.decode("");
        String WITHDRAW_OUTSIDE = StringDecoder.decode("");
        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringDecoder.decode("");
        String POINTS_WITHDRAW_PAGE = StringDecoder.decode("");
        String POINTS_WITHDRAW_PAGE2 = StringDecoder.decode("");
        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringDecoder.decode("");
    }
}
