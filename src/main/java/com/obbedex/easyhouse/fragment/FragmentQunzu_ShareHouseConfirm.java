/*
 * Confirms what is shared about one record. onCreateView passes the stored record to describe. A
 * subclass overrides describe to choose the summary, the message type and the optional fields, and
 * all of them feed setUp. setUp adds one ticked CheckBox per option pair and wires the submit
 * button. On submit, the fixed field list plus the tags of the ticked boxes form one comma list,
 * and the spinner position sets the split. qunzuaddmessage then posts the share while
 * ActivityGroupShareSelect's progress dialog is shown.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityGroupShareSelect;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the house under "activityId" into the group in MyApplication.groupBean: its facts always,
 * the ticked optional fields, the split (owner:other) and a remark. On success the share screen
 * closes.
 */
public class FragmentQunzu_ShareHouseConfirm extends BaseFragment {

	/** Sent with every house share: what the group's house page shows besides the optional ones. */
	private static final String FIXED = "stype,projectId,projectName,title,bigAreaCode,smallAreaCode,bigAreaName,smallAreaName,"
			+ "buildType,roomNum,hallNum,towards,fitment,houseRight,furn,address,createTime";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_group_share_house_confirm, null);
		// describe casts the record under "activityId", so the record must be of the type the
		// current class expects.
		describe(getArguments().getSerializable("activityId"));
		return view;
	}

	void describe(Object record) {
		Housereadily house = (Housereadily) record;
		// An stype of 1 labels the summary for sale, and anything else for rent. The message type
		// "1" marks a house, while the customer subclass sends "2".
		setUp(house.getProjectName() + " " + (house.getStype() == 1 ? "出售" : "出租"), "1", house.getId(), FIXED,
				"价格", "totalPrice", "面积", "area", "钥匙", "keyer", "描述", "description",
				"图片", "xqAttachments,fxAttachments,snAttachments");
	}

	/** Shows the record, one ticked box for each optional (title, fields) pair, and sends on submit. */
	void setUp(String summary, final String mtype, final int source, final String fixed, String... options) {
		((TextView) view.findViewById(R.id.activity_group_share_house_confirm_part1)).setText(summary);
		final LinearLayout boxes = (LinearLayout) view.findViewById(R.id.activity_group_share_house_confirm_part2);
		// options alternate a title and a tag, so their count must be even, or options[i + 1] is
		// out of bounds.
		for (int i = 0; i < options.length; i += 2) {
			CheckBox box = new CheckBox(activity);
			box.setText(options[i]);
			// A tag may hold several field names, as the picture one does, and all of them are
			// added together.
			box.setTag(options[i + 1]);
			box.setChecked(true);
			boxes.addView(box);
		}
		final Spinner rate = (Spinner) view.findViewById(R.id.activity_group_share_house_rate);
		final EditText remarks = (EditText) view.findViewById(R.id.activity_group_share_house_submit_remarks);
		view.findViewById(R.id.activity_group_share_house_confirm_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with only 钥匙 unticked, share is FIXED followed by
				// ,totalPrice,area,description,xqAttachments,fxAttachments,snAttachments.
				String share = fixed;
				for (int i = 0; i < boxes.getChildCount(); i++) {
					CheckBox box = (CheckBox) boxes.getChildAt(i);
					if (box.isChecked()) {
						share += "," + box.getTag();
					}
				}
				// For spinner position p, the other side gets p and the owner 10 - p. Position 0
				// sends 0 and 0. Example: position 3 sends 7 then 3.
				int other = rate.getSelectedItemPosition();
				final ActivityGroupShareSelect screen = ActivityGroupShareSelect.instance;
				// The dialog is shown before the request and dismissed in both onSuccess and
				// onFailure.
				screen.progressDialog.show();
				ApiSet.qunzuaddmessage(MyApplication.groupBean.getId() + "", "", "", mtype, source + "", "",
						(other == 0 ? 0 : 10 - other) + "", other + "", remarks.getText().toString(), share, new MAjaxCallBack() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								screen.progressDialog.dismiss();
								try {
									// The reply body is gunzipped before parsing. A malformed
									// reply is only logged, and the screen stays open.
									JSONObject reply = new JSONObject(ZipUtil.gunzip(t));
									ToastUtil.showMessage(reply.getString("msg"));
									if (reply.getInt("status") == 1) {
										// Status 1 closes the whole share screen, not just this
										// page.
										screen.finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								screen.progressDialog.dismiss();
							}
						});
			}
		});
	}
}
