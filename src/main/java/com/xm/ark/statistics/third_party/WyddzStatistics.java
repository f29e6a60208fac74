/*
 * Sends one statistics action as a JSON POST through the shared Volley queue, with no response or
 * error handling. execUpload nests the caller's params, the action, the request header and a
 * product-id-plus-Android-ID identifier inside an inner object. It places that object in an outer
 * object with two fields set to 0. getUrl supplies the test or official endpoint according to the
 * service's isTest flag.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONObject;

public class WyddzStatistics extends BaseThirdPartyStatistics {

    private static final String TEST_URL = StringDecoder.decode("");
    private static final String OFFICIAL_URL = StringDecoder.decode("");

    @Override
    public void execUpload(Context context, String action, JSONObject params) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject attachJson = new JSONObject();
            JSONObject reportJson = new JSONObject();
            JSONObject requestHeader = service.getRequestHeader();
            // If the header is null, Android's JSONObject drops this key instead of storing null.
            attachJson.put(StringDecoder.decode(""), requestHeader);
            attachJson.put(StringDecoder.decode(""), service.getPrdId() + StringDecoder.decode("") + Machine.getAndroidId(context));
            params.put(StringDecoder.decode(""), true);
            // The header-derived value is added to params only when a header exists, because
            // optString needs a non-null object.
            if (requestHeader != null) {
                params.put(StringDecoder.decode(""), requestHeader.optString(StringDecoder.decode("")));
            }
            attachJson.put(StringDecoder.decode(""), params);
            attachJson.put(StringDecoder.decode(""), action);
            reportJson.put(StringDecoder.decode(""), attachJson);
            reportJson.put(StringDecoder.decode(""), 0);
            reportJson.put(StringDecoder.decode(""), 0);
            // The null listeners leave the outcome of the request unobserved.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getUrl(), reportJson, null, null);
            NetWorker.getRequestQueue(context).add(request);
        } catch (Exception e) {

        }
    }

    public String getUrl() {
        if (getService().isTest()) {
            return TEST_URL;
        }
        return OFFICIAL_URL;
    }

}
