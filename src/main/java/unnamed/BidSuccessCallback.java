/*
 * Adapts a Volley success callback to an ICommonRequestListener by passing the parsed response to
 * onSuccess. With a null listener, success is a no-op.
 */
package unnamed;

import com.android.volley.Response;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * S2S 竞价请求成功：把服务端返回的出价结果交给调用方。
 */
public final class BidSuccessCallback<T> implements Response.Listener<T> {
    public final ICommonRequestListener<T> listener;

    public BidSuccessCallback(ICommonRequestListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(T response) {
        StringDecoder.decode("");
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
