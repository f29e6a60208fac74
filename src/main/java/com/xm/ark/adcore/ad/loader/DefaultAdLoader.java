/*
 * Loader that does not load an ad. loadAfterInit records a load failure naming the ad type, the
 * source type and the platform, then calls loadNext. onLoadAdFailed only works out which name to
 * print for the source.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Locale;

import unnamed.StringBuilderHelper;

public class DefaultAdLoader extends SourcedAdLoader {

    /**
     * Protected, so it can only be created from this package or a subclass.
     */
    protected DefaultAdLoader(Context context,
                           AdSource source,
                           PositionConfigBean.PositionConfigItem adPositionItem,
                           IAdListener adListener,
                           AdWorkerParams adWorkerParams,
                           String positionId) {
        super(context, source, adPositionItem, adListener, adWorkerParams, positionId);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void loadAfterInit() {
        StringBuilder sb = StringBuilderHelper.newBuilder("");
        sb.append(StringDecoder.decode(""));
        StringBuilderHelper.append(sb, adType, "");
        StringBuilderHelper.appendField(sb, sourceType, "");
        // The failure is recorded before loadNext is called, so the stat comes before anything the
        // next step triggers.
        loadFailStat(sb.append(adPlatform).append(StringDecoder.decode("")).toString());
        loadNext();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    protected void onLoadAdFailed(String failInfo) {
        // An empty sourceType, which SourcedAdLoader sets when no source is given, or one equal to
        // the decoded marker, falls back to adPlatform.
        String printSourceType = TextUtils.isEmpty(sourceType)
                || StringDecoder.decode("").equals(sourceType) ? adPlatform : sourceType;
        String.format(Locale.CHINA, StringDecoder.decode(""),
                DefaultAdLoader.class.getSimpleName(),
                sceneAdId, positionId, printSourceType);
    }
}
