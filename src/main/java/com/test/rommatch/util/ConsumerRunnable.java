package com.test.rommatch.util;

import unnamed.ResultCallback2;
import unnamed.ResultConsumer;

public final class ConsumerRunnable implements Runnable {


    public final ResultConsumer consumer;

    @Override
    public final void run() {



        this.consumer.accept(ResultCallback2.empty());
    }

    public ConsumerRunnable(ResultConsumer resultConsumer) {

        super();
        this.consumer = resultConsumer;
    }
}
