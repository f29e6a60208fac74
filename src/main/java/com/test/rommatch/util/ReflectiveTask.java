/*
 * A Runnable that builds a JsonCallbackTask from its consumer, name and class, then runs it on the
 * current thread. If that run throws an Exception, the stack trace is printed and
 * RequestUtil.notifyFailure receives the same consumer.
 */
package com.test.rommatch.util;

import unnamed.ResultConsumer;

public final class ReflectiveTask implements Runnable {


    public final ResultConsumer consumer;
    public final String name;
    public final Class targetClass;

    @Override
    public final void run() {
        JsonCallbackTask task = new JsonCallbackTask(this.consumer, this.name, this.targetClass);
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
            RequestUtil.notifyFailure(this.consumer);
        }
    }

    public ReflectiveTask(ResultConsumer resultConsumer, String str, Class cls) {

        super();
        this.consumer = resultConsumer;
        this.name = str;
        this.targetClass = cls;
    }
}
