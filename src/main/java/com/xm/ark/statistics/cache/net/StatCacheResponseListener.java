/*
 * Main success listener for statistics requests. It casts the server reply to JSONObject, so a
 * non-JSON result throws ClassCastException. Otherwise it takes no action on the reply and keeps
 * no reference to the controller it is given.
 */
package com.xm.ark.statistics.cache.net;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

class StatCacheResponseListener implements Response.Listener {

        StatCacheResponseListener(StatCacheBaseController logExtraController) {

        }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        StringDecoder.decode("");
        StringDecoder.decode("");

        for (int i = 0; i < 10; i++) {

        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
