/*
 * Binds each Task to the two-line row, showing the title and then a progress line of completed
 * over total with a percentage. Each row gets a fixed height when it is first inflated.
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.bean.Task;
import com.obbedex.easyhouse.library.util.ScreenUtils;

import java.util.List;

/** Task rows of ActivityTask, 60dp each (the screen sizes its lists so): the title, and how much of the target is done. */
public class TaskListAdapter extends BaseAdapter {
	private final Context context;
	private final List<Task> tasks;

	public TaskListAdapter(Context context, List<Task> tasks) {
		this.context = context;
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			// Cleared so the layout's own minimum height cannot hold a row above the fixed size.
			view.setMinimumHeight(0);
			// AbsListView.LayoutParams is used because the row is a list child; dpToPx turns 60dp
			// into pixels for this screen.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 60)));
		}
		// The percentage comes from getTaskRatio and is not computed here, so getFullTaskCount 3,
		// getTaskCount 5 and ratio 60 show 已完成 3/5（60%）.
		Task task = tasks.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(task.getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText("已完成 " + task.getFullTaskCount() + "/" + task.getTaskCount() + "（" + task.getTaskRatio() + "%）");
		return view;
	}
}
