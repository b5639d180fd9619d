/*
 * Customer list used as a picker. It selects the HOUSE row style before the base setup runs, and a
 * tap returns the chosen customer to the calling activity and closes it.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obbedex.easyhouse.adapter.AdapterCustomerList;

public class FragmentCustomer_List_4 extends FragmentCustomerBaseList {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The style is assigned before calling super, so it is already set when the base view is
		// built.
		styleResId = AdapterCustomerList.StyleResId.HOUSE;
		return super.onCreateView(inflater, container, savedInstanceState);
    }
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 将所选客户作为结果返回
		Intent intent = new Intent();
		// The caller reads the chosen customer from the "result" extra when it receives RESULT_OK.
		intent.putExtra("result", adapter.getItem(position));
		activity.setResult(Activity.RESULT_OK,intent);
		activity.finish();
	}
}
