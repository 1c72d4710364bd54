// Stand-in for the CC video player's PlayerConfig (com.bokecc.videoplayer, not served).
package com.bokecc.videoplayer.player;

public class PlayerConfig {
    public final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
    }

    public static class Builder {
        private boolean autoRotate;

        /** Turn to landscape full screen with the device. */
        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
