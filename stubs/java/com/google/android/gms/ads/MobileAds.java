// Stand-in for Google Mobile Ads' MobileAds (the ad SDK can't be had here): initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = System.currentTimeMillis();
        AdapterStatus status = new AdapterStatus() {
            public String getDescription() { return "Stand-in: no ad network"; }
            public int getLatency() { return (int) (System.currentTimeMillis() - start); }
        };
        // The listener runs before initialize returns, unlike the real SDK, which completes
        // asynchronously.
        listener.onInitializationComplete(() -> Collections.singletonMap(MobileAds.class.getName(), status));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
