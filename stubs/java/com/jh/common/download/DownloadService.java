// Stand-in for the app platform's download service: an HTTP GET saved to a file, as a BaseTask.
package com.jh.common.download;

import android.os.Handler;
import android.os.Looper;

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

	/** Downloads url to saveLocation; progress and the result reach listener on the main looper. */
	public void executeDownloadTask(final String url, final String saveLocation, final DownloadListener listener) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private Exception error;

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
						final float all = conn.getContentLength();
						progress(new Runnable() {
							@Override
							public void run() {
								listener.setDownAllSize(all);
							}
						});
						file.getParentFile().mkdirs();
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							long done = 0;
							for (int n; (n = in.read(buf)) != -1;) {
								out.write(buf, 0, n);
								done += n;
								final float size = done;
								progress(new Runnable() {
									@Override
									public void run() {
										listener.setDownloadedSize(size);
									}
								});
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
					error = e;
					throw new JHException(String.valueOf(e.getMessage()), e);
				}
			}

			@Override
			public void success() {
				listener.success(url, saveLocation);
			}

			@Override
			public void fail(String errorMessage) {
				listener.failed(url, error);
			}
		});
	}

	private static void progress(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
