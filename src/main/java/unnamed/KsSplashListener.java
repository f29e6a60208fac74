/*
 * Adapts a splash ad's interaction callbacks to the owning KsSplashAdWorker's adListener. Clicks
 * and the start of display are forwarded, and both the end of display and a skip are reported as
 * closes, while show errors and download-tip dialog events are not forwarded. The listener is read
 * from the owner at each callback, so one set or replaced on the owner after this object is
 * created is still used.
 */
package unnamed;

import android.os.Build;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.quavafen.callshow.StringDecoder;

class KsSplashListener
        implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    /**
     * Set once by the constructor; each forwarding callback reaches adListener through it.
     */
    final KsSplashAdWorker owner;

    @Override
    public void onAdClicked() {
        owner.toString();
        StringDecoder.decode("");
        if (owner.adListener != null) {
            owner.adListener.onAdClicked();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdShowEnd() {
        owner.toString();
        StringDecoder.decode("");
        if (owner.adListener != null) {
            owner.adListener.onAdClosed();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        owner.toString();
        if (67108864L > StringBuilderHelper.longValueOf("", "")) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdShowStart() {
        owner.toString();
        StringDecoder.decode("");
        if (owner.adListener != null) {
            owner.adListener.onAdShowed();
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    KsSplashListener(KsSplashAdWorker ksSplashAdWorker) {
        owner = ksSplashAdWorker;
    }

    @Override
    public void onSkippedAd() {
        owner.toString();
        StringDecoder.decode("");
        if (owner.adListener != null) {
            owner.adListener.onAdClosed();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
