/*
 * A lazily created singleton network client that sends one protobuf request per bid.
 * requestBidding packs the SDK token, position id and scene ad id into a CSJS2SBiddingBean.Req and
 * posts it to a URL built on host 3. The reply parsed as CSJS2SBiddingBean.Resp goes to the
 * callback through BidSuccessCallback, and errors go through ErrorListenerAdapter.
 */
package unnamed;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * 穿山甲 S2S 竞价请求：把 SDK 的竞价 token 发给服务端，取回出价（adm、价格、竞胜/竞败通知地址）。
 */
public class CsjS2sBiddingClient extends BaseNetController {

    /**
     * The holder class defers building the client until getInstance is first called.
     */
    private static class SingletonHolder {
        private static final CsjS2sBiddingClient instance = new CsjS2sBiddingClient();
    }

    protected CsjS2sBiddingClient() {
        super(AdCoreManager.getApp());
    }

    public static CsjS2sBiddingClient getInstance() {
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

    /**
     * @param token     穿山甲 SDK 的竞价 token
     * @param sceneAdId 场景广告 id
     * @param posId     穿山甲广告位 id
     * @param callback  成功时收到 {@link CSJS2SBiddingBean.Resp}
     */
    public final void requestBidding(String token, String sceneAdId, String posId, ICommonRequestListener<CSJS2SBiddingBean.Resp> callback) {
        // Each field passes through ProtobufUtils.toNonNullString before being set on the builder.
        // The Resp default instance tells the request how to parse the reply.
        ProtobufNetRequest.requestBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(CSJS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(token))
                        .setPosId(ProtobufUtils.toNonNullString(posId))
                        .setSceneAdId(ProtobufUtils.toNonNullString(sceneAdId))
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(1)
                .Success(new BidSuccessCallback<>(callback))
                .Fail(new ErrorListenerAdapter(callback))
                .build()
                .request();
    }
}
