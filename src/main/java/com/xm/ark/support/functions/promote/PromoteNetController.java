/*
 * Sends the POST that asks the server for a promotion link. The body carries the product ID from
 * the ad module and the promotion ID, each under a decoded key. The URL comes from getUrl applied
 * to promotePath. The server's answer goes straight to the listeners the caller passes in.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    /**
     * Relative path that getUrl in BaseNetController turns into the full request URL.
     */
    String promotePath = StringDecoder.decode("");

    protected PromoteNetController(Context context) {
        super(context);
    }

    /***
     * 获取此类唯一标识
     * @return 唯一标识
     */
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /***
     * 获取推广跳转链接
     * @param promoteId  推广位ID
     * @param successListener 请求成功执行
     * @param failListener 请求失败执行
     */
    protected void getPromoteLink(int promoteId, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener) {
        String url = getUrl(promotePath);
        try {
            JSONObject jsonObject = new JSONObject();

            // 产品ID从广告模块获取
            IModuleSceneAdService iModuleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            // The product ID is read on every call, so a change in the ad module shows up in the
            // next request.
            String prodId = iModuleSceneAdService.getPrdId();
            jsonObject.put(StringDecoder.decode(""), prodId);


            jsonObject.put(StringDecoder.decode(""), promoteId);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(Request.Method.POST)// 设置请求类型
                    .build()
                    .request();
        } catch (Exception exception) {
            // An exception while building the body or the request is only printed, and neither
            // listener runs, so a waiting callback is never answered.
            exception.printStackTrace();
        }
    }
}
