/*
 * Builds a two-page picker of records to share into a group. Houses and customers are read from
 * DataOperation with a null selection, and each set goes into its own plain ListView. The two
 * lists become the pages of a ViewPager. Their titles, houses then customers, label a
 * PagerSlidingTabStrip. Tapping a row hands the adapter's item to the host through
 * mCallback.onArticleSelected, with a code that says which kind it is.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.adapter.AdapterGroupShareCusomerList;
import com.obbedex.easyhouse.adapter.AdapterGroupShareHouseList;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;

import java.util.Arrays;

/**
 * The first page of ActivityGroupShareSelect: my houses and my customers in two tabs. A tapped one
 * goes to the host, a customer as action 1 and a house as action 2, for its confirm page.
 */
public class FragmentQunzu_Share extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_content, null);
		// Both lists are read once, when the view is created, so later changes show only after the
		// view is rebuilt.
		final AdapterGroupShareHouseList houses = new AdapterGroupShareHouseList(activity, DataOperation.getHousereadiliesBySelect(null));
		final AdapterGroupShareCusomerList customers = new AdapterGroupShareCusomerList(activity, DataOperation.getCustomersBySelect(null));
		ListView houseList = new ListView(activity);
		houseList.setAdapter(houses);
		houseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mCallback.onArticleSelected(houses.getItem(position), 2);
			}
		});
		ListView customerList = new ListView(activity);
		customerList.setAdapter(customers);
		customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				mCallback.onArticleSelected(customers.getItem(position), 1);
			}
		});
		ViewPager pager = (ViewPager) view.findViewById(R.id.content_pager);
		// The page order must match getPageTitle: page 0 is houses and page 1 is customers.
		pager.setAdapter(new ViewsPagerAdapter(Arrays.<View> asList(houseList, customerList)) {
			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "房源" : "客源";
			}
		});
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// The strip is attached after the pager has its adapter, because it reads the page titles
		// from that adapter.
		tabs.setViewPager(pager);
		tabs.setIndicatorColor(Color.parseColor("#eb7660"));
		return view;
	}
}
