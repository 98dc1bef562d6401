package com.meituan.android.walle;

/**
 * Stand-in for the channel-packaging library's channel info: the channel the APK was built for.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
