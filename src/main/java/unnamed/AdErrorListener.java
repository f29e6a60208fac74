/*
 * Volley error callback bound to an ad loader; on an error response it only checks that the loader
 * is non-null and decodes two strings, discarding the results.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

import java.util.Objects;

public final class AdErrorListener implements Response.ErrorListener {
    public final AbstractKsAdLoader adWorker;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Throws NullPointerException when the listener was built with a null loader, so that case
        // shows up on the first error, not at construction.
        Objects.requireNonNull(adWorker);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public AdErrorListener(AbstractKsAdLoader adWorker) {
        this.adWorker = adWorker;
    }
}
