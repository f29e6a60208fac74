/*
 * Makes threads named from a decoded prefix plus a counter shared by every thread this factory
 * creates.
 */
package com.obraren.tool.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringBuilderHelper;

class PrefixThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        // A new builder per call keeps concurrent calls from mixing their names.
        StringBuilder builder = new StringBuilder();
        builder.append(com.quavafen.callshow.StringDecoder.decode(""));
        return new Thread(runnable, StringBuilderHelper.appendCount(threadCount, builder));
    }
}
