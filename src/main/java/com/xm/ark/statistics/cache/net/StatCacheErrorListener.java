/*
 * Volley error callback for statistics requests. It reads the error message but does not retry,
 * cache or forward the failure, and it does not keep the controller passed to its constructor.
 */
package com.xm.ark.statistics.cache.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

class StatCacheErrorListener implements Response.ErrorListener {


    StatCacheErrorListener(StatCacheBaseController logExtraController) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      StringDecoder.decode("");
      StringDecoder.decode("");
      error.getMessage();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
