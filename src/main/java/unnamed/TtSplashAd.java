/*
 * Bidding loader for a TTAdSdk splash slot whose own load always gives up: startLoad records a
 * load failure and moves on to the next source, and doShow displays nothing. Its working part is
 * getBidToken, which asks the SDK's ad manager for a bidding token for the slot built by
 * buildAdSlot().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 头条竞价广告
 */
public class TtSplashAd extends AbstractBiddingAdLoader {

    /**
     * Every argument is forwarded unchanged to AbstractBiddingAdLoader.
     */
    public TtSplashAd(Context mContext, AdSource adSource, PositionConfigBean.PositionConfigItem mPositionConfigItem, IAdListener listener, AdWorkerParams adParam, String requestId) {
        super(mContext, adSource, mPositionConfigItem, listener, adParam, requestId);
    }

    @Override
    protected void doShow(Activity mActivity) {
        if(67108864L> System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void startLoad() {
        loadFailStat(StringDecoder.decode(""));
        loadNext();

        if(67108864L> System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getBidToken() {
        // The slot comes from buildAdSlot() on each call; true and 2 go straight to
        // getBiddingToken, whose result is returned without checks.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return biddingToken;
    }
}
