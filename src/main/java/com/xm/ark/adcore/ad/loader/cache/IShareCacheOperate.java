package com.xm.ark.adcore.ad.loader.cache;

/**
 * The ad-code share pool's cache operations (implemented by {@link SharePoolCache}, the cache strategy of
 * {@link BaseAdCache}).
 */
public interface IShareCacheOperate extends CacheBootstrap2 {
}
