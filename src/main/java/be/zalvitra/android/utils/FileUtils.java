package be.zalvitra.android.utils;

import android.os.Environment;

/**
 * File helpers.
 */
public class FileUtils {

	public enum ExternalStorageState {
		WRITABLE, READ_ONLY, UNAVAILABLE
	}

	/**
	 * @return what the external storage allows now, from the platform's state.
	 */
	public static ExternalStorageState getExternalStorageState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return ExternalStorageState.WRITABLE;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return ExternalStorageState.READ_ONLY;
		}
		return ExternalStorageState.UNAVAILABLE;
	}
}
