// Stand-in for the app platform's image loader: a URL fetched on a pool thread into an ImageView, a default meanwhile.
package com.jh.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.exception.JHException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
	/** The URL each view waits for, so a recycled view shows only its newest image. */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

	public static void load(Context context, final ImageView view, final String url, int defaultResId) {
		view.setImageResource(defaultResId);
		WANTED.put(view, url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
			private Bitmap bitmap;

			@Override
			public void doTask() throws JHException {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						InputStream in = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					throw new JHException(String.valueOf(e.getMessage()), e);
				}
			}

			@Override
			public void success() {
				if (bitmap != null && url.equals(WANTED.get(view))) {
					view.setImageBitmap(bitmap);
				}
			}
		});
	}
}
