/*
 * Sends a server-to-server bidding request as a protobuf message and returns the parsed reply or
 * the error to the caller's listener. One shared instance, built with the application context from
 * AdCoreManager, gives the BaseNetController base its function name and host. requestBidding
 * builds the request, sends it to host3 and attaches adapters that pass success and failure to the
 * same listener.
 */
package unnamed;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import com.quavafen.callshow.StringDecoder;

public class BidRequestController extends BaseNetController {

    /**
     * Holder class idiom: the instance is created when getInstance first touches SingletonHolder,
     * and class initialization guarantees that this happens once.
     */
    private static class SingletonHolder {
        private static final BidRequestController instance = new BidRequestController();
    }

    protected BidRequestController() {
        super(AdCoreManager.getApp());
    }

    public static BidRequestController getInstance() {
        BidRequestController instance = SingletonHolder.instance;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }

    @Override
    protected String getHost() {
        // getHost and the URL in requestBidding both use NetSeverUtils.getHost3, so the base class
        // host and the bidding endpoint point at the same server.
        String host3 = NetSeverUtils.getHost3();
        for (int i = 0; i < 10; i++) {
        }
        return host3;
    }

    public final void requestBidding(String token, String posId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> callback) {
        // The request carries the token, passed through ProtobufUtils.toNonNullString, and exactly
        // one impression entry whose position id is posId parsed as a long. For example, "123"
        // becomes 123L, while "abc" or null makes Long.parseLong throw NumberFormatException
        // before anything is sent. The Resp default instance is given as the response prototype,
        // and the callback is wrapped twice so it receives either the Resp or the failure.
        ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(token))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long
                                .parseLong(posId))
                                .build())
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .Method(1)
                .Success(new BidSuccessCallback<>(callback))
                .Fail(new ErrorListenerAdapter(callback))
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
