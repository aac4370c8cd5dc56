// Stand-in for the second ad SDK's start-up result (com.google.android.gms.ads.initialization.InitializationStatus).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
