package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class KsFullScreenVideoCallback implements KsLoadManager.FullScreenVideoAdListener {
    final KuaiShouAdLoaderType10 owner;

    KsFullScreenVideoCallback(KuaiShouAdLoaderType10 kuaiShouAdLoaderType10){
        this.owner = kuaiShouAdLoaderType10;
    }

    @Override
    public void onError(int code, String msg) {
        KuaiShouAdLoaderType10.access$14100(owner);

        StringDecoder.decode("");
        StringDecoder.decode("");
        KuaiShouAdLoaderType10.access$12000(owner);

        KuaiShouAdLoaderType10.access$13500(owner, StringBuilderHelper.format("", StringBuilderHelper.valueOf(code), msg));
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
        KuaiShouAdLoaderType10.access$7300(owner);
        StringDecoder.decode("");
        if (list != null && list.size() > 0 && list.get(0) != null) {
            KuaiShouAdLoaderType10.access$10200(owner, list.get(0));
            owner.applyMediaExtraInfo(KuaiShouAdLoaderType10.access$16700(owner).getMediaExtraInfo());
            if (KuaiShouAdLoaderType10.access$16700(owner).getECPM() > 0) {
                KuaiShouAdLoaderType10.access$10500(owner, (double) KuaiShouAdLoaderType10.access$16700(owner).getECPM() / 100);
            }

            if (KuaiShouAdLoaderType10.access$8100(owner) != null) {
                KuaiShouAdLoaderType10.access$9000(owner).onAdLoaded();
            }
        } else {
            KuaiShouAdLoaderType10.access$17600(owner);
            KuaiShouAdLoaderType10.access$10800(owner, StringDecoder.decode(""));
        }

        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
