/*
 * AdLoader that keeps its source, the source type and the platform of its position item. A missing
 * source is replaced by a NullAdSource, so getSource never returns null. The source type is fixed
 * to ERROR and showing does nothing. loadAfterInit must be overridden, because the base version
 * throws.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SourcedAdLoader extends AdLoader {

    protected String sourceType;
    protected String adPlatform;
    protected AdSource source;

    protected SourcedAdLoader(Context context,
                              AdSource source,
                              PositionConfigBean.PositionConfigItem adPositionItem,
                              IAdListener adListener,
                              AdWorkerParams adWorkerParams,
                              String positionId) {
        super(context, source, adPositionItem, adListener, adWorkerParams, positionId);
        // Read from the argument, so a null source gives an empty sourceType rather than the type
        // of the NullAdSource.
        sourceType = source != null ? source.getSourceType() : "";
        // adPositionItem must not be null, or construction fails here.
        adPlatform = adPositionItem.getAdPlatform();
        // super receives the possibly null argument, while this field and getSource get the
        // substitute.
        this.source = source == null ? new NullAdSource() : source;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }

    protected void loadAfterInit() {
        // Thrown at run time when a subclass does not override this method.
        throw new AbstractMethodError();
    }

    @Override
    protected void doShow(Activity activity) {
    }
}
