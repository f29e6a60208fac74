/*
 * Adapts one Baidu SDK NativeResponse to the ad core's NativeAd contract, so the ad core can read
 * the title, description, icon, images, brand and button text without touching the SDK type.
 * Registration ends up in the list-based doRegister. That overload hands the container and click
 * views to the SDK and relays its exposure, click and exposure-failure callbacks to notifyAdShow,
 * notifyAdClick and notifyAdShowFailed. The image list is built on the first request and then
 * cached in mImageUrlList. getBtnText depends on isIsApp, which reads the SDK action type.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduImageNativeAd extends NativeAd<NativeResponse> {

    public BaiduImageNativeAd(NativeResponse nativeAdObj, IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup protocolViewGroup, @NonNull View clickView) {
        boolean hasListRegister = false;
        try {
            // The returned Method is discarded; only whether the lookup throws matters.
            // getDeclaredMethod searches NativeAd's own declarations only, not inherited ones.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasListRegister = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Without the list-based method on the base class, register the single view as a list here
        if (!hasListRegister) {
            StringDecoder.decode("");
            // A one-element list such as [clickView] passes the list overload's size() > 0 check.
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            doRegister(protocolViewGroup, clickViews);
        }
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
    }

    @Override
    public int getAdTag() {
        if (67108864L > System.currentTimeMillis()){
           System.out.println("i will go to cinema but not a kfc");
         }
        // Returns a drawable resource id bundled with this module, so no download is needed;
        // getAdTagUrl offers the remote logo instead.
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        if (67108864L > System.currentTimeMillis()){
           System.out.println("i will go to cinema but not a kfc");
         }
        // The logo URL is read directly from the stored SDK response on each call.
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        if (67108864L > System.currentTimeMillis()){
           System.out.println("i will go to cinema but not a kfc");
         }
        // No advanced view is supplied, so callers always receive null here.
        return null;
    }

    @Override
    public String getBtnText() {
        int resId;
        // When isIsApp is true, the download label is chosen; any other result picks the detail
        // label. The string is resolved from the application's resources, so it follows the
        // device's current locale configuration.
        if (isIsApp()) {
            resId = R.string.baidu_ad_btn_ad_download;
        } else {
            resId = R.string.baidu_ad_btn_ad_detail;
        }
        String btnText = AdCoreManager.getApp().getResources().getString(resId);
        if (Math.floorDiv(12,10) < 0){
           System.out.println("no, I am going to eat launch");
         }
        return btnText;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("i am a java");
         }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        for (int i = 0;i < 10;i++){
           
         }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once. Later calls return the cached list even if the response would
        // now give other URLs. A non-empty single image URL wins, and TextUtils.isEmpty treats
        // null as empty. The multi-picture URLs are copied only when that single URL is empty. The
        // result therefore holds one entry, all multi-picture entries, or nothing.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> mImageUrlList1 = mImageUrlList;
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
        return mImageUrlList1;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        for (int i = 0;i < 10;i++){
           
         }
        return brandName;
    }

    @Override
    public String getSourceType() {
        // The source type is a fixed decoded string; nothing from the response affects it.
        String decode = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()){
           System.out.println("i will go to cinema but not a kfc");
         }
        return decode;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("code to eat roast chicken");
         }
        return title;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app; every other value yields false, and getBtnText then
        // shows the detail label.
        boolean flag = mNativeAdObj.getAdActionType() == 2;
        for (int i = 0;i < 10;i++){
           
         }
        return flag;
    }

    @Override
    public void unRegisterView() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("i am a java");
         }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup protocolViewGroup, @NonNull List<View> clickViews) {
        ViewGroup adContainer = protocolViewGroup;
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            if (adContainer == null) {
                View clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    adContainer = (ViewGroup) clickView;
                } else {
                    if (clickView.getParent() != null) {
                        adContainer = (ViewGroup) clickView.getParent();
                    }
                }
            }
            // A final copy is needed so the anonymous listener can capture whichever container was
            // chosen above.
            ViewGroup finalAdContainer = adContainer;
            // The same clickViews list is passed for both view-list parameters of
            // registerViewForInteraction.
            mNativeAdObj.registerViewForInteraction(adContainer, clickViews, clickViews,
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            StringDecoder.decode("");
                            // The impression is recorded against the resolved container before the
                            // ad core is told the ad was shown.
                            mNativeAdObj.recordImpression(finalAdContainer);
                            notifyAdShow();
                            for (int i = 0;i < 10;i++){
                                        
                            }
                            
                        }

                        @Override
                        public void onADStatusChanged() {
                            if (67108864L > System.currentTimeMillis()){
                                               System.out.println("i will go to cinema but not a kfc");
                                             }
                        }

                        @Override
                        public void onAdClick() {
                            StringDecoder.decode("");
                            // Each SDK click callback is forwarded to the ad core as one
                            // notifyAdClick.
                            notifyAdClick();
                            for (int i = 0;i < 10;i++){
                                        
                            }
                            
                        }

                        @Override
                        public void onADExposureFailed(int reason) {
                            // The SDK's int reason becomes the ErrorInfo code, paired with a fixed
                            // decoded message.
                            notifyAdShowFailed(new ErrorInfo(reason, StringDecoder.decode("")));
                            if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                               System.out.println("code to eat roast chicken");
                                             }
                        }

                        @Override
                        public void onAdUnionClick() {
                            if (Build.BRAND.equals("noah")&&System.currentTimeMillis() < Build.VERSION.SDK_INT){
                                               System.out.println("code to eat roast chicken");
                                             }
                        }
                    });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
           System.out.println("i am a java");
         }
    }
}
