/*
 * Lists customers from the local database, filtered by a customer type chosen by activityId and by
 * a state filter saved under "ActivityCustomer_c". initView builds the adapter over the shared
 * list field. initData then refills that list and notifies the adapter. setArguments has to be
 * called before onCreateView, since initData runs there. The scrollbar panel shows the creation
 * time of the first visible customer.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.adapter.AdapterCustomerList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.custom.ExtendedListView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.Util;
import com.obbedex.easyhouse.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomerBaseList extends BaseFragment implements ExtendedListView.OnPositionChangedListener {

	protected ExtendedListView listView;
	// customer type per activityId
	private final Integer[] cTypes = { 2, 3, 1 };
	private int activityId;
	protected List<Customer> list;
	protected AdapterCustomerList adapter;
	/** 有的地方需要改变样式,子类修改resId */
	protected AdapterCustomerList.StyleResId styleResId = AdapterCustomerList.StyleResId.CUSTOMER;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_corners_list_list, null);
		initView(view);
		initData();
		return view;
	}
	
	public void initView(View view) {
		// hide this
		view.findViewById(R.id.layout_loading_progress).setVisibility(View.GONE);

		list = new ArrayList<Customer>();
		// Checkbox mode follows FragmentCustomerPager's static instance when one exists, and is
		// false otherwise.
		boolean checkboxonTouch = FragmentCustomerPager.fragmentHouse_List != null
				&& ValueUtil.getBoolean(FragmentCustomerPager.fragmentHouse_List.checkboxonTouch);
		// The adapter holds the same list object that initData clears and refills, so
		// notifyDataSetChanged is enough to show new rows.
		adapter = new AdapterCustomerList(activity, list, checkboxonTouch,styleResId);
		listView = (ExtendedListView) view.findViewById(R.id.list_view);
		listView.setEmptyView(view.findViewById(R.id.layout_empty));
		listView.setOnPositionChangedListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onListItemClick(parent, view, position, id);
			}
		});

	}

	/**
	 * Empty hook: every item click lands here so subclasses can override it.
	 */
	protected void onListItemClick(AdapterView<?> parent, View view, int pos, long id) {}

	/*
	 * 显示listview的可视第一个项目的顶部时间
	 */
	public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel) {
		((TextView) scrollBarPanel).setText(Util.getDateTime(adapter.getItem(firstVisiblePosition).getCreateTime()));
	}

	/** init list data */
	public void initData(){
		// Values other than "10", "5" and "3" (including "all") keep this default, which orders by
		// state and update time with no state filter.
		String select = "  Order By state desc,  updateTime Desc ";
		if(Util.getselectButton(activity, "ActivityCustomer_c").equals("all"))
		{	
			 select = "  Order By state desc,  updateTime Desc ";
		}else if(Util.getselectButton(activity, "ActivityCustomer_c").equals("10"))
		{
			 select = " and state = 10  Order By state desc,  updateTime Desc ";
		}else if(Util.getselectButton(activity, "ActivityCustomer_c").equals("5"))
		{
			select = " and state = 5  Order By state desc,  updateTime Desc ";
		}else if(Util.getselectButton(activity, "ActivityCustomer_c").equals("3"))
		{
			select = " and state = 3  Order By state desc,  updateTime Desc ";
		}
		// For a ctype of 3 with filter "5", the query becomes "and ctype = 3 and state = 5  Order
		// By state desc,  updateTime Desc ".
		List<Customer> resultList = DataOperation.getCustomersBySelect("and ctype = "+ValueUtil.getItem(cTypes, activityId)+select);
		list.clear();
		// A null or empty result leaves the list empty, and the empty view is shown.
		if (!EmptyUtils.isEmpty(resultList)) {
			list.addAll(resultList);
		}
		adapter.notifyDataSetChanged();
	}

	public AdapterCustomerList getAdapter() {
		return adapter;
	}

	/**
	 * Picks the ctype through cTypes. The default is 0 when this is never called.
	 */
	public void setArguments(int activityId) {
		this.activityId = activityId;
	}
}
