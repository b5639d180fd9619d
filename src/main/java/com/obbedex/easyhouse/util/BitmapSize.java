package com.obbedex.easyhouse.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A photo made small enough to keep and send: decoded at a power-of-two sample with no side above MAX_SIDE. */
public class BitmapSize {

	private static final int MAX_SIDE = 800;

	/** Null if the file is not a readable image. */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
