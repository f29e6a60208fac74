/*
 * Network helper for the widget feature, built on BaseNetController. requestConfig sends a GET
 * request to a config endpoint whose address comes from getUrl, and it hands the JSON reply to the
 * caller's success or fail listener.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

class WidgetNetController extends BaseNetController {
    private final String className = getClass().getSimpleName();

    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    void requestConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            // An empty JSON body is attached even though the method is GET.
            JSONObject body = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(body)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are caught and printed
            // here, so neither listener is called from this path.
            e.printStackTrace();
        }
    }
}
