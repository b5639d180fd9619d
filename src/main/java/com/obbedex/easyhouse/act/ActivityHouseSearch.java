/*
 * Hosts the search form fragment and turns a tap on the menu's save item into a search. A
 * non-empty result finishes this screen with RESULT_OK. When EmptyUtils judges the list empty, the
 * screen stays open and shows a toast instead.
 */
package com.obbedex.easyhouse.act;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.fragment.FragmentHouseSearch;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;

/** House search: FragmentHouseSearch's local results go back under "result" (an ArrayList). */
public class ActivityHouseSearch extends SwipeBackActivity {
	/**
	 * Either created in onCreate or found again after recreation, so it always refers to the
	 * fragment actually in the container.
	 */
	private FragmentHouseSearch fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A fresh start adds a new fragment. After recreation the framework has already restored
		// the old one, so it is looked up instead; adding another would stack two forms.
		if (savedInstanceState == null) {
			fragment = new FragmentHouseSearch();
			fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
		} else {
			fragment = (FragmentHouseSearch) fragmentManager.findFragmentById(R.id.container);
		}
		initActionBar("搜索房源", "#FFD5CA6A");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.house_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_save) {
			List<Housereadily> houses = fragment.search();
			if (EmptyUtils.isEmpty(houses)) {
				ToastUtil.showMessage("没有符合条件的房源");
				return true;
			}
			// putExtra needs a Serializable value, so the List is copied into an ArrayList before
			// it is returned to the caller.
			setResult(RESULT_OK, new Intent().putExtra("result", new ArrayList<Housereadily>(houses)));
			finish();
			return true;
		}
		// Any other item, such as home or back, goes to the base activity.
		return super.onOptionsItemSelected(item);
	}
}
