/*
 * Posts one ad statistic record to a server whose base address depends on the network mode
 * reported by IModuleSceneAdService. getUrl chooses between two base addresses and joins the
 * chosen one with getFunName and the path key through NetSeverUtils. reportAdStat builds a
 * two-field JSON body: a platform value picked from the type argument, and the caller's
 * description. It then sends the body as a POST through SecurityNetRequest and ignores both the
 * reply and any error.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatController extends BaseNetController {

    protected AdStatController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decrypt("");
    }

    @Override
    protected String getUrl(String key) {
        String url;
        // Network mode 0 selects the first base address; any other value, including an unexpected
        // one, falls through to the second.
        int env = ModuleService.getService(IModuleSceneAdService.class).getNetMode();
        if (env == 0) {
            url = StringDecoder.decrypt("");
        } else {
            url = StringDecoder.decrypt("");
        }
        return NetSeverUtils.getUrl(url, getFunName(), key);
    }

    public void reportAdStat(String desp, int type) {
        JSONObject json = new JSONObject();
        try {
            String yk = StringDecoder.decrypt("");
            // Only type 1 selects the first platform string; every other type value, such as 0 or
            // 2, gets the second.
            String advPlatform = StringDecoder.decrypt(type == 1 ? "" : "");
            json.put(yk, advPlatform);
            json.put(StringDecoder.decrypt(""), desp);
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        String path = StringDecoder.decrypt("");
        SecurityNetRequest request = (SecurityNetRequest) SecurityNetRequest
                .requestBuilder(mContext)
                .Url(getUrl(path))
                .Json(json)
                .Method(Request.Method.POST)
                .Success(new Response.Listener<JSONObject>() {
                    // Both listeners are empty, so the caller never learns whether the report
                    // arrived; the call is fire-and-forget.
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }).Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                .build();
        request.request();
    }
}
