/*
 * Receives KsLoadManager draw-ad load results for a DrawAdWorker and writes them into that
 * worker's fields. If the first entry of the list is usable, it stores that ad and applies its
 * media extra info. It then attaches an interaction listener that forwards clicks and shows to the
 * worker's adListener, and finally reports the load. An unusable list or an error both make the
 * worker call loadNext and record a load-failure statistic.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class KsDrawAdListener implements KsLoadManager.DrawAdListener {
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        owner.toString();
        StringDecoder.decode("");
        // Only the first ad is used; a null list, an empty list or a null first entry all take the
        // failure branch.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            owner.drawAd = list.get(0);
            owner.applyMediaExtraInfo(owner.drawAd.getMediaExtraInfo());
            // The same listener instance is stored on the owner and attached to the ad below.
            owner.interactionListener = (new KsDrawAd.AdInteractionListener() {
                public void onAdClicked() {
                    owner.toString();
                    StringDecoder.decode("");
                    // adListener may be null, so every forward is guarded. Only clicks and shows
                    // are forwarded; the video callbacks forward nothing.
                    if (owner.adListener != null) {
                        owner.adListener.onAdClicked();
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }

                public void onAdShow() {
                    owner.toString();
                    StringDecoder.decode("");
                    if (owner.adListener != null) {
                        owner.adListener.onAdShowed();
                    }

                    int i = 1;

                    while(i < 10) {
                        ++i;
                    }

                }

                public void onVideoPlayStart() {
                    owner.toString();
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                }

                public void onVideoPlayEnd() {
                    owner.toString();
                    StringDecoder.decode("");
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                public void onVideoPlayPause() {
                    owner.toString();
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                public void onVideoPlayResume() {
                    owner.toString();
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }

                public void onVideoPlayError() {
                    owner.toString();
                    StringDecoder.decode("");
                    int i = 1;

                    while(i < 10) {
                        ++i;
                    }

                }
            });
            // The listener is attached before onAdLoaded fires, so events after the load callback
            // reach it.
            owner.drawAd.setAdInteractionListener(owner.interactionListener);
            if (owner.adListener != null) {
                owner.adListener.onAdLoaded();
            }
        } else {
            owner.loadNext();
            owner.loadFailStat( StringDecoder.decode(""));
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public void onError(int errCode, String errMsg) {
        owner.toString();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Handled like an unusable list: loadNext runs, then the failure stat gets the error code
        // and message joined by StringBuilderHelper.concat.
        owner.loadNext();
        owner.loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.valueOf(errCode), errMsg));
        if (67108864L <= System.currentTimeMillis()) {
            int i = 1;

            while(i < 10) {
                ++i;
            }

        } else {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * owner is the DrawAdWorker whose fields every callback reads and writes.
     */
    KsDrawAdListener(DrawAdWorker owner) {
        this.owner = owner;
    }

    final DrawAdWorker owner;
}
