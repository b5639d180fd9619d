/*
 * Draws customers as expandable rows and turns taps into ActivityViewPager calls. getView builds
 * or reuses a row and fills in the name, description and label. It then attaches a
 * RowClickListener to each control, carrying the action code, the customer, the position and, for
 * detail lines, the follow-up or house link. A row's open and checked flags live on ParamsCustom,
 * and select mode lives on the activity, so changing one and calling notifyDataSetChanged redraws
 * the list. In select mode the checkbox shows, and the call button, SMS button and details are
 * hidden.
 */
package com.obbedex.easyhouse.library.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityViewPager;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.FollowUpRecord;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * The main screen's customer list, in B's customer row. A tap opens a row (its actions, follow-ups
 * and linked houses) or, in select mode, checks it for the group SMS.
 */
public class CustomAdapter extends BaseAdapter {
	/**
	 * These action codes are chosen per control and switched on in RowClickListener.onClick.
	 */
	private static final int OPEN = 0, FOLLOW = 1, EDIT = 2, LABEL = 3, DELETE = 4, RECORD = 5, UNLINK = 6, CALL = 7, SMS = 8;
	private ActivityViewPager activity;
	private List<ParamsCustom> customs;

	public CustomAdapter(ActivityViewPager activity, List<ParamsCustom> customs) {
		this.activity = activity;
		this.customs = customs;
	}

	/** The name of a label state: 3 sold, 5 pending, 10 top, else none. */
	static String stateName(int state) {
		// Example: state 5 gives 暂缓, and state 0 gives an empty string, which hides the flag.
		return state == 3 ? "已成交" : state == 5 ? "暂缓" : state == 10 ? "置顶" : "";
	}

	@Override
	public int getCount() {
		return customs.size();
	}

	@Override
	public Object getItem(int position) {
		return customs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_customer, parent, false);
			LinearLayout row = (LinearLayout) convertView;
			// The details block is appended once, at inflation, so a recycled row already has it.
			row.addView(inflater.inflate(R.layout.layout_customer_details_content, row, false));
			((ImageView) convertView.findViewById(R.id.item_list_group_member_call)).setImageResource(R.drawable.selector_green_telephone);
			((ImageView) convertView.findViewById(R.id.item_list_group_member_sms)).setImageResource(R.drawable.selector_green_email);
		}
		ParamsCustom custom = customs.get(position);
		boolean select = activity.selectMode;
		CheckBox check = (CheckBox) convertView.findViewById(R.id.item_cb);
		check.setVisibility(select ? View.VISIBLE : View.GONE);
		// Visibility and the checked state are set on every bind, because rows are recycled
		// between customers.
		check.setChecked(custom.isChecked);
		((TextView) convertView.findViewById(R.id.item_list_house_title)).setText(custom.getName() + (custom.isDraft ? "（草稿）" : ""));
		((TextView) convertView.findViewById(R.id.item_list_house_con)).setText(Util.isValid(custom.getDescription()) ? custom.getDescription() : "暂无描述信息");
		TextView flag = (TextView) convertView.findViewById(R.id.item_list_house_fag);
		flag.setText(stateName(custom.getLableState()));
		// The flag is hidden when stateName returns empty text.
		flag.setVisibility(flag.length() > 0 ? View.VISIBLE : View.GONE);
		// Listeners are replaced on every bind, so a recycled row acts on its current customer and
		// position.
		on(convertView, OPEN, custom, position, null);
		on(convertView.findViewById(R.id.item_list_group_member_call), CALL, custom, position, null).setVisibility(select ? View.GONE : View.VISIBLE);
		on(convertView.findViewById(R.id.item_list_group_member_sms), SMS, custom, position, null).setVisibility(select ? View.GONE : View.VISIBLE);
		on(convertView.findViewById(R.id.action_house_follow), FOLLOW, custom, position, null);
		on(convertView.findViewById(R.id.action_edit), EDIT, custom, position, null);
		on(convertView.findViewById(R.id.action_customer_fag), LABEL, custom, position, null);
		on(convertView.findViewById(R.id.action_customer_delete), DELETE, custom, position, null);
		View details = convertView.findViewById(R.id.layout_text);
		((View) details.getParent()).setVisibility(custom.open && !select ? View.VISIBLE : View.GONE);
		LinearLayout records = (LinearLayout) details;
		LinearLayout houses = (LinearLayout) convertView.findViewById(R.id.house_detailText);
		// Both containers are cleared on every bind, so no lines from another customer remain.
		// Lines are rebuilt only while the block is shown.
		records.removeAllViews();
		houses.removeAllViews();
		if (custom.open && !select) {
			for (FollowUpRecord record : DataStore.getFollowUps(custom)) {
				// Each follow-up line opens a delete dialog for that record.
				records.addView(on(line(record.getFollowTime() + "  " + record.getContent()), RECORD, custom, position, record));
			}
			for (ParamsCustom link : DataStore.getHouseLinks(custom)) {
				// Each link line shows the linked house's project name and opens an unlink dialog
				// for that link.
				houses.addView(on(line("房源：" + DataStore.getHouse(link.getHouseReadilyId()).projectName), UNLINK, custom, position, link));
			}
		}
		return convertView;
	}

	private TextView line(String text) {
		TextView line = new TextView(activity);
		line.setText(text);
		line.setPadding(24, 12, 24, 12);
		return line;
	}

	private View on(View view, int action, ParamsCustom custom, int position, Object item) {
		view.setOnClickListener(new RowClickListener(this, action, custom, position, item));
		return view;
	}

	/** One control of a row: what it does to the row's customer (item: the follow-up or house link of the line). */
	static class RowClickListener implements View.OnClickListener {
		private final CustomAdapter adapter;
		private final int action, position;
		private final ParamsCustom custom;
		private final Object item;

		RowClickListener(CustomAdapter adapter, int action, ParamsCustom custom, int position, Object item) {
			this.adapter = adapter;
			this.action = action;
			this.custom = custom;
			this.position = position;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			ActivityViewPager a = adapter.activity;
			switch (action) {
			case OPEN:
				if (a.selectMode) {
					// In select mode a tap flips the check used for the group SMS; otherwise it
					// expands or collapses the row.
					custom.isChecked = !custom.isChecked;
				} else {
					custom.open = !custom.open;
				}
				// All rows are redrawn, so the changed flag takes effect in getView.
				adapter.notifyDataSetChanged();
				break;
			case FOLLOW:
				a.showFollowUpDialog(custom);
				break;
			case EDIT:
				a.openCustomEdit(custom);
				break;
			case LABEL:
				a.showCustomActionPopup(custom);
				break;
			case DELETE:
				a.showDeleteCustomDialog(custom, position);
				break;
			case RECORD:
				a.showDeleteRecordDialog((FollowUpRecord) item);
				break;
			case UNLINK:
				a.showUnlinkDialog((ParamsCustom) item);
				break;
			case CALL:
				SystemIntentUtil.getInstance().toDial(a, custom.getMobile());
				break;
			case SMS:
				SystemIntentUtil.getInstance().toSMS(a, custom.getMobile(), "");
				break;
			}
		}
	}
}
