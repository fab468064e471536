/*
 * Stand-in for the gdt network's video options: a plain holder of what its Builder sets. The
 * stand-in's player plays the same way whatever they are.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    private int autoPlayPolicy;
    private boolean autoPlayMuted;
    private boolean detailPageMuted;
    private boolean needProgressBar;

    private VideoOption() {
    }

    public static class Builder {

        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            option.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            option.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            option.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            option.needProgressBar = needProgressBar;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
