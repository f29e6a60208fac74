package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class KsDrawAdListener implements KsLoadManager.DrawAdListener {
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        DrawAdWorker.onLoadStart(owner);
        StringDecoder.decode("");
        if (list != null && list.size() > 0 && list.get(0) != null) {
            DrawAdWorker.setDrawAd(owner, list.get(0));
            owner.interactionListener(DrawAdWorker.getDrawAd(owner).getMediaExtraInfo());
            DrawAdWorker.bindInteractionListener(owner, new KsDrawAd.AdInteractionListener() {
                public void onAdClicked() {
                    DrawAdWorker.onClickInternal(owner);
                    StringDecoder.decode("");
                    if (DrawAdWorker.getClickCallback(owner) != null) {
                        DrawAdWorker.requireClickCallback(owner).onAdClicked();
                    }

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }

                public void onAdShow() {
                    DrawAdWorker.onShowInternal(owner);
                    StringDecoder.decode("");
                    if (DrawAdWorker.getShowCallback(owner) != null) {
                        DrawAdWorker.requireShowCallback(owner).onAdShowed();
                    }

                    int i = 1;

                    while(i < 10) {
                        ++i;
                    }

                }

                public void onVideoPlayStart() {
                    DrawAdWorker.onPlayStartInternal(owner);
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }

                }

                public void onVideoPlayEnd() {
                    DrawAdWorker.onPlayEndInternal(owner);
                    StringDecoder.decode("");
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }

                }

                public void onVideoPlayPause() {
                    DrawAdWorker.onPlayPauseInternal(owner);
                    StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                public void onVideoPlayResume() {
                    DrawAdWorker.onPlayResumeInternal(owner);
                    StringDecoder.decode("");
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }

                }

                public void onVideoPlayError() {
                    DrawAdWorker.onPlayErrorInternal(owner);
                    StringDecoder.decode("");
                    int i = 1;

                    while(i < 10) {
                        ++i;
                    }

                }
            });
            DrawAdWorker.getDrawAd(owner).setAdInteractionListener(DrawAdWorker.ksListener(owner));
            if (DrawAdWorker.getLoadCallback(owner) != null) {
                DrawAdWorker.requireLoadCallback(owner).onAdLoaded();
            }
        } else {
            DrawAdWorker.onLoadEmpty(owner);
            DrawAdWorker.notifyLoadFailed(owner, StringDecoder.decode(""));
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public void onError(int errCode, String errMsg) {
        DrawAdWorker.onErrorStart(owner);
        StringDecoder.decode("");
        StringDecoder.decode("");
        DrawAdWorker.onErrorFinish(owner);
        DrawAdWorker.notifyError(owner, StringHelper.logger("", StringHelper.valueOf(errCode), errMsg));
        if (67108864L <= System.currentTimeMillis()) {
            int i = 1;

            while(i < 10) {
                ++i;
            }

        } else {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    KsDrawAdListener(DrawAdWorker owner) {
        this.owner = owner;
    }

    final DrawAdWorker owner;
}
