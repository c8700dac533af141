/*
 * A view that paints the text of the raw release resource as a single line at the top-left of its
 * canvas.
 */
package be.zalvitra.android.phototools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.utils.CommonUtils;

public class ReleaseFormView extends View {

    public ReleaseFormView(Context context) {
        super(context);
    }

    public ReleaseFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReleaseFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        // The resource is opened and read again on each draw pass.
        String text = CommonUtils.readFile(getResources().openRawResource(R.raw.release)).toString();
        // Draws the whole string from x 0 with its baseline at y 20, using default Paint settings;
        // drawText does no wrapping.
        canvas.drawText(text, 0, text.length(), 0, 20, paint);
    }
}
