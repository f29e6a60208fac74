/*
 * Sends a server-to-server bidding request for a GDT placement and delivers the parsed protobuf
 * response to a callback. requestBidding packs the app id, placement id and buyer id into a
 * request, turning null values into non-null strings first, and posts it to the host from
 * getHost3. Success and failure both reach the same caller callback, through
 * BiddingResponseListener and ErrorListenerAdapter.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

/**
 * 广点通 S2S 竞价请求：把应用 id、广告位与 SDK 的 buyerId 发给服务端，取回出价（token、价格、通知地址）。
 */
public class GdtS2sBiddingController extends BaseNetController {

    /**
     * Holder idiom: the JVM creates instance once, thread-safely, on the first getInstance call,
     * using the application from AdCoreManager.
     */
    private static class SingletonHolder {
        private static final GdtS2sBiddingController instance = new GdtS2sBiddingController();
    }

    protected GdtS2sBiddingController() {
        super(AdCoreManager.getApp());
    }

    public static GdtS2sBiddingController getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    public final void requestBidding(String appId, String posId, String buyerId, ICommonRequestListener<GDTS2SBiddingBean.Resp> callback) {
        ProtobufNetRequest<?> request = (ProtobufNetRequest<?>) ProtobufNetRequest.requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(GDTS2SBiddingBean.Req.newBuilder()
                        .setAppId(ProtobufUtils.toNonNullString(appId))
                        .setPosId(ProtobufUtils.toNonNullString(posId))
                        .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(1)
                .Success(new BiddingResponseListener(callback))
                .Fail(new ErrorListenerAdapter(callback))
                .build();
        request.request();
    }
}
