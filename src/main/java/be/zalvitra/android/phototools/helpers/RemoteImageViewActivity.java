/*
 * Shows image addresses passed in the intent one at a time, with previous and next buttons. Each
 * image is fetched on a background thread behind a loading dialog. The fields running and
 * updateImageThread let a loader thread tell whether it was cancelled from the dialog or replaced
 * by a newer load. Only the newest thread stores its result, on the UI thread, into currentBitmap,
 * metadata and currentUrl. saveImage reads those three fields to write a JPEG under
 * /sdcard/PhotoTools, with EXIF data copied from the source when there is any. The EXIF button
 * only shows a to-do toast.
 */
package be.zalvitra.android.phototools.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.utils.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

public class RemoteImageViewActivity extends Activity {

    /**
     * Intent extra key whose value must be a String array of image addresses.
     */
    public static final String PARAM_URL_LIST = "url-list";

    /**
     * Managed dialog id shared by showDialog, onCreateDialog and dismissDialog.
     */
    private static final int DIALOG_LOADING = 6;

    private SharedPreferences prefs;

    private ImageView imageView;
    private Button previous;
    private Button next;
    private Button save;
    private Button exif;
    private Dialog dialog;

    private String[] images;
    /**
     * Index into images; the button handlers keep it between 0 and images.length - 1.
     */
    private int currentIndex = 0;
    /**
     * Null until the first load publishes a result, and written only on the UI thread by the
     * newest loader.
     */
    private Bitmap currentBitmap;
    private IImageMetadata metadata;
    /** The address currentBitmap and metadata were loaded from; saving names the file after it. */
    private String currentUrl;

