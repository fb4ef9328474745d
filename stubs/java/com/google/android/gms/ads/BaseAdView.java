// Stand-in for Google Mobile Ads' BaseAdView (the ad SDK can't be had here): a 50dp banner area,
// grey once loaded, that records the last request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseAdView extends View {
    private AdRequest loadedRequest;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loadedRequest = request;
        setBackgroundColor(Color.LTGRAY);
    }

    /** The request of the last loadAd call, null before any; lets tests see the load. */
    public AdRequest getLoadedRequest() {
        return loadedRequest;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }
}
