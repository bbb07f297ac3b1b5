/*
 * Turns a picture URI into a local file path. File URIs are answered directly; any other URI is
 * streamed through the content resolver into a new image cache file.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.net.Uri;

import com.jh.common.cache.FileCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file of a chosen picture.
 */
public class GetImgPathUtil {

	/**
	 * The path of a file: URI; for a content: URI, its content copied to a file in FileCache. Null
	 * when it cannot be read.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file URI already names a path, so nothing is copied.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			// Each call gets a new timestamp-based name, so earlier picks are not overwritten.
			String path = FileCache.getInstance(context).getLocalFileAbsoluteName(
					"pick_" + System.currentTimeMillis(), FileCache.FileEnum.IMAGE);
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buf = new byte[8192];
				// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				// The streams are closed even if a read or write fails; that IOException then
				// reaches the catch below and null is returned.
				in.close();
				out.close();
			}
			return path;
		} catch (IOException e) {
			return null;
		}
	}
}
