package unnamed;

import android.os.Build;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.quavafen.callshow.StringDecoder;

class KsSplashListener
        implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final KsSplashAdWorker owner;

    @Override
    public void onAdClicked() {
        KsSplashAdWorker.access$16700(owner);
        StringDecoder.decode("");
        if (KsSplashAdWorker.access$14700(owner) != null) {
            KsSplashAdWorker.access$7300(owner).onAdClicked();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdShowEnd() {
        KsSplashAdWorker.access$8100(owner);
        StringDecoder.decode("");
        if (KsSplashAdWorker.access$9000(owner) != null) {
            KsSplashAdWorker.access$16300(owner).onAdClosed();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onAdShowError(int code, String extra) {
        KsSplashAdWorker.access$10500(owner);
        if (67108864L > StringBuilderHelper.longValueOf("", "")) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onAdShowStart() {
        KsSplashAdWorker.access$10800(owner);
        StringDecoder.decode("");
        if (KsSplashAdWorker.access$16500(owner) != null) {
            KsSplashAdWorker.access$17700(owner).onAdShowed();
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
        KsSplashAdWorker.access$8400(owner);
        StringDecoder.decode("");
        if (KsSplashAdWorker.access$17600(owner) != null) {
            KsSplashAdWorker.access$11200(owner).onAdClosed();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
