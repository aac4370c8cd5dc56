// Stand-in for the ad SDK's start-up call (com.facebook.ads.AudienceNetworkAds): nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
