/*
 * Shows a full-screen camera preview with a composition grid drawn over it. The options menu
 * switches the grid pattern or line colour through dialogs, opens a picture chooser, or closes the
 * activity. The D-pad center key asks the camera for a JPEG, which takePicture writes to external
 * storage before restarting the preview. The capturing field links these steps and blocks new
 * captures until that write has finished.
 */
package be.zalvitra.android.phototools.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.Permissions;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The grid camera: a full-screen camera preview under a composition grid.
 */
public class HCPLCamera extends ToolTemplateActivity {

    /**
     * Menu item ids count up from Menu.FIRST. BROWSE_PICTURES is also the request code of the
     * picture chooser.
     */
    private static final int PICK_OVERLAY_PATTERN = Menu.FIRST;
    private static final int PICK_OVERLAY_COLOR = Menu.FIRST + 1;
    private static final int MENU_QUIT = Menu.FIRST + 2;
    private static final int BROWSE_PICTURES = Menu.FIRST + 3;

    private CameraPreview preview;
    private GridOverlay overlay;
    /** The camera whose capture is under way; its preview stays stopped until the picture arrives. */
    private Camera capturing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, so it comes first.
        try {
            // Remove title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Remove notification bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // From Android API >= 23, when using camera/storage, we need
            // to request permission at runtime
            boolean allowed = Permissions.Companion.runtimePermissionCheck(this, Manifest.permission.CAMERA, 0);

            // Without the camera permission neither view is created, so preview and overlay stay
            // null. The menu dialogs and the capture key check for that and do nothing.
            if (allowed) {
                preview = new CameraPreview(getApplicationContext());
                setContentView(preview);

                // Passing 0 and null keeps the overlay's defaults: black lines in the thirds
                // pattern. It is added as a second full-size content view, so it is drawn over the
                // preview.
                overlay = new GridOverlay(getApplicationContext(), 0, null);
                addContentView(overlay, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
        } catch (Exception e) {
            // A failure while building the screen goes to the shared error handler, and the
            // activity keeps running.
            CommonUtils.handleError(getApplicationContext(), this.getClass().getName(), "", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, PICK_OVERLAY_PATTERN, 0, R.string.pick_overlay);
        menu.add(0, PICK_OVERLAY_COLOR, 0, R.string.pick_color);
        menu.add(0, BROWSE_PICTURES, 0, R.string.browse_pictures);
        menu.add(0, MENU_QUIT, 0, R.string.exit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case PICK_OVERLAY_PATTERN:
                showPickOverlayPattern();
                break;
            case PICK_OVERLAY_COLOR:
                showPickOverlayColor();
                break;
            case MENU_QUIT:
                finish();
                break;
            case BROWSE_PICTURES:
                browsePictures();
                break;
        }

        // Every item, even an unknown id, is reported as handled.
        return true;
    }

    /**
     * Launch a browse pictures intent
     */
    private void browsePictures() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooser = Intent.createChooser(intent, getResources().getString(
                R.string.select_picture));
        startActivityForResult(chooser, BROWSE_PICTURES);
    }

    private void showPickOverlayPattern() {
        if (overlay == null) {
            return;
        }
        // The labels are the enum constant names in declaration order, so the click handler turns
        // a label back into its GridType with valueOf. For example, picking the second label,
        // DIAGONAL, selects the diagonal cross.
        final CharSequence[] items = new CharSequence[GridType.values().length];
        int i = 0;

        for (GridType pattern : GridType.values()) {
            items[i++] = pattern.toString();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pick_pattern);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                overlay.setType(GridType.valueOf(items[item].toString()));
                // invalidate makes the overlay run onDraw again with the new type.
                overlay.invalidate();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showPickOverlayColor() {
        if (overlay == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pick_color);

        // Ignore color picking for fibonacci
        if (overlay.getType() == GridType.FIBONACCI) {
            // The spiral pattern is drawn from a bitmap and does not use the line colour, so the
            // dialog only shows a message.
            builder.setMessage(R.string.no_colors_available_for_overlay);
        } else {
            final CharSequence[] items = { getResources().getString(R.string.black),
                    getString(R.string.white), getString(R.string.red),
                    getString(R.string.yellow) };
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // The shown label itself is parsed by Color.parseColor, so each of the four
                    // string resources must hold a form it accepts, such as a colour name.
                    overlay.setColor(Color.parseColor(items[item].toString()));
                    overlay.invalidate();
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No camera without the permission or when it failed to open; during a capture the preview
        // is stopped and takePicture would throw, so the key waits for the picture.
        Camera camera = preview == null ? null : preview.getCamera();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                && event.getAction() == KeyEvent.ACTION_DOWN && camera != null && camera != capturing) {
            // capturing is set before takePicture, so a second press that comes before the picture
            // callback finds camera equal to capturing and falls through to the default key
            // handling.
            capturing = camera;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    takePicture(data, camera);
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Save the captured jpeg data to external storage and restart the preview.
     */
    private void takePicture(byte[] data, Camera camera) {
        FileOutputStream fos = null;

        try {
            // mkdir creates only this one level under the external storage root. If the folder is
            // missing, opening the stream fails and the error handler reports it.
            File storage = Environment.getExternalStorageDirectory();
            File folder = new File(storage, "PhotoTools");

            if (!folder.exists()) {
                folder.mkdir();
            }

            // The name holds the current time in milliseconds: a time of 1234567890123 gives
            // image-1234567890123.jpg.
            File photo = new File(folder, "image-" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            fos = new FileOutputStream(photo);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            CommonUtils.handleError(getApplicationContext(), getClass().getName(),
                    getResources().getString(R.string.error_taking_picture), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {}
            }
        }
        // The preview stops after a capture. It is restarted here even if saving failed, so the
        // camera keeps showing live images and the key takes pictures again.
        camera.startPreview();
        // Clearing capturing lets the next center key press take another picture.
        capturing = null;
    }

    @Override
    public int onCreateView() {
        // No layout id is given through this template hook, because the content views are set
        // directly in onCreate.
        return 0;
    }

    @Override
    public String getToolbarText() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
