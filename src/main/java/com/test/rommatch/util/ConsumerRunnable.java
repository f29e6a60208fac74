/*
 * A Runnable that passes OptionalValue.empty() to the ResultConsumer it was built with, on
 * whichever thread runs it.
 */
package com.test.rommatch.util;

import unnamed.OptionalValue;
import unnamed.ResultConsumer;

public final class ConsumerRunnable implements Runnable {


    public final ResultConsumer consumer;

    @Override
    public final void run() {



        this.consumer.accept(OptionalValue.empty());
    }

    public ConsumerRunnable(ResultConsumer resultConsumer) {

        super();
        this.consumer = resultConsumer;
    }
}
