/*
 * Callbacks for an interactive ad's lifecycle: a failure with a message, the loaded ad data, a
 * click, and a close.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 互动广告回调监听
 */
public interface HdAdListener {

    public void onFail(String msg);

    /**
     * 广告加载结果
     *
     * @param hdAdData 互动广告数据
     */
    public void onAdLoaded(HdAdData hdAdData);

    /**
     * 广告点击回调
     */
    public void onAdClick();

    /**
     * 广告关闭回调
     */
    public void onClose();
}
