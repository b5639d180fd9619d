/*
 * Lets the user bind a mobile number. The number field is prefilled from the current user, and the
 * first button asks for an SMS auth code for that number. The second button sends the number and
 * the code to the server as a user update. Both buttons go through onClick, which validates the
 * input before any network call. An SMS content observer stays registered from onCreateView until
 * onDestroyView.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenbenor.library.EDataFormat;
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
import com.obbedex.easyhouse.util.AuthCodeUtil;
import com.obbedex.easyhouse.util.SMSContentObserverUtil;
import com.obbedex.easyhouse.util.ToastUtil;

public class FragmentBindingMobile extends BaseFragment {

	Button binding;
	Button btn_get_auth_code;
	EditText mobile;
	/**
	 * Public and static, so it can be reached without a reference to the fragment; each call to
	 * findAndSetView replaces it with the view of the newest instance.
	 */
	public static EditText code;
	EditText password;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_binding_mobile, container,	false);
		findAndSetView(view);
		// Unregistered in onDestroyView, so the observer lives only as long as this view.
		SMSContentObserverUtil.getInstance().registerContentObserver(activity);
		activity.initActionBar("绑定手机", "#7ac5ec");
		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
		SMSContentObserverUtil.getInstance().unregisterContentObserver(activity);
	}
	
	private void findAndSetView(View view) {
		mobile = (EditText) view.findViewById(R.id.mobile);
		code = (EditText) view.findViewById(R.id.code);
		btn_get_auth_code = (Button) view.findViewById(R.id.btn_get_auth_code);
		binding = (Button) view.findViewById(R.id.binding);
		btn_get_auth_code.setOnClickListener(this);
		binding.setOnClickListener(this);
		mobile.setText(EDataFormat.getViewString(MyApplication.getUser_2().getMobile())); 
	}
	
	public void onClick(View v) {
		super.onClick(v);
		// Both fields are read before the switch, whichever button was pressed.
		String mobileString = mobile.getText().toString();
		String codeString = code.getText().toString();
		switch (v.getId()) {
		case R.id.btn_get_auth_code:
			// validMobile returns true when the number fails the check and shows a toast, so true
			// means stop.
			if (validMobile(mobileString))
				return;
			AuthCodeUtil.getInstance().getBindingAuthCode(btn_get_auth_code, mobileString);
			break;
		case R.id.binding:
			if (validBindingInput(mobileString, codeString))
				return;
			// The code and mobile are set on the clone, and they are saved locally only once the
			// server answers with status 1.
			User user = (User) MyApplication.getUser_2().clone();
			user.setCode(codeString);
			user.setMobile(mobileString);
			binding(user);
			break;
		}
	}

	private boolean validMobile(String mobileString) {
		if (!EFormatCheck.validateMobile(mobileString)) {
			ToastUtil.showMessage("请输入正确手机号");
			return true;
		}
		return false;
	}
	/**
	 * Returns true to abort. The mobile is checked first, so a bad mobile shows only its own toast
	 * and the code is never checked.
	 */
	private boolean validBindingInput(String mobileString, String codeString) {
		if (validMobile(mobileString))
			return true;
		
		if (EFormatCheck.isValidString(codeString)) {
			return false;
		}
		ToastUtil.showMessage("请输入正确的验证码");
		return true;
	}

	private void binding(User user) {
		ApiSet.upDateUser(user, "mobile", new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				User user = (User) EGson.getObject(result, User.class);
				// A reply that parses to null is dropped without any message.
				if (user == null) {
					return;
				}
				ToastUtil.showMessage(user.getMsg());
				// Only status 1 saves the returned user and moves on with REFRESH; any other status
				// just shows the server message.
				if (user.getStatus() == 1) {
					DataOperation.saveUser(user);
					FragmentBindingMobile.this.mCallback.onArticleSelected(null, StaticData.REFRESH);
				}
			}
		});
	}

}
