// Stand-in for Google Mobile Ads' AdManagerInterstitialAdLoadCallback (the ad SDK can't be had here).
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdManagerInterstitialAdLoadCallback extends AdLoadCallback<AdManagerInterstitialAd> {}
