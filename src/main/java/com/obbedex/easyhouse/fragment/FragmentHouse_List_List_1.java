/*
 * A house list built on FragmentHouseBaseList whose rows open the detail screen through
 * IntentUtil. It can either be handed a ready-made list or asked to rerun the base class's
 * loading.
 */
package com.obbedex.easyhouse.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.adapter.AdapterHouseList;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.util.IntentUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.List;

public class FragmentHouse_List_List_1 extends FragmentHouseBaseList {


	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		IntentUtil.getInstance().toHouseDetailed(activity, adapter.getItem(position));
	}

	/**
	 * Builds a new adapter over the given list. An empty list only shows a toast and keeps the
	 * current adapter. Any exception, such as a null list, is logged and reported with the same
	 * toast.
	 */
	public void Get_post_list(List<Housereadily> list) {
		try{
			if (list.size() > 0) {
				adapter = new AdapterHouseList(activity, list);
				listView.setAdapter(adapter);
			} else {
				ToastUtil.showMessage("暂无相关内容");
			}
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showMessage("暂无相关内容");
		}

	}

	/**
	 * This int overload stores the value straight into the inherited activityId field instead of
	 * going through a Bundle.
	 */
	public void setArguments(int activityId){
		this.activityId = activityId;
	}

	/**
	 * Reruns the inherited initData and turns any exception it throws into the "no content" toast.
	 */
	public void reset_list(){
		try{
			initData();
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showMessage("暂无相关内容");
		}

		
	}

}
