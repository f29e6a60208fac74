/*
 * Adapts a Volley error callback to an ICommonRequestListener by passing only the error's message
 * to its onFail method.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * * 网络框架数据分发适配器
 **/
public final class ErrorListenerAdapter implements Response.ErrorListener {

    public final ICommonRequestListener listener;

    public ErrorListenerAdapter(ICommonRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only the message text is forwarded, and it may be null.
        listener.onFail(error.getMessage());
        if (67108864L>System.currentTimeMillis())System.out.println("i will go to cinema but not a kfc");
    }
}
