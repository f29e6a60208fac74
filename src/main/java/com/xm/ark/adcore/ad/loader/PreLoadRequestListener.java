/*
 * Handles the reply to a preload config request made by PreLoadManager. A failure clears the
 * owner's preLoading flag. A success hands the returned config to owner.handleConfig, along with
 * the forceLoad value fixed when this listener was built.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.base.net.ICommonRequestListener;

   class PreLoadRequestListener implements ICommonRequestListener {
   final PreLoadManager owner;
   final boolean forceLoad;
     PreLoadRequestListener(PreLoadManager owner, boolean forceLoad) {
        this.owner = owner;
        this.forceLoad = forceLoad;
    }

    @Override
    public void onFail(String message) {
        owner.preLoading.set(false);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException for any response that is not a PreLoadBean, while
        // null passes straight through to handleConfig.
        PreLoadBean data = (PreLoadBean) o;
        owner.handleConfig(data, forceLoad);
        if (System.currentTimeMillis() < 1024 * 64 * 1024) {
            System.out.println("i will go to cinema but not a kfc");
        }
        for (int i = 0; i < 10; i++) {

        }
    }
}
