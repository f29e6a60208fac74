/*
 * Stateless singleton Volley error listener; onErrorResponse reads the error message and discards
 * it, so a failed request triggers nothing else through this listener.
 */
package unnamed;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;

public final class VolleyErrorListener implements Response.ErrorListener {

    /**
     * Shared instance, and the private constructor stops any other from being created.
     */
    public static final VolleyErrorListener INSTANCE = new VolleyErrorListener();

    private VolleyErrorListener() {}

    @Override
    public final void onErrorResponse(VolleyError error) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        error.getMessage();
        if (Build.BRAND.equals("")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
    }
}
