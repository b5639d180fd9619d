package com.obbedex.easyhouse.act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.custom.ActionSheet;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.fragment.FragmentHouse_Detailed;
import com.obbedex.easyhouse.fragment.FragmentHouse_Detailed_Custome;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.ToastUtil;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.fenbenor.library.EViewControl;

/**
 * The house detail screen the lists open (IntentUtil.toHouseDetailed): ActivityDetailed's pager and
 * menus, with the menu following the page, the follow-up dialog (text required, a customer may be
 * picked) and the share sheet.
 */
public class ActivityHouseDetailed extends ActivityDetailed implements ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	private static final int REQUEST_CUSTOMER = 149;
	public static ActivityHouseDetailed instance;
	private Dialog dialog;
	private EditText content;
	private TextView customerView;
	private int followCustomerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	/** Page 0 facts, 1 owner and follow-ups: the menu is rebuilt for the page. */
	public void setcurrentFragment(int position) {
		currentFragment = position;
		invalidateOptionsMenu();
	}

	public void dialogAddFollow() {
		EViewControl.setDialogNull(dialog);
		followCustomerId = 0;
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_housefollow);
		content = (EditText) dialog.findViewById(R.id.content);
		customerView = (TextView) dialog.findViewById(R.id.customer);
		dialog.findViewById(R.id.local).setOnClickListener(this);
		dialog.findViewById(R.id.save).setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			EViewControl.setDialogNull(dialog);
			break;
		case R.id.local:
			// any activityid but "1" picks a customer
			startActivityForResult(new Intent(this, ActivitySelect.class).putExtra("activityid", "2"), REQUEST_CUSTOMER);
			break;
		case R.id.save:
			saveFollow();
			break;
		default:
			break;
		}
	}

	private void saveFollow() {
		String text = content.getText().toString();
		if (!EFormatCheck.isValidString(text)) {
			ToastUtil.showMessage("请输入跟进内容");
			return;
		}
		Housefollow follow = new Housefollow();
		follow.setHouseReadilyId(housereadily.getId());
		follow.setCustomerId(followCustomerId);
		follow.setDescription(text);
		ApiSet.addFollow(follow, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (!EFormatCheck.isValidString(result)) {
					ToastUtil.showMessage("网络异常");
					return;
				}
				Housefollow saved = (Housefollow) EGson.getObject(result, Housefollow.class);
				ToastUtil.showMessage(saved.getMsg());
				if (saved.getStatus() == 1) {
					DataOperation.saveHousefollowWhenAddOne(saved);
					FragmentHouse_Detailed_Custome.fragmentHouse_Detailed_Custome.initdata();
					EViewControl.setDialogNull(dialog);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CUSTOMER && resultCode == RESULT_OK && dialog != null && dialog.isShowing()) {
			Customer customer = (Customer) data.getSerializableExtra("result");
			followCustomerId = customer.getId();
			customerView.setText(customer.getName());
		}
	}

	@Override
	public void onClick(int whichButton) {
		ActivityHouseDetailsPage.share(this, FragmentHouse_Detailed.fragmentHouse_Detailed.housereadily, whichButton);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
