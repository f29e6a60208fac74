/*
 * Single shared callback given to MdidSdkHelper.InitSdk by baiduSource; when the identifier SDK
 * reports back, it reads the OAID from a non-null supplier but stores no result.
 */
package com.xm.ark.baiducore;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.quavafen.callshow.StringDecoder;

public final class OaidIdentifierListener implements IIdentifierListener {

    public static final OaidIdentifierListener INSTANCE = new OaidIdentifierListener();

    /**
     * Private, so INSTANCE is the only instance ever created.
     */
    private OaidIdentifierListener() {

    }

    @Override
    public final void OnSupport(boolean z, IdSupplier idSupplier) {
        int ZERO_FLAG = baiduSource.ZERO_FLAG;
        if (idSupplier != null) {
            idSupplier.getOAID();
            StringDecoder.decode("");
        }
    }
}
