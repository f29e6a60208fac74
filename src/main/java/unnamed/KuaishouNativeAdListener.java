package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.KsNativeAdData;

import java.util.List;

class KuaishouNativeAdListener implements KsLoadManager.NativeAdListener {
    final BaseInteractionAd interactionAd;

    KuaishouNativeAdListener(BaseInteractionAd interactionAd) {
        this.interactionAd = interactionAd;
    }

    @Override
    public void onError(int i, String str) {
        BaseInteractionAd.resetLoadState(this.interactionAd);
        StringDecoder.bigStringBase64("");
        BaseInteractionAd.clearAdCache(this.interactionAd);
        BaseInteractionAd.notifyLoadFailed(this.interactionAd, StringBuilderHelper.concat("", StringBuilderHelper.intToString(i), str));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.NativeAdListener
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            BaseInteractionAd.setNativeAd(this.interactionAd, list.get(0));
            this.interactionAd.applyMediaExtraInfo(BaseInteractionAd.getNativeAd(this.interactionAd).getMediaExtraInfo());
            BaseInteractionAd.setLoadResult(this.interactionAd, new KsNativeAdData(BaseInteractionAd.getNativeAd(this.interactionAd), BaseInteractionAd.getAdSource(this.interactionAd)));
            if (BaseInteractionAd.getAdListener(this.interactionAd) != null) {
                BaseInteractionAd.getLoadListener(this.interactionAd).onAdLoaded();
                return;
            }
            return;
        }
        BaseInteractionAd.markLoadCompleted(this.interactionAd);
        BaseInteractionAd.notifyNoAd(this.interactionAd, StringDecoder.bigStringBase64(""));
    }
}
