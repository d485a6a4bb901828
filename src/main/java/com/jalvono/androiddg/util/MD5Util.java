package com.jalvono.androiddg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's content as lower-case hex, used to tell a file already copied from a new one.
 */
public class MD5Util {
	private static final MD5Util instance = new MD5Util();

	public static MD5Util getInstance() {
		return instance;
	}

	/**
	 * Gives "" when the file cannot be read.
	 */
	public String md5(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return md5(in);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String md5(InputStream in) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			digest.update(buffer, 0, read);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
