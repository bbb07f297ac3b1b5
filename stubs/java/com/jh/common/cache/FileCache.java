// Stand-in for the app platform's file cache: files under the app's cache dir, one folder per kind.
package com.jh.common.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileCache {
	private final File root;

	public enum FileEnum {
		IMAGE
	}

	private FileCache(Context context) {
		root = context.getCacheDir();
	}

	public static FileCache getInstance(Context context) {
		return new FileCache(context);
	}

	/**
	 * The path under the cache dir for name (a file name, or a URL, which is hashed to one); the
	 * folder exists, the file may not.
	 */
	public String getLocalFileAbsoluteName(String name, FileEnum type) {
		File dir = new File(root, type.name().toLowerCase());
		dir.mkdirs();
		if (!name.matches("[A-Za-z0-9._-]{1,100}")) {
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
				name = String.format("%032x", new BigInteger(1, md5));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return new File(dir, name).getAbsolutePath();
	}
}
