/*
 * Builds two kinds of help dialog for an activity without showing them, so callers must call show
 * themselves. One is a plain alert with a string resource and an OK button. The other loads an
 * HTML raw resource into a WebView, with an optional image above it.
 */
package be.zalvitra.android.phototools.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.utils.CommonUtils;

public class HelpDialogUtils {

    public static Dialog createSimpleHelpDialog(final Activity activity, final int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setTitle(R.string.help)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * An imageResource of 0 means no image is set, and the layout's ImageView keeps whatever the
     * layout gives it.
     */
    public static Dialog createDialog(final Activity activity, final String title, final int imageResource,
                                      final int htmlHelpInRaw) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.fragm_webview);
        dialog.setTitle(title);
        if (imageResource != 0) {
            ImageView image = dialog.findViewById(R.id.imageView1);
            image.setImageResource(imageResource);
        }
        WebView webView = dialog.findViewById(R.id.webView1);
        // This fallback page stays in place when opening or reading the raw resource throws,
        // because the catch only logs.
        String data = "<html><body>loading data failed...</body></html>";
        try {
            data = CommonUtils.readFile(activity.getResources().openRawResource(htmlHelpInRaw)).toString();
            if (data == null)
                data = "<html><body>loading data failed...</body></html>";
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
        // The HTML string, either the resource content or the fallback, is passed straight to
        // loadData with an HTML mime type and UTF-8 encoding.
        webView.loadData(data, "text/html", "UTF-8");
        return dialog;
    }

}
