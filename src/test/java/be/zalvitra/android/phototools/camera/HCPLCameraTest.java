/*
 * Exercises the camera screen under Robolectric's legacy graphics mode, where a Canvas records the
 * lines drawn on it instead of painting pixels. With the camera permission granted, the test fires
 * the fake surface callbacks so the preview starts, then draws the grid overlay onto a 300 x 300
 * bitmap and reads back the recorded lines. It changes grid type and colour through the two
 * options menu items and the list dialogs they open. Without the permission the content view stays
 * empty and a request is made, and without a camera the key and both menu items show no dialog.
 */
package be.zalvitra.android.phototools.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HCPLCameraTest {

    /** Draws the overlay on a 300 x 300 canvas and returns what was drawn. */
    private static ShadowLegacyCanvas draw(GridOverlay overlay) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        overlay.draw(canvas);
        // The extracted legacy shadow keeps a history of every drawLine call with its coordinates
        // and paint, which the assertions read by index.
        return Shadow.extract(canvas);
    }

    /**
     * Clicks an options item and takes the newest AlertDialog. With a label, it clicks the list
     * entry whose text equals that label, so the test follows the shown names rather than
     * positions. A null label leaves the dialog untouched so its message can be read.
     */
    private static AlertDialog pick(ShadowActivity activity, int menuItem, String label) {
        activity.clickMenuItem(menuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (label != null) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            shadow.clickOnItem(Arrays.asList(shadow.getItems()).indexOf(label));
        }
        return dialog;
    }

    @Test
    public void withThePermissionItPreviewsWithAGridAndTakesAPicture() {
        // Granting CAMERA on the application before setup makes the activity add the preview and
        // the overlay as the first two children of the content view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HCPLCamera camera = Robolectric.buildActivity(HCPLCamera.class).setup().get();
        ViewGroup content = camera.findViewById(android.R.id.content);
        CameraPreview preview = (CameraPreview) content.getChildAt(0);
        GridOverlay overlay = (GridOverlay) content.getChildAt(1);

        // Robolectric's SurfaceView has no real surface; the fake holder keeps the callbacks the
        // preview registered. Calling surfaceCreated and then emitSurfaceChanged at 320 x 240
        // walks the preview through the usual order until it is previewing.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 320, 240);
        assertTrue(shadowOf(preview.getCamera()).isPreviewing());

        // The thirds: two lines across at 100 and 200, two down, in black.
        ShadowLegacyCanvas drawn = draw(overlay);
        assertEquals(4, drawn.getLinePaintHistoryCount());
        // Index 1 must start at y 200, the lower third of 300, and be drawn with black paint when
        // no colour has been chosen.
        ShadowCanvas.LinePaintHistoryEvent second = drawn.getDrawnLine(1);
        assertEquals(200f, second.startY, 0f);
        assertEquals(Color.BLACK, second.paint.getColor());

        ShadowActivity activity = shadowOf(camera);
        // Menu.FIRST opens the grid type list and Menu.FIRST + 1 the colour list. After choosing
        // DIAGONAL and Red, the overlay draws two lines and the first uses red paint.
        pick(activity, Menu.FIRST, "DIAGONAL");
        pick(activity, Menu.FIRST + 1, "Red");
        drawn = draw(overlay);
        assertEquals(2, drawn.getLinePaintHistoryCount());
        assertEquals(Color.RED, drawn.getDrawnLine(0).paint.getColor());

        // For FIBONACCI the colour item answers with a message dialog instead of a list, which is
        // why pick is given a null label here.
        pick(activity, Menu.FIRST, "FIBONACCI");
        assertEquals(GridType.FIBONACCI, overlay.getType());
        draw(overlay);
        AlertDialog colours = pick(activity, Menu.FIRST + 1, null);
        assertEquals("No colours are available for this overlay.", shadowOf(colours).getMessage());

        // DPAD_CENTER takes a picture. Exactly one file matching image-digits.jpg must appear in
        // the PhotoTools folder of external storage, and the preview must be running again
        // afterwards.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        String[] pictures = new File(Environment.getExternalStorageDirectory(), "PhotoTools").list();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0], pictures[0].matches("image-\\d+\\.jpg"));
        assertTrue(shadowOf(preview.getCamera()).isPreviewing());
    }

    @Test
    public void withoutThePermissionNothingOpensAndItIsRequested() {
        // No permission is granted, so setup leaves the content view without children and asks for
        // CAMERA with request code 0.
        HCPLCamera camera = Robolectric.buildActivity(HCPLCamera.class).setup().get();
        ViewGroup content = camera.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(0, request.requestCode);
    }

    @Test
    public void withoutACameraTheKeyAndTheOverlayMenusDoNothing() {
        // With no camera opened, the key does nothing and neither menu item shows a dialog, so the
        // latest AlertDialog stays null.
        HCPLCamera camera = Robolectric.buildActivity(HCPLCamera.class).setup().get();
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(camera).clickMenuItem(Menu.FIRST);
        shadowOf(camera).clickMenuItem(Menu.FIRST + 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
