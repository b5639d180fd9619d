/*
 * Hosts three swipeable house-list tabs, all, for sale and for rent, each a
 * FragmentHouse_List_List_1 that receives its tab index. listFragments keeps the page fragments by
 * index, filled by the pager adapter, and pagenow tracks the visible tab. Search results and list
 * resets go to the current tab's fragment, and after a search any tab change resets the list that
 * was showing.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Housereadily;

import java.util.ArrayList;
import java.util.List;

public class FragmentHouse_List extends BaseFragment {

	private mPagerAdapter adapter;

	private ViewPager contentPager;

	/**
	 * Holds the most recently constructed instance, assigned in the constructor.
	 */
	public static FragmentHouse_List fragmentHouse_List;
	public boolean issearch=false;
	public FragmentHouse_List() {
		this.fragmentHouse_List = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 容器界面
		view = inflater.inflate(R.layout.activity_content, null);
		setPager(view);
		activity.initActionBar("房源列表", "#FFD5CA6A");
		return view;
	}

	/**
	 * Three nulls are added so set(index) works for indices 0 to 2; an ArrayList's initial
	 * capacity alone leaves its size at zero, and set would throw.
	 */
	private List<FragmentHouse_List_List_1> listFragments = new ArrayList<FragmentHouse_List_List_1>(
			3) {
		{
			add(null);
			add(null);
			add(null);
		}
	};
	private int pagenow=0;
	private FragmentHouse_List_List_1 getCurrentFragment() {

		FragmentHouse_List_List_1 currentFragment = listFragments
				.get(pagenow);
		// If the adapter has not yet built this tab, a fragment without tab arguments is created
		// and stored in its place.
		if (currentFragment == null) {
			listFragments.set(pagenow, new FragmentHouse_List_List_1());
		}
		return listFragments.get(pagenow);
	}

	// 把搜索的房源列表传进去
	public void post_search_list(List<Housereadily> list) {
		issearch=true;
		FragmentHouse_List_List_1 currentFragment = getCurrentFragment();
		currentFragment.Get_post_list(list);
	}
	//重置列表
		public void reset_list() {
			FragmentHouse_List_List_1 currentFragment = getCurrentFragment();
			currentFragment.reset_list();
		}
	// 设置滑动标题
	private void setPager(View rootView) {

		contentPager = (ViewPager) rootView.findViewById(R.id.content_pager);
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
		// With three tabs a limit of 2 keeps every page alive from any position, so stored
		// fragments stay the ones on screen.
		contentPager.setOffscreenPageLimit(2);
		PagerSlidingTabStrip mPagerSlidingTabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.tabs);
		mPagerSlidingTabStrip.setViewPager(contentPager);
		mPagerSlidingTabStrip.setIndicatorColor(Color.parseColor("#FFD5CA6A"));
		mPagerSlidingTabStrip.setDividerColor(Color.parseColor("#f3f7fa"));
		mPagerSlidingTabStrip.setBackgroundColor(Color.parseColor("#f3f7fa"));
		mPagerSlidingTabStrip.setUnderlineColor(Color.parseColor("#FFD5CA6A"));
		mPagerSlidingTabStrip
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// 切换页面时若处于搜索状态则重置列表
						if(issearch){
							// reset_list runs before pagenow changes, so it resets the tab being
							// left: searching on tab 0 then swiping to 1 resets tab 0.
							reset_list();
					    	} 
						
						pagenow = position;
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		
	}
	// 重新加载fragmentPagerAdapter
	public void resetPager() {
		// A new adapter makes the pager call getItem again, so listFragments is refilled with
		// fresh fragments.
		adapter = new mPagerAdapter(getChildFragmentManager());
		contentPager.setAdapter(adapter);
	}
	private class mPagerAdapter extends FragmentStatePagerAdapter {
		public mPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		private String[] title = new String[] { "      全部    ", "      出售    ", "      出租     " };
		@Override
		public BaseFragment getItem(int position) {
			FragmentHouse_List_List_1 fragment = new FragmentHouse_List_List_1();
			fragment.setArguments(position);
			// Storing the fragment lets getCurrentFragment return the live page instead of
			// creating a detached one.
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
}
