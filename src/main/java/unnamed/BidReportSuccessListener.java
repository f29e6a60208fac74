/*
 * A Volley success listener for bid event reports. It writes the JSON answer at debug level under
 * NetBidController's simple class name, through one shared stateless instance.
 */
package unnamed;

import com.android.volley.Response;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * The bid event report's answer: logged only.
 */
final class BidReportSuccessListener implements Response.Listener<JSONObject> {

    static final BidReportSuccessListener INSTANCE = new BidReportSuccessListener();

    private BidReportSuccessListener() {
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils.logd(NetBidController.class.getSimpleName(), String.valueOf(response));
    }
}
