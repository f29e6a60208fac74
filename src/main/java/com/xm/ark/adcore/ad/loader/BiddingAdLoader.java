/*
 * Base for loaders that take part in server-to-server bidding. A subclass passes its fetched price
 * to handleS2sPrice, which stores it, sets the source price and reports success. startBiddingLoad
 * starts the timer and then the subclass load. When an auction is decided, the win and loss
 * overrides swap load-mode flags 4 and 8, turn a price into an integer scaled by 100, call the
 * subclass hook and report the fill result.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.StatisticsReporter;

public abstract class BiddingAdLoader extends AdLoader {

    /**
     * Boxed, so it stays null until handleS2sPrice runs.
     */
    protected Double ecpmPrice;

    /**
     * Assigned only in biddingECPMWin; lossLoader is assigned only in biddingECPMLoss.
     */
    protected AdLoader winLoader;
    protected AdLoader lossLoader;

    protected String s2sToken;
    protected String priceInfo;
    protected String priceExtra;

    /**
     * Both are prices times 100, truncated to int.
     */
    protected int winEcpm;
    protected int lossEcpm;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adPositionItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * 竞败逻辑
     *
     * @param bestRequestedAdLoader 最高价
     */
    @Override
    protected void biddingECPMLoss(AdLoader bestRequestedAdLoader) {
        super.biddingECPMLoss(bestRequestedAdLoader);
        // Outside bidding mode only the super behaviour runs.
        if (isBiddingMode()) {
            // Sets 8 and clears 4; the win path does the opposite, so after either call only one
            // of the two flags is set.
            addLoadMode(8);
            removeLoadMode(4);
            this.lossLoader = bestRequestedAdLoader;
            double ecpmByProperty = bestRequestedAdLoader.getEcpmByProperty();
            BigDecimal lossAdjustment = AdConfigManager.getInstance().getLossAdjustment();
            // Example: a winning eCPM of 12.345 and an adjustment of 0.1 give 12.445, times 100 is
            // 1244.5, and rounding down gives 1244.
            this.lossEcpm = BigDecimal.valueOf(ecpmByProperty).add(lossAdjustment).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
            StringDecoder.decode("");
            this.lossLoader.getEcpmByProperty();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            onBiddingLost();
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The failure stat can be switched off in config, but the fill report below is always
            // sent.
            if (!AdConfigManager.getInstance().isBiddingStatDisabled()) {
                loadFailStat(StringDecoder.decode(""));
            }
            StatisticsReporter.reportAdFill(mStatisticsAdBean, false, this.lossEcpm);
        }
    }

    /**
     * 竞胜逻辑
     *
     * @param bestRequestedAdLoader 最高价
     */
    @Override
    protected void biddingECPMWin(AdLoader bestRequestedAdLoader) {
        super.biddingECPMWin(bestRequestedAdLoader);
        if (isBiddingMode()) {
            addLoadMode(4);
            removeLoadMode(8);
            this.winLoader = bestRequestedAdLoader;
            BigDecimal winAdjustment = AdConfigManager.getInstance().getWinAdjustment();
            // x 取 1~5 的随机整数
            double x = Math.floor(1 + Math.random() * 5);
            // winLoader was just set from the argument; a null argument makes this loader's own
            // eCPM the reference.
            double bestEcpm = winLoader != null ? winLoader.getEcpmByProperty() : getEcpmByProperty();
            // Example: own eCPM 10, x = 3, best 9.5 and adjustment 0.25 give min(9.97, 9.75) =
            // 9.75, which times 100 is 975. A negative result is clamped to 0.
            this.winEcpm = Math.max(0, BigDecimal.valueOf(Math.min(getEcpmByProperty() - (0.01d * x), bestEcpm + winAdjustment.doubleValue()))
                    .multiply(BigDecimal.valueOf(100L)).intValue());
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // The hook runs after winEcpm and the flags are set, so the subclass can read them.
            onBiddingWon();
            StringDecoder.decode("");
            getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            StatisticsReporter.reportAdFill(mStatisticsAdBean, true, this.winEcpm);
        }
    }

    /**
     * 处理 S2S 获取到的出价信息
     */
    protected void handleS2sPrice(String priceToken, Double ecpmPrice, String priceInfo, String priceExtra) {
        // All price fields and the source price are stored before biddingS2SGetPriceSuccess is
        // called.
        this.s2sToken = priceToken;
        this.ecpmPrice = ecpmPrice;
        this.priceExtra = priceExtra;
        this.priceInfo = priceInfo;
        setCurADSourceEcpmPrice(ecpmPrice);
        // The load timeout is reset once a price arrives.
        resetLoadAdTimeOutHandler();
        // The uptime clock does not move when the wall clock is changed.
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String bptStr = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmPrice;
        biddingS2SGetPriceSuccess();
    }

    /**
     * 开始计时并加载广告
     */
    protected void startBiddingLoad() {
        StringDecoder.decode("");
        getSource().getSourceType();
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The timer starts before startLoad, so the measured time includes the whole subclass
        // load.
        startCountTime();
        startLoad();
    }


    /**
     * Performs the actual platform request; the two hooks below follow a lost or won auction.
     */
    protected abstract void startLoad();

    protected abstract void onBiddingLost();

    protected abstract void onBiddingWon();

}
