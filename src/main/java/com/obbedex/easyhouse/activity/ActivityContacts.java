/*
 * Picker screen that shows the phone's contacts and its call log on two swipeable pages and
 * returns the tapped entry to the caller. onCreate sets up the tab cursor, then the pager with its
 * two inflated pages (which also finds both list views), then the title bar, and finally fills
 * both lists. This order is needed because loadLists uses the list views found in bindPager. A tap
 * on a list item wraps the entry in a DataHolder, sets a result code and finishes.
 * PageChangeListener2 slides the cursor image between the two halves of the screen and keeps
 * currentPage up to date.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.ContactAdapter;
import com.obbedex.easyhouse.library.adapter.RecordAdapter;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.util.ContactsUtil;
import com.obbedex.easyhouse.util.CallLogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityContacts extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Inflated in bindPager; both list views are looked up inside these pages, not in the activity
	 * layout.
	 */
	View contactsPage, recordsPage;
	ViewPager pager;
	// UI
	TextView  backButton, taskButton, titleView;
	RelativeLayout recordsTab, contactsTab;
	ListView contactsList, recordsList;

	LinearLayout titleBar, searchLayout;

	// animations 取景框动画
	ImageView tabCursor;

	/**
	 * Set in initCursor; each tab spans cursorWidth + 2 * cursorOffset pixels, about half the
	 * screen width.
	 */
	int cursorWidth, cursorOffset;

	Animation cursorAnimation;

	/**
	 * Starts at 1 as a one-based page number for the first setCurrentItem call, and from then on
	 * holds the zero-based pager index.
	 */
	int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);

		// Runs first so the cursor fields exist before the pager can report a page change.
		initCursor();

		// pager
		bindPager();

		// titlebar
		bindTitleViews();

		// Must follow bindPager, which assigns contactsList and recordsList.
		loadLists();
	}

	/**
	 * Load both pages with the data
	 */
	private void loadLists() {
		// contacts
		List<ContactBean> contactList = ContactsUtil.getAllContacts(this);
		// Each list and its click listener share the same list object, so the position passed to a
		// click matches the row the adapter shows.
		ContactAdapter contactAdapter = new ContactAdapter(this, contactList);
		contactsList.setAdapter(contactAdapter);

		// quick records
		List<CallLogBean> recordList = CallLogUtil.getAllCallLog(this);
		RecordAdapter recordsAdapter = new RecordAdapter(this, recordList);
		recordsList.setAdapter(recordsAdapter);

		// listen to clicks
		contactsList.setOnItemClickListener(new ContactItemClickListener(this, contactList));
		recordsList.setOnItemClickListener(new RecordItemClickListener(this, recordList));
	}

	/**
	 * Bind the title bar views and set the title
	 */
	private void bindTitleViews() {

		// get views
		titleBar = (LinearLayout) findViewById(R.id.title_bar);
		searchLayout = (LinearLayout) findViewById(R.id.title_search_layout);
		backButton = (TextView) findViewById(R.id.title_back_button);
		taskButton = (TextView) findViewById(R.id.title_task_button);

		titleView = (TextView) findViewById(R.id.title_bar_title);
		titleView.setText("通讯录");
		// The search area is hidden; only the title text is shown.
		searchLayout.setVisibility(View.GONE);
	}

	/**
	 * Initialize and bind the pager as well as its related views like page
	 * selector
	 */
	private void bindPager() {

		// get views
		backButton = (TextView) findViewById(R.id.title_back_button);
		// 点击返回按钮
		backButton.setOnClickListener(this);
		// 点击任务按钮
		taskButton = (TextView) findViewById(R.id.title_task_button);
		// The title buttons are looked up again in bindTitleViews, which overwrites these fields
		// with the same views.
		taskButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_bar_title);

		pager = (ViewPager) findViewById(R.id.pager);
		// 记录tab
		recordsTab = (RelativeLayout) findViewById(R.id.recordsTab);
		// 联系人tab
		contactsTab = (RelativeLayout) findViewById(R.id.contactsTab);

		// listen to clicks
		recordsTab.setOnClickListener(this);
		contactsTab.setOnClickListener(this);

		// initialize the page views
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent; the pager adapter adds them to the pager.
		contactsPage = inflater.inflate(R.layout.page_contacts, null);
		recordsPage = inflater.inflate(R.layout.page_records, null);

		// create adapter
		List<View> tempList = new ArrayList<View>();
		tempList.add(contactsPage);
		tempList.add(recordsPage);
		// The order of tempList sets the page indices: 0 is contacts and 1 is records, matching
		// the tab clicks in onClick.
		ContactsPagerAdapter adapter = new ContactsPagerAdapter(this,tempList);

		// bind adapter
		pager.setAdapter(adapter);

		// listen to page swipes
		PageChangeListener2 listener = new PageChangeListener2(this);
		pager.setOnPageChangeListener(listener);

		// set current page
		pager.setCurrentItem(currentPage - 1);
		// Set to 0 to match the index just selected, so the first slide starts from the contacts
		// tab.
		currentPage = 0;

		// initialize the page selectors
		contactsList = (ListView) contactsPage.findViewById(R.id.contact_list);
		recordsList = (ListView) recordsPage.findViewById(R.id.quick_records_list);
	}

	/**
	 * Initialize the animation due to page selector textview
	 */
	private void initCursor() {

		tabCursor = (ImageView) findViewById(R.id.tabCursor);
		// get the width of the cursor picture
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.tab_cursor).getWidth();

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);

		// offset that centers the cursor within half of the screen width
		cursorOffset = (d.widthPixels / 2 - cursorWidth) / 2;

		// 移动到指定位置，设置水平上的偏移量，竖方向偏移量
		cursorAnimation = new TranslateAnimation(0, cursorOffset, 0, 0);
		cursorAnimation.setFillAfter(true);
		// A zero duration with fill-after places the cursor at its offset at once instead of
		// animating it there.
		cursorAnimation.setDuration(0);
		tabCursor.startAnimation(cursorAnimation);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.recordsTab:
			// Selecting the page triggers onPageSelected, which moves the cursor the same way a
			// swipe does.
			pager.setCurrentItem(1);
			break;

		case R.id.contactsTab:
			pager.setCurrentItem(0);

			break;

		case R.id.title_back_button:
			finish();
			break;

		default:
			break;

		}

	}

	/** A picked contact goes back to the caller: result CONTACT_SELECTED, "contactBean". */
	static class ContactItemClickListener implements AdapterView.OnItemClickListener {
		final ActivityContacts activity;
		final List<ContactBean> contacts;

		ContactItemClickListener(ActivityContacts activity, List<ContactBean> contacts) {
			this.activity = activity;
			this.contacts = contacts;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DataHolder holder = new DataHolder();
			// The holder wraps the tapped entry; the caller reads it under the "contactBean"
			// extra.
			holder.put(contacts.get(position));
			activity.setResult(AppData.CONTACT_SELECTED, new Intent().putExtra("contactBean", holder));
			activity.finish();
		}
	}

	/** A picked call-log entry goes back to the caller: result CALLLOG_SELECTED, "callLogBean". */
	static class RecordItemClickListener implements AdapterView.OnItemClickListener {
		final ActivityContacts activity;
		final List<CallLogBean> records;

		RecordItemClickListener(ActivityContacts activity, List<CallLogBean> records) {
			this.activity = activity;
			this.records = records;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			DataHolder holder = new DataHolder();
			holder.put(records.get(position));
			// The call log uses its own result code and extra name, so the caller can tell which
			// page the entry came from.
			activity.setResult(AppData.CALLLOG_SELECTED, new Intent().putExtra("callLogBean", holder));
			activity.finish();
		}
	}

	static class ContactsPagerAdapter extends ViewsPagerAdapter {
		ContactsPagerAdapter(ActivityContacts activity, List<View> views) {
			super(views);
		}
	}

	/** Slides the tab cursor from the current page's half of the screen to the new one. */
	static class PageChangeListener2 implements ViewPager.OnPageChangeListener {
		final ActivityContacts activity;

		PageChangeListener2(ActivityContacts activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// The width of one tab. With the example numbers this is 200 + 2 * 170 = 540, half a
			// 1080-pixel screen.
			int tabWidth = activity.cursorWidth + activity.cursorOffset * 2;
			// From page 0 to page 1 the cursor moves from 170 to 170 + 540 = 710; going back
			// reverses it.
			activity.cursorAnimation = new TranslateAnimation(activity.cursorOffset + activity.currentPage * tabWidth, activity.cursorOffset + position * tabWidth, 0, 0);
			activity.cursorAnimation.setFillAfter(true);
			// 300 ms with fill-after, so the cursor stays where the slide ends.
			activity.cursorAnimation.setDuration(300);
			activity.tabCursor.startAnimation(activity.cursorAnimation);
			// Updated after the animation starts so the next slide begins from this page.
			activity.currentPage = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
