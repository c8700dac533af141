/*
 * Exercises the EXIF viewer end to end. A small solid-blue JPEG is generated, Make and Model tags
 * are optionally added with Sanselan, and the bytes are written to the cache directory. That file
 * is then returned as the result of the activity the submit button starts for a result. After the
 * main looper idles, the test reads the text view listing the tags and the preview image view. An
 * image without EXIF produces an error toast and leaves the text empty.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap compression and decoding produce real JPEG data and real
 * decoded sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifDisplayToolTest {

    private final ExifDisplayTool activity = Robolectric.buildActivity(ExifDisplayTool.class).setup().get();

    /**
     * A 32 x 16 solid-blue bitmap at quality 90. The second test relies on these bytes carrying no
     * EXIF block of their own.
     */
    private byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * ASCII TIFF values end in a NUL byte that is counted in the field length, so "Acme" is stored
     * as 5 bytes.
     */
    private static TiffOutputField ascii(TagInfo tag, String value) {
        byte[] bytes = (value + "\0").getBytes(StandardCharsets.US_ASCII);
        return new TiffOutputField(tag, TiffConstants.FIELD_TYPE_ASCII, bytes.length, bytes);
    }

    /**
     * The bytes always go to the same file name, overwritten each call. The click's
     * started-for-result intent is answered with RESULT_OK and a file URI, as a picker would
     * answer. Idling the looper lets the result handling finish before assertions run.
     */
    private void pick(byte[] image) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        activity.findViewById(R.id.buttonSubmit).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.resultLightmeter)).getText().toString();
    }

    @Test
    public void aPickedJpegShowsItsExifItems() throws Exception {
        TiffOutputSet exif = new TiffOutputSet();
        exif.getOrCreateRootDirectory().add(ascii(TiffConstants.TIFF_TAG_MAKE, "Acme"));
        exif.getOrCreateRootDirectory().add(ascii(TiffConstants.TIFF_TAG_MODEL, "Box 1"));
        ByteArrayOutputStream withExif = new ByteArrayOutputStream();
        // Adds the EXIF set to the JPEG stream without re-encoding the image data.
        new ExifRewriter().updateExifMetadataLossless(jpeg(), withExif, exif);

        pick(withExif.toByteArray());
        // The full text is passed as the failure message. The leading newline checks that each
        // item starts its own line, with the value in single quotes.
        assertTrue(shown(), shown().contains("\nMake: 'Acme'"));
        assertTrue(shown(), shown().contains("\nModel: 'Box 1'"));
        // A preview must be set once the EXIF is read.
        assertNotNull(((ImageView) activity.findViewById(R.id.imagePreview)).getDrawable());
        // the 32 x 16 preview is decoded at a tenth of its size
        assertEquals(3, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagePreview)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anImageWithoutExifShowsTheErrorMessage() throws Exception {
        pick(jpeg());
        // The text view stays empty when no EXIF can be read.
        assertEquals("Problem loading image from gallery", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown());
    }
}
