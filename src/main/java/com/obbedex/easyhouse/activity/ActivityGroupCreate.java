/*
 * Form for creating a group, with a name, a description and an area chosen on a two-wheel picker.
 * loadAreas fills the wheels from the local "area" table. The first wheel holds the children of
 * the user's areaId, and the second holds the children of the chosen first-wheel code;
 * PickerChangeListener refreshes the second wheel when the first one turns. onResume recomputes
 * verified from the user's profile fields. Submit needs a name and a province code: a verified
 * user's request goes to GroupApi.createGroup, while anyone else gets a dialog leading to the
 * profile screen.
 */
package com.obbedex.easyhouse.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.GroupCreate;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.util.AnimationUtils2;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.wheel.OnWheelChangedListener;
import com.obbedex.easyhouse.library.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ActivityGroupCreate extends BaseActivity implements View.OnClickListener {

	LinearLayout headerLayout, footerLayout;
	TextView backButton, saveButton, titleView, submitView;
	Button provinceButton, cityButton;
	EditText nameEdit, descEdit, focusEdit;

	LinearLayout pickerLayout;

	Dialog dialog;

	/**
	 * Wheels inside pickerLayout: provinceWheel holds the first area level and cityWheel the
	 * second.
	 */
	WheelView provinceWheel, cityWheel;
	Button confirmButton, cancelButton;
	/**
	 * Which picker is showing; showPicker sets it and the confirm button reads it. Only
	 * defaultPickerType has a case.
	 */
	int pickerType;

	/**
	 * Being a constant with an initializer lets this serve as a switch case label.
	 */
	private final int defaultPickerType = 1;

	/**
	 * Set in onResume, so it is recomputed each time the screen returns to the foreground, for
	 * example after the profile screen.
	 */
	private boolean verified;
	/**
	 * Codes from the last picker confirm. An empty value means nothing was chosen, and an empty
	 * provinceCode blocks submit.
	 */
	private String provinceCode = "";
	private String cityCode = "";

	/**
	 * Only confirm copies the wheel selections into the codes and button labels; cancel just
	 * slides the picker out and keeps the previous values.
	 */
	private void onPickerConfirm(int pickerType) {

		switch (pickerType) {
		case defaultPickerType:
			provinceCode = provinceWheel.getCurrentCode();
			cityCode = cityWheel.getCurrentCode();
			provinceButton.setText(provinceWheel.getCurrentName());
			cityButton.setText(cityWheel.getCurrentName());
			break;
		default:
			break;
		}

		AnimationUtils2.slideOut(pickerLayout);
	}

	private void initHeader() {

		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);

		backButton = (TextView) findViewById(R.id.header_button_left);
		backButton.setOnClickListener(new GroupCreateBackClickListener(this));

		saveButton = (TextView) findViewById(R.id.header_button_right);
		titleView = (TextView) findViewById(R.id.header_title);

		// initPicker has already looked this view up; the same view is assigned again here.
		focusEdit = (EditText) findViewById(R.id.input_edit);

		titleView.setText("新建群组");
		saveButton.setText("保存");

		footerLayout.setVisibility(View.GONE);
	}

	private void initPicker() {
		provinceButton = (Button) findViewById(R.id.group_create_province_button);
		cityButton = (Button) findViewById(R.id.group_create_city_button);
		provinceButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.group_create_name);
		descEdit = (EditText) findViewById(R.id.group_create_desc);
		submitView = (TextView) findViewById(R.id.group_create_button);
		submitView.setOnClickListener(this);

		pickerLayout = (LinearLayout) findViewById(R.id.input_picker_layout);
		provinceWheel = (WheelView) findViewById(R.id.picker_wheel1);
		cityWheel = (WheelView) findViewById(R.id.picker_wheel2);
		// Only the first wheel has a change listener; turning the second wheel changes nothing
		// until confirm.
		provinceWheel.addChangedListener(new PickerChangeListener(this));
		provinceWheel.setCyclic(false);
		cityWheel.setCyclic(false);
		((WheelView) findViewById(R.id.picker_wheel3)).setVisibility(View.GONE);

		confirmButton = (Button) findViewById(R.id.picker_button2);
		cancelButton = (Button) findViewById(R.id.picker_button1);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		focusEdit = (EditText) findViewById(R.id.input_edit);
	}

	public void showPicker(int pickerType) {
		this.pickerType = pickerType;

		switch (this.pickerType) {
		case defaultPickerType:
			List<String> names = new ArrayList<String>();
			List<String> codes = new ArrayList<String>();
			// First wheel: the children of the user's own areaId, after "不限".
			loadAreas(names, codes,UserInfo.currentUser.areaId+"");
			String[] provinceNames = names.toArray(new String[names.size()]);
			String[] provinceCodes = codes.toArray(new String[codes.size()]);

			codes = new ArrayList<String>();
			names = new ArrayList<String>();
			// Second wheel: the children of the confirmed province, or only "不限" if no province
			// has been confirmed yet.
			loadAreas(names, codes, StringUtils.hasValue(provinceCode) ? provinceCode
					: "");
			String[] cityNames = names.toArray(new String[names.size()]);
			String[] cityCodes = codes.toArray(new String[codes.size()]);

			// Passing the stored codes lets the wheels select the last confirmed choice when the
			// picker reopens.
			setPickerData(provinceCode, provinceNames, provinceCodes, cityCode,
					cityNames, cityCodes);
			break;
		default:
			break;

		}
	}

	public void setPickerData(String province, String[] provinceName,
			String[] provinceValue, String area, String[] areaName,
			String[] areaValue) {

		// Hides the keyboard before the picker slides in over the form.
		StringUtils.hideKeyboard(nameEdit);

		provinceWheel.setNameAdapterAndSelect(province, provinceName,
				provinceValue);
		cityWheel.setNameAdapterAndSelect(area, areaName, areaValue);
		cityWheel.setVisibility(View.VISIBLE);

		AnimationUtils2.slideIn(pickerLayout);
		// Moves focus to input_edit once the picker is shown.
		focusEdit.requestFocus();
	}
	
	/**
	 * 读取 parentCode 下的区域，第一项总是“不限”
	 */
	public void loadAreas(List<String> names, List<String> codes, String parentCode) {
		// The "不限" entry has the code "", so confirming it leaves the matching code empty.
		names.add("不限");
		codes.add("");
		if(parentCode == null || parentCode.equals(""))
			return;
		// Reads every area row whose parentId equals parentCode and appends name and id in cursor
		// order, keeping both lists aligned by index. A parent with children A and B gives names
		// ["不限", "A", "B"] and codes ["", idA, idB].
		String sql = "select * from area where parentId = '"
				+ parentCode + "'";
		
		Cursor c = DatabaseHelper.query(sql);
		
		while(c.moveToNext()) {
			
			names.add(c.getString(c.getColumnIndex("name")));
			codes.add(c.getString(c.getColumnIndex("id")));
		}
		// The cursor is closed after the last row is read.
		c.close();
	}

	public void promptCompleteProfile() {

		// With no current user, only a toast is shown.
		if (UserInfo.currentUser != null) {

			DialogUtils.dismiss(dialog);
			dialog = new Dialog(this, R.style.DialogStyle);
			dialog.setContentView(R.layout.dialog232);

			TextView text = (TextView) dialog.findViewById(R.id.dialog_text);

			// The wording of the message depends on verified.
			if (verified) {
				text.setText("使用群功能需先验证手机");
			} else {
				text.setText("使用群功能需先完善个人资料");
			}

			LinearLayout button1 = (LinearLayout) dialog
					.findViewById(R.id.dialog_button1);
			LinearLayout button2 = (LinearLayout) dialog
					.findViewById(R.id.dialog_button2);

			TextView value2 = (TextView) dialog
					.findViewById(R.id.dialog_value1);
			TextView value1 = (TextView) dialog
					.findViewById(R.id.dialog_value2);

			value2.setText("马上完善");
			value1.setText("稍后完善");

			// The first button opens the profile screen, and the second only dismisses; "马上完善" is
			// written into dialog_value1 and "稍后完善" into dialog_value2.
			button1.setOnClickListener(new VerifyPhoneClickListener(this));
			button2.setOnClickListener(new CompleteProfileCancelListener(this));

			dialog.setCancelable(true);
			dialog.show();
		} else
			showToast("使用群功能需先完善个人资料");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_create);
		// initPicker runs first; initHeader then sets the title and back listener and hides the
		// footer.
		initPicker();
		initHeader();
	}

	@Override
	public void onClick(View v) {
		GroupCreate request;
		
		switch (v.getId()) {
		
		// Both area buttons open the same picker, since one picker sets both levels.
		case R.id.group_create_city_button:
			nameEdit.clearFocus();
			descEdit.clearFocus();
			StringUtils.hideKeyboard(nameEdit);
			showPicker(defaultPickerType);
			break;

		case R.id.group_create_province_button:
			nameEdit.clearFocus();
			descEdit.clearFocus();
			StringUtils.hideKeyboard(nameEdit);
			showPicker(defaultPickerType);
			break;
			
		case R.id.group_create_button:
			// The name must be non-empty and a province confirmed; the city code may stay "", the
			// "不限" choice.
			if(StringUtils.isNotEmpty(nameEdit.getText().toString()) && StringUtils.hasValue(provinceCode)) {
				if(verified) {
					
					request = new GroupCreate();
					
					request.setOperate("add");
					request.setDescription(descEdit.getText().toString());
					request.setProvinceCode(provinceCode);
					request.setSmallAreaCode(cityCode);
					// Sends the user's own areaId, the parent of the province list, as a string.
					request.setAreaId(UserInfo.currentUser.areaId + "");
					request.setName(nameEdit.getText().toString());
					
					// GroupCreateCallback handles the result.
					GroupApi.createGroup(request, new GroupCreateCallback(this));
					
				}else {
					promptCompleteProfile();
				}
			}else {
				showToast("请填写群名称并指定区域");
			}
			break;
		// picker_button1 is wired as cancel and picker_button2 as confirm in initPicker.
		case R.id.picker_button1:
			AnimationUtils2.slideOut(pickerLayout);
			break;
		case R.id.picker_button2:
			onPickerConfirm(pickerType);
			break;
			
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// verified is true only when phone, real name, company, store and avatar are all
		// non-empty.
		if (UserInfo.currentUser != null
				&& StringUtils.isNotEmpty(UserInfo.currentUser.getPhone())
				&& StringUtils.isNotEmpty(UserInfo.currentUser.getRealName())
				&& StringUtils.isNotEmpty(UserInfo.currentUser.getCompanyName())
				&& StringUtils.isNotEmpty(UserInfo.currentUser.getStoreName())
				&& StringUtils.isNotEmpty(UserInfo.currentUser.getAvatar())) {

			verified = true;

		} else
			verified = false;
	}

	static class GroupCreateBackClickListener implements View.OnClickListener {
		private final ActivityGroupCreate activity;

		GroupCreateBackClickListener(ActivityGroupCreate activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** A new first-wheel area: the second wheel lists its children ("不限" first). */
	static class PickerChangeListener implements OnWheelChangedListener {
		private final ActivityGroupCreate activity;

		PickerChangeListener(ActivityGroupCreate activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			List<String> names = new ArrayList<String>();
			List<String> codes = new ArrayList<String>();
			activity.loadAreas(names, codes, activity.provinceWheel.getCurrentCode());
			// Passes "", the code loadAreas gives the leading "不限" entry, as the code to select in
			// the rebuilt list.
			activity.cityWheel.setNameAdapterAndSelect("", names.toArray(new String[names.size()]),
					codes.toArray(new String[codes.size()]));
		}
	}

	/** "马上完善": to the profile screen. */
	static class VerifyPhoneClickListener implements View.OnClickListener {
		private final ActivityGroupCreate activity;

		VerifyPhoneClickListener(ActivityGroupCreate activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
			activity.startActivity(new Intent(activity, ActivityProfile.class));
		}
	}

	static class CompleteProfileCancelListener implements View.OnClickListener {
		private final ActivityGroupCreate activity;

		CompleteProfileCancelListener(ActivityGroupCreate activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			DialogUtils.dismiss(activity.dialog);
		}
	}

	/** Created: back to the caller, which reloads its groups (3333); otherwise the form stays open. */
	static class GroupCreateCallback extends JsonRequestCallBack<GroupResponse> {
		private final ActivityGroupCreate activity;

		GroupCreateCallback(ActivityGroupCreate activity) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
			// The toast shows the server's msg when present; otherwise it shows text chosen by
			// result.
			activity.showToast(response != null && response.msg != null ? response.msg : result ? "创建成功" : "创建失败");
			if (result) {
				activity.setResult(RESULT_OK);
				activity.finish();
			}
		}
	}
}
