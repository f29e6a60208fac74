/*
 * Adapts a Kuaishou KsNativeAd to NativeAd. Text, icon and button come from the SDK object.
 * doRegister hands the views to the SDK, turns its click callback into notifyAdClick and reports
 * the show at once.
 */
package com.xm.ark.adcore.ad.data.result;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsNativeAd;
import com.xm.ark.adcore.ad.source.AdSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手自渲染广告数据
 */
public class KsNativeAdData extends NativeAd<KsNativeAd> {

    /**
     * isIsApp compares the SDK's interaction type against this value.
     */
    private static final int INTERACTION_TYPE_DOWNLOAD = 1;

    private final AdSource adSource;

    public KsNativeAdData(KsNativeAd nativeAd, AdSource adSource) {
        // No listener is given at construction.
        super(nativeAd, null);
        this.adSource = adSource;
    }

    @Override
    public int getAdTag() {
        // Always 0 for this source.
        return 0;
    }

    @Override
    public String getSource() {
        // Uses the app name, the same value getTitle returns.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getSourceType() {
        // Null when no AdSource was given.
        return adSource != null ? adSource.getSourceType() : null;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Creates an empty list once and returns the same list on later calls; no SDK images are
        // added here.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
        }
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        String btnText = mNativeAdObj.getActionDescription();
        // Falls back to DEFAULT_BTN_TEXT when the SDK gives null or empty text.
        return TextUtils.isEmpty(btnText) ? DEFAULT_BTN_TEXT : btnText;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getInteractionType() == INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Only the SDK's click callback is forwarded; its own show and download-dialog callbacks
        // do nothing.
        mNativeAdObj.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
            }

            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            public void onDownloadTipsDialogShow() {
            }

            public void onDownloadTipsDialogDismiss() {
            }
        });
        // The show is reported as soon as registration returns, not when the SDK calls onAdShow.
        notifyAdShow();
    }

    @Override
    public void unRegisterView() {
    }
}
