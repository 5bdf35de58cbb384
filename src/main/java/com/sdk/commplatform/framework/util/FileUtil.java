/*
 * Stream helpers that hash a file, read a stream into UTF-8 text, copy streams and close them
 * quietly. Hashing and reading both drain their input through copyStream, and the hash is turned
 * into text with the hex encoding from AES.
 */
package com.sdk.commplatform.framework.util;

import com.sdk.commplatform.framework.aes.AES;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtil {

	/** Lower-case hex of the file's SHA-256. */
	public static String getFileSha256(String path) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		InputStream in = new DigestInputStream(new FileInputStream(path), digest);
		try {
			// Reading through the DigestInputStream feeds every byte to the digest, and the copied
			// bytes are thrown away.
			copyStream(in, OutputStream.nullOutputStream());
		} finally {
			closeStream(in);
		}
		return AES.bytesToHex(digest.digest());
	}

	/**
	 * Reads the stream to its end but leaves it open; closing it is the caller's job.
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// read returns -1 at end of stream. Each chunk of up to 8192 bytes is written as it is
		// read, so an empty stream writes nothing but is still flushed.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.flush();
	}

	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// A failed close is only printed, so a caller closing in a finally block keeps its
				// own exception.
				e.printStackTrace();
			}
		}
	}
}
