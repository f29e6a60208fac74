/*
 * Builds the ad slot for a template banner. buildExpressSlot gives the slot to the parent
 * TtExpressAdLoader's loading, and getBidToken builds the same slot to ask TTAdSdk for a bidding
 * token. Subclasses change the result through bannerHeight and renderControlEnabled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 穿山甲模板 Banner：SDK 渲染的横幅放进调用方给的容器，宽度取容器（或屏幕）宽度，
 * 高度取 {@link #bannerHeight}（dp，0 为由 SDK 按素材决定）。
 */
public class CsjExpressBannerAdLoader extends TtExpressAdLoader {

    /** Banner height in dp; 0 lets the SDK choose. */
    protected int bannerHeight;

    public CsjExpressBannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    protected AdSlot buildExpressSlot() {
        // Width starts as the app screen width and is replaced by the container width only after
        // the container has been laid out (width above 0).
        int widthPx = ScreenUtils.getAppScreenWidth();
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container != null && container.getWidth() > 0) {
            widthPx = container.getWidth();
        }
        // Example: a 1080 px wide container with bannerHeight 0 gives 1080 * 100 / 640 = 168 px
        // (integer division drops the .75). With bannerHeight 45 the height is dp2px(45).
        int heightPx = bannerHeight > 0 ? SizeUtils.dp2px(bannerHeight) : widthPx * 100 / 640;
        // The template size is given in dp: the pixel width converted by px2dp, and bannerHeight
        // as is, so 0 is passed through unchanged.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(widthPx, heightPx)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(widthPx), bannerHeight)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData());
        applyPrimeRitConfig(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        // When an adm from server-side bidding is present, the slot loads that bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        return builder.build();
    }

    @Override
    protected String getBidToken() {
        // The token is computed from the same slot used for loading. CsjNativeBannerAdLoader
        // passes false where this passes true.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressSlot(), true, 1);
    }
}
