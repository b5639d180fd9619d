/*
 * Shows the same three customer tabs as FragmentCustomerPager, but each page is a
 * FragmentCustomer_List_4 given its tab index through setArguments. The pages are not tracked, so
 * this class forwards no commands to them; it only builds the pager and styles the tab strip. The
 * static fragmentHouse_List holds the last created instance for other screens to reach.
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

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;

public class FragmentCustomerPagerSelect extends BaseFragment implements View.OnTouchListener {

	private PagerSlidingTabStrip tabs;
	private  ViewPager contentPager;
	private  mPagerAdapter adapter;
	
	public static FragmentCustomerPagerSelect fragmentHouse_List;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// Set before inflation, so the reference exists as soon as the view starts being built.
		fragmentHouse_List=this;
		super.onCreateView(inflater, container, savedInstanceState);		
		view = inflater.inflate(R.layout.activity_content, null);
		initView(view);
		return view;
	}

	private void initView(View view) {	
		initPager(view);	
		initTab(view);
	}	

	private void initPager(View view) {
		contentPager =(ViewPager)view.findViewById(R.id.content_pager);
		contentPager.setOnTouchListener(this);
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
		// Keeps all three pages alive once created.
		contentPager.setOffscreenPageLimit(2);
	}

	private void initTab(View view) {
		tabs = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
		tabs.setViewPager(contentPager);
		tabs.setIndicatorColor(Color.parseColor("#FFD5CA6A"));
		tabs.setUnderlineColor(Color.parseColor("#FFD5CA6A"));
		tabs.setDividerColor(Color.parseColor("#f3f7fa"));
		tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
	}

	/**
	 * Returning false never consumes the touch, so swiping between tabs always works here.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
	private class mPagerAdapter extends FragmentStatePagerAdapter {
		private String[] title = new String[] { "      求租     "  ,"      求购    ","      其他     "     };
		public mPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}
		@Override
		public Fragment getItem(int position) {

			// A new page on every call, handed its tab index, 0 to 2, through setArguments.
			FragmentCustomer_List_4 fragment = new FragmentCustomer_List_4();
			fragment.setArguments(position);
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
	
}
