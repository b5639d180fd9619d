/** Stand-in for the FreeFlow artbook example's adapter, as the app changed it: one picture per photo of the feed (the resized copy when there is one). */
package com.comcast.freeflow.examples.artbook.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.comcast.freeflow.examples.artbook.models.DribbbleFeed;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.act.ActivitybookActivity;
import com.obbedex.easyhouse.bean.Houseattachment;

import java.util.ArrayList;
import java.util.List;

public class DribbbleDataAdapter extends BaseAdapter {

	private final Context context;
	private final String activityid;
	private List<Houseattachment> shots = new ArrayList<Houseattachment>();

	/** In "my" mode a long press on a photo deletes it through the album. */
	public DribbbleDataAdapter(Context context, String activityid) {
		this.context = context;
		this.activityid = activityid;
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
		final Houseattachment shot = getItem(position);
		if ("my".equals(activityid)) {
			image.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					((ActivitybookActivity) context).DeleteLibrary(shot);
					return true;
				}
			});
		}
		String path = shot.getResizePath() != null ? shot.getResizePath() : shot.getPath();
		if (path != null && !path.contains("://")) {
			path = "file://" + path;
		}
		ImageLoader.getInstance().displayImage(path, image);
		return image;
	}
}
