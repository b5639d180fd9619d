/*
 * A house list on FragmentHouseBaseList whose only change is that tapping a row opens that house's
 * detail screen through IntentUtil.
 */
package com.obbedex.easyhouse.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.util.IntentUtil;

@Deprecated
public class FragmentHouse_List_List_3 extends FragmentHouseBaseList {


	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		IntentUtil.getInstance().toHouseDetailed(activity,
				adapter.getItem(position));

	}

}
