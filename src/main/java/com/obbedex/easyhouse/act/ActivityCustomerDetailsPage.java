/*
 * Shows a customer detail page that differs from ActivityCustomerDetailed. The action bar colour
 * comes from "extra_fragment_theme_color", or a fixed colour when that extra is empty. The
 * "customer" extra is passed on to FragmentCustomer_DetailedPage.
 */
package com.obbedex.easyhouse.act;

import android.os.Bundle;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.fragment.FragmentCustomer_DetailedPage;
import com.obbedex.easyhouse.util.EmptyUtils;

/**
 * 
 * ClassName: ActivityCustomerDetailsPage
 * 
 * @Description: 和客源详情不一样
 * 
 */
public class ActivityCustomerDetailsPage extends SwipeBackActivity {
	private Customer customer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		String color = getIntent().getStringExtra(
				"extra_fragment_theme_color");
		String title = getString(R.string.action_customer_details);
		// 没传颜色时，先设置默认颜色
		if (EmptyUtils.isEmpty(color)) {
			color = "#FFD5CA6A";
		}
		initActionBar(title, color);

		dispatchFragment(savedInstanceState);
	}

	/**
	 * 初始化fragment
	 * 
	 */
	private void dispatchFragment(Bundle savedInstanceState) {
		// Requires extras holding a Serializable "customer"; a start without extras fails here.
		customer = (Customer) getIntent().getExtras().getSerializable(
				"customer");
		Bundle args = new Bundle();
		args.putSerializable("customer", customer);
		FragmentCustomer_DetailedPage fragment = new FragmentCustomer_DetailedPage();
		fragment.setArguments(args);
		// Added only on a first start, because after recreation the fragment manager restores the
		// existing fragment.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction()
					.add(R.id.container, fragment).commit();
		}
	}
}
