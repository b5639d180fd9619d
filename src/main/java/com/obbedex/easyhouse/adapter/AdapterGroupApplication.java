/*
 * Binds a list of group join applications to list-view rows, one application per row, and turns a
 * tap on a row's yes or no button into a call to the application fragment's review dialog. getView
 * inflates the row layout only when the list view passes no recycled row, and caches the child
 * views in a ViewHolder kept as the row's tag. Each call then rewrites every text, the avatar and
 * both click listeners from the application at that position, so a recycled row keeps nothing from
 * its previous use.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Application;
import com.obbedex.easyhouse.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群族申请列表Adapter
 * 
 */
public class AdapterGroupApplication extends BaseAdapter {

	/**
	 * Built once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater layoutInflater;
	private List<GroupApplication> list;
	/**
	 * Shared by every avatar load: the launcher icon shows for an empty URI, on failure and while
	 * loading, the view is reset before loading so a recycled row does not briefly show the
	 * previous avatar, and images are cached on disc.
	 */
	private DisplayImageOptions options;

	public AdapterGroupApplication(Context context, List<GroupApplication> list) {
		layoutInflater = LayoutInflater.from(context);
		// Held by reference, not copied, so getCount and getView read the caller's current list;
		// callers change it and then notify the adapter.
		this.list = list;
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.showStubImage(R.drawable.ic_launcher).resetViewBeforeLoading()
				.cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GroupApplication groupApplication = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_group_application_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.item_group_application_list_city = (TextView) convertView
					.findViewById(R.id.item_group_application_list_city);
			viewHolder.item_group_application_list_email = (TextView) convertView
					.findViewById(R.id.item_group_application_list_email);
			viewHolder.item_group_application_list_groupName = (TextView) convertView
					.findViewById(R.id.item_group_application_list_groupName);
			viewHolder.item_group_application_list_mobile = (TextView) convertView
					.findViewById(R.id.item_group_application_list_mobile);
			viewHolder.item_group_application_list_realname = (TextView) convertView
					.findViewById(R.id.item_group_application_list_realname);
			viewHolder.item_group_application_list_group_name = (TextView) convertView
					.findViewById(R.id.item_group_application_list_group_name);
			viewHolder.item_group_application_list_no = (Button) convertView
					.findViewById(R.id.item_group_application_list_no);
			viewHolder.item_group_application_list_yes = (Button) convertView
					.findViewById(R.id.item_group_application_list_yes);
			viewHolder.item_group_application_list_icon = (ImageView) convertView
					.findViewById(R.id.item_group_application_list_icon);
			viewHolder.item_group_application_list_description = (TextView) convertView
					.findViewById(R.id.item_group_application_list_description);

			// Done once per inflated row, because the bold paint flag stays on the view when the
			// row is recycled.
			viewHolder.item_group_application_list_group_name.getPaint()
					.setFakeBoldText(true);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.item_group_application_list_city.setText(Util
				.getSafeStringValid(groupApplication.getCityName()));
		viewHolder.item_group_application_list_email.setText(Util
				.getSafeStringValid(groupApplication.getEmail()));
		viewHolder.item_group_application_list_groupName.setText(Util
				.getSafeStringValid(groupApplication.getGroupName()));
		viewHolder.item_group_application_list_mobile.setText(Util
				.getSafeStringValid(groupApplication.getMobile()));
		viewHolder.item_group_application_list_realname.setText(Util
				.getSafeStringValid(groupApplication.getRealName()));
		// The group name goes into two separate views; this second one is the bolded view.
		viewHolder.item_group_application_list_group_name.setText(Util
				.getSafeStringValid(groupApplication.getGroupName()));
		viewHolder.item_group_application_list_description.setText(Util.getSafeStringValid(groupApplication
						.getDescription()));

		// 头像
		ImageLoader.getInstance().displayImage(
				Util.getSafeStringValid(groupApplication.getAvatar()),
				viewHolder.item_group_application_list_icon, options);
		// Listeners are replaced on every bind so a recycled button acts on this position's
		// application; the fragment's static instance must be non-null when a button is tapped, or
		// the click throws NullPointerException.
		viewHolder.item_group_application_list_yes
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The yes button passes 1 and the no button below passes 0, which is how
						// dialogShow_review tells the two apart.
						FragmentQunzu_List_Application.instance.dialogShow_review(
								groupApplication, 1);
					}
				});
		viewHolder.item_group_application_list_no
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FragmentQunzu_List_Application.instance.dialogShow_review(
								groupApplication, 0);
					}
				});

		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		TextView item_group_application_list_city;
		TextView item_group_application_list_email;
		TextView item_group_application_list_groupName;
		TextView item_group_application_list_mobile;
		TextView item_group_application_list_realname;
		TextView item_group_application_list_group_name;
		Button item_group_application_list_no;
		Button item_group_application_list_yes;
		// icon
		ImageView item_group_application_list_icon;
		TextView item_group_application_list_description;
	}
}
