/*
 * A Volley error listener for bid event reports. It writes the error as a warning under
 * NetBidController's simple class name, through one shared stateless instance.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.utils.log.LogUtils;

/**
 * The bid event report's failure: logged only.
 */
final class BidReportFailListener implements Response.ErrorListener {

    static final BidReportFailListener INSTANCE = new BidReportFailListener();

    private BidReportFailListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.logw(NetBidController.class.getSimpleName(), String.valueOf(error));
    }
}
