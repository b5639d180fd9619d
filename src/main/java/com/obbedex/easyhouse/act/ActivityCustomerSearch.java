/*
 * Hosts the customer search form. The save item runs the fragment's search, and when anything
 * matches, it returns the customers wrapped in a BeanSearchResult under "result" with RESULT_OK
 * and closes.
 */
package com.obbedex.easyhouse.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.BeanSearchResult;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.fragment.FragmentCustomerSearch;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.List;

/**
 * 
 * ClassName: ActivityCustomerSearch <br/>
 * Description: 客源搜索 <br/>
 *
 */
public class ActivityCustomerSearch extends SwipeBackActivity {
	private FragmentCustomerSearch fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The field must point at the fragment that is actually in the container, which is a new
		// one on a first start and the restored one after recreation, because
		// onOptionsItemSelected calls search on it.
		if (savedInstanceState == null) {
			fragment = new FragmentCustomerSearch();
			fragmentManager.beginTransaction().add(R.id.container, fragment)
					.commit();
		} else {
			fragment = (FragmentCustomerSearch) fragmentManager.findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			menu.clear();
			getMenuInflater().inflate(R.menu.house_search, menu);
			// The title and colour are set again each time the menu is prepared.
			initActionBar("搜索客源", "#FF8ed39b");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_save:
			List<Customer> customers = fragment.search();
			// With no matches the screen stays open and sets no result, so the caller receives
			// nothing back.
			if (EmptyUtils.isEmpty(customers)) {
				ToastUtil.showMessage("没有符合条件的房源");
				break;
			}
			BeanSearchResult beanSearchResult = new BeanSearchResult();
			beanSearchResult.setCustomers(customers);
			Intent intent = new Intent();
			intent.putExtra("result", beanSearchResult);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
