/*
 * Checks how SdkUtils.init picks the SDK apk to load: either the bundled raw resource copied to a
 * cache file, or a downloaded apk whose stored hash and embedded config both pass. Stored values
 * are written the way the framework reads them, as hex of AES ciphertext under key3. The
 * download's config is encrypted under key2.
 */
package com.sdk.commplatform.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.sdk.commplatform.framework.aes.AES;
import com.sdk.commplatform.framework.aes.AESKEY;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		rerun();
	}

	/** init runs once per process; clearing its file name lets it run again. */
	private void rerun() throws Exception {
		// set(null, ...) works because the field is static. If the field is renamed in SdkUtils,
		// this throws NoSuchFieldException.
		Field name = SdkUtils.class.getDeclaredField("mSdkFileName");
		name.setAccessible(true);
		name.set(null, null);
		SdkUtils.init(context, "tvsdk");
	}

	private File cacheFile() {
		// The place where init copies the bundled apk: cache/tvsdk.apk inside the app's private
		// "plugin" directory.
		return new File(context.getDir("plugin", Context.MODE_PRIVATE), "cache/tvsdk.apk");
	}

	private File writeDownload(String versionExt) throws Exception {
		File download = SdkUtils.getDownloadSdkFile(context);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(download));
		// The download is a zip holding only an encrypted config entry. Its single property is a
		// comma list that must contain the current static version, 3.2.0, for the download to be
		// loaded.
		zip.putNextEntry(new ZipEntry("res/raw/config.properties"));
		zip.write(AES.aes128encrypt("SdkStaticVersionExt=" + versionExt, AESKEY.getKey2()));
		zip.close();
		return download;
	}

	private void store(String key, String value) throws Exception {
		// Stores the value the way SharePerfUtil's entries are kept: hex of AES ciphertext under
		// key3.
		context.getSharedPreferences(SharePerfUtil.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, AES.bytesToHex(AES.aes128encrypt(value, AESKEY.getKey3()))).commit();
	}

	@Test
	public void firstRunCopiesBundledSdkToCacheAndLoadsIt() throws Exception {
		assertEquals(cacheFile().getAbsolutePath(), SdkUtils.getSdkLoadPath());
		InputStream raw = context.getResources().openRawResource(
				context.getResources().getIdentifier("tvsdk", "raw", context.getPackageName()));
		assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(cacheFile().toPath()));
		// 3.2.0 is the static version of the bundled tvsdk resource.
		assertEquals("3.2.0", SdkUtils.getCurrentStaticVersion(context));
	}

	@Test
	public void downloadIsLoadedOnlyWhenHashAndConfigMatch() throws Exception {
		File download = writeDownload("3.1.0,3.2.0");
		// The stored hash matches the file and the config lists 3.2.0, so the download is chosen.
		store(SharePerfUtil.KEY_SDK_FILE_HASH, FileUtil.getFileSha256(download.getPath()));
		rerun();
		assertEquals(download.getAbsolutePath(), SdkUtils.getSdkLoadPath());

		// A hash that does not match falls back to the cached bundled apk.
		store(SharePerfUtil.KEY_SDK_FILE_HASH, "0000");
		rerun();
		assertEquals(cacheFile().getAbsolutePath(), SdkUtils.getSdkLoadPath());

		// A matching hash with a config that lacks 3.2.0 also falls back.
		download = writeDownload("3.1.0");
		store(SharePerfUtil.KEY_SDK_FILE_HASH, FileUtil.getFileSha256(download.getPath()));
		rerun();
		assertEquals(cacheFile().getAbsolutePath(), SdkUtils.getSdkLoadPath());
	}

	@Test
	public void changedStaticVersionDeletesDownload() throws Exception {
		File download = writeDownload("3.2.0");
		store(SharePerfUtil.KEY_SDK_FILE_HASH, FileUtil.getFileSha256(download.getPath()));
		// A stored static version other than the bundled 3.2.0 makes init delete the download,
		// even though its hash matches.
		store(SharePerfUtil.KEY_STATIC_VERSION, "3.1.0");
		rerun();
		assertFalse(download.exists());
		assertEquals(cacheFile().getAbsolutePath(), SdkUtils.getSdkLoadPath());
	}
}
