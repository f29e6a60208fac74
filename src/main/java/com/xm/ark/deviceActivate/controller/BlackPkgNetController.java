package com.xm.ark.deviceActivate.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云黑应用请求数据
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode(
                ""
        );
        for (int i = 0; i < 10; i++) {

        }
        return funName;
    }

    @Override
    protected String getUrl(String params) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), params);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }

    public void requestData(Response.Listener<String> listener, Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(
                ""
        ));
        JSONObject param = new JSONObject();
        SecurityNetRequest volleyNetRequest = SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(param)
                .Success(new JsonStringListener(listener))
                .Fail(error)
                .Method(Request.Method.POST)
                .build();
        volleyNetRequest.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 上传手机检测到的当前安装过的云黑包名
     */
    public void postValues(String pkg,
                           List<String> installed,
                           Response.Listener<JSONObject> listener,
                           Response.ErrorListener error) {
        String url = getUrl(StringDecoder.decode(
                ""
        ));
        //构造上传包名JsonObject
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(
                    ""
            ), pkg);
            if (installed != null && installed.size() > 0) {
                JSONArray jsonlist = new JSONArray(installed);
                object.put(StringDecoder.decode(
                        ""
                ), jsonlist);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SecurityNetRequest volleyNetRequest = SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(object)
                .Method(Request.Method.POST)
                .Success(listener)
                .Fail(error)
                .build();
        volleyNetRequest.request();
        for (int i = 0; i < 10; i++) {

        }
    }

    public void postValue(String pkgName,
                          Response.Listener<JSONObject> listener,
                          Response.ErrorListener errorListener) {

        String url = getUrl(StringDecoder.decode(
                ""
        ));
        //构造上传包名JsonObject
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(
                    ""
            ), pkgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SecurityNetRequest volleyNetRequest = SecurityNetRequest
                .requestBuilder(mContext)
                .Url(url)
                .Json(object)
                .Method(Request.Method.POST)
                .Success(null)
                .Fail(null)
                .build();
        volleyNetRequest.request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
