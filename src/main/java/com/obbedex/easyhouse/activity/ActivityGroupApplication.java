/*
 * Lists join requests for a group and lets the user approve or reject each one. onCreate sets up
 * the header, then parses the "list" extra, a JSON array. It keeps only requests from other users
 * that are still undecided and shows them through GroupApplicationAdapter. showReviewDialog asks
 * for confirmation. Its confirm listener dismisses the shared dialog and calls reviewApplication,
 * which sends the decision through GroupApi. The callback shows the server's message and closes
 * with RESULT_OK on success.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.GroupApplicationAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.ui.DialogUtils;

import java.util.List;

public class ActivityGroupApplication extends BaseActivity {

	LinearLayout headerLayout, footerLayout;
	TextView backButton, saveButton, titleView;
	ListView listView;
	EditText inputEdit;
	GroupApplicationAdapter adapter;
	List<GroupApplication> applications;
	/**
	 * One confirmation dialog, shared with the listener classes that dismiss it; showReviewDialog
	 * dismisses any earlier one before replacing it.
	 */
	Dialog dialog;

	private void initViews() {
		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		backButton = (TextView) findViewById(R.id.header_button_left);
		backButton.setOnClickListener(new ApplicationBackClickListener(this));
		saveButton = (TextView) findViewById(R.id.header_button_right);
		titleView = (TextView) findViewById(R.id.header_title);

		inputEdit = (EditText) findViewById(R.id.input_edit);

		titleView.setText("查看申请");
		saveButton.setText("保存");

		// The footer is hidden; the save button gets its text here but no click listener.
		footerLayout.setVisibility(View.GONE);
	}

	private void loadApplications() {

		listView = (ListView) findViewById(R.id.list);
		String js = getIntent().getExtras().getString("list");
		Gson gson = new Gson();
		// The TypeToken subclass carries the generic List<GroupApplication> type that Gson needs
		// to build a typed list from the JSON array.
		applications = gson.fromJson(js,
				new GroupApplicationListToken(this).getType());
		
		// 去掉自己的申请和已处理的申请
		for(int i = 0; i < applications.size(); i++) {
			GroupApplication application = applications.get(i);
			
			// A request is kept only if it is from another user and its isPass is -1; any other
			// isPass value counts as handled. This needs UserInfo.currentUser to be non-null.
			if(application.getUserId() == ParseUtils.toInt(UserInfo.currentUser.userId) 
					|| application.getIsPass() != -1) {
				
				applications.remove(i);
				// Stepping back after a removal stops the next element from being skipped. With
				// [own, pending], removing index 0 shifts pending to 0; i drops to -1 and then
				// returns to 0, so pending is still checked.
				i--;
				
			}
		}
		
		adapter = new GroupApplicationAdapter(this, applications);
		listView.setAdapter(adapter);
	}

	/**
	 * pass 0 gives the reject prompt; any other value gives the approve prompt, and pass is
	 * forwarded unchanged.
	 */
	public void showReviewDialog(final GroupApplication a, final int pass) {

		DialogUtils.dismiss(dialog);
		dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog232);

		TextView text = (TextView) dialog.findViewById(R.id.dialog_text);

		LinearLayout button1 = (LinearLayout) dialog
				.findViewById(R.id.dialog_button1);
		LinearLayout button2 = (LinearLayout) dialog
				.findViewById(R.id.dialog_button2);

		TextView value1 = (TextView) dialog.findViewById(R.id.dialog_value1);
		TextView value2 = (TextView) dialog.findViewById(R.id.dialog_value2);

		value1.setText("确定");
		value2.setText("取消");

		if (pass == 0) {
			text.setText("确定要拒绝「" + a.getRealName() + "」的申请吗");
		} else {
			text.setText("确定要通过「" + a.getRealName() + "」的申请吗");
		}
		
		// The listener captures the request and pass, so confirm sends exactly the decision the
		// prompt named.
		button1.setOnClickListener(new ApplicationDecisionClickListener(this,
				a, pass));
		button2.setOnClickListener(new ReviewDialogCancelListener(this));

		// Back or a tap outside closes the dialog without sending anything.
		dialog.setCancelable(true);
		dialog.show();
	}

	public void reviewApplication(GroupApplication a, final int pass) {

		// The reply goes to ApplicationReviewCallback; the local list is not edited.
		GroupApi.reviewApplication(pass, a.getId(), new ApplicationReviewCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applications);
		initViews();
		loadApplications();
	}

	static class ApplicationBackClickListener implements View.OnClickListener {
		private final ActivityGroupApplication activity;

		ApplicationBackClickListener(ActivityGroupApplication activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** The type of the "list" extra: a JSON array of join requests. */
	static class GroupApplicationListToken extends TypeToken<List<GroupApplication>> {
		GroupApplicationListToken(ActivityGroupApplication activity) {
		}
	}

	static class ApplicationDecisionClickListener implements View.OnClickListener {
		private final ActivityGroupApplication activity;
		private final GroupApplication application;
		private final int pass;

		ApplicationDecisionClickListener(ActivityGroupApplication activity, GroupApplication application, int pass) {
			this.activity = activity;
			this.application = application;
			this.pass = pass;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
			activity.reviewApplication(application, pass);
		}
	}

	static class ReviewDialogCancelListener implements View.OnClickListener {
		private final ActivityGroupApplication activity;

		ReviewDialogCancelListener(ActivityGroupApplication activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
		}
	}

	/** The list came from the caller, so once a request is decided the screen closes and the caller reloads (3333). */
	static class ApplicationReviewCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupApplication activity;

		ApplicationReviewCallback(ActivityGroupApplication activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			// The toast prefers the server's msg; without one, it falls back to success or failure
			// text chosen by result.
			activity.showToast(response != null && response.msg != null ? response.msg : result ? "操作成功" : "操作失败");
			// On failure the screen stays open, so the user can try again.
			if (result) {
				activity.setResult(RESULT_OK);
				activity.finish();
			}
		}
	}
}
