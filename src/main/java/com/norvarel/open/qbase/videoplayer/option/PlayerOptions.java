package com.norvarel.open.qbase.videoplayer.option;

/**
 * How a VideoPlayer plays: looping, scale mode (1 fills the container and crops, 0 fits the whole
 * video inside it), autoplay and sound.
 */
public class PlayerOptions {
    public boolean looping;
    public int scaleMode;
    /** Asked for by callers; the players here keep no disk cache. */
    public boolean cache;
    public boolean autoPlay;
    public boolean mute;

    public static class Builder {
        private final PlayerOptions options = new PlayerOptions();

        public Builder enableLooping() {
            options.looping = true;
            return this;
        }

        public Builder setScaleMode(int scaleMode) {
            options.scaleMode = scaleMode;
            return this;
        }

        public Builder enableCache() {
            options.cache = true;
            return this;
        }

        public Builder enableAutoPlay() {
            options.autoPlay = true;
            return this;
        }

        public Builder setMute(boolean mute) {
            options.mute = mute;
            return this;
        }

        public PlayerOptions build() {
            return options;
        }
    }
}
