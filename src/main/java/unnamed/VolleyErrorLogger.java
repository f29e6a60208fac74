/*
 * Volley error listener shared through the single INSTANCE, since the constructor is private. On
 * an error it builds text from a decoded prefix and the error's networkResponse.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

public final class VolleyErrorLogger implements Response.ErrorListener {

    public static final VolleyErrorLogger INSTANCE = new VolleyErrorLogger();

    private VolleyErrorLogger() {
    }

    public final void onErrorResponse(VolleyError volleyError) {
        StringBuilderHelper.newBuilder("").append(StringDecoder.decode("")).append(volleyError.networkResponse).toString();
    }
}
