/*
 * Password-reset form. The mobile number is prefilled from the stored user, and an SMS content
 * observer is registered while the view exists and unregistered in onDestroyView. The static code
 * field lets other code write the received code into the form. One button requests a code once the
 * number passes validation. The other button validates all three inputs, sends them through
 * ApiSet.retakepassword, shows the server message, and on status 1 tells the host to go back.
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
import com.obbedex.easyhouse.bean.BeanDefault;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.AuthCodeUtil;
import com.obbedex.easyhouse.util.SMSContentObserverUtil;
import com.obbedex.easyhouse.util.ToastUtil;

public class FragmentGetPasswordBack extends BaseFragment {

	EditText mobile, newPassword;
	/**
	 * Because this field is static, it always refers to the code field of the most recently
	 * inflated view.
	 */
	public static EditText code;
	Button btn_get_auth_code, binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_get_password_back, container,
				false);
		initView(view);

		// Registration happens after initView, so the static code field is bound before the
		// observer is active. It is paired with the unregister call in onDestroyView.
		SMSContentObserverUtil.getInstance()
				.registerContentObserver(activity);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SMSContentObserverUtil.getInstance().unregisterContentObserver(
				activity);
	}

	/**
	 * init method start
	 * */

	private void initView(View view) {
		mobile = (EditText) view.findViewById(R.id.mobile);
		code = (EditText) view.findViewById(R.id.code);
		newPassword = (EditText) view.findViewById(R.id.newPassword);
		btn_get_auth_code = (Button) view.findViewById(R.id.btn_get_auth_code);
		binding = (Button) view.findViewById(R.id.binding);

		// The number is taken from the stored user and passed through the library's view-string
		// formatting before display.
		mobile.setText(EDataFormat.getViewString(MyApplication.getUser_2()
				.getMobile()));

		btn_get_auth_code.setOnClickListener(this);
		binding.setOnClickListener(this);
	}

	/**
	 * init method end
	 * */

	/**
	 * logic method start
	 * */

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// All three inputs are read on every click, even though the code button uses only the
		// mobile number.
		String mobileString = mobile.getText().toString();
		String codeString = code.getText().toString();
		String newPasswordString = newPassword.getText().toString();

		switch (v.getId()) {
		case R.id.btn_get_auth_code:
			// validMobile returns true when the number is invalid, so the code is requested only
			// for a valid number.
			if (!validMobile(mobileString))
				AuthCodeUtil.getInstance()
						.getPasswordAuthCode(btn_get_auth_code, mobileString);
			break;
		case R.id.binding:

			// validBindingInput also returns true on failure, so the request is sent only when
			// every input passes.
			if (!validBindingInput(mobileString, codeString, newPasswordString)) {

				User user = new User();

				user.setMobile(mobileString);
				user.setPassword(newPasswordString);
				user.setCode(codeString);

				binding(user);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * logic method end
	 * */

	/**
	 * help method start
	 * */

	private boolean validMobile(String mobileString) {
		// Returns true when the number fails validation, after showing a message; it returns false
		// for a valid number.
		boolean flag = false;
		if (!EFormatCheck.validateMobile(mobileString)) {
			ToastUtil.showMessage("请输入正确手机号");
			flag = true;
		}
		return flag;
	}

	private boolean validBindingInput(String mobileString, String codeString,
			String newPasswordString) {
		// The flag starts as failure and becomes false only when the mobile, code and password
		// checks all pass. Only the first failing check produces a message.
		boolean flag = true;

		if (!validMobile(mobileString)) {
			if (!EFormatCheck.isValidString(codeString)) {
				ToastUtil.showMessage("请输入正确的验证码");
			} else if (!EFormatCheck.validatePassword(newPasswordString)) {
				ToastUtil.showMessage("密码长度至少为6位");
			} else {
				flag = false;
			}
		}

		return flag;
	}

	/**
	 * help method end
	 * */

	/**
	 * network method start
	 * */

	private void binding(User user) {
		ApiSet.retakepassword(user, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BeanDefault beanDefault = (BeanDefault) EGson.getObject(
						result,
						BeanDefault.class);

				ToastUtil.showMessage(beanDefault.getMsg());

				// The server message is toasted for every response, but only status 1 tells the
				// host to move on with code BACK_TO_LAST_FRAGMENT.
				if (beanDefault.getStatus() == 1) {
					mCallback.onArticleSelected(null, StaticData.BACK_TO_LAST_FRAGMENT);
				}

			}

		});
	}

	/**
	 * network method end
	 * */

}
