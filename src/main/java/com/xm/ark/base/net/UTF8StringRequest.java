/*
 * Volley StringRequest that decodes the response bytes with a fixed charset name, not one taken
 * from the response headers, and builds the cache entry from those headers as usual.
 */
package com.xm.ark.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class UTF8StringRequest extends StringRequest {
    public UTF8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
    }

    public UTF8StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String str;
        try {

            // Unlike the parent class, the charset comes from a fixed decoded name rather than
            // from the Content-Type header.
            str = new String(networkResponse.data, com.quavafen.callshow.StringDecoder .decode(""));
        } catch (UnsupportedEncodingException e) {

            // If that charset name is unsupported, the platform default is used, so this method
            // always returns a success response.
            str = new String(networkResponse.data);
        }

        return Response.success(str, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
