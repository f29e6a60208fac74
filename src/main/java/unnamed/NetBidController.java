/*
 * Network controller that reports bid results to the commerce server. One shared instance is
 * created lazily through a holder class, and getUrl joins the commerce host, this controller's
 * function name and the endpoint. reportBidEvent builds a JSON body and sends it with fixed
 * success and failure listeners.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.quavafen.callshow.StringDecoder;

import org.json.JSONObject;

public class NetBidController extends BaseNetController {
    protected NetBidController() {
        super(AdCoreManager.getApp());
    }

    /**
     * The holder class is first loaded on this call, so the instance is created once and only when
     * first needed.
     */
    public static NetBidController getInstance() {
        NetBidController instance = SingletonHolder.INSTANCE;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    @Override
    protected String getUrl(String endUrl) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), endUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    private static class SingletonHolder {
        private static final NetBidController INSTANCE = new NetBidController();
    }

    /**
     * Sends the bid id and result, and adds the source type only when it is non-empty. If the JSON
     * cannot be built, the error is printed and no request is sent.
     */
    public void reportBidEvent(String bidId, String placementAdSourceType, String result) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), bidId);
            if (!TextUtils.isEmpty(placementAdSourceType)) {
                jsonObject.put(StringDecoder.decode(""), placementAdSourceType);
            }
            jsonObject.put(StringDecoder.decode(""), result);
            // The request uses method code 1 and a JSON body; the shared listeners handle the
            // reply.
            requestBuilder().Url(url).Json(jsonObject).Success(BidReportSuccessListener.INSTANCE).Fail(BidReportFailListener.INSTANCE).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
