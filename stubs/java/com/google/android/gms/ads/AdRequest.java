// Stand-in for Google Mobile Ads' AdRequest (the ad SDK can't be had here).
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
