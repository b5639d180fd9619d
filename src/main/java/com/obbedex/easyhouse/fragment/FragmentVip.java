/*
 * Shows the VIP page: the current user's name, VIP status and expiry date, plus four tappable
 * rows. The rows in id get this fragment as their click listener, and onClick sends the
 * introduction row to mCallback and each purchase row to ActivityConsole.payStart with 1, 3 or 12.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormat;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityConsole;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;

public class FragmentVip extends BaseFragment {

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_vip, container, false);
		findAndSetView(view);
		// Sets the action bar title and colour each time the view is created.
		activity.initActionBar("VIP中心", "#7ac5ec");
		return view;
	}
	


	/**
	 * Each id must be a RelativeLayout in fragment_vip, since findAndSetView casts every one; a
	 * row added here also needs a case in onClick.
	 */
	int[] id = {R.id.vip_introduction, R.id.vip_buy_1, R.id.vip_buy_3, R.id.vip_buy_12};
	
	private void findAndSetView(View view) {
		for (int i : id) {
			RelativeLayout rl = (RelativeLayout)view.findViewById(i);
			rl.setOnClickListener(this);
		}
		((TextView)view.findViewById(R.id.vip_account)).setText(MyApplication.getUser_2().getUserName());
		// Level and expiry both come from MyApplication.getUser_2(), so a user must be set before
		// this view is built.
		if (MyApplication.getUser_2().isVip()) {
			((TextView)view.findViewById(R.id.vip_level)).setText("VIP用户");
		} else {
			((TextView)view.findViewById(R.id.vip_level)).setText("普通用户");
		}
		
		((TextView)view.findViewById(R.id.vip_date)).setText(EFormat.dateToString(MyApplication.getUser_2().getVipExpireTime()));
	}
	

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the row's id picks the action; other ids do
		// nothing here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.vip_introduction:
			mCallback.onArticleSelected(null, StaticData.FRAGMENT_VIP_INTRODUCTION);
			break;
		// Purchase rows assume the host activity is ActivityConsole, passing 1, 3 or 12 to match
		// the row id.
		case R.id.vip_buy_1:
			((ActivityConsole)activity).payStart(1);
			break;
		case R.id.vip_buy_3:
			((ActivityConsole)activity).payStart(3);
			break;
		case R.id.vip_buy_12:
			((ActivityConsole)activity).payStart(12);
			break;

		default:
			break;
		}
	}
}
