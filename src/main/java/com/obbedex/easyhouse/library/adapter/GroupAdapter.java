/*
 * Reuses AdapterGroupList's rows for GroupBean items and adds tap handling that passes the tapped
 * group to ActivityViewPager.openGroupDetail.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.activity.ActivityViewPager;
import com.obbedex.easyhouse.adapter.AdapterGroupList;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;

import java.util.List;

/** The main screen's groups, in B's group row; a tapped group opens its page. */
public class GroupAdapter extends AdapterGroupList implements AdapterView.OnItemClickListener {
	private ActivityViewPager activity;

	public GroupAdapter(ActivityViewPager activity, List<GroupBean> groups) {
		super(activity, groups);
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes effect only once the list registers this adapter as its OnItemClickListener;
		// getItem comes from the superclass and is cast back to GroupBean.
		activity.openGroupDetail((GroupBean) getItem(position));
	}
}
