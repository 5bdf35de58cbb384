/*
 * Chooses which SDK package file the host loads and records its path for getSdkLoadPath. init
 * copies the bundled raw package into the plugin cache directory. It then compares the static
 * version from the encrypted channel config with the one last stored in shared preferences. On a
 * match, a downloaded package is used only if its SHA-256 equals the stored hash and its embedded
 * extra-version string contains the static version; otherwise the cached copy is used. On a
 * mismatch, the new version is stored, the download is deleted and the cached copy is chosen.
 */
package com.sdk.commplatform.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.sdk.commplatform.framework.aes.AES;
import com.sdk.commplatform.framework.aes.AESKEY;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.jar.JarFile;

public final class SdkUtils {

	private static final String TAG = "SdkUtils";
	/**
	 * Set by init to fileName plus ".apk". init does its work only while StringUtil.isEmpty
	 * reports this unset, so any later call skips everything. The cache and download file paths
	 * are built from it.
	 */
	private static volatile String mSdkFileName = null;
	/**
	 * Empty until init picks the download or the cache copy.
	 */
	private static volatile String mSdkLoadPath = "";
	/**
	 * Entry inside the downloaded package that holds the encrypted config carrying
	 * SdkStaticVersionExt.
	 */
	private static String CONFIGPATH = "res/raw/config.properties";

	public static void init(Context mContext, String fileName) throws InvalidKeyException, NoSuchAlgorithmException, Exception {
		if (StringUtil.isEmpty(mSdkFileName)) {
			mSdkFileName = fileName + ".apk";
			// copy the bundled sdk to the cache directory
			copyCacheSdkFile(mContext);
			// read static version
			String staticVersionStr = getCurrentStaticVersion(mContext);
			// The stored version is hex text of AES-128 ciphertext under key3; it is decrypted
			// here so it can be compared with the plain current version.
			String oldVersion = AES.aes128decryptString(AES.hexToByte(SharePerfUtil.getStaticVersion(mContext)), AESKEY.getKey3());
			Log.d(TAG, "currentStaticVersion = " + staticVersionStr + ",lastStaticVersion = " + oldVersion);
			// An empty stored version counts as a mismatch, so a first run takes the else branch
			// and stores the version.
			if (!StringUtil.isEmpty(oldVersion) && oldVersion.equals(staticVersionStr)) {
				// use the downloaded sdk if it is valid, else the cached one
				judgeLoadDynamicApk(mContext, staticVersionStr);
			} else {
				// Re assign a value to the version info and delete the download installation package
				byte[] encode = AES.aes128encrypt(staticVersionStr, AESKEY.getKey3());
				// Stored as hex of the key3 ciphertext, the same form that is decoded above on the
				// next init.
				SharePerfUtil.setStaticVersion(mContext, AES.bytesToHex(encode));
				// A download kept from before the version change is removed, so later inits with
				// this version fall back to the cache until a new file is downloaded and hashed.
				deleteDownFile(mContext);
				// Cache path chosen because the version changed, whatever copy was downloaded
				// before.
				mSdkLoadPath = getCacheSdkFile(mContext).getAbsolutePath();
			}
		}
	}

	/**
	 * use the downloaded sdk if it exists and its hash matches, else the cached one
	 * @param mContext
	 * @param staticVersionStr
	 */
	private static void judgeLoadDynamicApk(Context mContext, String staticVersionStr) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, Exception {
		Log.d(TAG, "judgeLoadDynamicApk");
		File sdkDownFile = getDownloadSdkFile(mContext);
		if (sdkDownFile.exists()) {
			String filePath = getDownloadSdkFile(mContext).getAbsolutePath();
			// The stored hash uses the same hex-of-key3-ciphertext form as the stored version.
			String lastDownloadSdkHash = AES.aes128decryptString(AES.hexToByte(SharePerfUtil.getSdkFileHash(mContext)), AESKEY.getKey3());
			String currentDownloadSdkHash = FileUtil.getFileSha256(filePath);
			Log.d(TAG, "lastDownHash = " + lastDownloadSdkHash + "currentDownHash = " + currentDownloadSdkHash);
			// A download whose SHA-256 differs from the stored value, or for which no hash is
			// stored, is not used.
			if (!StringUtil.isEmpty(lastDownloadSdkHash) && lastDownloadSdkHash.equals(currentDownloadSdkHash)) {
				doJudgeStaticAndDynamic(mContext, filePath, staticVersionStr);
			} else {
				mSdkLoadPath = getCacheSdkFile(mContext).getAbsolutePath();
			}
		} else {
			mSdkLoadPath = getCacheSdkFile(mContext).getAbsolutePath();
		}
	}

	private static void doJudgeStaticAndDynamic(Context context, String filePath, String staticVersionStr) {

		String dynamicExtraVersion = getCurrentStaticExt(filePath);
		// Match the dynamic extra information with the host client
		if (!StringUtil.isEmpty(dynamicExtraVersion) && dynamicExtraVersion.contains(staticVersionStr)) {
			Log.d(TAG, "doJudgeStaticAndDynamic is adapt");
			mSdkLoadPath = filePath;
		} else {
			// If it does not match, load the cached sdk
			Log.d(TAG, "doJudgeStaticAndDynamic is not adapt");
			mSdkLoadPath = getCacheSdkFile(context).getAbsolutePath();
		}
	}

	private static void deleteDownFile(Context mContext) {
		Log.d(TAG, "deleteDownFile");
		File sdkDownFile = getDownloadSdkFile(mContext);
		if (sdkDownFile.exists()) {
			sdkDownFile.delete();
		}
	}

