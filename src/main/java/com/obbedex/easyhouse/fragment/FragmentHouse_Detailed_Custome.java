/*
 * Shows a house owner's name and up to two phone numbers in a header, with dial and SMS buttons,
 * above a list of that house's follow-up records, newest first. onCreateView takes the house from
 * the "house" argument and calls initview, which binds the header, adds it as a parallax header
 * and then calls initdata to fill the list. Because the header sits at list position 0, item
 * clicks subtract one to reach the adapter's record before opening that record's customer page.
 * The round button asks the host activity to open its add-follow dialog.
 */
package com.obbedex.easyhouse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseDetailed;
import com.obbedex.easyhouse.adapter.AdapterDetailedHousefollowList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.CircleButton;
import com.obbedex.easyhouse.custom.ParallaxListView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.IntentUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * 房源详情页：业主联系方式及跟进记录
 */
@SuppressLint("ValidFragment")
public class FragmentHouse_Detailed_Custome extends BaseFragment{

	public List<Housefollow> AdapterGroupMainListBeans;
	public RelativeLayout layout_nodata;
	public ParallaxListView listView;
	public AdapterDetailedHousefollowList adapter;
	public CircleButton button1;
    public Activity activity;

    public ImageButton item_list_group_member_sms,item_list_group_member_call,item_list_group_member_sms_2,item_list_group_member_call_2;
    public TextView poplinearlayout_name,poplinearlayout_phone,poplinearlayout_phone_2;
    public LinearLayout poplinearlayout_linearLayout,poplinearlayout_linearLayout_2;
	private LayoutInflater mLayoutInflater;
	
	/**
	 * Holds the most recently constructed instance, assigned in the constructor, so other code can
	 * reach it without a fragment lookup.
	 */
	public static FragmentHouse_Detailed_Custome fragmentHouse_Detailed_Custome;
	
