/*
 * Computes MD5 digests of a string or of a file's contents and renders them as 32 lowercase hex
 * characters. Both methods return an empty string instead of throwing on failure.
 */
package com.weldaza.winemarket.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法
 */
@SuppressLint("NewApi")
public class Md5Utils {

	public static String md5(String string) {
		String md5 = "";
		// Null or empty input returns an empty string without any hashing.
		if (TextUtils.isEmpty(string)){
			return md5;
		}
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII text is hashed in that
			// encoding.
			byte[] bs = digest.digest(string.getBytes());
			for (byte b : bs) {
				// Masking turns the signed byte into 0..255, so -1 becomes 255 and prints as ff.
				// Values under 16 get a leading 0, so 10 prints as 0a and every byte takes two
				// characters.
				int i = b & 0xff;
				String ss = Integer.toHexString(i);
				if (ss.length() == 1) {
					ss = "0" + ss;
				}
				md5 += ss;
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * MD5 of a file's bytes as 32 lowercase hex characters, in the same form as md5(String);
	 * "" when the file cannot be read.
	 */
	public static String getFileMd5(String filePath) {
		StringBuilder md5 = new StringBuilder();
		// try-with-resources closes the stream on both success and failure.
		try (InputStream in = new FileInputStream(filePath)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// The file is fed to the digest in 8 KB chunks, so memory use stays fixed whatever the
			// file size. Only the bytes actually read into each chunk are hashed.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			for (byte b : digest.digest()) {
				String ss = Integer.toHexString(b & 0xff);
				if (ss.length() == 1) {
					md5.append('0');
				}
				md5.append(ss);
			}
		} catch (IOException | NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		return md5.toString();
	}

}
