/*
 * Contacts screen with two swipeable tabs, contacts and call log, whose fragments come from their
 * presenters. The theme color comes from the host activity's intent, with a fallback, and is used
 * for the action bar, the tab indicator and the underline. The fragment listens to page changes
 * and pager touches, but those handlers do nothing.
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
import com.obbedex.easyhouse.presenter.PresenterCallLogFragment;
import com.obbedex.easyhouse.presenter.PresenterContactFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentContact extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private static final String TAB_BACKGROUND = "#f3f7fa";

	/**
	 * Static, set to the newest instance in onCreateView, so other code can reach the fragment now
	 * on screen.
	 */
	public static FragmentContact fragmentHouse_List;

	public String theme_color = "#FF8ed39b";

	private ViewPager contentPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentHouse_List = this;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_content, null);
		initHead();
		initPager(view);
		return view;
	}

	private void initHead() {
		theme_color = getActivity().getIntent().getStringExtra(
				"extra_fragment_theme_color");
		// A missing or empty extra falls back to #FF8ed39b. Any other value must be a color string
		// that Color.parseColor accepts, or initTab throws.
		theme_color = (theme_color == null || "".equals(theme_color)) ? "#FF8ed39b" : theme_color;
		activity.initActionBar("通讯录", theme_color);
	}

	private void initPager(View view) {
		initViewPager(view);
		initTab(view);
	}

	private void initViewPager(View view) {
		contentPager = (ViewPager) view.findViewById(R.id.content_pager);
		contentPager.setOnTouchListener(this);
		contentPager.setOnPageChangeListener(this);
		PagerAdapter adapter = new PagerAdapter(activity.fragmentManager,
				getFragmentList());
		contentPager.setAdapter(adapter);
		// A limit of 2 keeps both tabs' fragments alive while swiping between them.
		contentPager.setOffscreenPageLimit(2);
	}

	private void initTab(View view) {
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view
				.findViewById(R.id.tabs);
		// The tab strip and the pager both report to this fragment, but every page listener method
		// is empty.
		tabs.setOnPageChangeListener(this);
		tabs.setViewPager(contentPager);
		tabs.setIndicatorColor(Color.parseColor(theme_color));
		tabs.setUnderlineColor(Color.parseColor(theme_color));
		tabs.setDividerColor(Color.parseColor(TAB_BACKGROUND));
		tabs.setBackgroundColor(Color.parseColor(TAB_BACKGROUND));
	}

	/**
	 * The order here must match the titles in PagerAdapter: index 0 is contacts and index 1 is the
	 * call log.
	 */
	public List<BaseFragment> getFragmentList() {
		List<BaseFragment> list = new ArrayList<BaseFragment>();
		list.add(PresenterContactFragment.getContactFragment(activity));
		list.add(PresenterCallLogFragment.getCallLogFragment(activity));
		return list;
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
	}

	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the touch unconsumed, so the pager still scrolls.
		return false;
	}

	private class PagerAdapter extends FragmentStatePagerAdapter {
		private String[] title = { "       联系人       ", "     通话记录     " };
		private List<BaseFragment> fragments;

		public PagerAdapter(FragmentManager fragmentManager,
				List<BaseFragment> fragments) {
			super(fragmentManager);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {

			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// The count comes from the titles, so it must stay equal to the number of fragments,
			// or getItem indexes past the list.
			return title.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}

	}
}
