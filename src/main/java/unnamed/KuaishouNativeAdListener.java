package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.KsNativeAdData;

import java.util.List;

class KuaishouNativeAdListener implements KsLoadManager.NativeAdListener {
    final KsNativeAdLoader interactionAd;

    KuaishouNativeAdListener(KsNativeAdLoader interactionAd) {
        this.interactionAd = interactionAd;
    }

    @Override
    public void onError(int i, String str) {
        this.interactionAd.toString();
        StringDecoder.bigStringBase64("");
        this.interactionAd.loadNext();
        this.interactionAd.loadFailStat( StringBuilderHelper.concat("", StringBuilderHelper.intToString(i), str));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.NativeAdListener
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            this.interactionAd.nativeAd = list.get(0);
            this.interactionAd.applyMediaExtraInfo(this.interactionAd.nativeAd.getMediaExtraInfo());
            this.interactionAd.nativeAdData = (new KsNativeAdData(this.interactionAd.nativeAd, this.interactionAd.getSource()));
            if (this.interactionAd.adListener != null) {
                this.interactionAd.adListener.onAdLoaded();
                return;
            }
            return;
        }
        this.interactionAd.loadNext();
        this.interactionAd.loadFailStat( StringDecoder.bigStringBase64(""));
    }
}
