// Stand-in for Google Mobile Ads' InterstitialAd (the ad SDK can't be had here): a load answers at
// once and show only counts.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private int shows;

    protected InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        shows++;
    }

    /** How many times show was called; lets tests see the shows. */
    public int getShowCount() {
        return shows;
    }
}
