// Stand-in for the app platform's upload service: the file POSTed to ipfile.xml's UploadAddress, as a BaseTask.
package com.jh.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UpLoadService {
	private static final UpLoadService INSTANCE = new UpLoadService();

	public static UpLoadService getInstance() {
		return INSTANCE;
	}

	/**
	 * POSTs the file's bytes to UploadAddress?fileName=..; the response body is the uploaded
	 * file's URL. Progress and the result reach listener on the main looper.
	 */
	public void executeUploadTask(final String localPath, final String fileName, final UploadListener listener) {
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private Exception error;
			private String uploadSrc;

			@Override
			public void doTask() throws JHException {
				try {
					String address = AddressConfig.getInstance().getAddress("UploadAddress");
					File file = new File(localPath);
					final float all = file.length();
					progress(new Runnable() {
						@Override
						public void run() {
							listener.setUpAllSize(all);
						}
					});
					HttpURLConnection conn = (HttpURLConnection) new URL(address + "?fileName="
							+ URLEncoder.encode(fileName, "UTF-8")).openConnection();
					try {
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setFixedLengthStreamingMode(file.length());
						conn.setRequestProperty("Content-Type", "application/octet-stream");
						InputStream in = new FileInputStream(file);
						OutputStream out = conn.getOutputStream();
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
										listener.setUploadedSize(size);
									}
								});
							}
						} finally {
							in.close();
							out.close();
						}
						int code = conn.getResponseCode();
						if (code < 200 || code > 299) {
							throw new JHException("HTTP " + code + " from " + address);
						}
						InputStream body = conn.getInputStream();
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						byte[] buf = new byte[8192];
						for (int n; (n = body.read(buf)) != -1;) {
							bytes.write(buf, 0, n);
						}
						body.close();
						uploadSrc = bytes.toString("UTF-8").trim();
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					error = e;
					throw new JHException(String.valueOf(e.getMessage()), e);
				}
			}

			@Override
			public void success() {
				listener.success(localPath, uploadSrc);
			}

			@Override
			public void fail(String errorMessage) {
				listener.failed(localPath, error);
			}
		});
	}

	private static void progress(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
