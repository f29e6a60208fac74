// Stand-in for Meituan Walle's ChannelInfo (com.meituan.android.walle:library, not served by Maven
// Central): the channel name and extra key/values read from the APK's signing block.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {

    private final String channel;
    /**
     * This field has no getter here, while Walle's ChannelInfo offers getExtraInfo().
     */
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
