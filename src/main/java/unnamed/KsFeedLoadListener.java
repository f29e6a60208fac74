/*
 * Handles the result of a Kuaishou feed request for its KsFeedLoader: an error, an empty list or a
 * null first item calls loadNext and logs a failure, while a usable result stores the first ad in
 * the owner, applies its media extra info and tells the listener it loaded.
 */
package unnamed;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.quavafen.callshow.StringDecoder;

import java.util.List;

/**
 * 快手模板信息流的加载结果。
 */
class KsFeedLoadListener implements KsLoadManager.FeedAdListener {
    final KsFeedLoader owner;

    KsFeedLoadListener(KsFeedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        StringDecoder.decode("");
        owner.loadNext();
        owner.loadFailStat(StringBuilderHelper.concat("", StringBuilderHelper.valueOf(code), msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        if (list == null || list.isEmpty() || list.get(0) == null) {
            owner.loadNext();
            owner.loadFailStat(StringDecoder.decode(""));
            return;
        }
        owner.feedAd = list.get(0);
        owner.applyMediaExtraInfo(owner.feedAd.getMediaExtraInfo());
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded();
        }
    }
}
