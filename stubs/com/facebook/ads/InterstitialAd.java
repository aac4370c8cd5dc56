// Stand-in for the ad SDK's full-screen ad (com.facebook.ads.InterstitialAd): never loaded, show and destroy do nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
