package com.obbedex.easyhouse.library.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Shows the image of a url (an avatar) in a view, through the app's image loader. */
public class AvatarLoader {
	private final String url;
	private final ImageView view;

	public AvatarLoader(String url, ImageView view) {
		this.url = url;
		this.view = view;
	}

	public void load() {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
