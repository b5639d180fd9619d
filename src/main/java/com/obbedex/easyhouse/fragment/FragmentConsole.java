/*
 * Settings screen. Every item calls back into onClick, which either hands navigation to the host
 * through mCallback or acts directly. The direct actions are Umeng feedback, Umeng update, the
 * about dialog, the store page, sharing and logout.
 */
package com.obbedex.easyhouse.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenbenor.library.EGetResources;
import com.fenbenor.library.EViewControl;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityConsole;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.bean.User;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class FragmentConsole extends BaseFragment {

	Button logoutButton;
	int[] relativeIds = {R.id.console_about, R.id.console_feed, 
						 R.id.console_invite, R.id.console_lock,
						 R.id.console_password, R.id.console_update, 
						 R.id.console_update, R.id.console_vip,
						 R.id.console_vote};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_console, container, false);
		findAndSetView(view);
		activity.initActionBar("设置", "#7ac5ec");
		return view;
	}
	private void findAndSetView(View view) {
		// Each id in relativeIds gets this fragment as its click listener; logout is wired on its
		// own below.
		for (int id : relativeIds) {
			view.findViewById(id).setOnClickListener(this);
			
		}
		view.findViewById(R.id.console_logout).setOnClickListener(this);
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.console_vip:
			mCallback.onArticleSelected(null, StaticData.FRAGMENT_TO_VIP);
			break;
		case R.id.console_password:
			mCallback.onArticleSelected(null, StaticData.FRAGMENT_PASSWORD_CHANGE);
			break;
		case R.id.console_feed:
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			agent.startFeedbackActivity();
			break;
		case R.id.console_update:
			UmengUpdateAgent.update(activity);
			break;
		case R.id.console_about:
			activity.showDialog("关于我们", EGetResources.getString(activity,
					R.string.about), "确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// The dialog's single button only clears the dialog through EViewControl.
					EViewControl.setDialogNull(arg0);
				}
			});
			break;
		case R.id.console_vote:
			// The market: URI is built from this app's package name. If no activity can handle it,
			// the exception is caught and printed, and nothing else happens.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ activity.getPackageName()));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.console_invite:
			((ActivityConsole) activity).dialog_share();
			break;
		case R.id.console_logout:
			// Stored and cached users are removed before every activity is finished. The app is
			// then relaunched through its launch intent with FLAG_ACTIVITY_CLEAR_TOP, so it
			// restarts with no user.
			MyApplication.getFinalDb().deleteAll(User.class);
			MyApplication.setUser(null);
			MyApplication.finishAll();
			Intent i = MyApplication.getInstanceContext().getPackageManager()
					.getLaunchIntentForPackage(MyApplication.getInstanceContext().getPackageName());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		}
		
	}
	
}
