/*
 * Tests the screen that downloads and shows a list of images one at a time, against a local
 * HttpServer on a free port. jpeg builds small JPEGs with an ISO value in their EXIF, so width and
 * metadata tell which image is shown or saved. serve publishes one image at a path, optionally
 * held until a latch opens. shownWidth idles the main looper until the view shows a bitmap of a
 * new width, which is how the tests wait for each load. The tests cover paging with previous and
 * next, saving with the EXIF kept, a slow earlier load that ends after a later one, and loads that
 * fail.
 */
package be.zalvitra.android.phototools.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import be.zalvitra.android.phototools.R;

import com.sun.net.httpserver.HttpServer;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RemoteImageViewActivityTest {

    private HttpServer server;
    /**
     * Server root including the port chosen when the server starts; each image URL is this plus a
     * path.
     */
    private String base;

    /** A JPEG of the given size whose EXIF gives the given ISO speed. */
    private static byte[] jpeg(int width, int height, int iso) throws Exception {
        // Encodes a blank RGB image as JPEG with ImageIO, then rewrites its EXIF losslessly with
        // Sanselan, so the encoded pixels stay as they are and only the ISO tag is added.
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", plain);
        TiffOutputSet exif = new TiffOutputSet();
        exif.getOrCreateExifDirectory().add(
                TiffOutputField.create(TiffConstants.EXIF_TAG_ISO, exif.byteOrder, iso));
        ByteArrayOutputStream tagged = new ByteArrayOutputStream();
        new ExifRewriter().updateExifMetadataLossless(plain.toByteArray(), tagged, exif);
        return tagged.toByteArray();
    }

    private void serve(String path, byte[] body) {
        // A latch with count zero is already open, so this handler answers at once.
        serve(path, body, new CountDownLatch(0));
    }

    /** Answers only once the latch is open. */
    private void serve(String path, byte[] body, CountDownLatch open) {
        // The handler waits on the latch in a server thread. An interrupt is turned into an
        // IOException, the checked exception the handler is allowed to throw.
        server.createContext(path, exchange -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // On a phone URL.getContent() hands back the stream; the JVM would turn an image/jpeg
            // answer into an AWT image source, so the stand-in answers with plain bytes.
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // Giving the body length up front makes a fixed-length answer; closing the body stream
            // completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The viewer saves under /sdcard, as on a phone; under Robolectric that is the host's. */
    private static final File PHOTOTOOLS = new File("/sdcard/PhotoTools");

    /**
     * Deletes each file and then the folder, which File.delete removes only when empty; listFiles
     * is null when the folder is absent, so the loop is skipped.
     */
    private static void clean() {
        File[] files = PHOTOTOOLS.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        PHOTOTOOLS.delete();
    }

    @Before
    public void startServer() throws Exception {
        clean();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/first.jpg", jpeg(8, 6, 100));
        serve("/second.jpg", jpeg(4, 10, 400));
        // Several at once, so one held answer does not hold the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        clean();
    }

    private RemoteImageViewActivity start(String... urls) {
        // The URLs travel as a String array extra under PARAM_URL_LIST.
        Intent intent = new Intent().putExtra(RemoteImageViewActivity.PARAM_URL_LIST, urls);
        return Robolectric.buildActivity(RemoteImageViewActivity.class, intent).setup().get();
    }

    /** Lets the download thread finish and the screen take its result; returns the shown width. */
    private static int shownWidth(RemoteImageViewActivity activity, int previousWidth) throws Exception {
        ImageView image = activity.findViewById(R.id.image);
        // Up to 100 rounds of 50 ms, about 5 seconds. The loop stops once the drawable is a bitmap
        // whose width differs from previousWidth, so a wait for the next image is not satisfied by
        // the one already shown. If time runs out, the read below returns the current width or
        // fails when no bitmap is shown.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != previousWidth) {
                break;
            }
            Thread.sleep(50);
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void showsTheImagesInTurnAndSavesTheShownOneWithItsExif() throws Exception {
        RemoteImageViewActivity activity = start(base + "/first.jpg", base + "/second.jpg");
        // The first image is 8 wide, and at the first position the previous button is off.
        assertEquals(8, shownWidth(activity, 0));
        assertFalse(activity.findViewById(R.id.buttonPrevious).isEnabled());

        activity.findViewById(R.id.buttonNext).performClick();
        // Next shows the 4-wide second image. At the last position next is off and previous is on.
        assertEquals(4, shownWidth(activity, 8));
        assertFalse(activity.findViewById(R.id.buttonNext).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonPrevious).isEnabled());

        // Save must write the shown image under its own name in PhotoTools. The file keeps size 4
        // x 10 and ISO 400, proving it is the second image with its EXIF intact.
        activity.findViewById(R.id.buttonSave).performClick();
        File saved = new File(PHOTOTOOLS, "second.jpg");
        assertEquals("Image saved to " + saved, ShadowToast.getTextOfLatestToast());
        BufferedImage written = ImageIO.read(saved);
        assertEquals(4, written.getWidth());
        assertEquals(10, written.getHeight());
        JpegImageMetadata metadata = (JpegImageMetadata) Sanselan.getMetadata(saved);
        assertEquals(400, metadata.findEXIFValue(TiffConstants.EXIF_TAG_ISO).getIntValue());

        // The EXIF button only reports that it is not available yet.
        activity.findViewById(R.id.buttonExif).performClick();
        assertEquals("Not available yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEarlierLoadThatEndsLastDoesNotReplaceTheLaterImage() throws Exception {
        // late.jpg is held. The first next starts its load, which waits on the latch; the second
        // next moves on to second.jpg, which arrives first. Opening the latch lets late.jpg finish
        // afterwards, and the view must still show the 4-wide image.
        CountDownLatch open = new CountDownLatch(1);
        serve("/late.jpg", jpeg(6, 6, 200), open);
        RemoteImageViewActivity activity = start(base + "/first.jpg", base + "/late.jpg", base + "/second.jpg");
        assertEquals(8, shownWidth(activity, 0));
        activity.findViewById(R.id.buttonNext).performClick();
        Thread.sleep(200); // the load of late.jpg has asked and waits
        activity.findViewById(R.id.buttonNext).performClick();
        assertEquals(4, shownWidth(activity, 8));
        open.countDown();
        // With 4 as previousWidth the helper waits the full time for any change, so a late switch
        // to the 6-wide image would be caught.
        assertEquals(4, shownWidth(activity, 4));
    }

    @Test
    public void theShownImageIsSavedUnderItsOwnNameEvenWithoutExtensionOrAfterAFailedLoad() throws Exception {
        // /photo has no extension and missing.jpg has no context on the server, so its load fails.
        // Waiting for the failure toast and then saving must still yield exactly photo.jpg, the
        // image last shown.
        serve("/photo", jpeg(6, 6, 200));
        RemoteImageViewActivity activity = start(base + "/photo", base + "/missing.jpg");
        assertEquals(6, shownWidth(activity, 0));
        activity.findViewById(R.id.buttonNext).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.buttonSave).performClick();
        assertArrayEquals(new String[]{"photo.jpg"}, PHOTOTOOLS.list());
    }

    @Test
    public void anImageThatCannotBeLoadedIsReportedAndNothingIsSaved() throws Exception {
        // When the only image fails there is one error toast and next stays off. Save then shows
        // no further toast and creates no folder.
        RemoteImageViewActivity activity = start(base + "/missing.jpg");
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Problem loading Gallery Image, check log for details", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.buttonNext).isEnabled());

        activity.findViewById(R.id.buttonSave).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(PHOTOTOOLS.exists());
    }
}
