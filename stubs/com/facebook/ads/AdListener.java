// Stand-in for the ad SDK's listener calls shared by interstitial and native ads (com.facebook.ads.AdListener).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
