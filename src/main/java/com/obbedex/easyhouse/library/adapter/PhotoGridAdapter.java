/*
 * Binds each PhotoData to a pic_view cell whose image ImageLoader fills, and turns a tap on the
 * image into a delete prompt on ActivityShot.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityShot;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.util.StringUtils;

import java.util.List;

/** The house's photos in ActivityShot's grid; tapping one asks whether to delete it. */
public class PhotoGridAdapter extends BaseAdapter {
	private ActivityShot activity;
	private List<PhotoData> photos;

	public PhotoGridAdapter(ActivityShot activity, List<PhotoData> photos) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.pic_view, parent, false);
		}
		PhotoData photo = photos.get(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
		// A photo taken here shows its local resized copy; one from the server its small picture.
		String uri = StringUtils.isNotEmpty(photo.getLocalPath_resize()) ? "file://" + photo.getLocalPath_resize() : photo.getSpath();
		ImageLoader.getInstance().displayImage(uri, pic);
		// The listener sits on the image, not the row, and is rebound each time so the captured
		// position matches this cell.
		pic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Order matters: the index is stored on the activity first, so it is already in
				// place when showPhotoDeletePopup runs.
				activity.selectedIndex = position;
				activity.showPhotoDeletePopup();
			}
		});
		return convertView;
	}
}
