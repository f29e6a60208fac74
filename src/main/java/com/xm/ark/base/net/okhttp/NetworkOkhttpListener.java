/*
 * Reports the phases of each OkHttp call to NetWatchUtil, keyed by the call's full URL string.
 * OkHttp asks the factory from get() for a fresh listener for every Call, so mUrl belongs to one
 * call only. callStart, the first event OkHttp delivers, sets mUrl, and the recording hooks read
 * it. Most phase hooks forward to a matching NetWatchUtil save method after the base class runs,
 * while connectFailed, connectionAcquired and connectionReleased record nothing.
 */
package com.xm.ark.base.net.okhttp;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkOkhttpListener extends EventListener {
    /**
     * URL of the single call this instance observes; it is null until callStart runs and is not
     * reassigned afterwards.
     */
    private String mUrl;

    /**
     * Builds a new factory on each invocation; OkhttpNetRequest calls it once, when the shared
     * client is first built, and that client then calls create for every Call.
     */
    public static Factory get() {
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                NetworkOkhttpListener networkOkhttpListener = new NetworkOkhttpListener();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return networkOkhttpListener;
            }
        };
        for (int i = 0; i < 10; i++) {
        }
        return factory;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // A call that completes normally ends here, while a failed one reaches callFailed instead,
        // so each call produces at most one of saveCallEnd and saveCallFail.
        NetWatchUtil.saveCallEnd(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // The IOException is not passed on; only the URL of the failed call is recorded.
        NetWatchUtil.saveCallFail(mUrl);
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The string includes scheme, host, path and query, so two requests to the same path with
        // different queries are recorded under different keys.
        mUrl = call.request().url().toString();
        NetWatchUtil.saveCallStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Marks a completed connect, after any TLS handshake; a failed attempt goes to
        // connectFailed and gets no end mark.
        NetWatchUtil.saveConnectEnd(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // A failed connection attempt is not recorded, so the saveConnectStart made for that
        // attempt has no matching saveConnectEnd.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Fires only when OkHttp opens a new socket. A call served from a pooled connection skips
        // the DNS and connect hooks, while retryOnConnectionFailure can make one call open several
        // sockets and repeat this save for the same mUrl.
        NetWatchUtil.saveConnectStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Connection acquisition and release only reach the base class; neither is recorded.
        super.connectionAcquired(call, connection);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // domainName and the resolved addresses are ignored; both DNS marks are keyed by mUrl, not
        // by the host that was looked up.
        NetWatchUtil.saveDnsEnd(mUrl);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        NetWatchUtil.saveDnsStart(mUrl);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetWatchUtil.saveRequestBodyEnd(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        // Body events occur only for calls that send a body, which in OkhttpNetRequest.request
        // means a POST built from a non-null dataObject; GET requests record no body phases.
        NetWatchUtil.saveRequestBodyStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetWatchUtil.saveRequestHeadersEnd(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetWatchUtil.saveRequestHeadersStart(mUrl);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Fires once the body has been read to the end, which OkhttpNetRequest triggers with
        // responseBody.string(); byteCount is not recorded.
        NetWatchUtil.saveResponseBodyEnd(mUrl);
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetWatchUtil.saveResponseBodyStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetWatchUtil.saveResponseHeadersEnd(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetWatchUtil.saveResponseHeadersStart(mUrl);
        if (Math.floorDiv(12, 10) >= 0) {
            for (int i = 0; i < 10; i++) {
            }
        } else {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // TLS events occur only for HTTPS URLs on a new connection, and the Handshake details are
        // not kept.
        NetWatchUtil.saveSecureConnectEnd(mUrl);
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        NetWatchUtil.saveSecureConnectStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