	private static void copyCacheSdkFile(Context mContext) throws IOException {
		File cacheSdkFile = getCacheSdkFile(mContext);
		// The bundled sdk is recopied on every init. If the copy fails, the error is logged and
		// rethrown, so init fails instead of setting a path to a missing or partial file.
		if (cacheSdkFile.exists()) {
			cacheSdkFile.delete();
		}
		// copy new sdk version file to cache directory
		try {
			// The copy writes into the path from getCacheSdkFile, so mSdkFileName must already be
			// set.
			copyCacheSdkFromRaw(mContext);
			Log.d(TAG, "copyCacheSdkFromRaw");
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 获取静态文件中的版本信息
	 */
	public static String getCurrentStaticVersion(Context mContext) {
		Properties prop = new Properties();
		InputStream is = null;
		String sdkVersionStr = "";
		try {
			is = mContext.getResources().openRawResource(mContext.getResources().getIdentifier("channel", "raw", mContext.getPackageName()));
			// The raw "channel" resource holds key3 ciphertext; its decrypted text is loaded as
			// UTF-8 properties.
			String environmentInfo = AES.aes128decryptString(FileUtil.inputStream2String(is),AESKEY.getKey3());
			prop.load(new ByteArrayInputStream(environmentInfo.getBytes("UTF-8")));
			String sdkVersion = prop.getProperty("CurrentSdkStaticVersion");
			// A missing key, or any exception caught below, leaves the empty string, and init then
			// uses that as the current version.
			if (sdkVersion != null) {
				sdkVersionStr = sdkVersion;
			}
			Log.i(TAG, "CurrentSdkStaticVersion = " + sdkVersion);
		} catch (Exception e) {
			Log.e(TAG, "readChannelConfig exception ", e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(TAG, "e = ", e);
				}
			}
		}
		return sdkVersionStr;
	}

	/**
	 * 获取动态话文件中的版本信息
	 */
	private static String getCurrentStaticExt(String filePath) {
		Log.d(TAG, "readConfig filePath = " + filePath);
		String sdkStaticVersionExt = "";
		Properties properties = new Properties();
		InputStream input = null;
		JarFile jarFile = null;
		ByteArrayOutputStream outStream = null;
		try {
			byte[] buffer = new byte[1024];
			int len = -1;
			// The package is opened as a jar so one entry can be read without extracting it.
			jarFile = new JarFile(filePath);
			// If the entry is missing, getInputStream throws, and the catch leaves the empty
			// string.
			input = jarFile.getInputStream(jarFile.getEntry(CONFIGPATH));
			outStream = new ByteArrayOutputStream();
			while ((len = input.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
			byte[] cipher = outStream.toByteArray();
			// This config is decrypted with key2, unlike the channel and preference values, which
			// use key3.
			byte[] plain = AES.aes128decrypt(cipher, AESKEY.getKey2());
			properties.load(new ByteArrayInputStream(plain));
			// An absent property makes this null rather than empty.
			sdkStaticVersionExt = properties.getProperty("SdkStaticVersionExt");
			Log.d(TAG, "readConfig SdkStaticVersionExt = " + sdkStaticVersionExt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sdkStaticVersionExt;
	}

	/**
	 * copy raw files to cache path
	 *
	 */
	private static void copyCacheSdkFromRaw(Context context) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			Resources res = context.getResources();
			String pkgName = context.getPackageName();
			in = res.openRawResource(res.getIdentifier("tvsdk", "raw", pkgName));
			// The raw "tvsdk" resource is written to the cache file named by mSdkFileName.
			File file = getCacheSdkFile(context);
			out = new FileOutputStream(file);
			FileUtil.copyStream(in, out);
		} finally {
			// Both streams are closed whether the copy succeeds or fails; an IOException still
			// propagates to copyCacheSdkFile.
			FileUtil.closeStream(in);
			FileUtil.closeStream(out);
		}
	}

	private static File getCacheSdkFile(Context mContext) {
		File cacheDir = new File(getPluginBaseDir(mContext), "cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// Needs mSdkFileName from init; while it is still null, the File constructor throws
		// NullPointerException.
		File sdkCacheFile = new File(cacheDir, mSdkFileName);
		return sdkCacheFile;
	}

	public static File getDownloadSdkFile(Context mContext) {
		// Same dependency on mSdkFileName as the cache path, so call this only after init.
		File sdkDownFile = new File(getDownloadSdkDir(mContext), mSdkFileName);
		return sdkDownFile;
	}

	public static File getDownloadSdkDir(Context mContext) {
		File downloadDir = new File(getPluginBaseDir(mContext), "download");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		return downloadDir;
	}

	public static File getSdkSoDir(Context mContext) {
		File soDir = new File(getPluginBaseDir(mContext), "so");
		if (!soDir.exists()) {
			soDir.mkdirs();
		}
		return soDir;
	}

	/**
	 * Named by the caller rather than by mSdkFileName, so this works even before init.
	 */
	public static File getDownloadSdkTempFile(Context mContext, String tempFileName) {
		File sdkDownFile = new File(getDownloadSdkDir(mContext), tempFileName);
		return sdkDownFile;
	}

	public static String getSdkLoadPath() {
		Log.d(TAG, "load dynamic path = " + mSdkLoadPath);
		return mSdkLoadPath;
	}

	private static File getPluginBaseDir(Context mContext) {
		// Every cache, download and so directory is created under this app-private "plugin"
		// directory.
		File pluginDir = mContext.getDir("plugin", Context.MODE_PRIVATE);
		if (!pluginDir.exists()) {
			pluginDir.mkdirs();
		}
		return pluginDir;
	}
}
