// Stand-in for the app platform's download service: an HTTP GET saved to a file, as a BaseTask (no progress reports).
package com.jh.common.download;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService {
	private static final DownloadService INSTANCE = new DownloadService();

	public static DownloadService getInstance() {
		return INSTANCE;
	}

	/** Downloads url to saveLocation; the result reaches listener on the main looper. */
	public void executeDownloadTask(final String url, final String saveLocation, final DownloadListener listener) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				File file = new File(saveLocation);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						int code = conn.getResponseCode();
						if (code < 200 || code > 299) {
							throw new JHException("HTTP " + code + " from " + url);
						}
						file.getParentFile().mkdirs();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) != -1;) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
							in.close();
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					file.delete();
					throw new JHException(String.valueOf(e.getMessage()), e);
				}
			}

			@Override
			public void success() {
				listener.success(url, saveLocation);
			}

			@Override
			public void fail(String errorMessage) {
				listener.failed(url, new JHException(errorMessage));
			}
		});
	}
}
