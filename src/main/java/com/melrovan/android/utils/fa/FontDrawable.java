/*
 * Renders one string with a TextPaint inside its bounds. setTextSize sets both the paint size and
 * the intrinsic width and height, setTextAlign chooses the edge or centre the text is anchored to,
 * and draw centres it vertically. Until setTextSize is called, both intrinsic dimensions are zero.
 */
package com.melrovan.android.utils.fa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws one icon glyph, the text of a string resource, in the font its flags choose: solid, brands
 * or else regular, each loaded from assets/fonts.
 */
public class FontDrawable extends Drawable {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final String glyph;
    private int size;

    public FontDrawable(Context context, int stringRes, boolean solid, boolean brand) {
        this.context = context;
        glyph = context.getString(stringRes);
        // solid is checked first, so it wins when both flags are set.
        String font = solid ? "fa-solid-900.ttf" : brand ? "fa-brands-400.ttf" : "fa-regular-400.ttf";
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        paint.setColor(Color.BLACK);
    }

    /** Size in dp; it is also the intrinsic width and height. */
    public void setTextSize(float size) {
        // Converts dp to pixels, truncated to int: 24 dp at density 2.0 gives 48 px, which is used
        // for the paint and both intrinsic dimensions.
        this.size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(this.size);
        invalidateSelf();
    }

    public void setTextAlign(Layout.Alignment alignment) {
        paint.setTextAlign(alignment == Layout.Alignment.ALIGN_CENTER ? Paint.Align.CENTER
                : alignment == Layout.Alignment.ALIGN_OPPOSITE ? Paint.Align.RIGHT : Paint.Align.LEFT);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The x anchor follows the paint's alignment: the centre, the right edge, or else the left
        // edge.
        float x = paint.getTextAlign() == Paint.Align.CENTER ? bounds.exactCenterX()
                : paint.getTextAlign() == Paint.Align.RIGHT ? bounds.right : bounds.left;
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // middle on the centre line; with ascent -40 and descent 10 the baseline is centreY + 15.
        canvas.drawText(glyph, x, bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Antialiased edges and setAlpha leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
