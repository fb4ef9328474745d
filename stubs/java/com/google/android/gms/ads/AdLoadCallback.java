// Stand-in for Google Mobile Ads' AdLoadCallback (the ad SDK can't be had here).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
