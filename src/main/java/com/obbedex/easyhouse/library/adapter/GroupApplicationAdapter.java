/*
 * Fills an item_group_application_list row for each GroupApplication with the applicant's details
 * and avatar. It wires the yes and no buttons to the screen's showReviewDialog, passing the
 * decision code. Each text passes through Util.getSafeStringValid in the text helper before it
 * reaches its TextView.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityGroupApplication;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/** Join requests in ActivityGroupApplication (B's row item_group_application_list): yes approves (1), no rejects (0). */
public class GroupApplicationAdapter extends BaseAdapter {
	private final ActivityGroupApplication activity;
	private final List<GroupApplication> applications;

	public GroupApplicationAdapter(ActivityGroupApplication activity, List<GroupApplication> applications) {
		this.activity = activity;
		this.applications = applications;
	}

	@Override
	public int getCount() {
		return applications.size();
	}

	@Override
	public Object getItem(int position) {
		return applications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_group_application_list, parent, false);
		}
		// Final so the click listeners below can capture this row's application.
		final GroupApplication a = applications.get(position);
		text(convertView, R.id.item_group_application_list_realname, a.getRealName());
		text(convertView, R.id.item_group_application_list_mobile, a.getMobile());
		text(convertView, R.id.item_group_application_list_email, a.getEmail());
		text(convertView, R.id.item_group_application_list_city, a.getCityName());
		text(convertView, R.id.item_group_application_list_group_name, a.getGroupName());
		// The group name is written to two views of the row, group_name and groupName.
		text(convertView, R.id.item_group_application_list_groupName, a.getGroupName());
		text(convertView, R.id.item_group_application_list_description, a.getDescription());
		// The avatar URL also passes through Util.getSafeStringValid, and ImageLoader loads it
		// into the icon asynchronously.
		ImageLoader.getInstance().displayImage(Util.getSafeStringValid(a.getAvatar()),
				(ImageView) convertView.findViewById(R.id.item_group_application_list_icon));
		// Listeners are set again on each bind; otherwise a recycled row would still review the
		// application it showed before.
		convertView.findViewById(R.id.item_group_application_list_yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showReviewDialog(a, 1);
			}
		});
		convertView.findViewById(R.id.item_group_application_list_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showReviewDialog(a, 0);
			}
		});
		return convertView;
	}

	/**
	 * Static helper for the repeated find, cast and set step, so every text gets the same
	 * treatment.
	 */
	private static void text(View row, int id, String value) {
		((TextView) row.findViewById(id)).setText(Util.getSafeStringValid(value));
	}
}
