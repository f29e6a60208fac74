/*
 * Receives the result of a Kuaishou full-screen video ad request and reports it back to its
 * KsFullScreenVideoAdLoader. On an error or an empty result it tells the loader to try its next
 * source and records a failure stat. On success it stores the first ad on the loader, passes on
 * that ad's media extra info and price, and then notifies the loader's adListener.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class KsFullScreenVideoCallback implements KsLoadManager.FullScreenVideoAdListener {
    /**
     * This is the loader that every callback reads and writes: the stored ad, the price,
     * adListener and the fallback methods.
     */
    final KsFullScreenVideoAdLoader owner;

    KsFullScreenVideoCallback(KsFullScreenVideoAdLoader kuaiShouAdLoaderType10){
        this.owner = kuaiShouAdLoaderType10;
    }

    @Override
    public void onError(int code, String msg) {
        owner.toString();

        StringDecoder.decode("");
        StringDecoder.decode("");
        // The loader moves on to its next source before the failure is recorded. The failure
        // message is built from the error code turned into text and the error message.
        owner.loadNext();

        owner.loadFailStat( StringBuilderHelper.format("", StringBuilderHelper.valueOf(code), msg));
        if (Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        owner.toString();
        StringDecoder.decode("");
        // Only the first ad in the list is used. A null list, an empty list or a null first
        // element all count as a failed load.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            owner.fullScreenVideoAd = list.get(0);
            owner.applyMediaExtraInfo(owner.fullScreenVideoAd.getMediaExtraInfo());
            if (owner.fullScreenVideoAd.getECPM() > 0) {
                // The eCPM is divided by 100 as a double, so 1250 becomes 12.5. A zero or negative
                // eCPM leaves the price unset.
                owner.setCurADSourceEcpmPrice((double) owner.fullScreenVideoAd.getECPM() / 100);
            }

            if (owner.adListener != null) {
                owner.adListener.onAdLoaded();
            }
        } else {
            owner.loadNext();
            owner.loadFailStat( StringDecoder.decode(""));
        }

        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
