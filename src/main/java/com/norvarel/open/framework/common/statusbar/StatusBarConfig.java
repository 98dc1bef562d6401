/*
 * Holds status bar settings in public fields. Instances come only from the nested Builder, because
 * the constructor is private. Each Builder setter writes straight into one shared instance and
 * returns the Builder for chaining.
 */
package com.norvarel.open.framework.common.statusbar;

import android.graphics.Color;

public class StatusBarConfig {
    public boolean enabled;
    public int color;
    public boolean darkIcons;
    public boolean transparent;
    public boolean fullScreen;

    private StatusBarConfig() {
    }

    public static class Builder {
        StatusBarConfig config = new StatusBarConfig();

        /**
         * Defaults are dark icons, white color, not transparent, full screen and enabled. Any
         * setter called afterwards overrides one of these.
         */
        public Builder() {
            setDarkIcons(true);
            setColor(Color.WHITE);
            setTransparent(false);
            setFullScreen(true);
            setEnabled(true);
        }

        public Builder setEnabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setColor(int color) {
            config.color = color;
            return this;
        }

        public Builder setDarkIcons(boolean darkIcons) {
            config.darkIcons = darkIcons;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            config.transparent = transparent;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        /**
         * Returns the Builder's single instance rather than a copy, so setters called after
         * build() still change the config already returned.
         */
        public StatusBarConfig build() {
            return config;
        }
    }
}
