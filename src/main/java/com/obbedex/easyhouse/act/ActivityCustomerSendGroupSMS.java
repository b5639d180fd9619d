package com.obbedex.easyhouse.act;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.fragment.FragmentCustomerPager;

/** Group SMS: the customer tabs in select mode; send opens the SMS app for the checked rows. */
public class ActivityCustomerSendGroupSMS extends SwipeBackActivity {
	private FragmentCustomerPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initActionBar(getString(R.string.customer_group_sms), "#FF8ed39b");
		pager = new FragmentCustomerPager();
		// the pages read this when they are built, so all three show their check boxes
		pager.checkboxonTouch = true;
		fragmentManager.beginTransaction().replace(R.id.container, pager).commit();
		// the select bar needs the pager's pages, which exist after the first layout
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				pager.resetTabs_but();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.customer_send_sms, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_send_sms) {
			pager.post_sms_list();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
