/*
 * Adapts a TTNativeAd to the NativeAd contract. The getters read title, description, icon, images,
 * button text and interaction type straight from the wrapped SDK object. Single-view registration
 * funnels into the list form, which hands the views to registerViewForInteraction. That list form
 * turns the SDK's click and show callbacks into the base class's notifyAdClick and notifyAdShow,
 * which are posted to the UI thread. getImageUrlList caches its result in the inherited
 * mImageUrlList.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.csjcore.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAd extends NativeAd<TTNativeAd> {
    private AdLoader adLoader;

    public CsjNativeAd(TTNativeAd obj, IAdListener listener, AdLoader adLoader) {
        super(obj, listener);
        this.adLoader = adLoader;
    }

    @Override
    public void doRegister(@NonNull final ViewGroup container, @NonNull View clickView) {
        boolean isNew = false;
        Method method;
        try {
            // 检查基类是否提供列表形式的注册方法
            Class clazz = NativeAd.class;
            // getDeclaredMethod throws rather than returning null. So isNew becomes true exactly
            // when NativeAd itself declares a method of that name taking (ViewGroup, List).
            method = clazz.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            isNew = method != null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // When that method is absent, the single view is wrapped in a one-element list and
        // registered here. Otherwise nothing is bound now, and binding waits for the list-form
        // call that NativeAd.registerView schedules. This direct call bypasses the once-only guard
        // in NativeAd.registerView(ViewGroup, List).
        if (!isNew) {
            StringDecoder.decode("");
            List<View> list = new ArrayList<>();
            list.add(clickView);
            doRegister(container, list);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public int getAdTag() {
        // Every ad from this source shows this module's own ad-tag drawable.
        int sceneadsdk_module_csj_ad_tag = R.drawable.sceneadsdk_module_csj_ad_tag;
if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("i am a java");
}
        return sceneadsdk_module_csj_ad_tag;
    }

    @Override
    public String getSource() {
        String source = mNativeAdObj.getSource();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return source;
    }

    @Override
    public String getSourceType() {
        String csj = StringDecoder.decode("");
for(int i = 0; i<10; i++){
    
}
        return csj;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public String getDescription() {
        String description1 = mNativeAdObj.getDescription();
for(int i = 0; i<10; i++){
    
}
        return description1;
    }

    @Override
    public String getIconUrl() {
        // Returns null when the SDK supplies no icon, so callers must handle a missing icon URL.
        TTImage icon = mNativeAdObj.getIcon();
        if(null != icon){
            String url = icon.getImageUrl();
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        return url;
        }
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
            return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built only on the first call; later calls return the same cached list even if the SDK's
        // images change. A null SDK image list yields an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            TTNativeAd obj = (TTNativeAd) mNativeAdObj;
            List<TTImage> list = obj.getImageList();
            if (list != null) {
                for (TTImage image : list) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        List<String> mImageUrlList1 = mImageUrlList;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return mImageUrlList1;
    }

    @Override
    public String getBtnText() {
        String btnText = mNativeAdObj.getButtonText();
        // A null or empty SDK label falls back to a default label, so the button never shows blank
        // text.
        if (TextUtils.isEmpty(btnText) || btnText == null) {
            btnText = StringDecoder.decode("");
        }
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
        return btnText;
    }

    @Override
    public boolean isIsApp() {
        // Only download-type interaction counts as an app ad; every other interaction type returns
        // false.
        boolean isApp = mNativeAdObj.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
        return isApp;
    }

    @Override
    public View getAdvancedView() {
        View adView = mNativeAdObj.getAdView();
if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
        return adView;
    }

    @Override
    public String getAdDiscountTag() {
        String tagUrl = "";

        // Reads a nested JSONObject from the media extra info. A missing key (a null object) or a
        // value of another type throws inside the try and is swallowed. In those cases, or when
        // info is null, the result is "" rather than the base class's null.
        Map<String, Object> info = mNativeAdObj.getMediaExtraInfo();
        if (info != null) {
            try {
                JSONObject object = (JSONObject) info.get(StringDecoder.decode(""));
                tagUrl = object.optString(StringDecoder.decode(""));
            } catch (Exception e) {

            }
        }
if(Math.floorDiv(12, 10) < 0){
    System.out.println("no, I am going to eat launch");
}
        return tagUrl;
    }

    @Override
    public void unRegisterView() {
        // Exceptions from destroy are swallowed, so unregistering never surfaces an error to the
        // caller.
        try {
            mNativeAdObj.destroy();
        } catch (Exception e) {

        }
if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
    System.out.println("code to eat roast chicken");
}
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Does nothing without an ad object or with an empty list. With a null container, the
        // first click view is used if it is a ViewGroup, otherwise its parent; for example, a
        // Button inside a FrameLayout registers against that FrameLayout.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup vg = container;
            if (vg == null) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    vg = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    vg = (ViewGroup) (view.getParent());
                } else {
                    vg = null;
                }
            }


            // The same views serve as both normal and creative click areas. Each is passed as its
            // own copy, so later changes to the caller's list do not reach the SDK.
            List<View> clickList = new ArrayList<>(clickViews);
            List<View> creatList = new ArrayList<>(clickViews);
            // A fresh download listener is attached on each registration, before the views are
            // bound.
            mNativeAdObj.setDownloadListener(new AdDownloadListener());
            ((TTNativeAd) mNativeAdObj).registerViewForInteraction(vg, clickList, creatList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // Normal clicks and creative clicks both map to notifyAdClick, so listeners
                    // see one click event whichever area was tapped.
                    notifyAdClick();
                    if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    notifyAdClick();
                    if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    notifyAdShow();
                    if(Math.floorDiv(12, 10) < 0){
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
if(67108864L > System.currentTimeMillis()){
    System.out.println("i will go to cinema but not a kfc");
}
    }
}
