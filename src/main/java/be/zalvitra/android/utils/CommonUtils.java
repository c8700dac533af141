package be.zalvitra.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the screens.
 */
public class CommonUtils {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 * 
	 * @return the text, or null when it can't be read.
	 */
	public static CharSequence readFile(InputStream input) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} catch (Exception e) {
			Log.e(CommonUtils.class.getName(), e.getMessage(), e);
			return null;
		}
		return text;
	}

	/**
	 * Logs the error under the tag and tells the user.
	 */
	public static void handleError(Context context, String tag, String message, Exception e) {
		Log.e(tag, message, e);
		String shown = (message == null || message.length() == 0) ? String.valueOf(e) : message;
		Toast.makeText(context, shown, Toast.LENGTH_LONG).show();
	}

	/**
	 * Writes the details of an error (package, version, stack trace) to the error log.
	 * 
	 * @return the details written.
	 */
	public static String sendErrorDetails(Exception e, String packageName, PackageManager packageManager) {
		StringWriter details = new StringWriter();
		PrintWriter writer = new PrintWriter(details);
		writer.println("package: " + packageName);
		try {
			writer.println("version: " + packageManager.getPackageInfo(packageName, 0).versionName);
		} catch (PackageManager.NameNotFoundException notFound) {
			writer.println("version: unknown");
		}
		e.printStackTrace(writer);
		writer.flush();
		Log.e(packageName, details.toString());
		return details.toString();
	}
}
