// Stand-in for Facebook Audience Network's AdView banner (the ad service can't be had here): a
// banner area of the size's height, grey once loaded and cleared when destroyed.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    public void destroy() {
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (size.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }
}
