/*
 * One shared instance holds a pending web interface pair and pending ad data. Each take method
 * returns the held value and clears it under the instance lock, so each value is handed out once
 * and later takes get null.
 */
package unnamed;

import android.util.Pair;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HudongAdData;

/**
 * 打开内置浏览器前暂存的网页 JS 接口（名称, 类）与互动广告数据，浏览器打开时取走
 */
public class WebInterfaceRegistry {

    private static final WebInterfaceRegistry INSTANCE = new WebInterfaceRegistry();

    private Pair<String, Class> webInterface;
    private HudongAdData hudongData;

    public static WebInterfaceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Pair<String, Class> takeWebInterface() {
        Pair<String, Class> pair = webInterface;
        webInterface = null;
        return pair;
    }

    public synchronized HudongAdData takeHudongData() {
        HudongAdData data = hudongData;
        hudongData = null;
        return data;
    }
}
