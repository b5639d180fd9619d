/*
 * Supplies a Gallery with one ImageView per PhotoData, built in code rather than inflated, and
 * ImageLoader fills each one.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.activity.ActivityHouseDetailPageList;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

/** The photos of a house in the detail page's gallery. */
public class PhotoGalleryAdapter extends BaseAdapter {
	private ActivityHouseDetailPageList activity;
	private List<PhotoData> photos;

	public PhotoGalleryAdapter(ActivityHouseDetailPageList activity, List<PhotoData> photos) {
		this.activity = activity;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the views the Gallery hands back are the ones created below.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// Sizes are given in dp and scaled by screen density, so at density 2.0 the frame is
			// 320 by 240 pixels.
			float dp = activity.getResources().getDisplayMetrics().density;
			image = new ImageView(activity);
			// Gallery.LayoutParams is used because the parent is a Gallery; CENTER_CROP fills the
			// fixed frame and cuts off whatever does not fit.
			image.setLayoutParams(new Gallery.LayoutParams((int) (160 * dp), (int) (120 * dp)));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		PhotoData photo = photos.get(position);
		// A photo taken on this device shows its local resized copy; one from the server its small picture.
		String uri = StringUtils.isNotEmpty(photo.getLocalPath_resize()) ? "file://" + photo.getLocalPath_resize() : photo.getSpath();
		// Loading is asynchronous, and a recycled view is given the new URI so it ends up showing
		// this photo.
		ImageLoader.getInstance().displayImage(uri, image);
		return image;
	}
}
