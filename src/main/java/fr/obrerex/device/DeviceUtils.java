/*
 * Reads the ANDROID_ID secure setting through the context's content resolver. The class holds only
 * static helpers and can't be instantiated.
 */
package fr.obrerex.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information helpers.
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * The device's Settings.Secure.ANDROID_ID.
	 */
	public static String getDeviceID(final Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
