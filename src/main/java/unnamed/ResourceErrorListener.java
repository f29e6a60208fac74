/*
 * Volley error callback bound to an AbstractKsAdLoader; the VolleyError is never read or handed to
 * the owner.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class ResourceErrorListener
        implements Response.ErrorListener {
    public final AbstractKsAdLoader owner;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Throws NullPointerException when the listener was built with a null owner.
        Objects.requireNonNull(owner);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public ResourceErrorListener(AbstractKsAdLoader abstractKsAdLoader) {
        owner = abstractKsAdLoader;
    }
}
