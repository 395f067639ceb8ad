/*
 * One cell of the Nearby grid: its icon and its label.
 */
package com.welrotro.index;

import android.graphics.Bitmap;

public class NearbyItem {
	private Bitmap image;
	private String title;

	public NearbyItem(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
