/*
 * Builds and queues the sign-in statistics request directly on the inherited Volley queue instead
 * of using the request builder. The body nests the device info, the caller's statistics object,
 * the Android ID and the type under one key. Two further top-level fields are fixed at 0. Both
 * Volley listeners come from QzxSignInDialogController, which turns them into events.
 */
package com.xm.ark.support.functions.qzxSignInDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 签到接口请求类
 */
public class QzxSignInNetController extends BaseNetController {

    private final String tag = getClass().getSimpleName();
    private Context context;

    protected QzxSignInNetController(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected  String getFunName() {
        return StringDecoder.decode("");
    }


    /**
     * 上报统计数据
     *
     * @param response  请求成功的回调
     * @param errorResponse 请求失败的回调
     */
    void sendStatistics(String type,JSONObject jsonObject, Response.Listener<JSONObject> response, Response.ErrorListener errorResponse) {
        // A JSONException is swallowed here, so the request is never queued and neither listener
        // runs.
        try {

            // The URL starts as one decoded value and is swapped for another only when
            // AdCoreManager.isNetworkAllowed() returns true.
            String requestUrlHead = StringDecoder.decode("");

            if(AdCoreManager.isNetworkAllowed()){
                requestUrlHead = StringDecoder.decode("");
            }

            JSONObject postData = new JSONObject();
            JSONObject param = new JSONObject();
            //设备参数
            JSONObject deviceInfoParams = AdCoreManager.buildDeviceInfo();
            param.put(StringDecoder.decode(""),deviceInfoParams);
            //统计参数
            param.put(StringDecoder.decode(""),jsonObject);
            //android id
            param.put(StringDecoder.decode(""),Machine.getAndroidId(context));
            //类型
            param.put(StringDecoder.decode(""),type);

            // The four parameters sit inside this nested object, not at the top level of the body.
            postData.put(StringDecoder.decode(""),param);
            postData.put(StringDecoder.decode(""),0);
            postData.put(StringDecoder.decode(""),0);

            // Because a non-null body is given without a method, Volley sends this request as a
            // POST.
            JsonObjectRequest request = new JsonObjectRequest(requestUrlHead, postData,response, errorResponse);
            //禁用缓存
            request.setShouldCache(false);

            // mRequestQueue comes from BaseNetController, and the listeners are called when Volley
            // delivers the result.
            mRequestQueue.add(request);
        } catch (JSONException e) {
        }
    }

}
