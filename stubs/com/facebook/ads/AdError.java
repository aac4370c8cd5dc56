// Stand-in for the ad SDK's load error (com.facebook.ads.AdError); the stand-in only ever reports no fill.
package com.facebook.ads;

public class AdError {
    /** What every load of the stand-in reports. */
    public static final AdError NO_FILL = new AdError("No ad is available");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
