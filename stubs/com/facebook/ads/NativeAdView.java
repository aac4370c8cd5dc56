// Stand-in for the ad SDK's native ad renderer (com.facebook.ads.NativeAdView): renders a plain empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
