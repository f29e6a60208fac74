/*
 * Volley listener for string responses that keeps a reference to the AbstractBiddingAdLoader it
 * was created for.
 */
package unnamed;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;

public final class StringResponseListener implements Response.Listener<String> {
    public final void onResponse(String response) {
        StringDecoder.decode("");
    }

    public StringResponseListener(AbstractBiddingAdLoader owner) {
        this.owner = owner;
    }

    public final AbstractBiddingAdLoader owner;
}
