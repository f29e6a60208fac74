/*
 * Receives the Kuaishou native ad load result for a KsNativeAdLoader and writes it back into that
 * loader's fields. On success the first ad is stored, its media extra info applied and wrapped in
 * KsNativeAdData, and then the loader's listener is told. On an error or an unusable list, the
 * loader moves on to its next source and records a load failure.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.result.KsNativeAdData;

import java.util.List;

class KuaishouNativeAdListener implements KsLoadManager.NativeAdListener {
    final KsNativeAdLoader adLoader;

    KuaishouNativeAdListener(KsNativeAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public void onError(int code, String msg) {
        this.adLoader.toString();
        StringDecoder.bigStringBase64("");
        // The loader advances to the next source before the failure is recorded.
        this.adLoader.loadNext();
        this.adLoader.loadFailStat( StringBuilderHelper.concat("", StringBuilderHelper.intToString(code), msg));
    }

    @Override // com.kwad.sdk.api.KsLoadManager.NativeAdListener
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // Only the first element is used; a null list, an empty list or a null first entry all
        // take the failure path below.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            this.adLoader.nativeAd = list.get(0);
            this.adLoader.applyMediaExtraInfo(this.adLoader.nativeAd.getMediaExtraInfo());
            // Built after applyMediaExtraInfo, so the wrapper sees the loader after the extra info
            // has been applied.
            this.adLoader.nativeAdData = (new KsNativeAdData(this.adLoader.nativeAd, this.adLoader.getSource()));
            if (this.adLoader.adListener != null) {
                this.adLoader.adListener.onAdLoaded();
                return;
            }
            return;
        }
        this.adLoader.loadNext();
        this.adLoader.loadFailStat( StringDecoder.bigStringBase64(""));
    }
}
