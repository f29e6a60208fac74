/*
 * Volley error callback bound to an AbstractBiddingAdLoader; it never reads the VolleyError and
 * does not pass it to the owner.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class RequestErrorListener
        implements Response.ErrorListener {
    public final AbstractBiddingAdLoader owner;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Throws NullPointerException when the listener was built with a null owner.
        Objects.requireNonNull(owner);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public RequestErrorListener(AbstractBiddingAdLoader abstractBiddingAdLoader) {
        owner = abstractBiddingAdLoader;
    }
}
