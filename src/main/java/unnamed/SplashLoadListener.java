/*
 * Receives the KsLoadManager splash callbacks for one KsSplashAdWorker and writes the result back
 * onto it. An error or a null ad sends the worker to loadNext and then records a failure. A loaded
 * ad is stored on the worker and its media extra info applied before adListener hears onAdLoaded.
 */
package unnamed;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.quavafen.callshow.StringDecoder;

/**
 * 快手开屏的加载结果。
 */
class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    final KsSplashAdWorker owner;

    SplashLoadListener(KsSplashAdWorker owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        StringDecoder.decode("");
        owner.loadNext();
        // Three String arguments select concat(separator, first, second), so the text is the code
        // and the message joined by the decoded separator.
        owner.loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.valueOf(code), msg));
    }

    @Override
    public void onRequestResult(int adNumber) {
        StringDecoder.decode("");
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        if (ad == null) {
            owner.loadNext();
            owner.loadFailStat(StringDecoder.decode(""));
            return;
        }
        // The ad is stored before onAdLoaded fires, so a listener that shows at once finds it on
        // the worker.
        owner.splashScreenAd = ad;
        owner.applyMediaExtraInfo(ad.getMediaExtraInfo());
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded();
        }
    }
}
