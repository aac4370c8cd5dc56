// Stand-in for the ad SDK's native ad (com.facebook.ads.NativeAd): its load reports no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
    }
}
