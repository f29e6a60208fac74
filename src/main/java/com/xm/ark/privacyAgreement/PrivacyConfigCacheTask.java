/*
 * Looks up the privacy configuration for one category in a bundled asset and caches it in
 * key-value storage. run reads the asset as text and parses it as a JSON array of
 * PrivacyConfigBean. It then formats categoryOut and content from the first bean whose categoryIn
 * equals the category and stores that string.
 */
package com.xm.ark.privacyAgreement;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.quavafen.callshow.StringDecoder;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;

import unnamed.ActivityUtils2;

public final class PrivacyConfigCacheTask implements Runnable {
    public final String category;

    public PrivacyConfigCacheTask(String category) {
        this.category = category;
    }

    @Override
    public final void run() {
        String category = this.category;
        String assets = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        // If the asset cannot be read, nothing is stored.
        if (assets != null) {
            try {
                for (PrivacyConfigBean bean : JSON.parseArray(assets, PrivacyConfigBean.class)) {
                    // Null entries are skipped. A null category makes equals throw, and the catch
                    // below absorbs that.
                    if (bean != null && category.equals(bean.categoryIn)) {
                        String value = String.format(StringDecoder.decode(""), bean.categoryOut,
                                bean.content);
                        ActivityUtils2.getKv(StringDecoder.decode(""))
                                .encode(StringDecoder.decode(""), value);
                        // Only the first match is cached; later beans with the same categoryIn are
                        // ignored.
                        return;
                    }
                }
            } catch (Exception e) {
                // Parse and storage errors are only logged, and the task ends without retrying.
                e.printStackTrace();
            }
        }
    }
}
