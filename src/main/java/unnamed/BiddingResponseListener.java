package unnamed;

import com.android.volley.Response;
import com.googlecode.protobuf.format.JsonFormat;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

/**
 * Volley success callback: it casts the body to GDTS2SBiddingBean.Resp, renders it as JSON text
 * and passes the response to the wrapped listener's onSuccess. A body of any other type throws
 * ClassCastException before the listener is reached.
 */
public final class BiddingResponseListener implements Response.Listener {
    public final ICommonRequestListener listener;

    public BiddingResponseListener(ICommonRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object obj) {
        ICommonRequestListener listener = this.listener;
        GDTS2SBiddingBean.Resp response = (GDTS2SBiddingBean.Resp) obj;
        StringDecoder.decode("");
        StringDecoder.decode("");
        JsonFormat.printToString(response);
        listener.onSuccess(response);
    }
}
