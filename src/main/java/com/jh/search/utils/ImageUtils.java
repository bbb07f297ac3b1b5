/*
 * Rotates bitmaps through a Matrix handed to Bitmap.createBitmap.
 */
package com.jh.search.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the search screen.
 */
public class ImageUtils {

	/**
	 * A copy of the bitmap turned by the given degrees.
	 */
	public static Bitmap ImageRotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering is on for smooth edges; a 100×50 bitmap turned 90 degrees comes back 50×100.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
