/*
 * Draws a spirit-level display from pitch, roll and azimuth values that callers set. onDraw draws
 * a crosshair with a bubble offset by roll horizontally and by pitch vertically, a left-hand bar
 * whose marker moves with pitch, a top bar whose marker moves with roll, and a line of text
 * showing all three values. The setters only store the values and do not request a redraw, so the
 * caller must invalidate the view for a change to appear.
 */
package be.zalvitra.android.phototools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import be.zalvitra.android.phototools.R;

public class LevelIndicatorView extends View {
    /**
     * pitch and roll are added straight to pixel coordinates, so one unit moves a marker by one
     * pixel. Nothing clamps them, so large values push markers past the bars or outside the view.
     */
    private float pitch;
    private float roll;
    /**
     * azimuth only appears in the text line and moves no marker.
     */
    private float azimuth;

    public LevelIndicatorView(Context context) {
        super(context);
    }

    public LevelIndicatorView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public LevelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setAzimuth(float azimuth) {
        this.azimuth = azimuth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read on every draw, so the layout follows any resize.
        final float HEIGHT = getHeight();
        final float WIDTH = getWidth();

        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        canvas.drawLine(0, HEIGHT / 2, WIDTH, HEIGHT / 2, paint);
        canvas.drawLine(WIDTH / 2, 0, WIDTH / 2, HEIGHT, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(WIDTH / 2, HEIGHT / 2, 30, paint);

        paint.setStyle(Paint.Style.FILL);
        // The markers are green only when both values are exactly 0 as floats. For example, a roll
        // of 0.01 already turns them red.
        if (pitch == 0 && roll == 0) {
            paint.setColor(Color.GREEN);
        } else {
            paint.setColor(Color.RED);
        }
        // The bubble has radius 20 and the fixed reference circle has radius 30. In a 400×600 view
        // with roll 10 and pitch -5, the bubble centre is at (210, 295).
        canvas.drawCircle(WIDTH / 2 + roll, HEIGHT / 2 + pitch, 20, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawLine(WIDTH / 2 +roll - 20, HEIGHT /2 + pitch, WIDTH / 2 + roll + 20, HEIGHT / 2 + pitch, paint);
        canvas.drawLine(WIDTH / 2 + roll, HEIGHT /2 + pitch - 20, WIDTH / 2 + roll, HEIGHT / 2 + pitch + 20, paint);

        // Vertical view
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        // The vertical track sits at x 10–30 with a 50 px margin at the top and bottom, and the 40
        // px box at its centre marks the level position.
        canvas.drawRect(10, 50, 30, HEIGHT - 50, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        canvas.drawRect(10, HEIGHT / 2 - 20, 30, HEIGHT / 2 + 20, paint);

        paint.setStyle(Paint.Style.FILL);
        if (pitch == 0 && roll == 0) {
            paint.setColor(Color.GREEN);
        } else {
            paint.setColor(Color.RED);
        }
        // The marker stays inside the track while its top is at least 50, that is while pitch >=
        // 70 - HEIGHT/2, and the same margin applies at the bottom.
        canvas.drawRect(10, HEIGHT / 2 - 20 + pitch, 30, HEIGHT / 2 + 20 + pitch, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawLine(10, HEIGHT / 2 + pitch, 30, HEIGHT / 2 + pitch, paint);

        // Horizontal view
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        // The horizontal track runs along the top at y 10–30, 50 px in from each side, and its
        // marker moves by roll in the same way.
        canvas.drawRect(50, 10, WIDTH - 50, 30, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        canvas.drawRect(WIDTH / 2 - 20, 10, WIDTH / 2 + 20, 30, paint);

        paint.setStyle(Paint.Style.FILL);
        if (pitch == 0 && roll == 0) {
            paint.setColor(Color.GREEN);
        } else {
            paint.setColor(Color.RED);
        }
        canvas.drawRect(WIDTH / 2 - 20 + roll, 10, WIDTH / 2 + 20 + roll, 30, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawLine(WIDTH / 2 + roll, 10,  WIDTH / 2 + roll, 30, paint);

        paint.setColor(Color.WHITE);
        // The labels come from string resources and the values are printed in Java's default float
        // format. The text uses the paint's default size with its baseline at (50, 50), just right
        // of the vertical track.
        canvas.drawText("[" + this.getResources().getString(R.string.pitch) + ": " + pitch + ", " + this.getResources().getString(R.string.roll) + ": " + roll + ", " + this.getResources().getString(R.string.azimuth) + ": " + azimuth + "]",
                50, 50, paint);
    }
}
