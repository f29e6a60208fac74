/*
 * Receives the SDK's reward-video load results for one RewardVideoAdAdapter and writes them
 * straight into that adapter. An error or an empty result passes the load on through loadNext and
 * records a load failure. A usable result stores the first ad, applies its media extra info and
 * then tells the adapter's listener that the ad loaded.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {
    /**
     * Every callback acts on this adapter, reaching its package-visible members directly.
     */
    final RewardVideoAdAdapter owner;

    RewardVideoLoadListener(RewardVideoAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int i, String msg) {
        this.owner.toString();
        StringDecoder.decode("");
        StringDecoder.decode("");
        this.owner.loadNext();
        // The failure text joins an empty prefix, the error code turned into a string, and the SDK
        // message.
        this.owner.loadFailStat(
                StringBuilderHelper.concat("",
                        StringBuilderHelper.fromInt(i), msg));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        this.owner.toString();
        StringDecoder.decode("");
        // A null list, an empty list or a null first entry all count as a failed load, with a
        // decoded message in place of an SDK error.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            this.owner.loadNext();
            this.owner.loadFailStat(
                    StringDecoder.decode(""));
        } else {
            // Only the first ad is kept; any further entries are ignored.
            this.owner.rewardVideoAd = list.get(0);
            // The media extra info is applied before adListener is told about the load, so it is
            // already in place when the listener reacts.
            this.owner.applyMediaExtraInfo(this.owner.rewardVideoAd.getMediaExtraInfo());
            if (this.owner.adListener != null) {
                this.owner.adListener.onAdLoaded();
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
