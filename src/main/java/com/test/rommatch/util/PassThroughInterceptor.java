/*
 * Interceptor shared through the single INSTANCE that rebuilds each outgoing request without
 * changes and passes it down the OkHttp chain, returning the response it gets back.
 */
package com.test.rommatch.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {
    public static final PassThroughInterceptor INSTANCE = new PassThroughInterceptor();

    private PassThroughInterceptor() {
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String str = RequestUtil.REQUEST_TAG;
        return chain.proceed(chain.request().newBuilder().build());
    }
}
