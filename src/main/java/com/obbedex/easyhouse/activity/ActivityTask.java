/*
 * Lists the server's tasks in two ListViews. onCreate switches the image loader to PNG with
 * ARGB_8888, and both exits (the back key and the title back label) switch it to JPEG with RGB_565
 * before finishing. Loading starts right after the views are found. TaskApi answers into
 * TaskLoadCallback, which stores the two lists and calls setupLists. setupLists gives each
 * ListView a fixed height sized to its rows, then attaches an adapter.
 */
package com.obbedex.easyhouse.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.TaskListAdapter;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.api.TaskApi;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.Task;
import com.obbedex.easyhouse.library.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityTask extends BaseActivity implements View.OnClickListener {
	LinearLayout headerLayout;
	LinearLayout footerLayout;
	TextView backView;
	TextView titleView;
	List<Task> taskList;
	List<Task> firstTaskList;
	List<Task> secondTaskList;
	ListView firstListView;
	ListView secondListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		// This format is set for the task screen only; onKeyDown and onClick restore JPEG with
		// RGB_565 before finishing.
		MyApplication.initImageLoader(Bitmap.CompressFormat.PNG, Bitmap.Config.ARGB_8888);
		initHeader();
		initListViews();
		// The ListViews must already be found, since the callback's setupLists sets their layout
		// params.
		loadTasks();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApplication.initImageLoader(Bitmap.CompressFormat.JPEG, Bitmap.Config.RGB_565);
			ActivityTask.this.finish();
		}
		return false;
	}

	private void initHeader() {
		headerLayout = (LinearLayout) findViewById(R.id.headerLinearLayout);
		footerLayout = (LinearLayout) findViewById(R.id.footerLinearLayout);
		footerLayout.setVisibility(View.GONE);
		backView = (TextView) findViewById(R.id.titleBackView);
		titleView = (TextView) findViewById(R.id.titleTitleView);
		titleView.setText("任务");
		backView.setOnClickListener(this);
	}

	private void loadTasks() {
		TaskApi.getTasks(new TaskLoadCallback(this));
	}

	final void setupLists() {
		// Each list's height is dpToPx of 60 per task, so 3 tasks pass 180. The width is the
		// screen width minus twice the value for 10, which leaves a margin on each side.
		int firstHeight = ScreenUtils.dpToPx(this, firstTaskList.size() * 60);
		int listWidth = ScreenUtils.getScreenWidth(this)
				- ScreenUtils.dpToPxFloat(this, 10.0F) * 2;
		LinearLayout.LayoutParams lImageParams = new LinearLayout.LayoutParams(
				listWidth, firstHeight);
		firstListView.setLayoutParams(lImageParams);
		int secondHeight = ScreenUtils
				.dpToPx(this, secondTaskList.size() * 60);
		LinearLayout.LayoutParams lImageParams2 = new LinearLayout.LayoutParams(
				listWidth, secondHeight);
		secondListView.setLayoutParams(lImageParams2);
		// Each list gets its own adapter over its own task list.
		TaskListAdapter adapter = new TaskListAdapter(this, firstTaskList);
		firstListView.setAdapter(adapter);
		TaskListAdapter adapter2 = new TaskListAdapter(this, secondTaskList);
		secondListView.setAdapter(adapter2);
	}

	private void initListViews() {
		firstListView = (ListView) findViewById(R.id.refreshListView);
		secondListView = (ListView) findViewById(R.id.caigouListView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleBackView:
			MyApplication.initImageLoader(Bitmap.CompressFormat.JPEG, Bitmap.Config.RGB_565);
			ActivityTask.this.finish();
			break;
		}
	}

	/** The server's two task lists (targets not reached yet, targets reached) fill the two ListViews. */
	static class TaskLoadCallback extends JsonRequestCallBack<TaskApi.TaskLists> {
		private final ActivityTask activity;

		TaskLoadCallback(ActivityTask activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, TaskApi.TaskLists response, VolleyError error) {
			if (!result) {
				// On failure, the server's msg is shown if it is present and not empty; otherwise
				// a fixed message is used.
				activity.showToast(response != null && response.msg != null && response.msg.length() > 0 ? response.msg : "任务加载失败");
				return;
			}
			// Missing lists become empty ones, so setupLists sizes that ListView to zero rows
			// instead of failing on null.
			activity.firstTaskList = response.firstTaskList != null ? response.firstTaskList : new ArrayList<Task>();
			activity.secondTaskList = response.secondTaskList != null ? response.secondTaskList : new ArrayList<Task>();
			activity.setupLists();
		}
	}
}
