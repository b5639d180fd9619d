/*
 * Shows one customer's search requirements in a detail pane. onCreateView inflates the layout and
 * reads the serialized Customer from the "customer" argument. initview then binds every field and
 * fills it through the formatting helpers, which fall back to "不限" when a criterion is unset. The
 * first payment is shown in units of ten thousand, and the customer's ctype decides which optional
 * rows are visible.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.util.TextSolution;
import com.obbedex.easyhouse.util.Util;

public class FragmentCustomer_Detailed_1 extends BaseFragment {
	public Activity activity;
	public Customer customer;
	public TextView customer_iv_district, customer_iv_type, customer_iv_time,
			customer_iv_first, customer_iv_area, customer_iv_roomtype,
			customer_iv_areanumber, customer_iv_price;
	public LinearLayout moreInfo;
	public LinearLayout customer_iv_first_layout, customer_iv_time_layout;

	// ---------------------------------------------------------
	// init method start
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_customer_detailed_1, null);

		activity = getActivity();

		// The fragment must be created with arguments holding a Serializable Customer under
		// "customer". Without arguments, getArguments returns null and the next line throws.
		Bundle bundle = getArguments();
		customer = (Customer) bundle.getSerializable("customer");

		initview(view);

		return view;
	}

	public void initview(View view) {
		customer_iv_first = (TextView) view
				.findViewById(R.id.customer_iv_first);
		customer_iv_first_layout = (LinearLayout) view
				.findViewById(R.id.customer_iv_first_layout);
		customer_iv_time_layout = (LinearLayout) view
				.findViewById(R.id.customer_iv_time_layout);
		moreInfo = (LinearLayout) view.findViewById(R.id.moreInfo);
		customer_iv_district = (TextView) view
				.findViewById(R.id.customer_iv_district);
		customer_iv_type = (TextView) view.findViewById(R.id.customer_iv_type);
		customer_iv_area = (TextView) view.findViewById(R.id.customer_iv_area);
		customer_iv_roomtype = (TextView) view
				.findViewById(R.id.customer_iv_roomtype);
		customer_iv_areanumber = (TextView) view
				.findViewById(R.id.customer_iv_areanumber);
		customer_iv_price = (TextView) view
				.findViewById(R.id.customer_iv_price);
		customer_iv_time = (TextView) view.findViewById(R.id.customer_iv_time);
		// Every field is filled from the customer before the visibility switch below, so hidden
		// rows still carry their text.
		customer_iv_district.setText(Util.getShowString(
				customer.getDescription(), ""));
		customer_iv_type.setText(Util.getShowString(Util.getbuildingType(customer.getBuildType()),""));
		customer_iv_area.setText(TextSolution.getCustomerAreaName(customer,
				"不限"));
		customer_iv_roomtype.setText(TextSolution.getCustomerRoomNum(customer,
				"不限"));
		customer_iv_areanumber.setText(TextSolution.getCustomerArea(customer,
				"不限"));
		customer_iv_price.setText(TextSolution.getCustomerTotalPrice(customer,
				"不限"));
		customer_iv_time.setText(TextSolution.getCustomerYearMonth(customer,
				"不限"));

		// Dividing by 10000.0 and casting truncates toward zero. For example, 359999 gives
		// 35.9999, which becomes 35 and is shown as "35万".
		int firsft = (int) (customer.getEndFirstPayment() / 10000.0);
		// The number is checked as a string by the library's ID check. If the check fails, the
		// layout's default text stays in place.
		if (EFormatCheck.isValidId(firsft + "")) {
			customer_iv_first.setText(firsft + "万");
		}

		// A ctype of 1 hides the whole extra block. A ctype of 2 shows the time row and hides the
		// first-payment row, and 3 does the reverse. Any other value leaves the layout's own
		// visibility untouched.
		switch (customer.getCtype()) {
		case 1:
			moreInfo.setVisibility(View.GONE);
			break;
		case 2:
			customer_iv_time_layout.setVisibility(View.VISIBLE);
			customer_iv_first_layout.setVisibility(View.GONE);
			moreInfo.setVisibility(View.VISIBLE);
			break;
		case 3:
			customer_iv_time_layout.setVisibility(View.GONE);
			customer_iv_first_layout.setVisibility(View.VISIBLE);
			moreInfo.setVisibility(View.VISIBLE);
			break;
		}

	}

	// init method end
	// ---------------------------------------------------------

}
