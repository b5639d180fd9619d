/*
 * Shows the customer list with an optional multi-select mode. When the pager's checkbox flag is
 * on, a tap toggles the row's checkbox and records the new state in the adapter's position-keyed
 * selection map. Otherwise the tapped customer goes to ActivityCustomer with code 4. The bulk
 * selection methods rewrite that map for every list position and then refresh the view.
 */
package com.obbedex.easyhouse.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obbedex.easyhouse.act.ActivityCustomer;
import com.obbedex.easyhouse.adapter.AdapterCustomerList;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.biz.CustomerBiz;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.ValueUtil;

import java.util.List;

public class FragmentCustomer_List_1 extends FragmentCustomerBaseList {

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flag is read from the pager's static fragment reference, not from this fragment.
		if (FragmentCustomerPager.fragmentHouse_List.checkboxonTouch) {
			AdapterCustomerList.ViewHolder holder = (AdapterCustomerList.ViewHolder) view.getTag();
			holder.item_cb.toggle();
			// Selection is stored by list position, so it no longer matches the rows once the list
			// is reordered or replaced.
			adapter.getIsSelected().put(position, holder.item_cb.isChecked());
		} else {
			ActivityCustomer.instance.onArticleSelected(adapter.getItem(position), 4);
		}
	}

	@Override
	public void refreshView() {
		super.refreshView();

		adapter.notifyDataSetChanged();
	}

	public void onClick_btn_clear() {
		if (adapter != null && adapter.getIsSelected() != null) {
			for (int i = 0; i < list.size(); i++) {
				if (ValueUtil.getBoolean(adapter.getIsSelected().get(i))) {
					adapter.getIsSelected().put(i, false);
				}
			}
			refreshView();
		}

	}

	public void onClick_btn_selectAll() {
		if (adapter != null && adapter.getIsSelected() != null) {
			for (int i = 0; i < list.size(); i++) {
				adapter.getIsSelected().put(i, true);
			}
			refreshView();
		}

	}

	/**
	 * Despite the name, this inverts each row: checked rows become unchecked and unchecked rows
	 * become checked.
	 */
	public void onClick_btn_deselectAll() {
		if (adapter != null && adapter.getIsSelected() != null) {
			for (int i = 0; i < list.size(); i++) {
				if (ValueUtil.getBoolean(adapter.getIsSelected().get(i))) {
					adapter.getIsSelected().put(i, false);
				} else {
					adapter.getIsSelected().put(i, true);
				}
			}
			refreshView();
		}

	}

	public void Get_post_list() {
		// The adapter is passed along so the group SMS can use its selection map together with the
		// list.
		CustomerBiz.getInstance().sendGroupSMS(activity, adapter, list);
	}

	public void Get_search_list(List<Customer> customers) {
		// The same list object is cleared and refilled in place before the adapter is notified. An
		// empty search result leaves the list empty and shows a message.
		list.clear();
		if (!EmptyUtils.isEmpty(customers)) {
			list.addAll(customers);
		} else {
			ToastUtil.showMessage("暂无相关内容");
		}

		adapter.notifyDataSetChanged();
	}

	public void setCheckboxOnTouch(boolean checkboxonTouch) {
		adapter.setCheckboxOnTouch(checkboxonTouch);
	}

	public void reset_list() {
		initData();
	}

}