    /**
     * Set true just before each loader starts and set false when the loading dialog is cancelled.
     * It is volatile because the loader thread reads it.
     */
    private volatile boolean running = false;
    /**
     * The newest loader thread; older threads compare themselves against it and drop their results
     * when they differ.
     */
    private volatile Thread updateImageThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("PhotoToolsConfig", MODE_PRIVATE);
        if (prefs.getBoolean("prop-full-screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.remote_image);
        images = (String[]) getIntent().getSerializableExtra(PARAM_URL_LIST);

        imageView = findViewById(R.id.image);
        previous = findViewById(R.id.buttonPrevious);
        next = findViewById(R.id.buttonNext);
        save = findViewById(R.id.buttonSave);
        exif = findViewById(R.id.buttonExif);
        // The first load always shows index 0, since currentIndex starts there.
        updateImage();
        updateButtons();
        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The handler re-checks the bounds even though updateButtons disables the button
                // at the edges.
                if (currentIndex > 0) {
                    currentIndex--;
                    updateImage();
                }
                updateButtons();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (currentIndex < images.length - 1) {
                    currentIndex++;
                    updateImage();
                }
                updateButtons();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                saveImage();
            }
        });
        exif.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), R.string.err_todo, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * With a single image, both buttons end up disabled.
     */
    private void updateButtons() {
        previous.setEnabled(currentIndex > 0);
        next.setEnabled(currentIndex < images.length - 1);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_LOADING:
                // ProgressDialog.show both displays the dialog and returns it. Because cancelable
                // is true, the back key can cancel the load through the listener below.
                dialog = ProgressDialog.show(this, "Loading Image", "Please hold on...", true, true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface dialog) {
                        // Cancelling only sets the flag. A thread already fetching keeps reading,
                        // then returns at its next check without publishing or dismissing.
                        running = false;
                    }
                });
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    private void updateImage() {
        // The dialog is shown before the thread exists, so it is visible for the whole fetch.
        showDialog(DIALOG_LOADING);
        // Read here on the UI thread, so both fetches below load the image that was chosen.
        final String url = images[currentIndex];
        updateImageThread = new Thread(new Runnable() {

            public void run() {
                // A later load replaces updateImageThread; this one then drops its result.
                final Thread self = Thread.currentThread();
                if (!running || updateImageThread != self)
                    return;
                try {
                    // The URL is fetched twice, once for pixels and once for metadata.
                    InputStream in = (InputStream) new URL(url).getContent();
                    // decodeStream returns null for data it cannot decode. In that case the image
                    // view is cleared and currentBitmap becomes null, so saveImage does nothing.
                    final Bitmap b = BitmapFactory.decodeStream(in);
                    in.close();
                    in = (InputStream) new URL(url).getContent();
                    // A null result, or one that throws, leaves the EXIF button disabled or skips
                    // publishing.
                    final IImageMetadata m = Sanselan.getMetadata(in, null);
                    in.close();
                    if (!running || updateImageThread != self)
                        return;
                    runOnUiThread(new Runnable() {

                        public void run() {
                            // Checked again on the UI thread, because another updateImage may have
                            // run after this runnable was posted.
                            if (updateImageThread != self)
                                return;
                            currentBitmap = b;
                            metadata = m;
                            // Stored together with the bitmap so that the saved file name matches
                            // the picture on screen.
                            currentUrl = url;
                            exif.setEnabled(metadata != null);
                            imageView.setImageBitmap(b);
                        }
                    });
                } catch (Exception e) {
                    Log.e(RemoteImageViewActivity.class.getName(), "Problem loading Gallery Image, error: " + e.getMessage(), e);
                    if (!running || updateImageThread != self)
                        return;
                    runOnUiThread(new Runnable() {

                        public void run() {
                            Toast.makeText(getApplicationContext(), "Problem loading Gallery Image, check log for details", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
                // Reached after success or a caught error, but not after the early returns on
                // cancellation or a later load.
                runOnUiThread(new Runnable() {

                    public void run() {
                        // After a cancel the dialog is no longer showing, so this dismiss is
                        // skipped.
                        if (dialog != null && dialog.isShowing()) {
                            dismissDialog(DIALOG_LOADING);
                        }
                    }
                });
            }
        });
        // Resetting the flag here clears an earlier cancel. It is set before start so the thread's
        // first check sees true.
        running = true;
        // updateImageThread is assigned before start, so the new thread's self comparison
        // succeeds.
        updateImageThread.start();
    }

    /**
     * Returns the written path, or null when there is no image or saving fails.
     */
    private String saveImage() {
        if (currentBitmap == null)
            return null;
        try {
            File sdCard = new File("/sdcard");
            File out = new File(sdCard, "/PhotoTools");
            if (!out.exists()) {
                out.mkdir();
            }
            String filename = currentUrl;
            // The leading slash is kept. For example, ".../a/photo.png" gives "/photo.png", which
            // is joined directly onto the folder path.
            filename = filename.substring(filename.lastIndexOf("/"));
            // The test uses > 0 because index 0 is the kept slash. "/photo.png" becomes "/photo",
            // giving "/sdcard/PhotoTools/photo.jpg".
            if (filename.lastIndexOf(".") > 0) {
                filename = filename.substring(0, filename.lastIndexOf("."));
            }
            // The extension is always .jpg, because the bitmap is re-encoded as JPEG whatever the
            // source format was.
            String path = out.toString() + filename + ".jpg";
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Re-encoding at quality 85 discards the original bytes and their metadata, which is
            // why EXIF is reattached below.
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 85, buffer);
            byte[] data = buffer.toByteArray();
            TiffOutputSet set = null;
            // Only JPEG metadata that has an EXIF directory yields an output set; other sources
            // are saved without EXIF.
            if (metadata != null && metadata instanceof JpegImageMetadata) {
                JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
                TiffImageMetadata exif = jpegMetadata.getExif();
                if (exif != null) {
                    set = exif.getOutputSet();
                }
            }
            if (set != null) {
                buffer.flush();
                buffer.close();
                // write EXIF metadata
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Inserts the EXIF data into the new JPEG bytes without decoding or re-encoding
                // the image data.
                new ExifRewriter().updateExifMetadataLossless(data, bos, set);
                data = bos.toByteArray();
            }
            // An existing file with the same name is overwritten.
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(data);
                bos.flush();
            } finally {
                bos.close();
            }
            Toast.makeText(getApplicationContext(), "Image saved to " + path, Toast.LENGTH_LONG).show();
            return path;
        } catch (Exception e) {
            // Errors are reported through CommonUtils.handleError, and the method then returns
            // null.
            CommonUtils.handleError(getApplicationContext(), RemoteImageViewActivity.class.getName(),
                    "Error saving image to sdcard", e);
        }
        return null;
    }

}
