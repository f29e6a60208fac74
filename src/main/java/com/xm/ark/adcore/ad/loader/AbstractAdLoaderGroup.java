/*
 * Runs one group's chain of ad loaders and decides which loaded ad goes into the cache, weighed
 * against the winner of a linked parent chain. Loader callbacks enter through onLoaderAdded and
 * onLoaderFailed and are routed to onLoaderLoaded when shareEnabled is set, or to
 * handleLoaderResult otherwise. Those routes post fillCacheIfReady or dispatchCacheFill to the UI
 * thread. Each of those publishes once, guarded by cacheRefreshed. Timers on the main looper cover
 * the overall load timeout, each S2S price wait and each S2S material load. update() delivers the
 * parent chain's result and bid prices, which fill linkedGroup, winnerLoader, hasResult,
 * noAdAvailable and lastBidPrice for the arbitration. startLoad must run first, since it starts
 * every loader and arms the overall timeout.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.StatisticsReporter;
import unnamed.StringBuilderHelper;

/**
 * 分层广告组基类
 * <p>
 * 提供分层广告组的通用功能，包括广告源管理、定时器、竞价逻辑等，并通过 Observer 接收子分层的事件。
 */
public abstract class AbstractAdLoaderGroup extends BaseAdLoaderGroup implements Observer {

    /** 上级分层组 */
    protected AdChainLoader parentGroup2;
    /** 链接的竞胜者分层 */
    protected AdChainLoader linkedGroup;
    /** 竞胜者广告 */
    protected AdLoader winnerLoader;
    /** 缓存已刷新标记 */
    protected boolean cacheRefreshed;
    /** 超时标记 */
    protected boolean isTimeout;
    /** S2s 超时标记 */
    protected boolean isS2sTimeout;
    /** 有结果标记 */
    protected boolean hasResult;
    /** 无广告可用标记 */
    protected boolean noAdAvailable;
    /** 已重试最佳广告标记 */
    private boolean hasRetriedWithBest = false;
    /** 已回调加载成功标记 */
    protected boolean hasLoadedCallback;
    /** S2s 超时后才加载成功的广告 */
    protected final List<AdLoader> lateSucceedLoaders = new ArrayList<>();

