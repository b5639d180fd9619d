/*
 * Shows one customer shared in a group message: onCreateView reads the message from the arguments
 * and keeps its first customer, then initview fills the customer's requirements and contact row
 * plus the message's commission, publisher and remarks, and wires the buttons. The call and SMS
 * icons use the customer's mobile, while the bottom contact button dials the message's own mobile.
 * The add button opens the customer creation screen through toSkill, and onDetach restores the 群组
 * title.
 */
package com.obbedex.easyhouse.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityCustomerCreate;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.util.TextSolution;
import com.obbedex.easyhouse.util.Util;

public class FragmentQunzu_Info_2_Detailed extends BaseFragment {

	public Customer customer;
	public ImageButton item_list_group_member_call;
	public ImageButton item_list_group_member_sms;
	public LinearLayout poplinearlayout_linearLayout;
	public LinearLayout poplinearlayout_linearLayout_2;
	public TextView poplinearlayout_name;
	public TextView poplinearlayout_phone;
	LinearLayout poplinearlayout_news_main;
	TextView house_iv_yjbl;
	TextView house_introduction;
	TextView house_iv_fbz;
	public TextView customer_iv_district;
	public TextView customer_iv_type;
	public TextView customer_iv_area;
	public TextView customer_iv_roomtype;
	public TextView customer_iv_areanumber;
	public TextView customer_iv_price;
	public TextView customer_iv_time;
	Button activity_group_share_house_confirm_submit;
	GroupMessageBean.Message message;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_customer_detailed_other, null);
		// The argument under customer is the whole group message; only the first entry of its
		// customer list is shown, so at least one is required or get(0) throws.
		message = (GroupMessageBean.Message) getArguments().getSerializable("customer");
		customer = message.getCustomers().getList().get(0);
		initview(view);
		return view;
	}

	@SuppressWarnings("deprecation")
	public void initview(View convertView) {

		Resources resource = activity.getBaseContext()
				.getResources();
		poplinearlayout_news_main = (LinearLayout) convertView
				.findViewById(R.id.poplinearlayout_images_slide);

		poplinearlayout_news_main.setBackgroundColor(resource
				.getColor(R.color.group_normal_red));

		customer_iv_district = (TextView) convertView
				.findViewById(R.id.customer_iv_district);
		customer_iv_type = (TextView) convertView
				.findViewById(R.id.customer_iv_type);
		customer_iv_area = (TextView) convertView
				.findViewById(R.id.customer_iv_area);
		customer_iv_roomtype = (TextView) convertView
				.findViewById(R.id.customer_iv_roomtype);
		customer_iv_areanumber = (TextView) convertView
				.findViewById(R.id.customer_iv_areanumber);
		customer_iv_price = (TextView) convertView
				.findViewById(R.id.customer_iv_price);
		customer_iv_time = (TextView) convertView
				.findViewById(R.id.customer_iv_time);
		// Each requirement falls back to fixed text when there is nothing to show: 暂无 for build
		// type, and 户型不限, 面积不限, 价格不限 and 入住时间不限 (no limit on layout, area, price and move-in
		// time); description and area name fall back to empty text.
		customer_iv_district.setText(Util.getShowString(customer.getDescription(), ""));
		customer_iv_type.setText(Util.getShowString(Util.getbuildingType(customer
				.getBuildType()),"暂无"));
		customer_iv_area.setText(TextSolution.getCustomerAreaName(customer, ""));
		customer_iv_roomtype.setText(TextSolution.getCustomerRoomNum(customer,
				"户型不限"));
		customer_iv_areanumber.setText(TextSolution.getCustomerArea(customer,
				"面积不限"));
		customer_iv_price.setText(TextSolution.getCustomerTotalPrice(customer,
				"价格不限"));
		customer_iv_time.setText(TextSolution.getCustomerYearMonth(customer,
				"入住时间不限"));

		poplinearlayout_linearLayout = (LinearLayout) convertView
				.findViewById(R.id.poplinearlayout_linearLayout);
		poplinearlayout_phone = (TextView) convertView
				.findViewById(R.id.poplinearlayout_phone);
		poplinearlayout_name = (TextView) convertView
				.findViewById(R.id.poplinearlayout_name);
		item_list_group_member_sms = (ImageButton) convertView
				.findViewById(R.id.item_list_group_member_sms);
		item_list_group_member_call = (ImageButton) convertView
				.findViewById(R.id.item_list_group_member_call);

		// The call and SMS icons get red selector drawables to match the red header.
		item_list_group_member_sms
				.setImageResource(R.drawable.selector_red_email);
		item_list_group_member_call
				.setImageResource(R.drawable.selector_red_telephone);

		poplinearlayout_phone.setText(Util.getShowString(customer.getMobile(), "暂无联系方式"));
		
		// These lookups use the view field, which is the same inflated layout that onCreateView
		// passed in as convertView.
		house_iv_yjbl = (TextView) view.findViewById(R.id.house_iv_yjbl);
		// 发布者
		house_iv_fbz = (TextView) view.findViewById(R.id.house_iv_fbz);
		// 附加留言
		house_introduction = (TextView) view
				.findViewById(R.id.house_introduction);
		
		// Commission, publisher and remarks come from the message, not the customer, with 暂无信息 and
		// 暂无留言 as fallbacks.
		house_iv_yjbl.setText("佣金分成：" + TextSolution.getMessageShareRate(message));
		house_iv_fbz.setText("发布者：" + Util.getShowString("" + message.getCreaterName(), "暂无信息"));
		house_introduction.setText("附加留言：" + "\n" + Util.getShowString(""+message.getRemarks(),"暂无留言"));
		/**
		 * 联系
		 */
		activity_group_share_house_confirm_submit = (Button) view.findViewById(R.id.activity_group_share_house_confirm_submit);
		// This button dials the message's mobile, unlike the call icon below, which uses the
		// customer's.
		activity_group_share_house_confirm_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + message.getMobile()));
				activity.startActivity(intent);			
			}
		});	
		

		// Without a valid customer mobile the whole call and SMS icon row is hidden, so neither
		// handler below can be reached when there is no number.
		if (!EFormatCheck.isValidString(customer.getMobile())) {
			LinearLayout icon_layout = (LinearLayout) convertView
					.findViewById(R.id.icon_layout);
			icon_layout.setVisibility(View.GONE);
		}

		poplinearlayout_name
				.setText(Util.getShowString(customer.getName()));

		// toSkill had no caller: the page's add button copies the customer into mine.
		convertView.findViewById(R.id.action_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSkill();
			}
		});
		item_list_group_member_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + customer.getMobile()));
				activity.startActivity(intent);
			}
		});
		
		item_list_group_member_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
				// customer, with an empty body under sms_body.
				intent.setAction(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:" + customer.getMobile()));
				intent.putExtra("sms_body",""); 
				activity.startActivity(intent);
			}
		});
	
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the host's action bar title back to 群组 once this detail page is detached.
		activity.setActionBarTitle("群组");
	}

	/**
	 * Opens the customer creation screen with this customer under the customer extra, using the
	 * fragment's own startActivity rather than the activity's.
	 */
	public void toSkill() {
		Intent toSkill = new Intent(activity, ActivityCustomerCreate.class);
		toSkill.putExtra("customer", customer);
		startActivity(toSkill);
	}

}
