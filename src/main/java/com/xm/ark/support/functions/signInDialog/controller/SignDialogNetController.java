/*
 * Builds and sends three sign-in requests through the request builder inherited from
 * BaseNetController, and hands each reply or error straight to the listeners the caller supplies.
 * Each method forms its URL with getUrl, attaches an empty JSON object, sets the HTTP method and
 * fires the request. Nothing is returned, so results arrive only through the listeners. The
 * constructor is protected and the request methods are package-private, so callers such as
 * SignInDialogController must live in this package.
 */
package com.xm.ark.support.functions.signInDialog.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class SignDialogNetController extends BaseNetController {

    private static final String funTag = StringDecoder.decode("");

    protected SignDialogNetController(Context context) {
        super(context);
    }


    @Override
    protected String getFunName() {
        // Supplies a fixed decoded name to the base controller.
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }


    void requestSignDetail(int userId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // The URL is a fixed decoded prefix with userId appended, so userId 42 gives the prefix
        // followed by "42".
        String url = getUrl(StringDecoder.decode(""), new StringBuilder()
                .append(StringDecoder.decode("")).append(userId).toString());
        // Any exception while building or sending the request is swallowed here, so a failure at
        // this stage calls neither listener and the caller gets no callback.
        try {
            JSONObject jsonObject = new JSONObject();
            // Only this request uses GET; the empty JSON object is still set on the builder.
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    void requestSignStatus(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        // Same swallowing as above: a build or send failure reaches neither listener.
        try {
            JSONObject jsonObject = new JSONObject();
            // POST with an empty JSON object and no parameters.
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Same shape as requestSignStatus, differing only in the URL it targets.
     */
    void requestJddAward(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(fail)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
        }
        if (64L << 20 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
