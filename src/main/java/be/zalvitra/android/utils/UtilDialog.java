package be.zalvitra.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

import org.apache.http.message.BasicNameValuePair;

public class UtilDialog {

	/**
	 * Convenience method for showing dialog (with a single button).
	 * @param context
	 * @param title
	 * @param message
	 * @param dismissMessage
	 */
	public static void showDialogWithDismissButton(Activity context, String title, String message, String dismissMessage) {
		showDialog(context, title, message, dismissMessage);
	}

	/**
	 * Convenience method for showing dialog without a button.
	 * @param context
	 * @param title
	 * @param inputFile
	 */
	public static void showDialog(Activity context, String title, InputStream inputFile) {
		// With a null dismiss text the dialog has no button. It is cancelable, so back still
		// closes it.
		showDialog(context, title, CommonUtils.readFile(inputFile), null);
	}
	
	/** 
	 * Method that can show a dialog.
	 * @param context
	 * @param title
	 * @param message
	 * @param dismissMessage
	 */
	public static void showDialog(final Activity context, final String title,
			final CharSequence message, final CharSequence dismissMessage) {
		SpannableString s = new SpannableString(message);
		Linkify.addLinks(s, Linkify.ALL);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setMessage(s);
		if (dismissMessage != null) {
			builder.setPositiveButton(dismissMessage,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}
		AlertDialog dialog = builder.create();
		// show() has to come first because the message TextView is looked up only after that.
		// Setting LinkMovementMethod on it is what makes the linkified spans respond to taps.
		dialog.show();
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The given layout must contain the send button and both EditTexts under these ids. Otherwise
	 * the lookups and casts fail when the dialog opens or on click.
	 */
	public static void showFeedBackDialog(final Context context, final String packageName, final String versionName,
										  int R_layout_generic_feedback_form,
										  int R_string_send_feedback,
										  int R_id_btn_generic_feedback_send,
										  final int R_id_text_generic_feedback,
										  final int R_id_text_generic_feedback_from,
										  final int R_string_generic_feedback_incomplete,
										  final int R_string_generic_feedback_send) {

		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R_layout_generic_feedback_form);
		dialog.setTitle(R_string_send_feedback);

		Button submit = dialog.findViewById(R_id_btn_generic_feedback_send);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					final String feedback = ((EditText) dialog.findViewById(R_id_text_generic_feedback)).getText().toString();
					final String from = ((EditText) dialog.findViewById(R_id_text_generic_feedback_from)).getText().toString();
					// Blank or whitespace-only feedback shows the incomplete toast and leaves the
					// dialog open. The from field may be empty.
					if (feedback == null || feedback.trim().length() < 1) {
						Toast.makeText(context,
								R_string_generic_feedback_incomplete,Toast.LENGTH_SHORT).show();
						return;
					}
					// Android allows no network call on the UI thread, so the post runs on a worker
					// and the sent toast comes back through the main looper. A non-200 reply or a
					// network error shows no toast.
					final String url = context.getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE).getString("url-feedback",
									"http://feedback.example/android/utils/feedback.php");
					new Thread(new Runnable() {
						public void run() {
							try {
								HttpUtils.performPost(url,
										new BasicNameValuePair("from", from), new BasicNameValuePair("feedback", feedback),
										new BasicNameValuePair("package", packageName), new BasicNameValuePair("version", versionName));
							} catch (Exception e) {
								return;
							}
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									Toast.makeText(context, R_string_generic_feedback_send, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}).start();
					dialog.dismiss();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Convenience method for reporting errors.
	 * @param context
	 * @param message
	 * @param positiveButton
	 * @param negativeButton
	 * @param e
	 * @param packageName
	 * @param packageManager
	 */
	public static void showReportErrorOption(Context context, String message, String positiveButton, String negativeButton, final Exception e, final String packageName, final PackageManager packageManager) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the dialog closes only through one of the two buttons. AlertDialog
		// buttons dismiss it after their listener runs.
		builder.setMessage(message)
		.setCancelable(false).setPositiveButton(positiveButton,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				CommonUtils.sendErrorDetails(e, packageName, packageManager);
			}
		})
		.setNegativeButton(negativeButton,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
}
