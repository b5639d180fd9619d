/*
 * Shows FragmentTask in the container and switches pages through onArticleSelected actions sent by
 * its fragments. The static instance and the public progressDialog let those fragments reach this
 * screen without holding a reference.
 */
package com.obbedex.easyhouse.act;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseActivity;
import com.obbedex.easyhouse.fragment.FragmentTask;
import com.obbedex.easyhouse.fragment.FragmentTask_Seting;
import com.obbedex.easyhouse.util.FragmentUtil;

/** The daily challenge (home tile 5): FragmentTask's check-in board; 1 opens FragmentTask_Seting, 2 (the plan saved) goes back to a reloaded board. */
public class ActivityTask extends BaseActivity {
	/**
	 * Set in onCreate and never cleared here, so it refers to the most recently created screen.
	 */
	public static ActivityTask instance;
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		initActionBar("每日挑战", "#FF3A9E5C");
		// Only a fresh start adds the board; after recreation the framework restores it.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, new FragmentTask()).commit();
		}
	}

	@Override
	public void onArticleSelected(Object object, int action) {
		super.onArticleSelected(object, action);
		switch (action) {
		case 1:
			FragmentUtil.addFragment(this, R.id.container, new FragmentTask_Seting());
			break;
		case 2:
			// The dialog closes first, then the settings page is popped, then the board reloads
			// its data through FragmentTask's static fragmentTask, which must already be set.
			progressDialog.dismiss();
			fragmentManager.popBackStack();
			FragmentTask.fragmentTask.getdata();
			break;
		default:
			break;
		}
	}
}
