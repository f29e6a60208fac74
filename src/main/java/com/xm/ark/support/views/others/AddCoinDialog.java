/*
 * Passes a coin JSON object as text, with a freshly made SceneAdPath, to the support service's
 * winning dialog. A null object shows nothing.
 */
package com.xm.ark.support.views.others;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 加金币弹窗：以奖励弹窗显示这份金币数据
 */
public class AddCoinDialog {

    public static void open(Context context, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(jsonObject.toString(), new SceneAdPath());
    }
}
