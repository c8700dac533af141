/*
 * Each call builds a new white Paint with size 20 and centre alignment, so the text's horizontal
 * centre lands on the centre x of the bounds. The y coordinate is the text baseline, so the glyphs
 * sit above the exact centre.
 */
package be.zalvitra.android.phototools.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A fixed placeholder that draws only the text "Loading...", centred in its bounds.
 */
public class LoadingDrawable extends Drawable {

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.drawText("Loading...", getBounds().exactCenterX(), getBounds().exactCenterY(), paint);
    }

    /**
     * Alpha and the colour filter are ignored, so this drawable cannot be faded or tinted.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN tells the framework nothing about the drawable's transparency.
        return PixelFormat.UNKNOWN;
    }
}
