/*
 * Tests the histogram viewer. The pick button must start a chooser, and the test answers it with a
 * result intent holding a file URI, or null, then idles the looper so decoding and display finish.
 * A solid-red PNG written to the cache checks the scaled preview, and the graph is drawn by hand
 * into a 256 x 100 bitmap and read pixel by pixel. Further tests cover a non-image second pick,
 * after which drawing must still work, and an empty result that shows a toast.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import be.zalvitra.android.phototools.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistogramViewerTest {

    private final HistogramViewer activity = Robolectric.buildActivity(HistogramViewer.class).setup().get();

    /**
     * The assertion requires the screen to wrap its picker in an ACTION_CHOOSER intent.
     */
    private void pick(Intent result) {
        activity.findViewById(R.id.btn_pick_image).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
    }

    /** A pure red image: every red level is 255, every green and blue level 0. */
    private Uri red(int width, int height) throws Exception {
        Bitmap red = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Always written to the same file name, overwritten by each call.
        File file = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedImageIsShownScaledAndItsHistogramDrawn() throws Exception {
        pick(new Intent().setData(red(3200, 1600)));

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.histogram_image)).getDrawable()).getBitmap();
        // 3200 x 1600 is shown at 320 x 160, one tenth of each side.
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());

        View graph = activity.findViewById(R.id.histogram_graph);
        // The graph is measured and laid out by hand so draw has a known 256 x 100 size. The pixel
        // checks below expect level n in column n.
        graph.measure(View.MeasureSpec.makeMeasureSpec(256, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        graph.layout(0, 0, 256, 100);
        Bitmap drawn = Bitmap.createBitmap(256, 100, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(drawn));
        // Cyan is full green plus full blue, so both bars show in column 0. Row 2 is near the top
        // because every pixel shares one level, so the bars reach full height.
        assertEquals(Color.CYAN, drawn.getPixel(0, 2)); // green and blue at level 0
        assertEquals(Color.RED, drawn.getPixel(255, 2)); // red at level 255
        // Row 98 near the bottom is still background in a middle column.
        assertEquals(Color.BLACK, drawn.getPixel(128, 98)); // no other level
    }

    @Test
    public void theImageIsDecodedSampledAndAFailedSecondPickLeavesNothingRecycledToDraw() throws Exception {
        pick(new Intent().setData(red(640, 320)));
        // 640 / 10 = 64.
        assertEquals(64, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.histogram_image)).getDrawable()).getBitmap().getWidth());

        File text = new File(activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "no image".getBytes());
        pick(new Intent().setData(Uri.fromFile(text)));
        // The test passes as long as drawing the image view after the failed pick does not throw.
        activity.findViewById(R.id.histogram_image).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void noImagePickedShowsTheMessage() {
        pick(null);
        assertEquals(activity.getString(R.string.err_no_image_selected), ShadowToast.getTextOfLatestToast());
        // With no image picked, the image view keeps a null drawable.
        assertEquals(null, ((ImageView) activity.findViewById(R.id.histogram_image)).getDrawable());
    }
}
