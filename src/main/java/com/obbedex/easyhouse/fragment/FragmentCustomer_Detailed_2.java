/*
 * Lists a customer's follow-up records, newest first, and shows a no-data panel when there are
 * none. Tapping a record looks up its house by id and opens the house details page. The button
 * asks the host ActivityCustomerDetailed to open its add-follow dialog. The constructor stores
 * each new instance in a static field, so that field always points to the most recently
 * constructed fragment.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityCustomerDetailed;
import com.obbedex.easyhouse.adapter.AdapterDetailedHousefollowList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ParallaxListView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.IntentUtil;

import java.util.List;

/**
 * 客户详细跟进
 */
public class FragmentCustomer_Detailed_2 extends BaseFragment {
	public Activity activity;
	public Customer customer;
	public View button1;
	public RelativeLayout layout_nodata;
	public ListView listView;
	/**
	 * This field is overwritten by every constructor call, including ones the framework makes when
	 * it recreates the fragment.
	 */
	public static FragmentCustomer_Detailed_2 fragmentCustomer_Detailed_2;

	public List<Housefollow> list;
	public AdapterDetailedHousefollowList adapter;

	public FragmentCustomer_Detailed_2() {
		fragmentCustomer_Detailed_2 = this;
	}

	// ---------------------------------------------------------
	// init method start
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_customer_detailed_customer,
				null);

		activity = getActivity();

		Bundle bundle = getArguments();
		customer = (Customer) bundle.getSerializable("customer");

		initView(view);

		return view;
	}

	public void initView(View view) {
		// The view with the loading-progress id is used here as the no-data indicator.
		layout_nodata = (RelativeLayout) view
				.findViewById(R.id.layout_loading_progress);
		// The view is cast to ParallaxListView, so the layout must declare that type under
		// list_view.
		listView = (ParallaxListView) view.findViewById(R.id.list_view);
		button1 = view.findViewById(R.id.button1);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击跟进记录，打开对应房源详情
				Housefollow f = adapter.getItem(position);
				// The record holds only the house id, so the full house is reloaded from the local
				// database before it is handed to the details page.
				Housereadily hs = DataOperation.getHousereadilyById(f
						.getHouseReadilyId());

				IntentUtil.getInstance().toHouseDetailsPage(activity, hs);
			}
		});

		// The host activity must be an ActivityCustomerDetailed, or the cast inside onClick
		// throws.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ActivityCustomerDetailed) activity).dialogAddFollow();
			}
		});

		initData();
	}

	// init method end
	// ---------------------------------------------------------
	// logic method start
	public void initData() {
		// This fragment is appended to the customer query, which is why it starts with a space.
		String sql = " Order By   createTime Desc";
		list = DataOperation.getHousefollowsByCustomer(customer, sql);
		// Both branches build and attach the adapter, so the adapter is never null for the
		// item-click handler. Only the no-data panel's visibility differs.
		if (list.size() > 0) {
			layout_nodata.setVisibility(View.GONE);
			adapter = new AdapterDetailedHousefollowList(activity, list, 2);
			listView.setAdapter(adapter);
		} else {
			layout_nodata.setVisibility(View.VISIBLE);
			adapter = new AdapterDetailedHousefollowList(activity, list, 2);
			listView.setAdapter(adapter);
		}
	}

	// logic method end
	// ---------------------------------------------------------

}
