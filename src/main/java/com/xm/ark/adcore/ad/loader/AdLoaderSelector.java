/*
 * Decides which ad loaders serve a placement. Two selectors look through up to three cache pools
 * (high-ecpm, shared ad-code and normal), pick the cached loader with the best rank and compare
 * its ecpm with the caller's loader to decide whether the cache should be used instead. requestAds
 * turns a position's config into a loader tree: bid configs go into one bidding or price-ascending
 * group, and waterfall configs become a chain of groups, one per run of equal priority, linked
 * through parentGroup. createLoaderFromItem and createLoader resolve an AdSource for each config
 * item and choose a concrete loader class, trying the most specific one first.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.SharePoolCache;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.cache.BaseAdCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.cache.CacheBootstrap2;
import com.xm.ark.adcore.ad.loader.cache.LoaderPriorityWrapper;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NullAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.TreeSet;

import unnamed.StringBuilderHelper;
import unnamed.DedicatedAdLoader;
import unnamed.StatisticsReporter;

/**
 * 广告策略选择器。
 *
 */
public class AdLoaderSelector {

    /**
     * 将非空的广告加载器包装后加入集合。
     */
    private static void addLoadersToSet(Collection<LoaderPriorityWrapper> target, AdLoader... loaders) {
        // Tolerates a null array and null entries, because the cache pools return arrays whose
        // slots may be empty. TreeSet keeps at most one wrapper per compareTo-equal key, so a
        // second loader that ranks equal to one already present is dropped.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    target.add(new LoaderPriorityWrapper(loader));
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    /**
     * 从各缓存池中取出 ecpm 最高的缓存广告，
     * 返回数组的第一个元素为可用的缓存广告，第二个元素为备选广告。
     */
    public static AdLoader [] selectCachedLoaders(String position,
                                                  AdWorker worker, AdLoader callerAdLoader,
                                                  boolean isBidding, boolean forQuote) {

        // -1 stands for "no caller". With a caller at ecpm 10, a cached ad at 12 is used, one at 8
        // becomes only the backup, and one at exactly 10 is rejected. With no caller, any cached
        // ad with ecpm of 0 or more passes, because it is neither below nor equal to -1.
        double filterEcpm = (callerAdLoader != null)
                ? callerAdLoader.getEcpm() : -1;

        // A null position config skips the high-ecpm and normal pools. Only the shared pool, which
        // is gated by global config, can still supply a loader.
        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(position);

        String cacheKey = worker.getNormalCacheKey();
        String cacheKeyHighEcpm = worker.getHighEcpmPoolCacheKey();
        String cacheKeyShare = worker.getAdCodeSharePoolCacheKey();

        worker.getAdWorkerLog();

        // Slot 0 holds the cached loader to use and stays null unless the cache wins. Slot 1 holds
        // the runner-up or a cheaper cached fallback.
        AdLoader [] loaders = new AdLoader[2];
        int i = 0;

        AdLoader [] highEnpmLoader = null;
        AdLoader [] shareEnpmLoader = null;
        AdLoader [] normalEnpmLoader = null;
        if (positionConfig != null && positionConfig.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            // Indexes [0] directly, so getLoaders must return a non-null array with at least one
            // slot. The same holds for the shared and normal pool calls below.
            highEnpmLoader = ((AdLoaderCache) BaseAdCache.getManager()).getLoaders(cacheKeyHighEcpm,callerAdLoader, isBidding);
            if (highEnpmLoader[0] != null) {
                StringDecoder.decode("");
                highEnpmLoader[0].getPositionId();
                StringDecoder.decode("");
                highEnpmLoader[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        // 共享池
        boolean isGlobalSharePool = AdConfigManager.isAdCodeSharePoolEnabled();
        // Unlike the other two pools, the shared pool is switched on by global config, not by the
        // position's own config.
        if(isGlobalSharePool) {
            StringDecoder.decode("");
            CacheBootstrap2 cacheBootstrap2 = BaseAdCache.getCacheStrategy();
            // The cache strategy must actually be a SharePoolCache, or this cast throws
            // ClassCastException.
            shareEnpmLoader = ((SharePoolCache) cacheBootstrap2).loadAds(cacheKeyShare, position,worker.getVAdPosId(),callerAdLoader, isBidding);
            if (shareEnpmLoader[0] != null) {
                StringDecoder.decode("");
                shareEnpmLoader[0].getPositionId();
                StringDecoder.decode("");
                shareEnpmLoader[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            normalEnpmLoader = BaseAdCache.getHelper().getLoaders(cacheKey,callerAdLoader,isBidding);
            if (normalEnpmLoader[0] != null) {
                StringDecoder.decode("");
                normalEnpmLoader[0].getPositionId();
                StringDecoder.decode("");
                normalEnpmLoader[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        // The set orders the cached candidates by LoaderPriorityWrapper's comparison. The code
        // treats first() as the best entry.
        TreeSet<LoaderPriorityWrapper> sortTreeSet = new TreeSet<>();
        addLoadersToSet(sortTreeSet, highEnpmLoader);
        addLoadersToSet(sortTreeSet, shareEnpmLoader);
        addLoadersToSet(sortTreeSet, normalEnpmLoader);
        // The best entry is taken before the caller's loader is added, so the caller can only be
        // "highest" if a pool handed back that same loader.
        LoaderPriorityWrapper highestWrapper = (!sortTreeSet.isEmpty()) ? sortTreeSet.first() : null;
        AdLoader highestLoader = (highestWrapper != null) ? highestWrapper.loader : null;

        // The caller is added only now, so it competes for second place and can become the backup
        // returned in slot 1.
        addLoadersToSet(sortTreeSet, callerAdLoader);

        // higher() gives the next entry strictly after the best one in set order. It yields null
        // when the best entry is the only one.
        LoaderPriorityWrapper secondHighestWrapper = (highestWrapper != null && !sortTreeSet.isEmpty()) ? sortTreeSet.higher(highestWrapper) : null;
        AdLoader secondHighestLoader = (secondHighestWrapper != null) ? secondHighestWrapper.loader : null;

        loaders[0] = null;
        loaders[1] = secondHighestLoader;
        if (highestLoader != null) {
            // The cache only gave back the caller's own loader, so there is nothing to switch to.
            // The result is [null, runner-up].
            if (highestLoader == callerAdLoader) {
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return loaders;
            }

            double cachedEcpm = highestLoader.getEcpm();
            StringDecoder.decode("");
            highestLoader.getSceneAdId();
            StringDecoder.decode("");
            highestLoader.getPositionId();
            StringDecoder.decode("");

            // 计算，ecpm 的大小
            // 1. 是竞价请求，且当前广告命中 ImpressionLimiter，则不比较 ecpm，直接使用缓存
            // 2. 缓存中的广告 ecpm 比当前的小，则缓存不可用
            // 3. 缓存中的广告 ecpm 比当前的大，则缓存可用
            // 4. ecpm 相同，直接缓存不可用
            if (isBidding && callerAdLoader != null && ImpressionLimiter.isInCooldown(callerAdLoader)) {
                // A bidding caller in impression cooldown skips the ecpm comparison entirely and
                // falls through to hand out the cached loader.
                StringDecoder.decode("");
            } else {
                if (cachedEcpm < filterEcpm) {
                    StringBuilderHelper.concatThree("", "", "");
                    // A cheaper cached ad replaces the runner-up as the backup in slot 1, while
                    // slot 0 stays null.
                    loaders[1] = highestLoader;
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return loaders;
                } else if (cachedEcpm == filterEcpm) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    // At equal ecpm the caller is kept. The result is [null, runner-up].
                    return loaders;
                }
            }

            // forQuote lets a caller inspect the best cached ad without counting it as quoted. The
            // quote count only rises when the ad is really handed out.
            if (!forQuote) {
                // 缓存被引用次数 +1
                highestLoader.addCacheQuoteCount();
            }

            // Only reached when the cached ecpm beats the caller's, or the cooldown case applies.
            loaders[0] = highestLoader;
        }

        for (; i < 10; i++) {}
        return loaders;
    }
    /**
     * 从各缓存池中取出 ecpm 最高且可用的缓存广告，没有则返回 null。
     */
    public static AdLoader  selectBestCachedLoader(String position, AdWorker worker, AdLoader callerAdLoader,
                                                   boolean isBidding, boolean forQuote) {

        // 筛选条件，也就是当前需要将要读取的价格
        double filterEcpm = (callerAdLoader != null)
                ? callerAdLoader.getEcpm() : -1;

        // Single-result variant of selectCachedLoaders with the same pool gates. Here each pool
        // returns one loader and no backup is kept.
        PositionConfigBean positionConfig = AdConfigCache.loadPositionConfig(position);
        String cacheKey = worker.getNormalCacheKey();
        String cacheKeyHighEcpm = worker.getHighEcpmPoolCacheKey();
        String cacheKeyShare = worker.getAdCodeSharePoolCacheKey();

        worker.getAdWorkerLog();


        AdLoader highEnpmLoader = null;
        AdLoader shareEnpmLoader = null;
        AdLoader normalEnpmLoader = null;
        if (positionConfig != null && positionConfig.isEnableCacheHighEcpmAdPool()) {
            StringDecoder.decode("");
            highEnpmLoader = ((AdLoaderCache) BaseAdCache.getManager()).getLoader(cacheKeyHighEcpm,callerAdLoader, isBidding);
            if (highEnpmLoader != null) {
                StringDecoder.decode("");
                highEnpmLoader.getPositionId();
                StringDecoder.decode("");
                highEnpmLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        // 共享池
        boolean isGlobalSharePool = AdConfigManager.isAdCodeSharePoolEnabled();
        if(isGlobalSharePool) {
            StringDecoder.decode("");
            CacheBootstrap2 cacheBootstrap2 = BaseAdCache.getCacheStrategy();
            // Same ClassCastException precondition on the cache strategy as in
            // selectCachedLoaders.
            shareEnpmLoader = ((SharePoolCache) cacheBootstrap2).loadAdWithFallback(cacheKeyShare,position, worker.getVAdPosId(),callerAdLoader, isBidding);
            if (shareEnpmLoader != null) {
                StringDecoder.decode("");
                shareEnpmLoader.getPositionId();
                StringDecoder.decode("");
                shareEnpmLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            normalEnpmLoader =  BaseAdCache.getHelper().getOrLoad(cacheKey,callerAdLoader,isBidding);
            if (normalEnpmLoader != null) {
                StringDecoder.decode("");
                normalEnpmLoader.getPositionId();
                StringDecoder.decode("");
                normalEnpmLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }

        // Folds the three pools with pickHigherEcpm in the order high, share, normal. On a tie the
        // earlier pool wins: with high at 20 and normal at 20, the high-pool loader is kept.
        AdLoader highAdBean = highEnpmLoader;
        highAdBean = pickHigherEcpm(highAdBean, shareEnpmLoader);
        highAdBean = pickHigherEcpm(highAdBean, normalEnpmLoader);
        AdLoader resultAdBean = (highEnpmLoader == null && normalEnpmLoader == null && !isGlobalSharePool) ? null : highAdBean;
        // Null here means no enabled pool produced a loader.
        if (resultAdBean == null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        // The best cached loader is the caller's own loader, so no cached alternative is returned.
        if (resultAdBean == callerAdLoader) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        double cachedEcpm = resultAdBean.getEcpm();
        StringDecoder.decode("");
        resultAdBean.getSceneAdId();
        StringDecoder.decode("");
        resultAdBean.getPositionId();
        StringDecoder.decode("");

        // 计算，ecpm 的大小
        // 1. 是竞价请求，且当前广告命中 ImpressionLimiter，则不比较 ecpm，直接使用缓存
        // 2. 缓存中的广告 ecpm 比当前的小，则缓存不可用
        // 3. 缓存中的广告 ecpm 比当前的大，则缓存可用
        // 4. ecpm 相同，直接缓存不可用
        if (isBidding && callerAdLoader != null && ImpressionLimiter.isInCooldown(callerAdLoader)) {
            StringDecoder.decode("");
        } else {
            // Unlike selectCachedLoaders, a cheaper cached ad is not offered as a fallback; the
            // caller simply keeps its own loader.
            if (cachedEcpm < filterEcpm) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            } else if (cachedEcpm == filterEcpm) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return null;
            }
        }

        // Counted only on a real hand-out; forQuote callers peek without consuming the ad.
        if (!forQuote) {
            resultAdBean.addCacheQuoteCount();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return resultAdBean;
    }

    /**
     * Returns the non-null one when either side is null, and null only when both are. When both
     * are present the higher ecpm wins and ties go to left, for example left 5 against right 5
     * returns left.
     */
    private static AdLoader pickHigherEcpm(AdLoader left, AdLoader right) {
        if (right == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return left;
        }
        if (left == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return right;
        }
        if (left.getEcpm() >= right.getEcpm()) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return left;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return right;
    }

    /**
     * 广告筛选平台使用
     */
    private static final class ItemPlatformFilter {
        /**
         * Calls equals on the item's platform, so the item must have a non-null platform or this
         * throws NullPointerException.
         */
        public boolean filterByPlatform(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            String platform = item.getAdPlatform();
            item.getAdPositionType();
            if (platform.equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        /**
         * Same non-null platform precondition as filterByPlatform.
         */
        public boolean checkPlatform(PositionConfigBean.PositionConfigItem item) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
    }

    /**
     * 通过配置创建得到广告实例
     */
    private static AdLoader createLoaderFromItem(String sessionId,
            Context context, PositionConfigBean.PositionConfigItem configItem,
            IAdListener2 listener, AdWorkerParams params, SceneAdRequest request,
            long requestConfigTimeCost, String position, AdWorker worker, int expireTime) {
        // Returns null whenever no specialised loader can be made, and requestAds skips such
        // items.
        AdLoader loader;
        String adPlatform = configItem.getAdPlatform();
        AdSource adSource = AdSourceManager.requireInstance().getSource(adPlatform);
        // No source is registered for this platform. A DefaultAdLoader over a NullAdSource is
        // built only so the request can be reported with status 501 before returning null.
        if (adSource == null) {
            StringDecoder.decode("");
            adSource = new NullAdSource(adPlatform);
            loader = new DefaultAdLoader(context, adSource, configItem, listener, params,
                    position);
            StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(),
                    501, StringDecoder.decode(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        // Copies the request, timing, worker, session and cache expiry onto the new loader. The
        // session id is also written into its statistics bean so reports can be tied to the
        // session.
        loader = createLoader(context, adSource, configItem, listener, params, position);
        loader.setSceneAdRequest(request);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(worker, sessionId);
        loader.setSessionId(sessionId);
        loader.setCacheExpireTime(expireTime);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        // createLoader falls back to DefaultAdLoader when nothing more specific fits. That outcome
        // is reported with status 502 and treated as no loader.
        if (loader instanceof DefaultAdLoader) {
            StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(),
                    502,
                    StringDecoder.decode(""));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loader;
    }

    /**
     * 创建一个广告加载器实例
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener listener, AdWorkerParams params, String position) {
        // Resolves in three steps: a DedicatedAdLoader for one source type with ad type 1, then
        // AdComponentLoaderFactory, then DefaultAdLoader. The last step always constructs an
        // object, so this method never returns null.
        AdLoader loader = null;
        String sourceType = source.getSourceType();
        int adType = configItem.getAdType();
        // Both conditions must hold; any other ad type from this source type goes on to the
        // factory.
        if (sourceType.equals(StringDecoder.decode("")) && adType == 1) {
            loader = new DedicatedAdLoader(context, source, configItem, listener, params, position);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        if (loader != null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return loader;
        }

        // A null from the factory means it has no loader for this source and config, so the
        // default is used.
        loader = AdComponentLoaderFactory
                .createLoader(context, source, configItem, listener, params, position);
        if (loader != null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return loader;
        }

        loader = new DefaultAdLoader(context, source, configItem, listener, params, position);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return loader;
    }

    /**
     * 根据广告位配置构建广告加载器分组。
     */
    public static BaseAdLoaderGroup requestAds(AdRequestArgs args) {
        // args.worker and args.positionConfig must be non-null, since both are dereferenced right
        // away. Position, listener and params come from the worker, not from args.
        String sessionId = args.sessionId;
        boolean isBidding = args.isBidding;
        Context context = args.context;
        PositionConfigBean positionConfig = args.positionConfig;
        AdWorker worker = args.worker;
        String position = worker.getPosition();
        IAdListener2 listener = worker.getADListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest request = args.request;
        long requestTimeCost = args.requestTimeCost;

        // One random id per call, later stamped together with targetCSJPrimeId onto every loader
        // of the matching source in this request.
        int mRandomId = SceneUtil.newRandomIdInt();
        StringDecoder.decode("");
        StringDecoder.decode("");


        // Only one of these two is ever created in a call: the bidding group when isBidding is
        // true, the price-ascending group otherwise.
        EcpmAdLoaderGroup priceAscendingGroup = null;
        CacheFillLoader cacheFillingLoader = null;   // 竞价加载

        AdChainLoader rootLoaderGroup = null;

        // Starts at -1 so the first waterfall item always opens a new group, as long as no item's
        // priority is -1.
        int lastPositionType = -1;                    // 上一个广告组层级
        BaseAdLoaderGroup lastLoaderGroup = null;         // 上一个广告组

        int aidType = positionConfig.getAdPositionType();
        // The ad-type config must exist for this position type. Its expireTime becomes each
        // loader's cache expiry, and overTime becomes each group's startTime.
        GlobalConfigBean.PositionAdTypeConfig typeConfig = AdConfigManager.getInstance().getPositionAdTypeConfig(aidType);
        int expireTime = typeConfig.expireTime;
        int waterFallTimeOut = typeConfig.overTime;

        ArrayList<PositionConfigBean.PositionConfigItem> bident = positionConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();

        String targetCSJPrimeId = null;
        // Bid configs fill the single bid-level group. Waterfall configs are handled in the next
        // loop.
        for (PositionConfigBean.PositionConfigItem item : bident) {

            AdLoader loader = createLoaderFromItem(sessionId, context, item, listener, params,
                    request, requestTimeCost, position, worker, expireTime);

            // createLoaderFromItem already reported why this item yielded no loader, so the item
            // is just skipped.
            if (loader == null) {
                item.getAdPlatform();
                StringDecoder.decode("");
                StringDecoder.decode("");
                continue;
            }


            loader.setLimitConfig(positionConfig);
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.getAdId();
            ItemPlatformFilter filter = new ItemPlatformFilter();
            filter.checkPlatform(item);
            filter.filterByPlatform(item);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");

            // Loaders that cannot compute an ecpm are silently left out of the bid group.
            if (loader.isSupportCalculateECPM()) {
                AdRequestBean adRequestBean = new AdRequestBean();
                adRequestBean.setWorker(worker);
                // Position type 0 marks the bid-level group, whereas waterfall groups use each
                // item's priority.
                adRequestBean.setPositionType(0);
                adRequestBean.setSourceId(position);
                adRequestBean.setListener(listener);
                adRequestBean.setContext(context);
                adRequestBean.setWorkerParams(params);
                adRequestBean.setPositionId(positionConfig.getStgId());
                adRequestBean.setSequence(aidType);
                adRequestBean.setSessionId(sessionId);
                // Bidding needs preload support. Loaders without it are reported with status 508
                // and dropped.
                if (isBidding) {
                    if (!loader.isSupportPreLoad()) {
                        StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                        StringDecoder.decode("");
                        item.getAdPlatform();
                    } else {
                        // The group is created lazily with the first accepted loader, so it stays
                        // null when no bid config qualifies.
                        if (cacheFillingLoader == null) {
                            cacheFillingLoader = new CacheFillLoader(adRequestBean);
                            cacheFillingLoader.startTime = waterFallTimeOut;
                        }
                        cacheFillingLoader.appendLoader(loader);
                        // Records the group's timeout in the loader's statistics so reports show
                        // how long the group waited.
                        loader.getStatisticsAdBean().setStratifyBestWaiting(cacheFillingLoader.startTime);
                    }
                } else {
                    if (priceAscendingGroup == null) {
                        priceAscendingGroup = new EcpmAdLoaderGroup(adRequestBean);
                        priceAscendingGroup.startTime = waterFallTimeOut;
                    }
                    priceAscendingGroup.appendLoader(loader);
                    loader.getStatisticsAdBean().setStratifyBestWaiting(priceAscendingGroup.startTime);
                }
            }
        }

        // Waterfall items are expected in priority order, because groups are split each time the
        // priority changes from one item to the next.
        for (PositionConfigBean.PositionConfigItem item : adConfig) {
            Double thirdEcpm = item.getThirdEcpm();
            boolean fillHighEcpmMode = worker.isFillHighEcpmMode();
            // High-ecpm fill mode drops items that are not priced above the worker's lowest ecpm.
            // With a lowest ecpm of 30, an item with a third ecpm of 30 is skipped and one of 31
            // is kept. Items with no third ecpm are never skipped here.
            if (fillHighEcpmMode && worker.getLowestEcmp() != null && thirdEcpm != null) {
                // 高价模式
                double lowestEcmp = worker.getLowestEcmp();
                if (lowestEcmp >= thirdEcpm) {
                    continue;
                }
            }

            AdLoader loader = createLoaderFromItem(sessionId, context, item, listener, params, request,
                    requestTimeCost, position, worker, expireTime);

            if (loader == null) {
                StringDecoder.decode("");
                item.getAdPlatform();
                continue;
            }
            loader.setLimitConfig(positionConfig);

            // Same preload rule as for bid configs, reported with status 508.
            if (isBidding && !loader.isSupportPreLoad()) {
                StatisticsReporter.reportSourceRequest(loader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                StringDecoder.decode("");
                item.getAdPlatform();
                continue;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            item.getAdId();
            ItemPlatformFilter filter = new ItemPlatformFilter();
            filter.checkPlatform(item);
            filter.filterByPlatform(item);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            // Show counting is off by default. It is switched on only when the item has a record
            // key, the position limit is not Integer.MAX_VALUE, and the item's third ecpm reaches
            // that limit.
            loader.setNeedRecordShowCount(false);
            StringDecoder.decode("");
            StringDecoder.decode("");
            String recordShowCountKey = item.getRecordShowCountKey();
            if (recordShowCountKey != null) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                int ecpmLimit = positionConfig.getEcpmLimit();
                StringDecoder.decode("");
                StringDecoder.decode("");
                // An ecpm limit of Integer.MAX_VALUE turns the show-count cap off for every item
                // of this position.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    String s = StringDecoder.decode("") + thirdEcpm;
                    if (thirdEcpm != null) {
                        // For example, with a limit of 50, a third ecpm of 60, a max show count of
                        // 3 and 3 shows already counted, the item is reported with timeout code 4
                        // and skipped. At 2 shows it stays and counts its next show.
                        if (thirdEcpm >= ecpmLimit) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            int oncePositionMaxShowCount = item.getMaxShowCount();
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            // Counts are looked up by the item's record key, so items that share a
                            // key share one cap.
                            int sourceShowCount = ImpressionCounter.getInstance().getSourceShowCount(recordShowCountKey);
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            loader.setNeedRecordShowCount(true);
                            if (sourceShowCount >= oncePositionMaxShowCount) {
                                StatisticsReporter.reportAdTimeout(loader.getStatisticsAdBean(), 4);
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                continue;
                            }
                        } else {
                            StringBuilderHelper.concatFour("", "", "", "");
                        }
                    } else {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                }
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");

            // The first item of this platform fixes targetCSJPrimeId, and every later item of the
            // same platform is stamped with that same id and the shared random id.
            if (StringDecoder.decode("").equals(item.getAdPlatform())) {
                if (targetCSJPrimeId == null) {
                    targetCSJPrimeId = item.getAdId();
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
                loader.targetCSJPrimeId = targetCSJPrimeId;
                loader.randomCsjSeqId = mRandomId;
            }

            // Consecutive items with the same priority share a group, and a change opens a new
            // one. Only adjacent items are compared, so priorities 1, 1, 2, 1 yield three groups.
            int currentPositionType = item.getPriorityS();
            // 不同层级的广告位，需要新建Loader包装类
            if (lastPositionType != currentPositionType) {
                AdRequestBean adRequestBean = new AdRequestBean();
                adRequestBean.setWorker(worker);
                adRequestBean.setPositionType(currentPositionType);
                adRequestBean.setSourceId(position);
                adRequestBean.setListener(listener);
                adRequestBean.setContext(context);
                adRequestBean.setWorkerParams(params);
                adRequestBean.setPositionId(positionConfig.getStgId());
                adRequestBean.setSessionId(sessionId);

                // 存储广告类型
                adRequestBean.setSequence(aidType);
                // Bidding builds CacheAdLoader groups and registers the bid group as an observer,
                // so the bid group is told about this group's loading.
                if (isBidding) {
                    // 竞价模式
                    CacheAdLoader rowfallsAdLoader = new CacheAdLoader(adRequestBean);
                    if (cacheFillingLoader != null) {
                        if (rowfallsAdLoader.loadObservable == null) {
                            rowfallsAdLoader.loadObservable = new AdChainLoader.LoaderObservable();
                        }
                        rowfallsAdLoader.loadObservable.addObserver(cacheFillingLoader);
                    }
                    rowfallsAdLoader.startTime = waterFallTimeOut;
                    // The first group becomes the root. Each later group is set as parentGroup of
                    // the one before it, so the chain runs from the root through parentGroup
                    // links.
                    if (rootLoaderGroup == null) {
                        rootLoaderGroup = rowfallsAdLoader;
                    } else {
                        // 不能出现不同类型的广告模式
                        Objects.requireNonNull(lastLoaderGroup);
                        // Mixing group classes in one chain is rejected with
                        // IllegalArgumentException.
                        if (rowfallsAdLoader.getClass() == lastLoaderGroup.getClass()) {
                            lastLoaderGroup.parentGroup = rowfallsAdLoader;
                        } else {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }
                    }
                    lastPositionType = currentPositionType;
                    lastLoaderGroup = rowfallsAdLoader;
                } else {
                    // The non-bidding counterpart: SequentialAdGroup groups that notify the
                    // price-ascending group instead.
                    SequentialAdGroup sequentialAdGroup = new SequentialAdGroup(adRequestBean);
                    if (priceAscendingGroup != null) {
                        if (sequentialAdGroup.loadObservable == null) {
                            sequentialAdGroup.loadObservable = new AdChainLoader.LoaderObservable();
                        }
                        sequentialAdGroup.loadObservable.addObserver(priceAscendingGroup);
                    }
                    sequentialAdGroup.startTime = waterFallTimeOut;
                    if (rootLoaderGroup == null) {
                        rootLoaderGroup = sequentialAdGroup;
                    } else {
                        Objects.requireNonNull(lastLoaderGroup);
                        if (sequentialAdGroup.getClass() == lastLoaderGroup.getClass()) {
                            lastLoaderGroup.parentGroup = sequentialAdGroup;
                        } else {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }
                    }
                    lastPositionType = currentPositionType;
                    lastLoaderGroup = sequentialAdGroup;
                }
            }

            // lastLoaderGroup is set by the first item's group creation. A first item whose
            // priority equals -1 would leave it null here.
            lastLoaderGroup.appendLoader(loader);
            // Stores the group's timeout in the loader's statistics, as in the bid loop.
            loader.getStatisticsAdBean().setStratifyBestWaiting(lastLoaderGroup.startTime);

        }

        StringBuilderHelper.concatThree("", "", "");

        String sourceType = null;

        // Walks the bid group's loader list through getNextLoader. This has to run after the
        // waterfall loop, because only that loop sets targetCSJPrimeId.
        AdLoader firstAdLoader;
        if (priceAscendingGroup != null) {
            firstAdLoader = priceAscendingGroup.firstLoader;
        } else {
            firstAdLoader = cacheFillingLoader != null ? cacheFillingLoader.firstLoader : null;
        }
        while (firstAdLoader != null) {
            AdSource source = firstAdLoader.getSource();
            if (source != null) sourceType = source.getSourceType();
            else sourceType = null;
            // Bid loaders of the matching source get the same prime id and random id as the
            // waterfall loaders. If no waterfall item matched, the id stays null.
            if (StringDecoder.decode("").equals(sourceType)) {
                firstAdLoader.targetCSJPrimeId = targetCSJPrimeId;
                firstAdLoader.randomCsjSeqId = mRandomId;
            }
            firstAdLoader = firstAdLoader.getNextLoader();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // With a bid group, that group is returned and the waterfall root is attached as its
        // parentGroup2.
        if (isBidding) {
            if (cacheFillingLoader != null) {
                if (rootLoaderGroup != null) {
                    cacheFillingLoader.parentGroup2 = (rootLoaderGroup);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return cacheFillingLoader;
            }
        } else {
            if (priceAscendingGroup != null) {
                if (rootLoaderGroup != null) {
                    priceAscendingGroup.parentGroup2 = (rootLoaderGroup);
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return priceAscendingGroup;
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Without a bid group the waterfall root is returned. It is null when no waterfall item
        // produced a loader.
        return rootLoaderGroup;
    }
    /**
     * 用于封装 requestAds 的参数。
     */
    public static final class AdRequestArgs {
        /**
         * 会话ID。
         */
        public String sessionId;
        /**
         * 是否请求类型是竞价模式的广告。
         */
        public boolean isBidding;
        /**
         * Android context.
         */
        public Context context;
        /**
         * 广告位置的配置参数；
         */
        public PositionConfigBean positionConfig;

        /**
         * Required. requestAds takes the position, listener and params from it, along with the
         * fill-high-ecpm mode and the lowest ecpm used to filter waterfall items.
         */
        public AdWorker worker;

        /**
         * 广告场景请求。
         */
        public SceneAdRequest request;
        /**
         * 请求配置花费的时间。
         */
        public long requestTimeCost;
    }
}