    /**
     * Carries the overall load timeout posted by startLoad and the S2S material-load timeouts.
     * Every removeCallbacksAndMessages(null) on it cancels all of these together, so cancelling
     * one timer also disarms the others.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handles the per-loader S2S price wait. onLoaderLoaded posts a message with what 1 and the
     * loader as obj when it starts a bidding load. When the message fires, the loader is marked
     * true in bidStatusMap, meaning its wait has expired.
     */
    protected final Handler s2sTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // A true entry lets checkAllBiddingLoaded stop counting this loader as pending. It
                // also lets a late success in onLoaderLoaded go straight into the cache.
                bidStatusMap.put(loader, true);
                BaseAdLoaderGroup group = AbstractAdLoaderGroup.this;
                String tag = group.logTag;
                String name = group.groupName;
                StringDecoder.decode("");
                loader.getSource().getSourceType();
                StringDecoder.decode("");
                loader.getPositionId();
                StringDecoder.decode("");
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    };

    /**
     * A key is present only while onLoaderLoaded has started an S2S bidding load for that loader.
     * The value is false while the price is awaited and true once the wait timer fired. The entry
     * is removed when the loader's result arrives.
     */
    private final Map<AdLoader, Boolean> bidStatusMap = new HashMap<>();

    /**
     * -1 means no bid price has been received yet. fillCacheIfReady lets the cache win before the
     * parent result only when this is 0 or more.
     */
    private double lastBidPrice = -1.0;
    /**
     * An S2S loader that dispatchCacheFill started on the high-ecpm-pool path. handleLoaderResult
     * caches it when it succeeds and then clears this field.
     */
    private AdLoader pendingLoader;
    /**
     * A bid winner whose material load has been started. handleLoaderResult publishes it on
     * success, and onS2sTimeout drops it on failure or timeout.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Makes the early postAdFill in onLoaderLoaded happen at most once per instance.
     */
    private boolean fallbackScheduled = false;
    /**
     * Set when an S2S bidding loader is put at the chain head. dispatchCacheFill then starts its
     * material load, and requestAd holds back the request event until it is published.
     */
    private boolean hasBiddingWin;
    /**
     * Set by onS2sTimeout so that the next dispatchCacheFill picks no local best and falls back to
     * the parent winner or the share pool.
     */
    private boolean isLoadFinished;

    public AbstractAdLoaderGroup(AdRequestBean adRequestBean) {
        super(adRequestBean);
    }

    // =====================================================================
    // Section 1: Loader selection
    // =====================================================================

    private AdLoader findHighestEcpmLoader() {
        // Walks the chain from firstLoader and returns the usable loader with the highest
        // curADSourceEcpmPrice, or null. Loaders with a null price are never chosen. Because the
        // comparison is strict, a tie keeps the earlier loader: for prices 3.0, 5.0, 5.0 the
        // second loader wins.
        AdLoader best = null;
        AdLoader current = firstLoader;

        if (current == null) {
            return null;
        }
        while (current != null) {
            boolean usable = isLoaderUsable(current);
            // The first usable priced loader becomes best, and later ones replace it only with a
            // strictly higher price. best always has a non-null price, so the unboxing in the
            // comparison cannot hit null.
            if (usable && (best == null && current.curADSourceEcpmPrice != null || current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                best = current;
            }
            current = current.getNextLoader();
        }
        return best;
    }

    /**
     * Returns true when no loader is still outstanding, which means each one has a load result or
     * is an S2S loader whose price wait timed out. An empty chain yields true.
     */
    private boolean checkAllBiddingLoaded() {
        AdLoader current = firstLoader;
        // 防止链表成环时无限遍历
        int guard = 25;
        // The walk checks at most 25 nodes, so nodes past the 25th are not checked and the method
        // answers true for them.
        while (current != null && guard > 0) {
            Boolean status = bidStatusMap.get(current);
            boolean isWaitingBid = current.isBiddingModeS2s() && Boolean.TRUE.equals(status);
            if (!current.mHasLoadResult && !isWaitingBid) {
                return false;
            }
            guard--;
            current = current.getNextLoader();
        }
        if (guard == 0 && LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            new Throwable();
        }
        return true;
    }

    /**
     * Same selection as findHighestEcpmLoader, but it also requires a finished, successful load.
     * An S2S loader that only has a price is therefore excluded. The walk is also capped at 25
     * nodes.
     */
    private AdLoader findHighestSucceedLoader() {
        AdLoader best = null;
        AdLoader current = firstLoader;
        int guard = 25;
        if (current == null) {
            return null;
        }
        while (current != null && guard > 0) {
            boolean usable = isLoaderUsable(current);
            // Example: A succeeded at 4.0, B is an S2S loader with price 6.0 but no material, C
            // succeeded at 5.0. B fails the load-result test, so C is returned.
            if (usable && current.mHasLoadResult && current.loadSucceed && (best == null && current.curADSourceEcpmPrice != null || current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                best = current;
            }
            guard--;
            current = current.getNextLoader();
        }
        if (guard == 0 && LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            new Throwable();
        }
        return best;
    }

    /**
     * Runs when a started S2S material load fails or its timer fires. It removes the loader from
     * the chain, then reopens publishing and posts the fill again.
     */
    private void onS2sTimeout(AdLoader loader) {
        if (loader != null) {
            trace.append(StringDecoder.decode(""));
            recordAndRemove(loader, true);
        }
        // Clearing cacheRefreshed is what lets the posted fill run its arbitration instead of
        // returning at its first check.
        cacheRefreshed = false;
        usedShareCache = false;
        // With isLoadFinished set, dispatchCacheFill takes best as null. The second pass therefore
        // cannot pick the loader that just failed.
        isLoadFinished = true;
        if (shareEnabled) {
            postAdFill();
        } else {
            postDispatchCache();
        }
    }

    /**
     * Finds a reference price for biddingECPMWin among loaders other than exclude. An S2S bidding
     * loader is returned at once if it is the first priced loader seen or beats the current best.
     * The result is therefore not always the overall maximum. Example: A loaded at 4, then S2S B
     * at 5, then C loaded at 9 gives B.
     */
    private AdLoader findBestOtherLoader(AdLoader exclude) {
        AdLoader best = null;
        AdLoader current = firstLoader;
        if (current == null) {
            return null;
        }
        while (current != null) {
            if (current == exclude) {
                current = current.getNextLoader();
                continue;
            }
            if (current.isBiddingMode() && current.isBiddingModeS2s()) {
                if (best == null && current.curADSourceEcpmPrice != null) {
                    return current;
                }
                if (current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    return current;
                }
            }
            // Loaders that are not S2S bidding count only after a successful load. Otherwise they
            // are compared the same way as in the other finders.
            boolean valid = current.mHasLoadResult && current.loadSucceed;
            if (valid && (best == null && current.curADSourceEcpmPrice != null || current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                best = current;
            }
            current = current.getNextLoader();
        }
        return best;
    }

    /**
     * 通知竞胜者已确定，刷新缓存
     */
    private void notifyWinner() {
        // Publishes the chain head after an arbitration. It tells subclasses about bidding
        // changes, asks the share pool to load, posts the loaded callback and refreshes the
        // worker's cache pool. fillCacheIfReady and onBidPriceUpdated call it as their last step.
        AdLoader cached = fetchLoader();
        if (cached != null && (cached.isBiddingMode() || cached.isMultilevelMode())) {
            notifyBiddingChange(cached, winnerLoader);
        }

        if (cached != null) {
            String logMsg = StringDecoder.decode("") + cached.getSceneAdId() + StringDecoder.decode("") + cached.getPositionId() + StringDecoder.decode("") + cached.getEcpmByProperty() + StringDecoder.decode("");
        }
        StringDecoder.decode("");
        StringDecoder.decode("");

        // requestAd may upload the unit request event if its readiness checks pass at this point.
        requestAd();
        loadFromSharePool(cached);

        AdLoader finalCached = fetchLoader();
        if (finalCached != null) {
            String logMsg = StringDecoder.decode("") + finalCached.getSceneAdId() + StringDecoder.decode("") + finalCached.getPositionId() + StringDecoder.decode("") + finalCached.getEcpmByProperty() + StringDecoder.decode("");
        }
        StringDecoder.decode("");

        ThreadUtils.runInUIThread(new AdLoadedCallbackTask2(this));
        // From here on fillCacheIfReady only refreshes the pool, so a later timeout or event
        // cannot publish a second time.
        cacheRefreshed = true;
        if (adWorker != null) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }
        StringDecoder.decode("");
    }

    // =====================================================================
    // Section 2: Loader result dispatch
    // =====================================================================

    protected void onLoaderLoaded(AdLoader loader) {
        // Result handler used when shareEnabled is set. The order of the checks matters: late
        // bidding results are cached first, results after the overall timeout are dropped,
        // first-time S2S loaders start their price load, and only then does the chain-level
        // arbitration run.
        if (isEmpty()) {
            return;
        }
        // Read before any removal so that a loader whose price wait already expired is still
        // recognised below.
        Boolean isBiddingWaiting = bidStatusMap.get(loader);
        // 晚到的竞价结果直接入缓存
        if (loader.loadSucceed) {
            // A success counts as late when the loader is S2S and its price wait expired, or when
            // it is a bidding or multilevel loader arriving after the overall timeout. Such
            // results go straight into the cache without arbitration. The pool is refreshed only
            // if a publish has already happened.
            boolean isBidWinner = loader.isBiddingModeS2s() && Boolean.TRUE.equals(isBiddingWaiting);
            boolean isBiddingLateWinner = (loader.isBiddingMode() || loader.isMultilevelMode()) && isTimeout;
            if (isBidWinner) {
                bidStatusMap.remove(loader);
            }
            if (isBidWinner || isBiddingLateWinner) {
                StringDecoder.decode("");
                loader.getPositionId();
                trace.append(StringDecoder.decode(""));
                recordAndRemove(loader, true);
                cacheLoader(cacheKey, loader);
                if (cacheRefreshed && adWorker != null) {
                    adWorker.refreshCacheToAdCachePool(cacheKey);
                }
                return;
            }
        }
        // 超时后的晚到结果
        if (isTimeout) {
            boolean isBidAdLoader = loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !bidStatusMap.containsKey(loader);
            if (isBidAdLoader) {
                long time = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(time);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(time);
                }
                StringDecoder.decode("");
                StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 500, StringDecoder.decode(""));
            } else {
                StringDecoder.decode("");
            }
            return;
        }
        // 超时检测
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            if (!fallbackScheduled && !checkAllBiddingLoaded()) {
                fallbackScheduled = true;
                StringDecoder.decode("");
                postAdFill();
            }
        }
        // ---------- 1. 竞价模式预请求 ----------
        if (!bidStatusMap.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isBiddingMode() && loader.isBiddingModeS2s() && !loader.loadSucceed && !loader.hasCallBackADLoadORADFailed) {
            bidStatusMap.put(loader, false);
            Message msg = Message.obtain(s2sTimeoutHandler, 1, loader);
            s2sTimeoutHandler.sendMessageDelayed(msg, startTime);
            StringDecoder.decode("");
            loader.getSceneAdId();
            StringDecoder.decode("");
            loader.getPositionId();
            StringDecoder.decode("");

            ((BiddingAdLoader) loader).startBiddingLoad();

            loader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }
        StringDecoder.decode("");
        loader.getSceneAdId();
        StringDecoder.decode("");
        loader.getPositionId();
        StringDecoder.decode("");
        // The loader has now reported, so its price timer is cancelled and it is no longer treated
        // as waiting.
        s2sTimeoutHandler.removeMessages(1, loader);
        bidStatusMap.remove(loader);

        // ---------- 2. 缓存有可用结果 ----------
        if (isLoaderUsable(loader)) {
            if (loader.loadSucceed) {
                onLoadSucceeded(loader);
                trace.append(StringDecoder.decode(""));
                recordAndRemove(loader, false);
                cacheLoader(cacheKey, loader);
                trace.append(StringDecoder.decode(""));
                appendLoader(loader);
            }
            AdLoader best = findHighestSucceedLoader();
            if (best != null) {
                best.setParentAdLoaderStratifyGroup(this);
                StringDecoder.decode("");
                best.getPositionId();
                StringDecoder.decode("");
                best.getEcpmByProperty();
                if (!cacheRefreshed) {
                    trace.append(StringDecoder.decode(""));
                    recordAndRemove(best, false);
                    prependLoader(best);
                }
            }
            // The fill is posted only when nothing is outstanding. Otherwise the last loader to
            // report triggers it.
            if (checkAllBiddingLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    usedShareCache = true;
                    String val = groupName + best.getPositionId() + StringDecoder.decode("") + best.getSource().getSourceType() + StringDecoder.decode("") + best.getParentAdLoaderStratifyGroup();
                }
                postAdFill();
            } else {
                StringDecoder.decode("");
            }
            return;
        }

        // ---------- 3. 加载失败，尝试次优 ----------
        if (checkAllBiddingLoaded() && findHighestSucceedLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            usedShareCache = true;
            postAdFill();
            return;
        }

        boolean allFailed = false;

        // Checks whether every loader failed. The walk stops at the first loader still pending or
        // succeeded. Example: for [failed, pending] it stops at the second loader and allFailed
        // stays false. An empty chain, or a walk that uses up the 25-node guard, counts as all
        // failed.
        AdLoader current = firstLoader;
        int guard = 25;
        while (true) {
            if (current == null || guard <= 0) {
                if (guard == 0 && LogUtils.isLogEnable()) {
                    StringDecoder.decode("");
                    new Throwable();
                }
                allFailed = true;
                break;
            }
            if (!current.mHasLoadResult || current.loadSucceed) {
                break;
            }
            guard--;
            current = current.getNextLoader();
        }

        // When all loaders failed, timers are cancelled and the chain is cleared. resetAndFill
        // then posts a fill with usedShareCache off, so the fill falls back to the parent winner
        // or the share pool.
        if (allFailed) {
            mainHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode("");
            clearLoaders(true);
            resetAndFill();
        }
    }

    public void postAdFill() {
        // The fill always runs on the UI thread, so callers on any thread go through this post.
        ThreadUtils.runInUIThread(this::fillCacheIfReady, false);
    }

    /**
     * Posted by startLoad after startTime. isTimeout makes later results skip the normal
     * arbitration. usedShareCache is turned on only if a candidate exists: a succeeded loader in
     * share mode, or any usable loader otherwise.
     */
    public void onLoadTimeout() {
        isTimeout = true;
        StringDecoder.decode("");
        if (shareEnabled) {
            usedShareCache = findHighestSucceedLoader() != null;
            postAdFill();
        } else {
            usedShareCache = findHighestEcpmLoader() != null;
            postDispatchCache();
        }
    }

    /**
     * 非并集模式：分发缓存结果
     */
    public void dispatchCacheFill() {
        // After a publish, this only repairs the result. If the parent's winner is not the current
        // cache head, the winner is cached in its own group and its worker's pool is refreshed.
        if (cacheRefreshed) {
            if (this.winnerLoader != null) {
                AdLoader cached = fetchLoader();
                if ((cached == null || cached != this.winnerLoader)
                        && this.winnerLoader.getParentAdLoaderStratifyGroup() != null) {
                    this.winnerLoader.getParentAdLoaderStratifyGroup().cacheLoader(cacheKey, this.winnerLoader);
                    if (this.winnerLoader.getTargetWorker() != null) {
                        this.winnerLoader.getTargetWorker().refreshCacheToAdCachePool(cacheKey);
                    }
                }
            }
            return;
        }
        // Nothing can be decided until the overall timeout, an S2S timeout or a valid chain.
        if (!isTimeout && !isS2sTimeout && !isChainValid()) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        AdLoader best;
        if (isLoadFinished) {
            best = null;
        } else {
            best = findHighestEcpmLoader();
        }
        if (best == null) {
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            best.getPositionId();
            StringDecoder.decode("");
            best.getEcpmByProperty();
        }
        AdLoader secondLoader;
        boolean selfWin;
        // Before the parent result arrives, this group may publish only if its best beats the
        // parent chain. Example: best 5 against head 4 wins with head as the second price. A
        // succeeded head at 6 wins. A non-succeeded head at 6 with parent best 3 loses to this
        // group's 5. When the group loses, the method returns and waits for update().
        if (!hasResult) {
            StringDecoder.decode("");
            if (best != null) {
                AdChainLoader parent = this.parentGroup2;
                if (parent != null) {
                    AdChainLoader.LoaderState pair = parent.getLoaderState();
                    AdLoader primaryLoader = pair.headLoader;
                    secondLoader = pair.bestLoader;
                    double ecpm = best.getEcpm();
                    if (primaryLoader != null) {
                        double primaryEcpm = primaryLoader.getEcpm();
                        StringDecoder.decode("");
                        primaryLoader.getPositionId();
                        StringDecoder.decode("");
                        if (ecpm >= primaryEcpm) {
                            StringDecoder.decode("");
                            secondLoader = primaryLoader;
                            selfWin = true;
                        } else if (primaryLoader.loadSucceed) {
                            selfWin = false;
                            secondLoader = null;
                        } else if (secondLoader == null) {
                            StringDecoder.decode("");
                            selfWin = true;
                        } else {
                            double secondEcpm = secondLoader.getEcpm();
                            StringDecoder.decode("");
                            secondLoader.getPositionId();
                            StringDecoder.decode("");
                            if (!(ecpm >= secondEcpm)) {
                                selfWin = false;
                                secondLoader = null;
                            } else {
                                StringDecoder.decode("");
                                selfWin = true;
                            }
                        }
                    } else if (secondLoader == null) {
                        selfWin = false;
                    } else {
                        double secondEcpm = secondLoader.getEcpm();
                        StringDecoder.decode("");
                        secondLoader.getPositionId();
                        StringDecoder.decode("");
                        if (!(ecpm >= secondEcpm)) {
                            selfWin = false;
                            secondLoader = null;
                        } else {
                            StringDecoder.decode("");
                            selfWin = true;
                        }
                    }
                } else {
                    selfWin = false;
                    secondLoader = null;
                }
            } else {
                selfWin = false;
                secondLoader = null;
            }
            if (!selfWin) {
                return;
            }
        } else {
            selfWin = false;
            secondLoader = null;
        }
        if (best != null) {
            StringDecoder.decode("");
            // proceed stays false only in high-ecpm-pool mode when best is below the bid limit.
            // That case sends the round to the parent winner and skips normal bidding.
            boolean proceed = !adWorker.isFillHighEcpmPoolMode();
            boolean fillHighEcpmPoolMode = adWorker.isFillHighEcpmPoolMode();
            Double bidLimit = adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode();
            if (fillHighEcpmPoolMode) {
                if (bidLimit != null && best.getEcpmByProperty() < bidLimit) {
                    StringBuilder builder = new StringBuilder();
                    StringBuilderHelper.appendPair(builder, groupName, "");
                    StringBuilderHelper.appendPair(builder, best.positionId, "");
                    builder.append(adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode())
                            .append(StringDecoder.decode("")).toString();
                    // Each bidding loader from best onward along the chain is told it lost to
                    // best. Non-S2S loaders are told only if they loaded successfully. Then the
                    // chain is cleared and the parent winner takes the head.
                    for (AdLoader current = best; current != null; current = current.getNextLoader()) {
                        if (current.isBiddingMode()) {
                            if (current.isBiddingModeS2s()) {
                                current.biddingECPMLoss(best);
                            } else if (current.mHasLoadResult && current.loadSucceed) {
                                current.biddingECPMLoss(best);
                            }
                        }
                    }
                    clearLoaders(false);
                    usedShareCache = true;
                    hasBiddingWin = false;
                    AdLoader winner = this.winnerLoader;
                    if (winner != null) {
                        BaseAdLoaderGroup groupRef = winner.getParentAdLoaderStratifyGroup();
                        if (groupRef != null) {
                            trace.append(StringDecoder.decode(""));
                            groupRef.recordAndRemove(this.winnerLoader, false);
                        }
                        prependLoader(this.winnerLoader);
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    StringBuilderHelper.appendPair(builder, groupName, "");
                    builder.append(adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()).toString();
                    proceed = true;
                }
            }
            if (proceed) {
                // Reached without selfWin only after the parent result arrived with an ad. best
                // wins at an equal or higher property ecpm. It is then charged against the best
                // other loader if that beats the winner, and otherwise against the winner.
                // Example: best 8, winner 5, other 6 gives 6, while other 4 gives 5.
                if (!selfWin && (!hasResult || !noAdAvailable)) {
                    StringDecoder.decode("");
                    best.getEcpmByProperty();
                    StringDecoder.decode("");
                    this.winnerLoader.getEcpmByProperty();
                    if (best.getEcpmByProperty() >= this.winnerLoader.getEcpmByProperty()) {
                        StringDecoder.decode("");
                        AdLoader other = findBestOtherLoader(best);
                        AdLoader winner = this.winnerLoader;
                        best.biddingECPMWin(other == null
                                || !(other.getEcpmByProperty() > this.winnerLoader.getEcpmByProperty()) ? winner
                                : other);
                        if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                            hasBiddingWin = true;
                        }
                        prependLoader(best);
                    } else {
                        StringDecoder.decode("");
                        usedShareCache = true;
                        if (adWorker.isFillHighEcpmPoolMode()
                                && adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode() != null
                                && best.getEcpm() >= adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()) {
                            StringBuilder builder = new StringBuilder();
                            StringBuilderHelper.appendPair(builder, groupName, "");
                            builder.append(adWorker.getBidLimitEcpmWhenFillHighEcpmPoolMode()).toString();
                            trace.append(StringDecoder.decode(""));
                            recordAndRemove(best, false);
                            best.biddingECPMWin(null);
                            if (best.isBiddingModeS2s()) {
                                if (!best.loadSucceed) {
                                    // Set before the material load ends so that later fills only
                                    // refresh the pool. handleLoaderResult caches the loader if it
                                    // succeeds.
                                    cacheRefreshed = true;
                                    pendingLoader = best;
                                    AdLoader timeoutLoader = best;
                                    mainHandler.postDelayed(() -> {
                                        isS2sTimeout = true;
                                        StringDecoder.decode("");
                                        onS2sTimeout(timeoutLoader);
                                    }, startTime);
                                    ((BiddingAdLoader) best).startBiddingLoad();
                                }
                            } else if (best.loadSucceed) {
                                StringDecoder.decode("");
                                cacheLoader(cacheKey, best);
                                onLoadSucceeded(best);
                            }
                        }
                        AdLoader winner = this.winnerLoader;
                        if (winner != null) {
                            BaseAdLoaderGroup groupRef = winner.getParentAdLoaderStratifyGroup();
                            if (groupRef != null) {
                                trace.append(StringDecoder.decode(""));
                                groupRef.recordAndRemove(this.winnerLoader, false);
                            }
                        }
                        prependLoader(this.winnerLoader);
                    }
                } else {
                    if (selfWin) {
                        StringDecoder.decode("");
                    }
                    if (hasResult && noAdAvailable) {
                        StringDecoder.decode("");
                    }
                    AdLoader other = findBestOtherLoader(best);
                    best.biddingECPMWin(secondLoader == null || !secondLoader.mHasLoadResult
                            || other != null && !(secondLoader.getEcpmByProperty() > other.getEcpmByProperty())
                            ? other : secondLoader);
                    if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                        hasBiddingWin = true;
                    }
                    prependLoader(best);
                }
            }
        } else {
            StringDecoder.decode("");
            if (noAdAvailable) {
                requestAd();
                loadFromSharePool(null);
                if (fetchLoader() != null) {
                    hasLoadedCallback = true;
                    StringDecoder.decode("");
                    ThreadUtils.runInUIThread(new AdLoadedNotifier2(this));
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    ThreadUtils.runInUIThread(new AdFailureNotifier(this));
                }
                cacheRefreshed = true;
                if (adWorker != null) {
                    adWorker.refreshCacheToAdCachePool(cacheKey);
                }
                return;
            }
            StringDecoder.decode("");
            usedShareCache = true;
            AdLoader winner = this.winnerLoader;
            if (winner != null) {
                BaseAdLoaderGroup groupRef = winner.getParentAdLoaderStratifyGroup();
                if (groupRef != null) {
                    trace.append(StringDecoder.decode(""));
                    groupRef.recordAndRemove(this.winnerLoader, false);
                }
            }
            prependLoader(this.winnerLoader);
        }
        // Runs once per instance. If the chain has a succeeded loader, counting S2S loaders, every
        // other bidding loader is told it lost to it and the chain is reduced to that loader.
        // findSucceedLoaderForBidding returns null unless usedShareCache is on.
        if (!hasRetriedWithBest) {
            StringDecoder.decode("");
            if (firstLoader != null) {
                AdLoader succeed = findSucceedLoaderForBidding();
                if (succeed != null) {
                    for (AdLoader current = firstLoader; current != null; current = current.getNextLoader()) {
                        if (current != succeed && current.isBiddingMode()) {
                            if (current.isBiddingModeS2s()) {
                                current.biddingECPMLoss(succeed);
                            } else if (current.mHasLoadResult && current.loadSucceed) {
                                current.biddingECPMLoss(succeed);
                            }
                        }
                    }
                    clearLoaders(false);
                    prependLoader(succeed);
                    StringDecoder.decode("");
                    hasRetriedWithBest = true;
                }
            }
        }
        // An S2S bid winner without material must load before publishing. cacheRefreshed blocks
        // another pass, a startTime timer leads to onS2sTimeout, and the method returns.
        // handleLoaderResult publishes when the material arrives.
        if (hasBiddingWin) {
            StringDecoder.decode("");
            AdLoader bidWinner = findSucceedLoaderForBidding();
            if (bidWinner == null && !usedShareCache) {
                StringDecoder.decode("");
            }
            if (bidWinner instanceof BiddingAdLoader && bidWinner.isBiddingMode() && bidWinner.isBiddingModeS2s()
                    && !bidWinner.loadSucceed) {
                StringDecoder.decode("");
                pendingS2sLoader = bidWinner;
                cacheRefreshed = true;
                mainHandler.postDelayed(() -> {
                    isS2sTimeout = true;
                    StringDecoder.decode("");
                    onS2sTimeout(pendingS2sLoader);
                }, startTime);
                ((BiddingAdLoader) pendingS2sLoader).startBiddingLoad();
                pendingS2sLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
                return;
            }
        }
        // Final publish, in the same order of steps as notifyWinner but posting a different loaded
        // task.
        AdLoader cached = fetchLoader();
        if (cached != null && (cached.isBiddingMode() || cached.isMultilevelMode())) {
            notifyBiddingChange(cached, this.winnerLoader);
        }
        requestAd();
        if (cached != null) {
            StringDecoder.decode("");
            cached.getSceneAdId();
            StringDecoder.decode("");
            cached.getPositionId();
            StringDecoder.decode("");
            cached.getEcpmByProperty();
            StringDecoder.decode("");
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        loadFromSharePool(cached);
        AdLoader finalCached = fetchLoader();
        if (finalCached != null) {
            StringDecoder.decode("");
            finalCached.getSceneAdId();
            StringDecoder.decode("");
            finalCached.getPositionId();
            StringDecoder.decode("");
            finalCached.getEcpmByProperty();
            StringDecoder.decode("");
        }
        StringDecoder.decode("");
        ThreadUtils.runInUIThread(new AdLoadedDebugTask(this));
        cacheRefreshed = true;
        if (adWorker != null) {
            adWorker.refreshCacheToAdCachePool(cacheKey);
        }
    }

    @Override
    public void startLoad() {
        // Entries from an earlier load are dropped so that handleLateResult caches only this
        // round's late successes.
        lateSucceedLoaders.clear();
        AdChainLoader parent = this.parentGroup2;
        // Without a parent chain, the parent is treated as already answered with no ad. The
        // arbitration then needs no parent event.
        if (parent != null) {
            parent.startLoad();
        } else {
            noAdAvailable = true;
            hasResult = true;
        }
        // An empty chain goes straight to the fallback fill.
        if (isEmpty()) {
            resetAndFill();
            return;
        }
        AdLoader current = firstLoader;
        StringDecoder.decode("");
        StringDecoder.decode(shareEnabled ? "" : "");
        for (; current != null; current = current.getNextLoader()) {
            StringDecoder.decode(current.isMultilevelMode() ? ""
                    : current.isBiddingModeS2s() ? "" : current.isBiddingMode() ? "" : "");
            StringDecoder.decode("");
            current.getIndex();
            StringDecoder.decode("");
            current.getPositionId();
            StringDecoder.decode("");
            current.getSource().getSourceType();
            StringDecoder.decode("");
            StringDecoder.decode("");
            // Every loader starts at once and each request is counted on the worker. The overall
            // timeout is armed only after all have been started.
            current.load();
            adWorker.addUnitRequestNum(adUnitId);
        }
        mainHandler.postDelayed(this::onLoadTimeout, startTime);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderAdded(AdLoader loader) {
        String.format(StringDecoder.decode(""),
                groupName, Integer.valueOf(loader.getIndex()), loader.curADSourceEcpmPrice, loader.getPositionId(),
                loader.getSource().getSourceType());
        trace.append(StringDecoder.decode("")).append(loader.getPositionId())
                .append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (shareEnabled) {
            onLoaderLoaded(loader);
        } else {
            handleLoaderResult(loader);
        }
        requestAd();
    }

    /**
     * Result handler used when shareEnabled is off. It checks, in order, the pending S2S winner,
     * the pending pool loader, results after the timeout, usable results, and finally whether all
     * loaders failed.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        AdLoader s2sLoader = this.pendingS2sLoader;
        if (s2sLoader != null && loader == s2sLoader) {
            // After the S2S winner's timer fired, a late success is only stored in
            // lateSucceedLoaders. handleLateResult caches it on a later timed-out result.
            if (isS2sTimeout) {
                StringDecoder.decode("");
                if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.loadSucceed) {
                    lateSucceedLoaders.add(loader);
                }
                return;
            }
            // In time: all main timers are cancelled. A success is published right away. A failure
            // goes through onS2sTimeout, which removes the loader and posts a new dispatch, and
            // then the checks below continue.
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    onLoadSucceeded(loader);
                    notifyBiddingChange(loader, winnerLoader);
                    AdLoader cached = fetchLoader();
                    if (cached != null) {
                        StringDecoder.decode("");
                        cached.getSceneAdId();
                        StringDecoder.decode("");
                        cached.getPositionId();
                        StringDecoder.decode("");
                        cached.getEcpmByProperty();
                        StringDecoder.decode("");
                    }
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    loadFromSharePool(cached);
                    AdLoader finalCached = fetchLoader();
                    if (finalCached != null) {
                        StringDecoder.decode("");
                        finalCached.getSceneAdId();
                        StringDecoder.decode("");
                        finalCached.getPositionId();
                        StringDecoder.decode("");
                        finalCached.getEcpmByProperty();
                        StringDecoder.decode("");
                    }
                    StringDecoder.decode("");
                    ThreadUtils.runInUIThread(new AdLoadedDebugNotifier(this));
                    cacheRefreshed = true;
                    if (adWorker != null) {
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    return;
                }
                StringDecoder.decode("");
                this.pendingS2sLoader.getPositionId();
                StringDecoder.decode("");
                this.pendingS2sLoader.getPositionId();
                onS2sTimeout(this.pendingS2sLoader);
            }
        }
        AdLoader pending = this.pendingLoader;
        // A success caches the pool loader and cancels its timer. A failure is left for the timer,
        // which runs onS2sTimeout.
        if (pending != null && loader == pending) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                cacheLoader(cacheKey, loader);
                this.pendingLoader = null;
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
            }
            return;
        }
        // After the overall timeout, an S2S loader with a price but no load result only has its
        // request statistic reported. Stored late successes are then flushed to the cache.
        if (isTimeout) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.mHasLoadResult) {
                long time = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(time);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(time);
                }
                StringDecoder.decode("");
                StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 500, StringDecoder.decode(""));
            } else {
                StringDecoder.decode("");
            }
            handleLateResult();
            return;
        }
        // A usable result moves the best usable loader to the head. Dispatch happens only once the
        // chain is valid.
        boolean usable = isLoaderUsable(loader);
        if (usable) {
            if (loader.loadSucceed) {
                onLoadSucceeded(loader);
            }
            AdLoader best = findHighestEcpmLoader();
            if (best != null) {
                StringDecoder.decode("");
                trace.append(StringDecoder.decode(""));
                recordAndRemove(best, false);
                prependLoader(best);
            }
            if (isChainValid()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    usedShareCache = true;
                    best.getPositionId();
                    StringDecoder.decode("");
                    best.getSource().getSourceType();
                }
                postDispatchCache();
            } else {
                StringDecoder.decode("");
            }
            return;
        }
        // This loader failed, but a valid chain with a usable candidate is dispatched now.
        if (isChainValid() && findHighestEcpmLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            usedShareCache = true;
            postDispatchCache();
            return;
        }
        boolean allFailed = false;
        AdLoader current = firstLoader;
        // The all-failed scan stops at an S2S loader with a price, a pending loader or a succeeded
        // one. Unlike the share-mode scan, it has no node cap.
        while (true) {
            if (current == null) {
                allFailed = true;
                break;
            }
            if (current.isBiddingMode() && current.isBiddingModeS2s()
                    && current.isBiddingStatusS2sGetPriceSuccess() || !current.mHasLoadResult
                    || current.loadSucceed) {
                break;
            }
            current = current.getNextLoader();
        }
        if (allFailed) {
            mainHandler.removeCallbacksAndMessages(null);
            StringDecoder.decode("");
            clearLoaders(true);
            resetAndFill();
        }
    }

    /**
     * 从缓存获取广告 Loader
     *
     * @param allowCache 链表为空时是否允许从缓存获取
     * @return 广告 Loader，可能为 null
     */
    @Override
    public AdLoader obtainLoader(boolean allowCache) {
        // Returns a loader only after an arbitration turned usedShareCache on. If the chain is
        // empty and allowCache is true, a cached loader is put back at the head and read from
        // there.
        if (usedShareCache) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoader();
            }
            if (!allowCache) {
                return null;
            }
            AdLoader loader = getCachedLoader(false);
            if (loader != null) {
                StringDecoder.decode("");
                loader.getPositionId();
                prependLoader(loader);
                return fetchLoader();
            }
        }
        return null;
    }

    public void postDispatchCache() {
        // Dispatch must run on the UI thread like the fill, so every non-share path posts through
        // here.
        ThreadUtils.runInUIThread(this::dispatchCacheFill, false);
    }

    protected void resetAndFill() {
        // Clearing usedShareCache means obtainLoader and findSucceedLoaderForBidding return null
        // until an arbitration sets it again.
        usedShareCache = false;
        if (shareEnabled) {
            postAdFill();
        } else {
            postDispatchCache();
        }
    }

    /**
     * Like obtainLoader without the cache fallback, but it asks the head for a succeeded loader
     * that also counts S2S loaders.
     */
    public AdLoader findSucceedLoaderForBidding() {
        if (usedShareCache) {
            if (firstLoader != null) {
                return firstLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    // =====================================================================
    // Section 3: Bid price arbitration
    // =====================================================================

    public void onBidPriceUpdated(AdChainLoader.LoadEvent event) {
        // The price is stored before the early returns, so fillCacheIfReady can use it later even
        // when this call publishes nothing.
        double ecpm = event.ecpm;
        lastBidPrice = ecpm;
        if (cacheRefreshed) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        if (isTimeout) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Nothing is decided while any loader is still outstanding.
        if (!checkAllBiddingLoaded()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        AdLoader best = findHighestSucceedLoader();
        if (best != null) {
            // Publishes when the best succeeded loader meets a non-negative price. Example: price
            // 3.5 with best 4.0 puts best at the head and calls notifyWinner, while a price of 4.5
            // leaves the result to fillCacheIfReady.
            if (best.getEcpmByProperty() >= ecpm && ecpm >= 0.0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                best.getEcpmByProperty();
                StringDecoder.decode("");
                prependLoader(best);
                notifyWinner();
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
                best.getEcpmByProperty();
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * Called with the published chain head and the parent winner whenever that head is a bidding
     * or multilevel loader.
     */
    protected abstract void notifyBiddingChange(AdLoader cached, AdLoader winnerLoader);

    // =====================================================================
    // Loader lifecycle overrides
    // =====================================================================

    protected boolean isLoaderUsable(AdLoader loader) {
        // An S2S bidding loader counts as usable once it has a price and has not called back a
        // load or failure, even before its material loads. Other loaders count only after a
        // successful load.
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /**
     * 清除广告监听器
     */
    @Override
    public void clearAdListener() {
        super.clearAdListener();
        if (parentGroup2 != null) {
            parentGroup2.clearAdListener();
        }
        // Cancels every pending timer on both handlers, so no timeout or price-wait message runs
        // after the listeners are cleared.
        mainHandler.removeCallbacksAndMessages(null);
        s2sTimeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        StringDecoder.decode("");
        loader.getIndex();
        StringDecoder.decode("");
        loader.getPositionId();
        StringDecoder.decode("");

        // Trace entry in the same form as onLoaderAdded. The failure then takes the same route as
        // a success, so the handlers decide from the loader's own flags.
        trace.append(StringDecoder.decode("")).append(loader.getPositionId()).append(StringDecoder.decode("")).append(loader.getWeightL()).append(StringDecoder.decode(""));
        if (shareEnabled) {
            onLoaderLoaded(loader);
        } else {
            handleLoaderResult(loader);
        }
        requestAd();
    }

    /**
     * 超时后才加载成功的 S2s 广告放入缓存，供后续展示
     */
    protected void handleLateResult() {
        // Iterates over a copy and clears afterwards, so each late success is cached once per
        // flush.
        for (AdLoader loader : new ArrayList<>(lateSucceedLoaders)) {
            cacheLoader(cacheKey, loader);
        }
        lateSucceedLoaders.clear();
    }

    @Override
    protected void requestAd() {
        if (shareEnabled) {
            StringDecoder.decode("");
            boolean allBiddingLoaded = isTimeout || checkAllBiddingLoaded();
            boolean parentReady = parentGroup2 == null || hasResult && linkedGroup == null || linkedGroup != null && (linkedGroup.isChainValid() || linkedGroup.finished);
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (allBiddingLoaded && parentReady) {
                adWorker.uploadAdUnitRequestEvent(adUnitId);
                StringDecoder.decode("");
            }
        } else {
            // Without share mode, a linked parent must have answered and be valid. With no linked
            // group, a parent answer or the timeout is enough.
            if (linkedGroup != null) {
                if (!hasResult) {
                    StringDecoder.decode("");
                    return;
                } else if (!linkedGroup.isChainValid()) {
                    StringDecoder.decode("");
                    return;
                }
            } else {
                if (!hasResult && !isTimeout) {
                    StringDecoder.decode("");
                    return;
                }
            }

            // While a bid winner is pending, the event is uploaded only after its publish left a
            // head. Otherwise it waits unless onS2sTimeout already ended the load.
            if (hasBiddingWin) {
                if (cacheRefreshed && fetchLoader() != null) {
                    StringDecoder.decode("");
                    adWorker.uploadAdUnitRequestEvent(adUnitId);
                    return;
                } else if (!isLoadFinished) {
                    StringDecoder.decode("");
                    return;
                }
            }
            if (!isTimeout && !isChainValid()) {
                StringDecoder.decode("");
                return;
            }
            StringDecoder.decode("");
            adWorker.uploadAdUnitRequestEvent(adUnitId);
        }
    }

    public AdChainLoader getParentGroup2() {
        return parentGroup2;
    }

    /**
     * 并集模式：缓存刷新逻辑
     */
    public void fillCacheIfReady() {
        // After a publish, a later call only refreshes the worker's pool.
        if (cacheRefreshed) {
            StringDecoder.decode("");
            if (adWorker != null) {
                adWorker.refreshCacheToAdCachePool(cacheKey);
            }
            return;
        }

        if (!isTimeout && !isChainValid()) {
            StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");

        // newLoader may be an S2S loader that only has a price. cachedLoader must have loaded
        // successfully.
        AdLoader newLoader = findHighestEcpmLoader();
        AdLoader cachedLoader = findHighestSucceedLoader();

        if (cachedLoader == null) {
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            cachedLoader.getPositionId();
            StringDecoder.decode("");
            cachedLoader.getEcpmByProperty();
        }
        boolean cacheWonDueToTimeout;
        boolean parentWin;
        // Before the parent result, the cache wins only against a received bid price. Example:
        // lastBidPrice 2.0 with cached 2.5 wins. With no price yet (-1), the method returns and
        // waits.
        if (!hasResult) {
            StringDecoder.decode("");
            if (lastBidPrice >= 0.0 && cachedLoader != null && cachedLoader.getEcpmByProperty() >= lastBidPrice) {
                StringBuilderHelper.concat("", "", "");
                cacheWonDueToTimeout = true;
            } else {
                cacheWonDueToTimeout = false;
            }
            if (!cacheWonDueToTimeout) {
                StringDecoder.decode("");
                return;
            }
            parentWin = false;
        } else {
            boolean hasNewLoader = newLoader != null;
            // The parent wins only with an ad whose getEcpm is strictly above the best usable
            // local loader. Example: winner 6 against new 5 gives the parent. With no local usable
            // loader it does not count as a parent win here.
            parentWin = hasNewLoader && !noAdAvailable && winnerLoader.getEcpm() > newLoader.getEcpmByProperty();
            if (parentWin) {
                StringDecoder.decode("");
                winnerLoader.getEcpm();
                StringDecoder.decode("");
                newLoader.getEcpmByProperty();
                StringDecoder.decode("");
            } else if (!hasNewLoader) {
                StringDecoder.decode("");
            }
            cacheWonDueToTimeout = false;
        }

        if (parentWin) {
            StringDecoder.decode("");
            winnerLoader.getEcpm();
            StringDecoder.decode("");
            newLoader.getEcpmByProperty();
            StringDecoder.decode("");
            usedShareCache = true;
            // The winner is taken out of its own group before it is prepended here, so the same
            // loader is not held in both chains.
            BaseAdLoaderGroup groupRef = winnerLoader.getParentAdLoaderStratifyGroup();
            if (groupRef != null) {
                trace.append(StringDecoder.decode(""));
                groupRef.recordAndRemove(winnerLoader, false);
            }
            prependLoader(winnerLoader);
        } else if (cacheWonDueToTimeout) {
            if (cachedLoader.isBiddingMode() && cachedLoader.isBiddingModeS2s()) {
                hasBiddingWin = true;
            }
            prependLoader(cachedLoader);
        } else {
            // Apart from the two early wins, nothing is decided while local loaders are still
            // outstanding.
            if (!checkAllBiddingLoaded()) {
                StringDecoder.decode("");
                return;
            }
            if (cachedLoader != null) {
                StringDecoder.decode("");
                // A parent without an ad leaves the round to the local loader. Otherwise the local
                // loader wins at an equal or higher property ecpm.
                if (hasResult && noAdAvailable) {
                    StringDecoder.decode("");
                    if (cachedLoader.isBiddingMode() && cachedLoader.isBiddingModeS2s()) {
                        hasBiddingWin = true;
                    }
                    prependLoader(cachedLoader);
                } else {
                    StringDecoder.decode("");
                    cachedLoader.getEcpmByProperty();
                    StringDecoder.decode("");
                    winnerLoader.getEcpmByProperty();
                    if (cachedLoader.getEcpmByProperty() >= winnerLoader.getEcpmByProperty()) {
                        StringDecoder.decode("");
                        if (cachedLoader.isBiddingMode() && cachedLoader.isBiddingModeS2s()) {
                            hasBiddingWin = true;
                        }
                        prependLoader(cachedLoader);
                    } else {
                        StringDecoder.decode("");
                        usedShareCache = true;
                        AdLoader winner = this.winnerLoader;
                        if (winner != null) {
                            BaseAdLoaderGroup groupRef = winner.getParentAdLoaderStratifyGroup();
                            if (groupRef != null) {
                                trace.append(StringDecoder.decode(""));
                                groupRef.recordAndRemove(winnerLoader, false);
                            }
                        }
                        prependLoader(winnerLoader);
                    }
                }
            } else {
                StringDecoder.decode("");
                // Neither side has a loaded ad, so the result comes from the share pool alone and
                // a loaded or failed task is posted.
                if (noAdAvailable) {
                    requestAd();
                    loadFromSharePool(null);
                    if (fetchLoader() != null) {
                        StringDecoder.decode("");
                        ThreadUtils.runInUIThread(new AdLoadedNotifier3(this));
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        ThreadUtils.runInUIThread(new StratifyGroupFailRunnable(this));
                    }
                    cacheRefreshed = true;
                    if (adWorker != null) {
                        adWorker.refreshCacheToAdCachePool(cacheKey);
                    }
                    return;
                }
                StringDecoder.decode("");
                usedShareCache = true;
                AdLoader winner = this.winnerLoader;
                if (winner != null) {
                    BaseAdLoaderGroup groupRef = winner.getParentAdLoaderStratifyGroup();
                    if (groupRef != null) {
                        trace.append(StringDecoder.decode(""));
                        groupRef.recordAndRemove(winnerLoader, false);
                    }
                }
                prependLoader(winnerLoader);
            }
        }

        // Records the S2S bid winner so that handleLoaderResult recognises its later results. Its
        // material load is not started on this path.
        if (hasBiddingWin) {
            AdLoader cached = findSucceedLoaderForBidding();
            if (cached instanceof BiddingAdLoader && cached.isBiddingMode() && cached.isBiddingModeS2s()) {
                pendingS2sLoader = cached;
            }
        }

        notifyWinner();
    }

    /**
     * 观察者模式：接收子分组事件
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof AdChainLoader.LoadEvent)) {
            return;
        }

        AdChainLoader.LoadEvent event = (AdChainLoader.LoadEvent) data;
        String tag = event.tag;

        if (StringDecoder.decode("").equals(tag)) {
            StringDecoder.decode("");
            if (shareEnabled) {
                postAdFill();
            } else {
                postDispatchCache();
            }
            requestAd();
        } else if (StringDecoder.decode("").equals(tag)) {
            StringBuffer subTrace = null;
            if (event.source != null) {
                subTrace = event.source.trace;
            }
            if (subTrace != null) {
                trace.append(StringDecoder.decode(""));
                trace.append(subTrace);
                trace.append(StringDecoder.decode(""));
            }

            // The source becomes the linked group and its head becomes winnerLoader. A missing
            // source or an empty head sets noAdAvailable, which the arbitrations read.
            linkedGroup = event.source;
            hasResult = true;

            if (linkedGroup == null) {
                noAdAvailable = true;
            } else {
                winnerLoader = linkedGroup.fetchLoader();
                noAdAvailable = (winnerLoader == null);
            }

            // Arbitration is posted only once the local chain is valid. Otherwise a timeout or a
            // later loader result triggers it.
            if (isChainValid()) {
                if (shareEnabled) {
                    postAdFill();
                } else {
                    postDispatchCache();
                }
            } else {
                StringDecoder.decode("");
            }
        } else if (StringDecoder.decode("").equals(tag)) {
            StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> onBidPriceUpdated(event));
        }
    }

}
