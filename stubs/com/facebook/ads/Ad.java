// Stand-in for the ad SDK's base ad (com.facebook.ads.Ad): loads no ad, so every load reports no fill.
package com.facebook.ads;

/**
 * A load never finds an ad: the listener's onError gets {@link AdError#NO_FILL}, so the callers'
 * no-ad paths run.
 */
public abstract class Ad {

    /** Carries the listener from buildLoadAdConfig().withAdListener(l).build() to loadAd. */
    public static class LoadAdConfig {
        AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, AdError.NO_FILL);
        }
    }
}
