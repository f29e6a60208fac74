package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.quavafen.callshow.StringDecoder;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import unnamed.StatisticsReporter;

public class MoveTaskToBackRunnable extends AbstractAdLoaderGroup {


    public MoveTaskToBackRunnable(AdRequestBean adRequestBean) {
        super(adRequestBean);
        groupDescription = StringDecoder.decode("") + groupName + StringDecoder.decode("") + adRequestBean.getPositionId() + StringDecoder.decode("") + groupIndex + StringDecoder.decode("");
    }

    @Override
    public boolean isAdReady() {
        AdLoader adLoader = getHeadLoader();
        if (adLoader != null) {
            if ((adLoader.isCache() ||
                    adLoader.isVADPosIdRequest() ||
                    adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                AdLoader stratifyGroup = findReplacementLoader(adLoader.isHighEcpmPoolCache());
                if (stratifyGroup != null) {
                    StringDecoder.decode("");
                    stratifyGroup.getPositionId();
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(adLoader, true);

                    insertLoader(stratifyGroup);
                    boolean ready = isAdReady();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return ready;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    protected void notifyBiddingChange(AdLoader adLoader, AdLoader stratifyGroup) {
        if (stratifyGroup != null) {
            if (stratifyGroup.getParentAdLoaderStratifyGroup() != null) {
                logBuilder.append(StringDecoder.decode(""));
                stratifyGroup.getParentAdLoaderStratifyGroup().removeLoader(stratifyGroup, true);
            }
            if (!stratifyGroup.isCache()) {
                adWorker.autoPutCache(cachePositionId, stratifyGroup);
            }

        }
        if (!adLoader.isCache()) {
            logBuilder.append(StringDecoder.decode(""));
            removeLoader(adLoader, true);
            adWorker.autoPutCache(cachePositionId, adLoader);
            insertLoader(adLoader);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }



    @Override
    public void showAd(Activity activity, int i) {
        StringDecoder.decode("");
        logBuilder.toString();

        AdLoader loader = getHeadLoader();
        AdLoader cacheLoader = null;
        if (cacheLoaders.size() > 0) {
            cacheLoader = cacheLoaders.get(0);
        }

        if (loader != null) {

            loader.setParentAdLoaderStratifyGroup(this);

            StringDecoder.decode("");
            if ((loader.isCache() ||
                    loader.isVADPosIdRequest() ||
                    loader.isHighEcpmPoolCache())
                    && loader.isHasTransferShow()) {

                StringDecoder.decode("");
                loader.getPositionId();
                if (cacheLoader != null) {
                    StringDecoder.decode("");
                    cacheLoader.getPositionId();
                } else {
                    cacheLoader = findReplacementLoader(loader.isHighEcpmPoolCache());
                    if (cacheLoader != null) {
                        StringDecoder.decode("");
                        cacheLoader.getPositionId();
                    }
                }

                if (cacheLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    insertLoader(cacheLoader);
                    showAd(activity, i);
                } else {
                    StringDecoder.decode("");
                    loader.showFailStat(StringDecoder.decode(""));

                    ErrorInfo errorInfo = new ErrorInfo(503, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowFailed(errorInfo);
                    }
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }


            StringDecoder.decode("");
            loader.getPositionId();


            boolean hasImp = ImpressionLimiter.hasImpressionLimit(loader);


            AdLoader showAdLoader;
            if (!selectByBidding) {
                int compareValue = -1;
                if (cacheLoader != null) {
                    if (loader.getEcpm() == cacheLoader.getEcpm()) {
                        if (loader.getPriorityS() == cacheLoader.getPriorityS()) {
                            compareValue = loader.getWeightL() > cacheLoader.getWeightL() ? 1 : -1;
                        } else {
                            compareValue = loader.getPriorityS() > cacheLoader.getPriorityS() ? 1 : -1;
                        }
                    } else {
                        compareValue = loader.getEcpm() > cacheLoader.getEcpm() ? 1 : -1;
                    }
                } else if (cacheLoader != null) {
                    compareValue = 0;
                } else {
                    compareValue = 1;
                }

                if (compareValue < 0) {
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(cacheLoader, true);

                    insertLoader(cacheLoader);

                    loader = cacheLoader;
                }

                showAdLoader = findBetterLoader(loader, hasImp);
                if (showAdLoader != null) {
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    insertLoader(showAdLoader);

                    if (!loader.isCache()) {
                        adWorker.autoPutCache(cachePositionId, loader);
                        adWorker.refreshCacheToAdCachePool(cachePositionId);
                    }

                    StringDecoder.decode("");
                    showAdLoader.getEcpm();
                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");
                } else {
                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        showing = false;
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);

                        if (!loader.isCache()) {
                            adWorker.autoPutCache(cachePositionId, loader);
                            adWorker.refreshCacheToAdCachePool(cachePositionId);
                        } else {
                            StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }

                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    showAdLoader = loader;
                }
            } else {

                AdLoader[] adLoaders = AdLoaderSelector.selectCachedLoaders(groupName, adWorker, loader, hasImp, false);

                showAdLoader = adLoaders[0];
                AdLoader chooseLoader = adLoaders[1];


                if (showAdLoader != null) {
                    if (loader.isCache()) {
                        loader.subCacheQuoteCount();
                    }
                    logBuilder.append(StringDecoder.decode(""));
                    removeLoader(loader, true);

                    insertLoader(showAdLoader);
                    if (!loader.isCache()) {
                        adWorker.autoPutCache(cachePositionId, loader);
                        adWorker.refreshCacheToAdCachePool(cachePositionId);
                    }

                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);
                    }

                    StringDecoder.decode("");
                    showAdLoader.getEcpm();
                    StringDecoder.decode("");
                    loader.getEcpm();
                    StringDecoder.decode("");

                } else {
                    if (ImpressionLimiter.isInCooldown(loader)) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        showing = false;
                        StatisticsReporter.reportAdRequestTimes(loader.getStatisticsAdBean(), 1);
                        if (!loader.isCache()) {
                            adWorker.autoPutCache(cachePositionId, loader);
                            adWorker.refreshCacheToAdCachePool(cachePositionId);
                        } else {
                            StringDecoder.decode("");
                            loader.subCacheQuoteCount();
                        }

                        if (adListener != null) {
                            adListener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                    StringDecoder.decode("");
                    showAdLoader = loader;
                }

                BiddingPriceHelper.reportBiddingWin(showAdLoader, loader, chooseLoader);
            }

            AdLoader entityLoader = showAdLoader.toEntity(adContext, adWorker, adParams, adUnit, adListener);

            entityLoader.setParentAdLoaderStratifyGroup(this);
            entityLoader.show(activity, i);
        } else {
            StringDecoder.decode("");
            showing = false;
            ErrorInfo errorInfo;

            if (adWorker.hasUploadUnit(adUnit)) {
                errorInfo = new ErrorInfo(509, StringDecoder.decode(""));
            } else {
                errorInfo = new ErrorInfo(500, StringDecoder.decode(""));
            }

            if (adListener != null) {
                adListener.onAdShowFailed(errorInfo);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
