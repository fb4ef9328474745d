// Stand-in for Google Mobile Ads' AdManagerInterstitialAd (the ad SDK can't be had here): a load
// answers at once.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    private AdManagerInterstitialAd() {}

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
            AdManagerInterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new AdManagerInterstitialAd());
    }
}
