/*
 * Hosts a three-tab pager of FragmentCustomer_List_1 pages and forwards selection, search and
 * refresh commands to the page on screen. The adapter records each page it creates in
 * listFragments, and the tab listener keeps pagenow at the shown position, so getCurrentFragment
 * can find the active list. The static fragmentHouse_List points at the last created instance,
 * letting other screens call resetPager to rebuild every page. While the selection bar tabs_but is
 * visible, touches on the pager are consumed so the user cannot swipe to another tab.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Customer;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomerPager extends BaseFragment {
	private PagerSlidingTabStrip tabs;
	private ViewPager contentPager;
	private mPagerAdapter adapter;
	private LinearLayout tabs_but;
	private Button bt_selectall;
	private Button bt_cancel;
	private Button bt_deselectall;
	private int pagenow = 0;
	/**
	 * Checkbox mode most recently pushed to the current page by resetPager(boolean).
	 */
	public boolean checkboxonTouch = false;
	/**
	 * Becomes true once a search result is shown; from then on, changing tabs resets the list.
	 */
	public boolean isSearch=false;
	public static FragmentCustomerPager fragmentHouse_List;
	/**
	 * Pre-filled with three nulls so that set(position, ...) in getItem works for positions 0 to 2
	 * before any page exists.
	 */
	private List<FragmentCustomer_List_1> listFragments = new ArrayList<FragmentCustomer_List_1>(
			3) {
		{
			add(null);
			add(null);
			add(null);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered before the view is built so other screens can reach this instance.
		fragmentHouse_List = this;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_content, null);
		initView(view);
		initListener();
		return view;
	}

	private void initView(View view) {
		initTop(view);
		initPager(view);
		initTab(view);
	}
	
	private void initTop(View view) {
		tabs_but = (LinearLayout) view.findViewById(R.id.tabs_but);
		bt_selectall = (Button) view.findViewById(R.id.bt_selectall);
		bt_cancel = (Button) view.findViewById(R.id.bt_cancelselectall);
		bt_deselectall = (Button) view.findViewById(R.id.bt_deselectall);
	}

	private void initListener() {
		bt_selectall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getCurrentFragment().onClick_btn_selectAll();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCurrentFragment().onClick_btn_clear();
			}
		});
		bt_deselectall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCurrentFragment().onClick_btn_deselectAll();
			}
		});
	}

	private void initPager(View view) {
		contentPager = (ViewPager) view.findViewById(R.id.content_pager);
		contentPager.setOnTouchListener(this);
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
		// With three pages, a limit of two keeps every page alive once it is created.
		contentPager.setOffscreenPageLimit(2);
	}

	private void initTab(View view) {
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageSelected(int position) {
				// reset_list runs before pagenow is updated, so it acts on the page being left.
				if(isSearch)
				{
					reset_list();
				}
				pagenow = position;
			}
		});
		tabs.setViewPager(contentPager);
		tabs.setIndicatorColor(Color.parseColor("#FF8ed39b"));
		tabs.setDividerColor(Color.parseColor("#f3f7fa"));
		tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
		tabs.setUnderlineColor(Color.parseColor("#FF8ed39b"));
	}
	
	private class mPagerAdapter extends FragmentStatePagerAdapter {
		private String[] title = new String[] { "      求租    ",
				"     求购    ","     其他    " };
		public mPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			FragmentCustomer_List_1 fragment = new FragmentCustomer_List_1();
			fragment.setArguments(position);
			// Stores the new page in its slot, replacing any page from an earlier adapter.
			listFragments.set(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}

	/**
	 * When no page exists yet at pagenow, a fresh instance is stored there, so callers never
	 * receive null.
	 */
	private FragmentCustomer_List_1 getCurrentFragment() {
		FragmentCustomer_List_1 fragment = listFragments.get(pagenow);
		if (fragment == null) {
			listFragments.set(pagenow, new FragmentCustomer_List_1());
		}
		return listFragments.get(pagenow);
	}

	public void post_sms_list() {
		getCurrentFragment().Get_post_list();
	}
	
	public void post_search_list(List<Customer> list)
	{
		isSearch=true;
		getCurrentFragment().Get_search_list( list);
	}
	
	public void reset_list()
	{
		getCurrentFragment().reset_list();
	}
	
	/**
	 * Toggles the selection bar, turning checkbox mode on when the bar appears and off when it
	 * hides.
	 */
	public void resetTabs_but() {
		if (tabs_but.getVisibility() == View.GONE) {
			tabs_but.setVisibility(View.VISIBLE);
			resetPager(true);
		} else {
			tabs_but.setVisibility(View.GONE);
			resetPager(false);
		}
	}

	public boolean resetTabs_butstat() {
		return checkboxonTouch;
	}

	/**
	 * Reads the stored page directly, sets the mode and then redraws it.
	 */
	public void resetPager(boolean checkbox) {
		this.checkboxonTouch = checkbox;
		listFragments.get(pagenow).setCheckboxOnTouch(checkboxonTouch);
		listFragments.get(pagenow).refreshView();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returning true consumes the touch, which keeps the ViewPager from paging.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// block paging while the selection bar is shown
		return (tabs_but.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * A new adapter makes the ViewPager ask getItem for fresh pages, which also refills
	 * listFragments.
	 */
	public void resetPager() {
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
		
	}

}
