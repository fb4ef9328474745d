// Stand-in for Google Mobile Ads' LoadAdError (the ad SDK can't be had here).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
