// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served: the app's log receiver.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
