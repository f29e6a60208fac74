/*
 * Volley success listener holding an AbstractKsAdLoader owner; its onResponse reads neither the
 * response text nor the owner.
 */
package unnamed;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;

public final class StringResponseListener2 implements Response.Listener<String> {
    public final AbstractKsAdLoader owner;

    @Override
    public final void onResponse(String response) {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public StringResponseListener2(AbstractKsAdLoader owner) {
        this.owner = owner;
    }
}
