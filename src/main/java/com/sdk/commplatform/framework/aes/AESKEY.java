package com.sdk.commplatform.framework.aes;

/**
 * The two 16-character AES-128 keys of the plugin framework: key2 for the plugin's own config,
 * key3 for the channel file and the stored preferences.
 */
public final class AESKEY {

	private static final String KEY2 = "PluginConfig#K02";
	private static final String KEY3 = "ChannelPrefs#K03";

	public static String getKey2() {
		return KEY2;
	}

	public static String getKey3() {
		return KEY3;
	}
}
