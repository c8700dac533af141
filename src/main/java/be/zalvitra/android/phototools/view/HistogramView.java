/*
 * setBitmap counts how many pixels have each level in each of the three channels and requests a
 * redraw, and onDraw turns those counts into bars. The counts are cleared on every setBitmap, so a
 * null bitmap leaves an empty black histogram.
 */
package be.zalvitra.android.phototools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the red, green and blue histograms of a bitmap, one bar per level (0 to 255), each channel
 * scaled to its own highest count; where channels overlap their colours add up.
 */
public class HistogramView extends View {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    private final int[][] counts = new int[3][256];
    private final Paint paint = new Paint();

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ADD blends each channel onto what is already drawn, so overlapping red and green bars
        // show yellow and all three show white.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
    }

    public void setBitmap(Bitmap bitmap) {
        for (int[] channel : counts) {
            java.util.Arrays.fill(channel, 0);
        }
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int pixel : pixels) {
                counts[0][Color.red(pixel)]++;
                counts[1][Color.green(pixel)]++;
                counts[2][Color.blue(pixel)]++;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        float barWidth = getWidth() / 256f;
        for (int c = 0; c < 3; c++) {
            int max = 0;
            for (int count : counts[c]) {
                max = Math.max(max, count);
            }
            // A channel with no counts is skipped, which also keeps the division below away from
            // 0/0.
            if (max == 0) {
                continue;
            }
            paint.setColor(COLORS[c]);
            for (int level = 0; level < 256; level++) {
                // Bar height is the count over the channel's max: a count of 50 with a max of 200
                // puts the top at 75% of the height, so the bar fills the lowest quarter.
                float top = getHeight() * (1 - counts[c][level] / (float) max);
                canvas.drawRect(level * barWidth, top, (level + 1) * barWidth, getHeight(), paint);
            }
        }
    }
}
