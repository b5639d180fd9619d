/*
 * Binds a list of groups to list-view rows, showing each group's slogan, area, customer, listing
 * and member counts, name, owner and number. Rows are inflated only when no recycled view is
 * passed in, with their child views cached in a ViewHolder tag, and every bind rewrites all texts
 * from the group at that position. The big-area name is followed directly by the small-area name
 * with no separator, and the number gets an "ID:" prefix, so 1024 shows as ID:1024. The counts go
 * through String.valueOf, so setText receives text; an int passed straight to setText would be
 * read as a string-resource id.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;

import java.util.List;

/**
 * 群族列表adapter类
 * 
 */
public class AdapterGroupList extends BaseAdapter {
	Context context;
	List<GroupBean> list;
	LayoutInflater layoutInflater;
	public int scrollState;// listView 滑动状态
	int prePosition;// 上一个显示的item下标

	public AdapterGroupList(Context context, List<GroupBean> list) {
		this.context = context;
		// Held by reference, so the caller's changes show up once the adapter is notified.
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The position must be below getCount; the group is read before the row is inflated or
		// recycled.
		GroupBean groupBean = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.qunzu_listview_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.item_listview_group_list_acement = (TextView) convertView
					.findViewById(R.id.item_listview_group_list_acement);
			viewHolder.item_listview_group_list_area = (TextView) convertView
					.findViewById(R.id.item_listview_group_list_area);
			viewHolder.qunzu_listview_item_customerCount = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_customerCount);
			viewHolder.qunzu_listview_item_houseReadilyCount = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_houseReadilyCount);
			viewHolder.qunzu_listview_item_memberCount = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_memberCount);
			viewHolder.qunzu_listview_item_name = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_name);
			viewHolder.qunzu_listview_item_owner = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_owner);
			viewHolder.qunzu_listview_item_num = (TextView) convertView
					.findViewById(R.id.qunzu_listview_item_num);

			// With the holder stored as the tag, later binds of this row skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			// A recycled row's holder still points at that row's own child views, so only the
			// texts need rewriting.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 宣传语
		viewHolder.item_listview_group_list_acement.setText(groupBean
				.getAcement());
		// 城市，区域
		viewHolder.item_listview_group_list_area.setText(groupBean
				.getBigAreaName() + groupBean.getSmallAreaName());
		// 客源量
		viewHolder.qunzu_listview_item_customerCount.setText(String
				.valueOf(groupBean.getCustomerCount()));
		// 房源量
		viewHolder.qunzu_listview_item_houseReadilyCount.setText(String
				.valueOf(groupBean.getHouseReadilyCount()));
		// 群成员
		viewHolder.qunzu_listview_item_memberCount.setText(String
				.valueOf(groupBean.getMemberCount()));
		// 群名称
		viewHolder.qunzu_listview_item_name.setText(groupBean.getGroupName());
		// 群主
		viewHolder.qunzu_listview_item_owner.setText(groupBean
				.getCreaterRealName());
		// 编号
		viewHolder.qunzu_listview_item_num.setText("ID:"
				+ groupBean.getGroupNum());
		prePosition = position;

		return convertView;
	}

	class ViewHolder {
		TextView item_listview_group_list_acement;
		TextView item_listview_group_list_area;
		TextView qunzu_listview_item_customerCount;
		TextView qunzu_listview_item_enter;// 进入按钮TextView
		TextView qunzu_listview_item_houseReadilyCount;
		TextView qunzu_listview_item_memberCount;
		TextView qunzu_listview_item_name;
		TextView qunzu_listview_item_num;
		TextView qunzu_listview_item_owner;
	}
}
