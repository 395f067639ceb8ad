/*
 * Loads an image from a URL on a background thread and sets it into an ImageView on the main
 * thread. If the fetch fails, the view keeps what it showed.
 */
package com.welrotro.index;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DrawableManager {

	private Drawable fetchDrawable(String urlString) {
		try {
			InputStream is = new URL(urlString).openStream();
			try {
				return Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.d("DrawableManager", "fetchDrawable failed: " + urlString, e);
			return null;
		}
	}

	public void fetchDrawableOnThread(final String urlString, final ImageView imageView) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = fetchDrawable(urlString);
				if (drawable != null) {
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageDrawable(drawable);
						}
					});
				}
			}
		}.start();
	}
}
