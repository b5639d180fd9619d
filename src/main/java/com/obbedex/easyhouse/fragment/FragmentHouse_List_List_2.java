/*
 * A list that extends FragmentHouse_List_List_1 and keeps the same row behaviour: a tap hands the
 * house to IntentUtil to open its detail screen.
 */
package com.obbedex.easyhouse.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.util.IntentUtil;

@Deprecated
public class FragmentHouse_List_List_2 extends FragmentHouse_List_List_1 {

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		IntentUtil.getInstance().toHouseDetailed(activity, adapter.getItem(position));
		
	}
	


}
