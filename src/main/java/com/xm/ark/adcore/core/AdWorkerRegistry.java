/*
 * Singleton registry that lets one AdWorker per virtual ad position id make the real request while
 * the others wait behind it. attachToHost either queues the caller behind a live host or makes the
 * caller the host and hooks a listener onto it. When the host loads, fails or hits onLoadTimeout,
 * its waiters are released: they get the host's loader on success and load by themselves
 * otherwise. Both maps are guarded by this object's lock.
 */
package com.xm.ark.adcore.core;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 虚拟广告位的宿主登记：同一虚拟广告位同时只由一个 AdWorker（宿主）请求，
 * 其间的其他 AdWorker 挂在宿主上，宿主加载完成后用宿主的结果加载
 */
public class AdWorkerRegistry {

    private static final AdWorkerRegistry INSTANCE = new AdWorkerRegistry();

    /**
     * Keyed by virtual ad position id. release removes an entry only while it still maps to the
     * host being released.
     */
    private final Map<String, Host> hosts = new HashMap<>();
    /**
     * Weak keys, so an entry does not keep its worker alive. It marks workers that already carry
     * the listener, so a worker that becomes host twice gets only one listener.
     */
    private final Map<AdWorker, Boolean> listening = new WeakHashMap<>();

    private static final class Host {
        final AdWorker worker;
        final List<AdWorker> followers = new ArrayList<>();

        Host(AdWorker worker) {
            this.worker = worker;
        }
    }

    public static AdWorkerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * @return true：已有宿主在请求，本 AdWorker 挂在宿主上等待；false：本 AdWorker 成为宿主，自己请求
     */
    public synchronized boolean attachToHost(String vAdPosId, AdWorker adWorker) {
        Host host = hosts.get(vAdPosId);
        // A host that is the caller itself or is destroyed does not count, and the caller takes
        // over. A repeat call from a follower is not added twice.
        if (host != null && host.worker != adWorker && !host.worker.isDestroy()) {
            if (!host.followers.contains(adWorker)) {
                host.followers.add(adWorker);
            }
            return true;
        }
        Host newHost = new Host(adWorker);
        // Followers of the replaced host move to the new host, except the caller, which would
        // otherwise wait on itself.
        if (host != null) {
            newHost.followers.addAll(host.followers);
            newHost.followers.remove(adWorker);
        }
        hosts.put(vAdPosId, newHost);
        adWorker.setLoadVAdPosIdHostRequest();
        if (!listening.containsKey(adWorker)) {
            listening.put(adWorker, Boolean.TRUE);
            adWorker.addAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    onHostResult(adWorker, adWorker.getSucceedLoader());
                }

                @Override
                public void onAdFailed(String msg) {
                    onHostResult(adWorker, null);
                }
            });
        }
        return false;
    }

    /**
     * 宿主超时：挂着的 AdWorker 各自请求
     */
    public void onLoadTimeout(AdWorker adWorker) {
        onHostResult(adWorker, null);
    }

    /**
     * Finds the entry whose host is this worker by identity. A worker that is no longer a host is
     * ignored, so a timeout that arrives after a load result does nothing.
     */
    private void onHostResult(AdWorker adWorker, AdLoader hostLoader) {
        String key = null;
        Host timeoutHost = null;
        synchronized (this) {
            for (Map.Entry<String, Host> entry : hosts.entrySet()) {
                if (entry.getValue().worker == adWorker) {
                    key = entry.getKey();
                    timeoutHost = entry.getValue();
                    break;
                }
            }
        }
        if (timeoutHost != null) {
            release(key, timeoutHost, hostLoader);
        }
    }

    private void release(String vAdPosId, Host host, AdLoader hostLoader) {
        List<AdWorker> followers;
        synchronized (this) {
            if (hosts.get(vAdPosId) == host) {
                hosts.remove(vAdPosId);
            }
            // Followers are copied and cleared under the lock and then loaded outside it. A null
            // hostLoader, from failure or timeout, makes each live follower run its own load.
            followers = new ArrayList<>(host.followers);
            host.followers.clear();
        }
        for (AdWorker follower : followers) {
            if (follower.isDestroy()) {
                continue;
            }
            if (hostLoader != null) {
                follower.loadVAdPosIdRequest(hostLoader);
            } else {
                follower.load();
            }
        }
    }
}
