/*
 * Volley success listener bound to a BiddingAdLoader; onResponse requires the response body to be
 * a String, or the cast throws ClassCastException, and a non-null loader, but passes neither value
 * on to anything else.
 */
package unnamed;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class VolleyResponseListener implements Response.Listener {
    public final BiddingAdLoader handler;

    @Override
    public final void onResponse(Object response) {
        BiddingAdLoader handler = this.handler;
        String response1 = (String)response;
        Objects.requireNonNull(handler);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public VolleyResponseListener(BiddingAdLoader loader) {
        this.handler = loader;
    }
}
