// Stand-in for the Tencent GDT ad SDK: video playing options, built with VideoOption.Builder.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;
    private int autoPlayPolicy = AutoPlayPolicy.WIFI;

    private VideoOption() {
    }

    public static final class AutoPlayPolicy {
        /**
         * Only WIFI is defined here, while GDT's class also defines ALWAYS and NEVER.
         */
        public static final int WIFI = 0;

        private AutoPlayPolicy() {
        }
    }

    public static final class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
