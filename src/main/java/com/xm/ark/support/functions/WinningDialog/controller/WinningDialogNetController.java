/*
 * Builds the winning dialog's POST requests on top of BaseNetController. Each method resolves a
 * path through getUrl, fills a JSON body and sends it with the listeners the caller supplies.
 * Paths, the function name and the JSON keys all come from StringDecoder.decode.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {
    private static final String rewardPath = StringDecoder.decode("");
    private static final String doubleCoinPath = StringDecoder.decode("");

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The decoded function name is what BaseNetController asks for through this override.
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    /**
     * Package-private; WinningDialogController calls it. The body carries coinDouble, recordId and
     * scene under three decoded keys.
     */
    void requestDoubleCoin(long recordId, int coinDouble, int scene, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(doubleCoinPath);

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), coinDouble);
            json.put(StringDecoder.decode(""), recordId);
            json.put(StringDecoder.decode(""), scene);
            // Method(1) is POST in Volley's method numbering.
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
            // A failure while building the body or the request is only printed, and neither
            // listener is called.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sends userId as the only body field. The path is decoded on every call rather than held in a
     * constant.
     */
    void requestThirdPartyDouble(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = this.getUrl(StringDecoder.decode(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), userId);
            // Any exception from here is dropped without logging, and neither listener is called.
            this.requestBuilder().Url(url).Json(json).Success(listener).Fail(errorListener).Method(1).build().request();
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
