package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {
    final RewardVideoAdAdapter owner;

    RewardVideoLoadListener(RewardVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int i, String msg) {
        RewardVideoAdAdapter.access$18200(this.owner);
        StringDecoder.decode("");
        StringDecoder.decode("");
        RewardVideoAdAdapter.access$18400(this.owner);
        RewardVideoAdAdapter.access$15900(this.owner,
                StringBuilderHelper.concat("",
                        StringBuilderHelper.fromInt(i), msg));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        RewardVideoAdAdapter.access$6000(this.owner);
        StringDecoder.decode("");
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            RewardVideoAdAdapter.access$17600(this.owner);
            RewardVideoAdAdapter.access$18000(this.owner,
                    StringDecoder.decode(""));
        } else {
            RewardVideoAdAdapter.access$9000(this.owner, list.get(0));
            this.owner.applyMediaExtraInfo(RewardVideoAdAdapter.access$16400(this.owner).getMediaExtraInfo());
            if (RewardVideoAdAdapter.access$8400(this.owner) != null) {
                RewardVideoAdAdapter.access$18300(this.owner).onAdLoaded();
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
