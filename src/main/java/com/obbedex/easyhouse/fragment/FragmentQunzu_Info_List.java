/*
 * Hosts three group tabs (houses, clients, messages) in a ViewPager with a sliding tab strip. Each
 * tab fragment is created with the same GroupBean under "activityId". groupBean is static, so the
 * inner adapter reads whatever value the most recent onCreateView stored, and that value is shared
 * by all instances.
 */
package com.obbedex.easyhouse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.astuetz.PagerSlidingTabStrip;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;

/**
 * 群组信息主页
 */
public class FragmentQunzu_Info_List extends BaseFragment {

	
	/**
	 * Static and shared: getItem reads it when a page is built, so a later instance's onCreateView
	 * changes what new pages receive.
	 */
	public static GroupBean groupBean;
	
	public ActivityQunZu ActivityQunZu;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_content, null);
		groupBean = (GroupBean) getArguments().getSerializable("activityId");
		setPager(view);
		return view;
	}

	
	 
	private ViewPager contentPager;
	private PagerSlidingTabStrip tabs;
	private void setPager(View view) {
		contentPager = ((ViewPager) view.findViewById(R.id.content_pager));

		adapter = new mPagerAdapter(activity.fragmentManager);
		contentPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every visited tab alive from any position, so tabs
		// are not rebuilt and reloaded when the user swipes back.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setEnabled(false);

		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// Bound after the pager has its adapter, because the strip takes its tab count and labels
		// from getCount and getPageTitle.
		tabs.setViewPager(contentPager);
		tabs.setIndicatorColor(Color.parseColor("#eb7660"));
		tabs.setDividerColor(Color.parseColor("#f3f7fa"));
		tabs.setBackgroundColor(Color.parseColor("#f3f7fa"));
		tabs.setUnderlineColor(Color.parseColor("#eb7660"));
	}
	
	private mPagerAdapter adapter;
	
	private class mPagerAdapter extends FragmentStatePagerAdapter {

		public mPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The tab count comes from this array's length, so adding a tab needs a new entry here and
		 * a matching case in getItem.
		 */
		private String[] title = { "      房源    ", "      客源    ", "      消息     " };

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle args = null;
			// Any position outside 0 to 2 returns null; getCount keeps positions in that range.
			switch (position) {
			case 0:
				args = new Bundle();
				args.putSerializable("activityId", groupBean);
				fragment = new FragmentQunzu_Info_1();
				fragment.setArguments(args);
				break;
			case 1:
				args = new Bundle();
				args.putSerializable("activityId", groupBean);
				fragment = new FragmentQunzu_Info_2();
				fragment.setArguments(args);
				break;
			case 2:
				args = new Bundle();
				args.putSerializable("activityId", groupBean);
				fragment = new FragmentQunzu_Info_3();
				fragment.setArguments(args);
				break;
			}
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
