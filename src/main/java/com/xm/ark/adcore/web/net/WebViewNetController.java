/*
 * Network controller for web-view traffic that reuses BaseNetController for everything except
 * getFunName, which returns a decoded string that the brand check inside it does not alter.
 */
package com.xm.ark.adcore.web.net;

import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

public class WebViewNetController extends BaseNetController {
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return funName;
    }

    public WebViewNetController(Context context) {
        super(context);
    }
}
