package be.zalvitra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {

	/**
	 * Helper method to get the real path from a uri that points to a content://...
	 */
	public static String getRealPathFromUri(Activity activity, Uri contentUri) {		
		String[] proj = {MediaStore.Images.Media.DATA};
		// managedQuery ties the cursor to the activity's lifecycle. getColumnIndexOrThrow throws
		// IllegalArgumentException when the DATA column is absent. Only the first row is read.
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

    /**
     * Convenience method to load a drawable from a remote url.
     * Returns null when the url can't be read.
     */
    public static Drawable getDrawableFromUrl(Context context, String src) {
        Drawable res = null;

        try {
            URL url = new URL(src);
            InputStream content = (InputStream)url.getContent();
            res = Drawable.createFromStream(content, "src");
            content.close();
        } catch (MalformedURLException e) {
            Log.e(CommonUtils.class.getName(), e.getMessage(), e);
        } catch (IOException e) {
            Log.e(CommonUtils.class.getName(), e.getMessage(), e);
        }
        return res;
    }

    /**
     * Helper method to get a remote image (bitmap) using a
     * subSample size to decrease the memory usage.
     */
    public static Bitmap getRemoteImage(final URL aURL, final int subSample) throws Exception {
        final URLConnection conn = aURL.openConnection();
        conn.connect();
        final BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // For example, 4 decodes a 2048x1536 image as 512x384, which is one sixteenth of the
        // pixels. Values of 1 or less decode at full size.
        bmOptions.inSampleSize = subSample;
        Bitmap bm = BitmapFactory.decodeStream(is, null, bmOptions);
        is.close();
        return bm;
    }

	public static int getAlpha(final int color) {
		// Color is packed ARGB. For 0x80FF4020 this gives alpha 128, red 255, green 64 and blue
		// 32. The mask is needed because >> sign-extends when alpha is 0x80 or more.
		return (color >> 24) & 0xFF;
	}

	public static int getBlue(final int color) {
		return color & 0xFF;
	}

	public static int getGreen(final int color) {
		return (color >> 8) & 0xFF;
	}

	public static int getRed(final int color) {
		return (color >> 16) & 0xFF;
	}
}
