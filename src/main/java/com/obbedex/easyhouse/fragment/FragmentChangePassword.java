/*
 * Changes the user's password. Both fields must pass EFormatCheck.validatePassword, checked in
 * order, before a request is sent. The request carries a clone of the current user with the new
 * and old passwords set, sent with the "password" tag. A status 1 reply is saved locally and the
 * host goes back to the previous fragment. Any other status only shows the server message.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.base.StaticData;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.ToastUtil;

public class FragmentChangePassword extends BaseFragment {

	Button change;
	EditText original;
	EditText newPassword;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_change_password, container,	false);
		findAndSetView(view);
		return view;
	}

	private void findAndSetView(View view) {
		original = (EditText) view.findViewById(R.id.original);
		newPassword = (EditText) view.findViewById(R.id.newPassword);
		change = (Button) view.findViewById(R.id.change);
		change.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change:
			String originalString = original.getText().toString();
			String newString = newPassword.getText().toString();
			// The original password is checked before the new one, so a bad original shows only
			// its own toast.
			if (!EFormatCheck.validatePassword(originalString)) {
				ToastUtil.showMessage("请输入正确原密码");
				return;
			}
			if (!EFormatCheck.validatePassword(newString)) {
				ToastUtil.showMessage("请输入合法新密码");
				return;
			}
			// The new password goes in password and the old one in oldPassword on the clone;
			// stored data changes only after a status 1 reply.
			User user = (User) MyApplication.getUser_2().clone();
			user.setPassword(newString);
			user.setOldPassword(originalString);
			change(user);
			break;
		}
	}

	private void change(User user) {
		ApiSet.upDateUser(user, "password", new MAjaxCallBack() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				User user = (User) EGson.getObject(result, User.class);
				// A reply that cannot be parsed into a User is ignored silently.
				if (user == null) {
					return;
				}
				ToastUtil.showMessage(user.getMsg());
				// Only status 1 saves the returned user and moves on with BACK_TO_LAST_FRAGMENT;
				// otherwise only the message is shown.
				if (user.getStatus() == 1) {
					DataOperation.saveUser(user);
					FragmentChangePassword.this.mCallback.onArticleSelected(null, StaticData.BACK_TO_LAST_FRAGMENT);
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
