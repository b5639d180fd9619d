/*
 * Base class for house lists. It inflates the list layout, attaches the empty view and the
 * position listener, and passes item clicks to onListItemClick, which does nothing unless a
 * subclass overrides it. initData loads houses from the local database, ordered by the saved sort
 * preference and optionally filtered by activityId. While scrolling, the scroll-bar panel shows
 * the creation time of the first visible row.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.adapter.AdapterHouseList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ExtendedListView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.LabelBuilder;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

public class FragmentHouseBaseList extends BaseFragment implements
		ExtendedListView.OnPositionChangedListener {

	public Activity activity;
	public ExtendedListView listView;
	public int activityId;

	/**
	 * Subclasses can change this before initData runs to select a different label colour set for
	 * the adapter.
	 */
	protected LabelBuilder.ColorResPosition colorResPosition = LabelBuilder.ColorResPosition.HOUSE;

	public List<Housereadily> list;

	public AdapterHouseList adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_house_list_list, null);
		activity = getActivity();
		initView(view);
		initData();
		return view;
	}

	public void initView(View view) {
		listView = (ExtendedListView) view.findViewById(R.id.list_view);
		listView.setEmptyView(view.findViewById(R.id.layout_empty));
		listView.setOnPositionChangedListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表点击交给子类处理
				onListItemClick(parent, view, position, id);
			}
		});
	}

	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * The panel passed in is cast to TextView, so the list's scroll-bar panel must be a TextView.
	 */
	@Override
	public void onPositionChanged(ExtendedListView listView,
			int firstVisiblePosition, View scrollBarPanel) {
		((TextView) scrollBarPanel).setText(Util.getDateTime(adapter.getItem(
				firstVisiblePosition).getCreateTime()));
	}

	public void initData() {
		// This default is also used when the saved preference is neither "0" nor "1".
		String sql = " Order By state desc,  updateTime Desc";

		if (Util.getLastOrderBy(activity).equals("0")) {
			sql = " Order By state desc,  updateTime Desc";
		} else if (Util.getLastOrderBy(activity).equals("1")) {
			sql = " Order By state desc,  lastFollowDate Desc";
		}

		if (activityId != 0) {
			// For example, an activityId of 3 gives "and stype = 3 Order By state desc,
			// updateTime Desc". An activityId of 0 adds no filter.
			sql = "and stype = " + activityId + sql;
		}

		list = DataOperation.getHousereadiliesBySelect(sql);

		// When the list is empty, no adapter is set and a message is shown instead.
		if (list.size() > 0) {
			adapter = new AdapterHouseList(activity, list, colorResPosition);
			listView.setAdapter(adapter);
		} else {
			ToastUtil.showMessage("暂无列表");
		}
		// The loading view is hidden whether or not any rows were found.
		view.findViewById(R.id.layout_loading_progress).setVisibility(
				View.GONE);
	}

}
