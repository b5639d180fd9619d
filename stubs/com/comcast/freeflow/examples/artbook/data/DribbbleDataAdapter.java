/** Stand-in for the FreeFlow artbook example's adapter, as the app changed it: one picture per photo of the feed (the resized copy when there is one). */
package com.comcast.freeflow.examples.artbook.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.comcast.freeflow.examples.artbook.models.DribbbleFeed;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.bean.Houseattachment;

import java.util.ArrayList;
import java.util.List;

public class DribbbleDataAdapter extends BaseAdapter {

	private final Context context;
	private List<Houseattachment> shots = new ArrayList<Houseattachment>();

	/** activityid ("my" or "other") is not used by this stand-in. */
	public DribbbleDataAdapter(Context context, String activityid) {
		this.context = context;
	}

	public void update(DribbbleFeed feed) {
		shots = feed.getShots();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shots.size();
	}

	@Override
	public Houseattachment getItem(int position) {
		return shots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setPadding(1, 1, 1, 1);
		Houseattachment shot = getItem(position);
		String path = shot.getResizePath() != null ? shot.getResizePath() : shot.getPath();
		if (path != null && !path.contains("://")) {
			path = "file://" + path;
		}
		ImageLoader.getInstance().displayImage(path, image);
		return image;
	}
}
