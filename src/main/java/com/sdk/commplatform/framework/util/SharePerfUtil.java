/*
 * Reads and writes strings in the private "sdk_plugin" SharedPreferences exactly as given. Any
 * encryption and hex coding of the values happens in the callers.
 */
package com.sdk.commplatform.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin framework's stored values, each hex of AES ciphertext under key3; "" when absent.
 */
public final class SharePerfUtil {

	/**
	 * Package-visible, and SdkUtilsTest writes entries under these names directly.
	 */
	static final String PREFS_NAME = "sdk_plugin";
	static final String KEY_STATIC_VERSION = "static_version";
	static final String KEY_SDK_FILE_HASH = "sdk_file_hash";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getStaticVersion(Context context) {
		return prefs(context).getString(KEY_STATIC_VERSION, "");
	}

	public static void setStaticVersion(Context context, String value) {
		// commit writes before it returns, so a read made right after sees the new value.
		prefs(context).edit().putString(KEY_STATIC_VERSION, value).commit();
	}

	public static String getSdkFileHash(Context context) {
		return prefs(context).getString(KEY_SDK_FILE_HASH, "");
	}
}
