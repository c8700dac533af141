package be.zalvitra.android.phototools.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import be.zalvitra.android.phototools.R;

/**
 * Draws a composition guide over the camera preview. A color of 0 or a null type in the
 * constructor keeps the defaults.
 */
public class GridOverlay extends View {

    /**
     * The default overlay color: black.
     */
    private static final int DEFAULT_COLOR = Color.BLACK;
    /**
     * The default overlay type.
     */
    private static final GridType DEFAULT_TYPE = GridType.THIRDS;
    /**
     * The current overlay color.
     */
    private int color = DEFAULT_COLOR;
    /**
     * The current overlay type.
     */
    private GridType type = DEFAULT_TYPE;
    // Used for storing the fibonacci spiral bitmap
    private Bitmap mBitmap = null;

    /**
     * Construct a new overlay view.
     *
     * @param context The application {@link Context}.
     * @param color   The color of the overlay lines.
     * @param type    The overlay type.
     */
    public GridOverlay(Context context, int color, GridType type) {
        super(context);

        // 0 means "use default", so transparent can only be chosen later through setColor.
        if (color != 0) {
            this.color = color;
        }
        if (type != null) {
            this.type = type;
        }
    }

    public void setColor(int newColor) {
        color = newColor;
    }

    public void setType(GridType newType) {
        type = newType;
    }

    public GridType getType() {
        return type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);

        // The paint is built on each draw, so setColor or setType take effect after invalidate().
        switch (type) {
            case THIRDS:
                /*
                 * Horizontal line one and two
				 */
                canvas.drawLine(0, canvas.getHeight() / 3, canvas.getWidth(),
                        canvas.getHeight() / 3, p);
                // Division comes before multiplication: a height of 1000 gives lines at 333 and
                // 666.
                canvas.drawLine(0, canvas.getHeight() / 3 * 2,
                        canvas.getWidth(), canvas.getHeight() / 3 * 2, p);

                /*
                 * Vertical line one and two
				 */
                canvas.drawLine(canvas.getWidth() / 3, 0,
                        canvas.getWidth() / 3, canvas.getHeight(), p);
                canvas.drawLine(canvas.getWidth() / 3 * 2, 0,
                        canvas.getWidth() / 3 * 2, canvas.getHeight(), p);
                break;
            case DIAGONAL:
				/*
				 * Draw two criss-cross (diagonal) lines
				 */
                canvas.drawLine(0, 0, canvas.getWidth(), canvas.getHeight(), p);
                canvas.drawLine(canvas.getWidth(), 0, 0, canvas.getHeight(), p);
                break;
            case FIBONACCI:
					/*
                    recycle the previous bitmap before decoding a new one */
                if (mBitmap != null) {
                    // Each draw decodes the spiral again. Recycling first means at most one
                    // decoded copy is held.
                    mBitmap.recycle();
                }

                mBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.fibonacci_spiral);
                // The spiral is stretched to the whole view, and the overlay color is not used.
                Rect dst = new Rect(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(mBitmap, null, dst, null);
                break;
            default:
                break;
        }

        super.onDraw(canvas);
    }

    /**
     * Make sure bitmap is recycled when not used anymore
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is not cleared, so a later draw recycles this same bitmap again before
        // decoding.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
