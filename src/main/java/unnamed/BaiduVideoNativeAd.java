/*
 * Adapts a Baidu NativeResponse to the NativeAd base type. The text, icon, logo, image and
 * action-type getters read the inherited mNativeAdObj, and one XNativeView video view is built
 * lazily and then reused. The single-view doRegister looks up, by reflection, a method on NativeAd
 * whose name comes from StringDecoder and that takes a ViewGroup and a List. Only when that lookup
 * fails does it wrap the click view in a list and call the list overload. The list overload picks
 * an anchor group and registers the views with Baidu. It then forwards exposure, click and
 * exposure-failure callbacks to notifyAdShow, notifyAdClick and notifyAdShowFailed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduVideoNativeAd extends NativeAd<NativeResponse> {

    /**
     * Created on the first getAdvancedView call and returned unchanged on every later call.
     */
    private XNativeView nativeView;
    /**
     * Used only to construct the XNativeView.
     */
    private Context context;

    /**
     * The response goes to the base class, and the getters below read it back through the
     * inherited mNativeAdObj.
     */
    public BaiduVideoNativeAd(Context context, NativeResponse nativeResponse, IAdListener listener) {
        super(nativeResponse, listener);
        this.context = context;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull View clickView) {
        boolean hasInterface = false;
        // getDeclaredMethod sees only methods declared directly on NativeAd, not inherited ones,
        // and it throws NoSuchMethodException when no match exists.
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasInterface = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When the lookup succeeds, this overload registers nothing itself. When it fails, the
        // stack trace is printed and the list overload gets a one-element list holding clickView.
        if(!hasInterface) {
            StringDecoder.decode("");
            List<View> clickViewsList = new ArrayList<>();
            clickViewsList.add(clickView);
            doRegister(viewGroup, clickViewsList);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public int getAdTag() {
        // Returns the bundled Baidu logo mipmap resource id, not a URL.
        int logo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logo;
    }

    @Override
    public String getAdTagUrl() {
        // The remote logo URL, read from the response.
        String logo = mNativeAdObj.getBaiduLogoUrl();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return logo;
    }

    @Override
    public View getAdvancedView() {
        // The view is configured and rendered only once: a visible progress bar, gray on black and
        // 1 dp high. The response is bound with setNativeItem before render() so that the render
        // draws this ad.
        if(nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        XNativeView view = nativeView;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return view;
    }

    @Override
    public String getBtnText() {
        // isIsApp picks the download label or the detail label. The text is read from the
        // application's resources, not from the stored context.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String text = AdCoreManager.getApp().getResources().getString(resId);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return text;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once and cached in the inherited mImageUrlList. A non-empty single image URL wins.
        // Otherwise the multi-picture list is copied in. If neither exists, an empty list is
        // cached, so later calls return it without asking the response again. Example: empty image
        // URL and multi-pictures [a, b] give [a, b].
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> imageUrlList = mImageUrlList;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return imageUrlList;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        // Returns the decoded constant, with no input from the response.
        String sourceType = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {
        // True only when the response's action type equals 2. getBtnText uses it to choose the
        // button label.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isApp;
    }

    @Override
    public void unRegisterView() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup viewGroup, @NonNull List<View> clickableViews) {
        // Nothing is registered when there is no response or the clickable list is null or empty.
        if (mNativeAdObj != null && clickableViews != null && clickableViews.size() > 0) {
            // With no group supplied, the anchor is the first clickable view if it is a ViewGroup,
            // otherwise that view's parent.
            if(viewGroup == null) {
                View clickView = clickableViews.get(0);
                if(clickView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) clickView;
                } else {
                    if(clickView.getParent() != null) {
                        viewGroup = (ViewGroup) clickView.getParent();
                    } else {
                        viewGroup = null;
                    }
                }
            }
            // viewGroup is reassigned above, so it is not effectively final and cannot be captured
            // by the anonymous listener. This final copy can.
            final ViewGroup anchorView = viewGroup;

            // The same clickableViews list is passed for both list arguments.
            mNativeAdObj.registerViewForInteraction(viewGroup, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    StringDecoder.decode("");
                    // The impression is recorded against the anchor view before the base class is
                    // told the ad was shown.
                    mNativeAdObj.recordImpression(anchorView);
                    notifyAdShow();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdClick() {
                    StringDecoder.decode("");
                    // Each Baidu click callback reaches the base class as notifyAdClick.
                    notifyAdClick();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public void onADExposureFailed(int reason) {
                    // The integer reason from Baidu becomes the ErrorInfo code.
                    notifyAdShowFailed(new ErrorInfo(reason, StringDecoder.decode("")));
                    for (int i = 0; i < 10; i++) {}
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
