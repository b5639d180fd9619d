package com.obbedex.easyhouse.library.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Loads the image of a url into a view in the background (the app's image loader), shown when it arrives. */
public class ImageLoadTask {
	private final String url;
	private final ImageView view;

	public ImageLoadTask(String url, ImageView view) {
		this.url = url;
		this.view = view;
	}

	public void start() {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
