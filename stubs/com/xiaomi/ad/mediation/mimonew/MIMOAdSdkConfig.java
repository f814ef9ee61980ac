package com.xiaomi.ad.mediation.mimonew;

/**
 * Stand-in for the Xiaomi ad SDK's settings.
 */
public class MIMOAdSdkConfig {

    public final boolean debug;

    private MIMOAdSdkConfig(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {

        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(debug);
        }
    }
}