	public FragmentHouse_Detailed_Custome() {
		this.fragmentHouse_Detailed_Custome = this;
	}
	public Housereadily housereadily;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry a serializable "house"; initview reads housereadily and
		// activity, so both are assigned before it runs.
		view = inflater.inflate(R.layout.fragment_house_detailed_customer, null);
		activity=getActivity();
		housereadily = (Housereadily) getArguments().getSerializable(
				"house");
		initview(view);
		return view;
			
	}
	public void initview(View view){
		layout_nodata = (RelativeLayout) view.findViewById(R.id.layout_loading_progress);
		listView = (ParallaxListView) view.findViewById(R.id.list_view);
		button1 = (CircleButton) view.findViewById(R.id.button1);
		
		listView.setOverScrollMode(ParallaxListView.OVER_SCROLL_NEVER);
		mLayoutInflater = LayoutInflater.from(activity);
		
		
		// The header is inflated without a parent so it can be handed to the list as a header view
		// rather than attached to a layout.
		View convertView = mLayoutInflater.inflate(R.layout.customer_top, null,false);
		convertView.findViewById(R.id.poplinearlayout_news_main).setBackgroundColor(activity.getResources().getColor(R.color.group_normal_yellow));
		poplinearlayout_linearLayout = (LinearLayout) convertView.findViewById(R.id.poplinearlayout_linearLayout);
		poplinearlayout_linearLayout_2 = (LinearLayout) convertView.findViewById(R.id.poplinearlayout_linearLayout_2);
		poplinearlayout_phone   = (TextView) convertView.findViewById(R.id.poplinearlayout_phone);
		poplinearlayout_phone_2   = (TextView) convertView.findViewById(R.id.poplinearlayout_phone_2);
		poplinearlayout_name = (TextView) convertView.findViewById(R.id.poplinearlayout_name);
			item_list_group_member_sms  = (ImageButton) convertView.findViewById(R.id.item_list_group_member_sms);
			item_list_group_member_call = (ImageButton) convertView.findViewById(R.id.item_list_group_member_call);
			item_list_group_member_sms_2  = (ImageButton) convertView.findViewById(R.id.item_list_group_member_sms_2);
			item_list_group_member_call_2 = (ImageButton) convertView.findViewById(R.id.item_list_group_member_call_2);
		// Text goes in even when a row will be hidden below, with a placeholder for a missing
		// number.
		poplinearlayout_phone.setText(Util.getShowString(housereadily.getOwnerMobile() , "暂无联系方式"));
		poplinearlayout_phone_2.setText(Util.getShowString(housereadily.getOwnerPhone() , "暂无联系方式"));
		// Both rows get their text first, and a row is hidden when its number is empty or missing
		// (a house saved without it comes back from the server without the field).
		if(EFormatCheck.isEmpty(housereadily.getOwnerPhone())){
			poplinearlayout_linearLayout_2.setVisibility(View.GONE);
		}
		if(EFormatCheck.isEmpty(housereadily.getOwnerMobile())){
			poplinearlayout_linearLayout.setVisibility(View.GONE);
		}
		poplinearlayout_name.setText("业主姓名："+Util.getShowString(housereadily.getOwnerName() , "暂无业主姓名"));
			// Each listener reads the number from housereadily when clicked, so it always uses the
			// house this fragment was created with.
			item_list_group_member_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
	                // ACTION_DIAL opens the dialer with the number filled in but does not place
	                // the call.
	                intent.setAction(intent.ACTION_DIAL);
	                intent.setData(Uri.parse("tel:" + housereadily.getOwnerMobile()));
	                activity.startActivity(intent);
				}
			});
			item_list_group_member_sms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent2 = new Intent();
                	// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                	// number, and the empty sms_body starts the message blank.
                	intent2.setAction(intent2.ACTION_SENDTO);
                    intent2.setData(Uri.parse("smsto:" + housereadily.getOwnerMobile()));
                    intent2.putExtra("sms_body", "");
                	activity.startActivity(intent2);
				}
			});
			item_list_group_member_call_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
	                intent.setAction(intent.ACTION_DIAL);
	                intent.setData(Uri.parse("tel:" + housereadily.getOwnerPhone()));
	                activity.startActivity(intent);
				}
			});
			item_list_group_member_sms_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent2 = new Intent();
                	intent2.setAction(intent2.ACTION_SENDTO);
                    intent2.setData(Uri.parse("smsto:" + housereadily.getOwnerPhone()));
                    intent2.putExtra("sms_body", "");
                	activity.startActivity(intent2);
				}
			});
		// Adding the header shifts every adapter row down by one list position, which the item
		// listener below relies on.
		listView.addParallaxedHeaderView(convertView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 位置0是头部视图
				if (position != 0) {

					// A click on list position 3 reads adapter item 2, the third follow-up record.
					Housefollow follow = adapter.getItem(position - 1);
					// The follow-up holds only a customer id, so the full customer is loaded from
					// the local data layer before opening its page.
					Customer customer = DataOperation.getCustomerById(follow.getCustomerId());
					IntentUtil.getInstance().toCustomerDetailsPage(activity, customer);
				}
			}
		});
		
		// The cast requires the host to be ActivityHouseDetailed; any other host would throw
		// ClassCastException on click.
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ActivityHouseDetailed) activity).dialogAddFollow();
			}
		});

		initdata();
	}
	/**
	 * Loads this house's follow-ups newest first and builds a fresh adapter on every call. Both
	 * branches set the same adapter; only the empty-state view's visibility differs.
	 */
	public void initdata(){
		
		String select=" Order By   createTime Desc";
		AdapterGroupMainListBeans = DataOperation.getHousefollowsByHousereadily(housereadily,select);
		if (AdapterGroupMainListBeans.size() > 0) {
			adapter = new AdapterDetailedHousefollowList(activity,
					AdapterGroupMainListBeans,1);
			listView.setAdapter(adapter);
			// With at least one record the empty-state view is hidden; with none it stays visible
			// under the header.
			layout_nodata.setVisibility(View.GONE);
		}
		else {
			adapter = new AdapterDetailedHousefollowList(activity,
					AdapterGroupMainListBeans,1);
			listView.setAdapter(adapter);
			layout_nodata.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Walks the view tree depth first, applying the typeface to every TextView, including
	 * subclasses such as Button, and recursing into nested groups.
	 */
	public void setFont(ViewGroup group, Typeface font) {
	    int count = group.getChildCount();
	    View v;
	    for(int i = 0; i < count; i++) {
	        v = group.getChildAt(i);
	        if(v instanceof TextView) {
	            ((TextView)v).setTypeface(font);
	        }
	        else if(v instanceof ViewGroup)
	            setFont((ViewGroup)v, font);
	    }
	}
}
