/*
 * Receives the SDK's interstitial load callbacks for a KsInterstitialHolder and turns them into
 * holder state and adListener events. On an error or an empty result it asks the holder to try the
 * next source and then records the failure. On success it stores the first ad and applies its
 * media extra info. It then attaches an interaction listener that forwards click, show, page
 * dismiss and skip to the holder's adListener, which each forward first checks for null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {

    /**
     * Shared holder whose interstitialAd, interactionListener and adListener fields this listener
     * both reads and writes.
     */
    final KsInterstitialHolder loader;

    KsInterstitialListener(KsInterstitialHolder loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String msg) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Moves on to the next source before recording the failure; the recorded reason joins the
        // code's text with the SDK message.
        loader.loadNext();
        loader.loadFailStat(  StringBuilderHelper.concat("", StringBuilderHelper.valueOf(code), msg));
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        //插屏广告加载成功
        StringDecoder.decode("");
        // A null or empty list counts as no fill and takes the same next-source-then-record path
        // as onError.
        if (list == null || list.size() == 0){
            // 广告数据为空, 判定为无填充
            loader.loadNext();
            loader.loadFailStat(StringDecoder.decode(""));
            return;
        }

        // Only the first ad in the list is kept; the rest are not used.
        KsInterstitialAd interstitialAd = list.get(0);
        loader.interstitialAd = interstitialAd;
        loader.applyMediaExtraInfo(interstitialAd.getMediaExtraInfo());
        // The listener is also stored on the holder so it can be reached later, besides being
        // registered on the ad below.
        loader.interactionListener = new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                if (loader.adListener != null)
                    loader.adListener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                StringDecoder.decode("");
                if (loader.adListener != null)
                    loader.adListener.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                StringDecoder.decode("");

            }

            @Override
            public void onPageDismiss() {
                StringDecoder.decode("");
                if (loader.adListener != null)
                    loader.adListener.onAdClosed();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }

            @Override
            public void onVideoPlayEnd() {
                StringDecoder.decode("");

            }

            @Override
            public void onVideoPlayStart() {
                StringDecoder.decode("");
            }
            /**
             * 跳过广告
             */
            @Override
            public void onSkippedAd() {
                StringDecoder.decode("");
                if (loader.adListener != null)
                    loader.adListener.onSkippedVideo();
            }
        };
        interstitialAd.setAdInteractionListener(loader.interactionListener);
        // The interaction listener is registered before onAdLoaded fires, so a show started from
        // that callback already reports its events.
        if (loader.adListener != null)
            loader.adListener.onAdLoaded();
    }

    @Override
    public void onRequestResult(int i) {
        StringDecoder.decode("");
    }
}
