package com.obbedex.easyhouse.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obbedex.easyhouse.activity.ActivityGroupMain;
import com.obbedex.easyhouse.adapter.AdapterGroupMainList;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.bean.GroupMessageBean;

import java.util.Collections;
import java.util.List;

/**
 * The shared houses and customers of ActivityGroupMain, in B's feed rows; a long press asks to
 * delete the share. B's row reads a share as a GroupMessageBean.Message (mtype, split, the shared
 * house or customer), which bean.GroupMessage extends; the list is the screen's own, read in place.
 */
public class GroupShareAdapter extends AdapterGroupMainList {
	private final ActivityGroupMain activity;
	private final List<GroupMessage> messages;

	public GroupShareAdapter(ActivityGroupMain activity, List<GroupMessage> messages) {
		super(activity, Collections.<GroupMessageBean.Message>unmodifiableList(messages));
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.showDeleteDialog(messages.get(position));
				return true;
			}
		});
		return row;
	}
}
