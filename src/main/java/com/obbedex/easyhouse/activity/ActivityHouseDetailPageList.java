/*
 * Shows the details of one house at a time in a swipeable pager over the shared house list,
 * starting at the index passed in the intent. Each page inflates its own layout, but all pages
 * share one set of view fields. Whenever a page is shown, `showPage` points those fields at that
 * page's views and then `bindHouseData` fills them from the current house. Header and popup menus
 * offer sync, edit, owner edit, follow, delete and state tagging. `HouseApi` callbacks write the
 * outcome back into the list, the local store and the page.
 */
package com.obbedex.easyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.PhotoGalleryAdapter;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.custom.view.MyGallery;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.gsonbean.PhotoData;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.util.TextFormatter;
import com.obbedex.easyhouse.util.SystemIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityHouseDetailPageList extends BaseActivity implements android.view.View.OnClickListener {
	
	Button 						syncButton;
	TextView 					tagTextView;
	LinearLayout 				galleryContainer;
	RelativeLayout 				emptyPhotoLayout;
	RelativeLayout 				photoLayout;
	MyGallery 					photoGallery;
	Button 						shotButton;
    
	RelativeLayout 				offlineBanner;

	TextView 					titleText;
	TextView 					moreTextView;
	LinearLayout 				ownerContainer;
	LinearLayout 				featureSection;
	LinearLayout 				ownerSection;
	LinearLayout 				headerLayout;
	
	PopupWindow 				menuPopup;
	PopupWindow					deleteDialog;
	
	LinearLayout 				backLayout;
	
	TextView 					backText;
	TextView 					moreButton;
	
	TextView 					closeText;
	
    TextView 					typeText;
    TextView 					statusText;
    TextView 					totalPriceText;
    TextView 					areaText;
    TextView 					unitPriceText;
    TextView 					redBookText;
    TextView 					nameText;
    TextView 					roomText;
    TextView 					addressText;
    TextView 					buildingText;
    TextView 					houseNumText;
    TextView 					descriptionText;
    
    LinearLayout 				tagContainer;
    ImageView					statusIcon;
    
    RelativeLayout 				photoSection;

    boolean						syncing=false;
    boolean 					online=false;
    TextView 					syncMenuItem;

	/**
	 * Photos of the house most recently bound; the gallery click listener copies this list into
	 * the viewer intent.
	 */
	List<PhotoData>				photoList;
	
	/**
	 * 0 hides the sync button, 1 means unsynced house data (the button syncs), 2 means photos not
	 * yet uploaded (the button opens the shot screen); set only by updateSyncButton.
	 */
	private int syncState = 0;
    
    private ViewPager pager;

    /**
     * The same list object as MyApplication.houseList, so removing an entry after a delete also
     * changes the application-wide list.
     */
    List<HouseData> houses;
    int currentIndex;
    LayoutInflater inflater;
    /**
     * One slot per house, null until the pager builds that page and again after it destroys it;
     * showPage uses null to skip binding a page that does not exist yet.
     */
    List<View> pageViews;

    /**
     * Mirrors currentIndex on every page change; nothing in this class reads it.
     */
    public int pageIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_2x_pager);
		// houses, currentIndex and house must be set before initPager, because the adapter's count
		// and first binding read them.
		readIntentData();
		// Set before the pager is created because instantiateItem inflates every page through this
		// inflater.
		inflater = LayoutInflater.from(this);
		initPager();
	}
	
	private void readIntentData() {
		Intent intent = getIntent();
		houses = MyApplication.houseList;
		// Precondition: the intent carries extras whose "index" lies within houses; without extras
		// getExtras() is null and this line throws, and an index out of range makes houses.get
		// throw.
		currentIndex = intent.getExtras().getInt("index");
		house = houses.get(currentIndex);
	}
	
	private void initPager() {
		pager = (ViewPager) findViewById(R.id.pager);
       
		pageViews = new ArrayList<View>();
		// Filling with nulls sizes the list to the house count so the adapter can later call
		// set(position, view) for any page.
		for(int i=0;i<houses.size();i++){
			View view =null;
			pageViews.add(view);
		}
         
		HousePagerAdapter adapter = new HousePagerAdapter(this); 
        // ViewPager raises any limit below 1 to 1, so the pages beside the current one are still
        // built; this is why instantiateItem turns the shared fields back to the current page
        // afterwards.
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(adapter);
        HousePageChangeListener pagelisener = new HousePageChangeListener(this);
        pager.setOnPageChangeListener(pagelisener);
        // Jumps to the page the caller asked for; the page change listener then binds that house.
        pager.setCurrentItem(currentIndex);
	}
	
	 /**
	  * The house currently in view; bindHouseData, the menus and the API calls all act on this
	  * field.
	  */
	 HouseData house;
	@Override
	public void onDestroy() {   	
        super.onDestroy();
	}

	public void showDeleteDialog () {
		// Builds a fresh dialog only when none is on screen, so repeated taps do not stack
		// dialogs.
		if(deleteDialog == null || !deleteDialog.isShowing()) {
			LinearLayout layout = (LinearLayout) 
					LayoutInflater.from(this).inflate(R.layout.x_confirmdeletedialog, null);
			
			deleteDialog = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView delete = (TextView) layout.findViewById(R.id.x_confirmdelete_delete);
			TextView cancel = (TextView) layout.findViewById(R.id.x_confirmdelete_cancel);
			cancel.setOnClickListener(this);
			delete.setOnClickListener(this);
			
			// A background drawable (here fully transparent) is what lets a PopupWindow close on
			// an outside touch or the back key.
			ColorDrawable dw = new ColorDrawable(0x00);
			deleteDialog.setBackgroundDrawable(dw);
			
			deleteDialog.setAnimationStyle(R.style.Theme_AppCompat_DialogWhenLarge);
			deleteDialog.setFocusable(true);
			deleteDialog.setTouchable(true);
			deleteDialog.setOutsideTouchable(true);
			
			// Looked up from the activity, so the dialog is centred over the root view, whichever
			// page is current.
			View anchor = findViewById(R.id.houseDetailRootView);
		
			deleteDialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Let the pager's helper classes set up the views of a page.
	static void initPageViews(ActivityHouseDetailPageList activity, View view) {
		activity.initViews(view);
	}

	static void initPageHeader(ActivityHouseDetailPageList activity, View view) {
		activity.initHeader(view);
	}

	/**
	 * Returns true when the banner is shown; showPage ignores the result.
	 */
	static boolean initPageOfflineBanner(ActivityHouseDetailPageList activity, View view) {
		return activity.initOfflineBanner(view);
	}

	/**
	 * Only sets texts and fields; the click listeners for these header views are attached in
	 * initViews.
	 */
	private void initHeader(View view) {
		headerLayout = (LinearLayout) view.findViewById(R.id.header);
		backLayout = (LinearLayout) view.findViewById(R.id.headerBack);
		backText = (TextView) view.findViewById(R.id.headerBackText);
		moreButton = (TextView) view.findViewById(R.id.headerRightText);
		titleText = (TextView) view.findViewById(R.id.headerTitle);
		titleText.setText("房源详情");
		moreButton.setText("更多");
	}

	/**
	 * Rebinds every shared view field to the views of the given page, so whatever is bound next
	 * goes onto that page; listeners are attached again because each page has its own views.
	 */
	private void initViews(View view) {
        typeText = (TextView) view.findViewById(R.id.houseDetailType);
        totalPriceText = (TextView) view.findViewById(R.id.houseDetailTotalPrice);
 
        syncButton = (Button) view.findViewById(R.id.houseSync);
        syncButton.setOnClickListener(this);
        tagTextView = (TextView) view.findViewById(R.id.houseTag);
        tagTextView.setOnClickListener(this);
        statusText = (TextView) view.findViewById(R.id.houseDetailSoldStatus);
        
        emptyPhotoLayout = (RelativeLayout) view.findViewById(R.id.x_empty_photo);
        emptyPhotoLayout.setOnClickListener(this);
        photoLayout = (RelativeLayout) view.findViewById(R.id.x_photo_gallery_layout);       
        galleryContainer = (LinearLayout) view.findViewById(R.id.gallery_container);
        photoSection = (RelativeLayout) view.findViewById(R.id.houseGallerySection);
        
        backText = (TextView) view.findViewById(R.id.headerBackText);
        backText.setOnClickListener(this);
        moreButton = (TextView) view.findViewById(R.id.headerRightText);
        moreButton.setOnClickListener(this);

        shotButton = (Button)view.findViewById(R.id.x_shoot);
        shotButton.setOnClickListener(this);

        areaText = (TextView) view.findViewById(R.id.houseDetailArea);
        unitPriceText = (TextView) view.findViewById(R.id.houseDetailUnitPrice);
        redBookText = (TextView) view.findViewById(R.id.houseRedBook);
        nameText = (TextView) view.findViewById(R.id.houseDetailName);
        roomText = (TextView) view.findViewById(R.id.houseDetailRoom);
        addressText = (TextView) view.findViewById(R.id.houseDetailAddress);
        buildingText = (TextView) view.findViewById(R.id.houseDetailBuildName);
        houseNumText = (TextView) view.findViewById(R.id.houseDetailHouseNum);
        // These two refer to the same views as backText and moreButton just above.
        closeText = (TextView) view.findViewById(R.id.headerBackText);
        moreTextView = (TextView) view.findViewById(R.id.headerRightText);

        descriptionText = (TextView)view.findViewById(R.id.houseDetailDescription);
     
        photoGallery = (MyGallery) view.findViewById(R.id.x_photo_gallery);
        
        tagContainer = (LinearLayout) view.findViewById(R.id.houseTagContainer);
        statusIcon = (ImageView) view.findViewById(R.id.houseDetailStatusIcon);
        statusIcon.setOnClickListener(this);
        // Hidden by default; bindHouseData shows it again only for drafts or the states 3, 5 and
        // 10.
        statusIcon.setVisibility(View.GONE);
        featureSection = (LinearLayout) view.findViewById(R.id.feature_section);
        ownerContainer = (LinearLayout) view.findViewById(R.id.owner_container);
        ownerSection = (LinearLayout) view.findViewById(R.id.owner_section);
	}
	
	/**
	 * Fills the page the shared fields currently point at from the house field, so initViews for
	 * the same page must run first. Tag rows and owner rows are cleared first, so calling it again
	 * on a page does not add duplicates.
	 */
	final void bindHouseData(){
		tagContainer.removeAllViews();
		
		// Both start hidden; each tag row added below turns them back on, so they stay hidden when
		// no tag applies.
		tagContainer.setVisibility(View.GONE);
		featureSection.setVisibility(View.GONE);

		areaText.setText(house.area + "平方");
		// hasRedBook "1" shows one label and any other value shows the other; a null value throws
		// here.
		redBookText.setText(house.hasRedBook.equals("1") ? "在手" : "无");
		if(StringUtils.hasValue(house.buildType)) {

			// buildType values start at 1 while the array starts at 0, so "1" reads buildTypes[0].
			typeText.setText(HouseDictionary.buildTypes[ParseUtils.toInt(house.buildType)-1]);
		}
		
		String realName = null;

		// The title wins, then the project name, then a fixed fallback text.
		if(StringUtils.isNotEmpty(house.title)) {
			realName = house.title;
		} else if(StringUtils.isNotEmpty(house.projectName)) {
			realName = house.projectName;
		} else {
			realName = "详情";
		}
		
		nameText.setText(realName);
		
		int roomCount = 0;
		int hallCount = 0;
		String room = null, hall = null;
		String rh = null;
		// Empty strings and the literal text "null" count as missing, as well as a real null.
		if(house.roomNum != null && !house.roomNum.equals("") && !house.roomNum.equals("null")) {
			room = house.roomNum;
		}

		if(house.hallNum != null && !house.hallNum.equals("") && !house.hallNum.equals("null")) {
			hall = house.hallNum;
		}

		// Missing and "0" are treated alike: with no rooms and no halls the row gets a placeholder
		// text.
		if((room == null || room.equals("0")) && (hall == null || hall.equals("0"))) {
			rh = "暂无信息";
		} else {
			if(room != null && !room.equals("0")) {
				roomCount = Integer.parseInt(room);
				
				if(hall != null && !hall.equals("0")) {
					hallCount = Integer.parseInt(hall);
					// Counts above 4 collapse into a "5 or more" label; for example room "3", hall
					// "2" gives "3室 2厅", and room "6", hall "0" gives "5室以上".
					if(hallCount > 4) {
						hall = "5厅以上";
					} else {
						hall = hall + "厅";
					}
					if(roomCount > 4) {
						room = "5室以上";
					} else {
						room = room + "室";
					}
					
					rh = room+" "+hall;
				} else {
					if(roomCount > 4) {
						room = "5室以上";
					} else {
						room = room + "室";
					}
					rh = room;
				}
			} else {
				hallCount = Integer.parseInt(hall);
				if(hallCount > 4) {
					hall = "5厅以上";
				} else {
					hall = hall + "厅";
				}
				
				rh = hall;
			}
		}

		roomText.setText(rh);

		addressText.setText(TextFormatter.format(house.address));
		buildingText.setText(TextFormatter.format(house.building));
		houseNumText.setText(TextFormatter.format(house.houseNum));
		descriptionText.setText(TextFormatter.format(house.description));
		LinearLayout tl;
		TextView textView;
		
		if(StringUtils.hasValue(house.area)) {

			// stype "1" is formatted as a sale and every other value as a rent: for a sale,
			// totalPrice "1500000" becomes 1500000 / 10000 = "150.0万" and unitPrice "12000"
			// becomes "12000.0元/㎡", while rent values are shown as stored with per-month units.
			if(house.stype!=null&&house.stype.equals("1")){

	            unitPriceText.setText( Double.toString(ParseUtils.toDouble(house.unitPrice))+"元/㎡");
				totalPriceText.setText(Double.toString(ParseUtils.toDouble(house.totalPrice) / 10000D) + "万");
			
			}else{

				  unitPriceText.setText(house.unitPrice+"元/㎡/月");
				  totalPriceText.setText(house.totalPrice+"元/月");
			
			}
			
		} else {
			// Only the unit price gets the unknown text; the total price view is left as it was.
			unitPriceText.setText("未知");
		}
		
		// With photos the gallery shows them from the first photo; with none the empty-photo area
		// is shown instead, and tapping it opens the shot screen.
		photoList = DataStore.getPhotos(house);
		if(photoList != null && photoList.size() != 0) {

			emptyPhotoLayout.setVisibility(View.GONE);
			photoLayout.setVisibility(View.VISIBLE);
			PhotoGalleryAdapter adapter = new PhotoGalleryAdapter(this, photoList);
			photoGallery.setAdapter(adapter);
			photoGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
			photoGallery.setSelection(0);
			photoGallery.setOnItemClickListener(new GalleryItemClickListener(this));
			
		} else {

			emptyPhotoLayout.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
			
		}
		// The + "" turns the field into a string before the check, so a null field becomes the
		// text "null".
		if(StringUtils.hasValue(house.towards+"")) {
			tagContainer.setVisibility(View.VISIBLE);
			featureSection.setVisibility(View.VISIBLE);
			View tagLayout = inflater.inflate(R.layout.x_tag, null);
			tl = (LinearLayout) tagLayout.findViewById(R.id.tagLayout);
			textView = (TextView) tl.findViewById(R.id.tagTextView);
			TextView tT = (TextView) tl.findViewById(R.id.tagText);
			textView.setText("朝向:");
			// Unlike buildType, these codes index their arrays directly: towards "0" reads
			// towards[0].
			tT.setText(HouseDictionary.towards[ParseUtils.toInt(house.towards+"")]);
			
			
			tagContainer.addView(tl);
		}
		
		// A sale house shows a property-right tag and any other house shows a furniture tag,
		// matching the sale/rent split of the price block.
		if ("1".equals(house.stype)) {
			
			if (StringUtils.hasValue(house.houseRight + "")) {
				
				tagContainer.setVisibility(View.VISIBLE);
				featureSection.setVisibility(View.VISIBLE);
				
				View tagLayout = inflater.inflate(R.layout.x_tag, null);
				tl = (LinearLayout) tagLayout.findViewById(R.id.tagLayout);
				textView = (TextView) tl.findViewById(R.id.tagTextView);
				TextView tT = (TextView) tl.findViewById(R.id.tagText);
				textView.setText("产权:");
				tT.setText(HouseDictionary.houseRights[ParseUtils.toInt(house.houseRight + "")]);
				
				tagContainer.addView(tl);
				
			}
			
		} else {
			
			if (StringUtils.hasValue(house.furn + "")) {
				tagContainer.setVisibility(View.VISIBLE);
				featureSection.setVisibility(View.VISIBLE);
				
				View tagLayout = inflater.inflate(R.layout.x_tag, null);
				tl = (LinearLayout) tagLayout.findViewById(R.id.tagLayout);
				textView = (TextView) tl.findViewById(R.id.tagTextView);
				TextView tT = (TextView) tl.findViewById(R.id.tagText);
				textView.setText("家私:");
				tT.setText(HouseDictionary.furnitures[ParseUtils.toInt(house.furn + "")]);
				
				tagContainer.addView(tl);
			}
			
		}
		
		if (StringUtils.hasValue(house.fitment + "")) {
			tagContainer.setVisibility(View.VISIBLE);
			featureSection.setVisibility(View.VISIBLE);
			View tagLayout = inflater.inflate(R.layout.x_tag, null);
			tl = (LinearLayout) tagLayout.findViewById(R.id.tagLayout);
			textView = (TextView) tl.findViewById(R.id.tagTextView);
			TextView tT = (TextView) tl.findViewById(R.id.tagText);
			textView.setText("装修:");
			tT.setText(HouseDictionary.fitments[ParseUtils.toInt(house.fitment + "")]);
			
			tagContainer.addView(tl);
		}
		
		// The key holder is shown as stored, with no dictionary lookup.
		if (StringUtils.isNotEmpty(house.keyer)) {
			tagContainer.setVisibility(View.VISIBLE);
			featureSection.setVisibility(View.VISIBLE);
			View tagLayout = inflater.inflate(R.layout.x_tag, null);
			tl = (LinearLayout) tagLayout.findViewById(R.id.tagLayout);
			textView = (TextView) tl.findViewById(R.id.tagTextView);
			TextView tT = (TextView) tl.findViewById(R.id.tagText);
			textView.setText("钥匙:");
			tT.setText(house.keyer);
			
			tagContainer.addView(tl);
		}
		
		ownerContainer.removeAllViews();
		List<ParamsCustom> customs = new ArrayList<ParamsCustom>();
		// The list built just above is replaced by the store's result, so a null result would
		// throw at the size check below.
		customs =DataStore.getOwners(house);
	

			if(customs.size() == 0) {

				ownerContainer.setVisibility(View.GONE);//若未有房主,则隐藏房主栏
				ownerSection.setVisibility(View.GONE);
				
			} else {
				ownerContainer.setVisibility(View.VISIBLE);//若有房主,则显示房主栏	
				ownerSection.setVisibility(View.VISIBLE);
				for(int i=0; i<customs.size(); i++) {
					ParamsCustom custom = customs.get(i);		
					RelativeLayout ownerLayout = (RelativeLayout)
							inflater.inflate(R.layout.x_houseowner, null).findViewById(R.id.x_owner);
								
					TextView ownerName = (TextView) ownerLayout.findViewById(R.id.tagTextView);
		          
					 String name = custom.getName();
					 String title  = "";
					
					 // Gender "1" adds one courtesy title; any other value, null included, adds
					 // the other.
					 title = custom.getGender() != null && custom.getGender().equals("1")
							 ? name + "先生" :name + "女士";

					ownerName.setText(title);

					Button call = (Button) ownerLayout.findViewById(R.id.x_owner_call);
					// Each row's listeners hold their own owner, so call and SMS go to that row's
					// mobile number.
					call.setOnClickListener(new OwnerCallClickListener(this,custom));

					Button sms = (Button) ownerLayout.findViewById(R.id.x_owner_sms);
					sms.setOnClickListener(new OwnerSmsClickListener(this,custom));
					ownerContainer.addView(ownerLayout);
				}
			}

		// A draft always shows the draft icon, whatever its state. Otherwise state 8 or a value
		// without a mapping hides the icon: for example state 5 shows the rented-out icon.
		if(house.isDraft) {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ic_draft);
		} else {
			if(StringUtils.hasValue(house.state+"") && house.state != 8) {
				statusIcon.setVisibility(View.VISIBLE);
				switch(house.state) {
				case 3:
					statusIcon.setImageResource(R.drawable.ic_soldout);
					
					break;
				case 5:
					statusIcon.setImageResource(R.drawable.ic_rentout);
					break;
				case 10:
					statusIcon.setImageResource(R.drawable.ic_sold);
					break;
				default:
					statusIcon.setVisibility(View.GONE);
					break;
				}
			} else {
				statusIcon.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// One handler serves the page views, the header, both popups and the delete dialog, keyed
		// by view id; the popup branches dismiss their menu and clear menuPopup so the next open
		// builds a new one.
		switch (v.getId()) {
		case R.id.x_empty_photo:
			if(house != null) {
				Intent i = new Intent(this, ActivityShot.class);
				DataHolder holder = new DataHolder();
				holder.setHouse(house);
				i.putExtra("houseData", holder);
				// Every screen started for a result uses code HOUSE_CHANGE, and onActivityResult does not
				// tell them apart.
				startActivityForResult(i, AppData.HOUSE_CHANGE); // 截图
			}
			break;
		// This item in the header menu opens the state menu, which drafts may not use.
		case R.id.x_menu_activiy_back:
			if(house.isDraft) {
				showToast("请先将草稿同步后再设置标签");
			} else {
				showBottomMenu();
			}
			
			break;
		case R.id.x_shoot:
			if(house != null) {
				Intent shotIntent = new Intent(this, ActivityShot.class);
				DataHolder shotHolder = new DataHolder();
				shotHolder.setHouse(house);
				shotIntent.putExtra("houseData", shotHolder);
				startActivityForResult(shotIntent, AppData.HOUSE_CHANGE); // 截图
			}
			break;
		case R.id.headerRightText:	
			if(house != null) {
				showMenu(this);
			}
			break;
		case R.id.x_menu_sync_house:

			syncHouse(house);
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.x_menu_edit_house:	
			Intent editIntent = new Intent(this, ActivityCreateHouse.class);
			DataHolder holder = new DataHolder();
			holder.setHouse(house);
			editIntent.putExtra("houseData", holder);			
			// The mode value 8 is passed unchanged to the edit screens, here and for the owner
			// editor.
			editIntent.putExtra("mode", 8);
			startActivityForResult(editIntent, AppData.HOUSE_CHANGE); // 编辑

			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.x_menu_edit_houseowner:	
			Intent ownerIntent = new Intent(this, ActivityHouseOwnerEditWhenEditHouse.class);
			DataHolder holder2 = new DataHolder();
			holder2.setHouse(house);
			ownerIntent.putExtra("houseData", holder2);			
			ownerIntent.putExtra("mode", 8);
			startActivityForResult(ownerIntent, AppData.HOUSE_CHANGE); // 编辑
			
			menuPopup.dismiss();
			menuPopup = null;
			break;
		case R.id.x_menu_follow_house:
			Intent followIntent= new Intent(this, ActivityHouseFollow_New.class);
			DataHolder holder3 = new DataHolder();
			holder3.setHouse(house);
			followIntent.putExtra("houseData",holder3);
			startActivity(followIntent);
			
			menuPopup.dismiss();
			menuPopup = null;
			break;
			

		case R.id.x_menu_delete_house:
			// The menu closes before the online check, so it is gone whether or not the dialog
			// follows.
			menuPopup.dismiss();
			menuPopup = null;
			if(!isOnline()) {
				showToast("暂不支持离线删除房源");
			} else {
				showDeleteDialog();
			}
			break;
		case R.id.houseSync:
			// syncState is read as last set by updateSyncButton for the page in view.
			switch(syncState) {
			case 1:
				syncHouse(house);
				break;
			case 2:
				Intent i = new Intent(this, ActivityShot.class);
				DataHolder syncHolder = new DataHolder();
				syncHolder.setHouse(house);
				i.putExtra("houseData", syncHolder);
				startActivityForResult(i, AppData.HOUSE_CHANGE); // 截图
				break;
			default:
				break;
			}
			
			break;
		case R.id.headerBackText:	
			finish();
			break;
		case R.id.x_confirmdelete_cancel:
			deleteDialog.dismiss();
			deleteDialog = null;
			break;
		case R.id.x_confirmdelete_delete:
			// The request is sent and the dialog closed at once; the outcome arrives later in
			// DeleteHouseCallback.
			HouseApi.deleteHouse(house.id, new DeleteHouseCallback(this));
			deleteDialog.dismiss();
			deleteDialog = null;
			break;
			// Tapping the banner hides it, toggles the edit menu and records the dismissal, so
			// initOfflineBanner keeps it hidden on later pages.
			case R.id.x_offline_tips:
				offlineBanner.setVisibility(View.GONE);
				if(menuPopup != null&&menuPopup.isShowing()) {
					menuPopup.dismiss();
					menuPopup = null;
				} else {
					showMenu(this);
				}
				DataStore.setOfflineTipDismissed();
				break;
				
			// Each state item sends its code to the server: 3, 5 and 10 get their own status icon
			// once stored, while 8 makes bindHouseData hide the icon.
			case R.id.x_soldout:
				updateHouseState(3);
				break;
			case R.id.x_rentout:
				updateHouseState(5);
				break;
			case R.id.x_sold:
				updateHouseState(10);
				break;
			case R.id.x_keysafe:
				updateHouseState(8);
				break;
		 default:
		 }
	}

	/**
	 * Requires the state menu to be open, since it dismisses menuPopup without a null check; the
	 * house id is read now, at tap time.
	 */
	private void updateHouseState(final int state) {
		menuPopup.dismiss();
		menuPopup = null;
		RequestParams params = new RequestParams();
		params.put("action", "updatestate");
		params.put("id", house.id);
		params.put("state", state+"");
		HouseApi.request(params, new UpdateStateCallback(this, state));
	}

	private boolean initOfflineBanner(View view) {
		boolean isOffline = false;
		offlineBanner = (RelativeLayout) view.findViewById(R.id.x_offline_tips);
		
		// Stays visible until the user taps it once; the store then remembers the dismissal.
		if(!DataStore.isOfflineTipDismissed()) {
			offlineBanner.setOnClickListener(this);
			offlineBanner.setVisibility(View.VISIBLE);
			isOffline = true;
		} else {
			offlineBanner.setVisibility(View.GONE);
			isOffline = false;
		}
		
		return isOffline;
	}
	
	final void updateSyncButton() {
		syncState = 0;
		// Unsynced house data takes priority: a house with both unsynced data and unuploaded
		// photos gets state 1.
		if(DataStore.hasUnsyncedData(house)) {
			syncState = 1;
			syncButton.setText("该房源包含未同步信息,点我同步");
		} else if(DataStore.hasUnuploadedPhotos(house)) {
			syncState = 2;
			syncButton.setText("该房源尚有图片未上传,点我编辑并上传");
		}
		
		if(syncState != 0) {
			syncButton.setVisibility(View.VISIBLE);
		} else {
			syncButton.setVisibility(View.GONE);
		}
	}
	/**
	 * Any open popup, including the edit menu that launched this, is closed first so only one menu
	 * is on screen.
	 */
	private void showBottomMenu() {
		if(menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			menuPopup = null;
		}
		LinearLayout layout = (LinearLayout) 
				LayoutInflater.from(this).inflate(R.layout.x_menu_sold, null);
		menuPopup = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.findViewById(R.id.x_keysafe).setOnClickListener(this);
		layout.findViewById(R.id.x_soldout).setOnClickListener(this);
		layout.findViewById(R.id.x_rentout).setOnClickListener(this);
		layout.findViewById(R.id.x_sold).setOnClickListener(this);

		
		ColorDrawable dw = new ColorDrawable(0x00);
		menuPopup.setBackgroundDrawable(dw);
		
		menuPopup.setAnimationStyle(R.style.Theme_AppCompat_DialogWhenLarge);
		menuPopup.setFocusable(true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		
		RelativeLayout anchor = (RelativeLayout) findViewById(R.id.houseDetailRootView);
	
		menuPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Needs a connection; the parameter shadows the field, so the checks apply to the house passed
	 * in.
	 */
	private void syncHouse(HouseData house) {


		if(isOnline()) {
					List<String> missingList = new ArrayList<String>();
		
					// Checks the project name, not the title; price and area also fail when they
					// equal "0".
					if(!StringUtils.isNotEmpty(house.projectName)) {
						missingList.add("名称");
					}

					if(!StringUtils.isNotEmpty(house.totalPrice) || house.totalPrice.equals("0")) {
						missingList.add("价格");
					}

					if(!StringUtils.isNotEmpty(house.area) || house.area.equals("0")) {
						missingList.add("面积");
					}

					// For example with price and area missing the toast reads "楼盘的 价格 面积
					// 未填写\n请填写后同步".
					if(missingList.size() != 0) {
						String missingInfo = "楼盘的";
						for(int i=0; i<missingList.size(); i++) {
							missingInfo += " " + missingList.get(i);
						}
						missingInfo += " 未填写\n请填写后同步";
						showToast(missingInfo);
					} else {
						// The house is stored locally before the request, so the edits are kept
						// even if the request fails.
						DataStore.saveHouse(house);
							HouseRequest request = new HouseRequest(house);
							// A non-empty id other than "0" means the server already knows the
							// house, so it is updated; otherwise it is created.
							if(house.id != null && !house.id.equals("0") && !house.id.equals("")) {//编辑调用同步接口
								HouseApi.updateHouse(request, new UpdateHouseCallback(this, house));
							} else {//新建调用同步接口
								HouseApi.createHouse(request, new CreateHouseCallback(this, house));
							}
					}
		} else {
			showToast("离线状态下无法同步或保存");
		}
	}
	
		 
private void showMenu(Context context) {
	
		
		// A second call while the menu is open does nothing; closing is left to the key, touch and
		// item handlers.
		if(menuPopup == null || !menuPopup.isShowing()) {
			LinearLayout layout = (LinearLayout) 
					LayoutInflater.from(context).inflate(R.layout.x_menu_edit_house, null);
			menuPopup = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Together with the key listener below, outside touches and the menu or back key close
			// the menu and clear menuPopup.
			menuPopup.setTouchInterceptor(new MenuTouchInterceptor(this));
			layout.setFocusableInTouchMode(true);
			layout.setOnKeyListener(new MenuKeyListener(this));
			((TextView) layout.findViewById(R.id.x_menu_activiy_back)).setOnClickListener(this);
						
			TextView		editItem = (TextView) 	layout.findViewById(R.id.x_menu_edit_house);
			TextView 		editowner = (TextView) layout.findViewById(R.id.x_menu_edit_houseowner);
			TextView 		followItem= (TextView)layout.findViewById(R.id.x_menu_follow_house);
			TextView 		deleteItem = (TextView) layout.findViewById(R.id.x_menu_delete_house);

			syncMenuItem = (TextView) layout.findViewById(R.id.x_menu_sync_house);
			syncMenuItem.setOnClickListener(this);
			// The sync item is offered only for unsynced house data; photo-only state 2 is handled
			// by the page's sync button.
			if(syncState == 1) {
				syncMenuItem.setVisibility(View.VISIBLE);
			} else {
				syncMenuItem.setVisibility(View.GONE);
			}
			
			deleteItem.setOnClickListener(this);
			editItem.setOnClickListener(this);
			editowner.setOnClickListener(this);
			followItem.setOnClickListener(this);
			
			ColorDrawable dw = new ColorDrawable(0x00);
			menuPopup.setBackgroundDrawable(dw);
			
			menuPopup.setAnimationStyle(R.style.Theme_AppCompat_DialogWhenLarge);
			menuPopup.setFocusable(true);
			menuPopup.setTouchable(true);
			menuPopup.setOutsideTouchable(true);
			
		
			// Drops down below moreButton, which is the header view of the page most recently set
			// up by initViews.
			menuPopup.showAsDropDown(moreButton, 0, 0);		
		}	
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	try {
		// Every child screen reports on the same request code, so the result is not checked; a
		// null result intent (for example after backing out) or a missing extra throws, and the
		// catch leaves the page as it was.
		HouseData house = ((DataHolder) data.getSerializableExtra("houseData")).getHouse();
		this.house = house;
	
			bindHouseData();
		} catch (Exception e) {
		e.printStackTrace();
	}
}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and menu toggles the edit menu like the header button.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			if(menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
				menuPopup = null;
			} else {
				showMenu(this);
			}
		}
		// The event is always reported as unhandled.
		return false;
	}

	/** One page per house; pages are built around the current one, and the shared view fields are then pointed back at it. */
	static class HousePagerAdapter extends PagerAdapter {
		private final ActivityHouseDetailPageList activity;

		HousePagerAdapter(ActivityHouseDetailPageList activity) {
			this.activity = activity;
		}

		/** Makes the house at position the current one and, once its page is built, shows it there. */
		static void showPage(ActivityHouseDetailPageList activity, int position) {
			activity.house = activity.houses.get(position);
			View view = activity.pageViews.get(position);
			// Before its page is built, only the house changes; instantiateItem binds the page
			// once the view exists.
			if (view == null) {
				return;
			}
			// initViews must come before bindHouseData and updateSyncButton, because those write
			// into the shared fields it sets.
			initPageViews(activity, view);
			initPageHeader(activity, view);
			initPageOfflineBanner(activity, view);
			activity.bindHouseData();
			activity.updateSyncButton();
		}

		@Override
		public int getCount() {
			return activity.houses.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is added to the container and recorded in pageViews before showPage, which
			// needs the non-null slot.
			View view = activity.inflater.inflate(R.layout.layout_content, container, false);
			activity.pageViews.set(position, view);
			container.addView(view);
			showPage(activity, position);
			// Building a neighbour page leaves the shared fields on that neighbour; binding the
			// current page again turns them and the house field back to the current one, for
			// example current 2 after position 3 is built.
			int current = activity.pager.getCurrentItem();
			if (current != position) {
				showPage(activity, current);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Clearing the slot stops showPage from binding into a page that is no longer
			// attached.
			activity.pageViews.set(position, null);
		}
	}

	static class HousePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final ActivityHouseDetailPageList activity;

		HousePageChangeListener(ActivityHouseDetailPageList activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps both indexes in step with the page, then binds that page's house.
			activity.currentIndex = position;
			activity.pageIndex = position;
			HousePagerAdapter.showPage(activity, position);
		}
	}

	/** A selected photo needs nothing; a tap opens the viewer (GalleryItemClickListener). */
	static class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
		GalleryItemSelectedListener(ActivityHouseDetailPageList activity) {
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/** Opens the photo viewer on the house's photos at the one tapped. */
	static class GalleryItemClickListener implements AdapterView.OnItemClickListener {
		private final ActivityHouseDetailPageList activity;

		GalleryItemClickListener(ActivityHouseDetailPageList activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, ActivityPhotoViewer.class);
			// The list is copied into a new ArrayList for the intent extra; position is the index
			// of the tapped photo.
			intent.putExtra("list", new ArrayList<PhotoData>(activity.photoList));
			intent.putExtra("position", position);
			activity.startActivity(intent);
		}
	}

	static class OwnerCallClickListener implements View.OnClickListener {
		private final ActivityHouseDetailPageList activity;
		private final ParamsCustom custom;

		OwnerCallClickListener(ActivityHouseDetailPageList activity, ParamsCustom custom) {
			this.activity = activity;
			this.custom = custom;
		}

		@Override
		public void onClick(View v) {
			// Hands the owner's mobile number to the dialer helper.
			SystemIntentUtil.getInstance().toDial(activity, custom.getMobile());
		}
	}

	static class OwnerSmsClickListener implements View.OnClickListener {
		private final ActivityHouseDetailPageList activity;
		private final ParamsCustom custom;

		OwnerSmsClickListener(ActivityHouseDetailPageList activity, ParamsCustom custom) {
			this.activity = activity;
			this.custom = custom;
		}

		@Override
		public void onClick(View v) {
			// Opens an SMS to the owner with an empty message body.
			SystemIntentUtil.getInstance().toSMS(activity, custom.getMobile(), "");
		}
	}

	/** Deleted on the server (HouseApi deleted it here too): it leaves the shared list and the screen closes. */
	static class DeleteHouseCallback extends JsonRequestCallBack<HouseResponse> {
		private final ActivityHouseDetailPageList activity;

		private final int position;

		DeleteHouseCallback(ActivityHouseDetailPageList activity) {
			this.activity = activity;
			// The page is captured when delete is tapped, so a swipe before the reply does not
			// change which entry is removed.
			this.position = activity.pager.getCurrentItem();
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// When result is false the response is not read; status 1 is the only success.
			if (!result || response.status != 1) {
				activity.showToast("删除失败");
				return;
			}
			// Removes the entry from the shared list before closing, so the list screens no longer
			// hold the deleted house.
			activity.houses.remove(position);
			activity.showToast("删除成功");
			activity.finish();
		}
	}

	/** The server took the state tag: the house it was sent for (in view then) keeps it locally and the page shows it. */
	static class UpdateStateCallback extends JsonRequestCallBack<HouseResponse> {
		private final ActivityHouseDetailPageList activity;
		private final int state;
		private final HouseData house;

		UpdateStateCallback(ActivityHouseDetailPageList activity, int state) {
			this.activity = activity;
			this.state = state;
			// Captured at tap time, so the new state lands on the house it was sent for even if
			// the user swipes before the reply.
			this.house = activity.house;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			if (!result || response.status != 1) {
				activity.showToast("设置失败");
				return;
			}
			house.state = state;
			DataStore.updateHouse(house);
			// Rebinds the current page, which shows the new icon only if that is still the same
			// house.
			activity.bindHouseData();
			activity.showToast("设置成功");
		}
	}

	/** A touch outside the menu closes it. */
	static class MenuTouchInterceptor implements View.OnTouchListener {
		private final ActivityHouseDetailPageList activity;

		MenuTouchInterceptor(ActivityHouseDetailPageList activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_OUTSIDE reaches the popup because it is outside-touchable; returning true
			// consumes the touch after closing the menu.
			if (event.getAction() != MotionEvent.ACTION_OUTSIDE || activity.menuPopup == null) {
				return false;
			}
			activity.menuPopup.dismiss();
			activity.menuPopup = null;
			return true;
		}
	}

	/** The menu or back key closes the menu. */
	static class MenuKeyListener implements View.OnKeyListener {
		private final ActivityHouseDetailPageList activity;

		MenuKeyListener(ActivityHouseDetailPageList activity) {
			this.activity = activity;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacts only to the down event, so one key press closes the menu once.
			if ((keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK)
					|| event.getAction() != KeyEvent.ACTION_DOWN || activity.menuPopup == null) {
				return false;
			}
			activity.menuPopup.dismiss();
			activity.menuPopup = null;
			return true;
		}
	}

	/** After a sync (HouseApi has marked the house synced): the page and its banner show it. */
	static class UpdateHouseCallback extends JsonRequestCallBack<HouseResponse> {
		private final ActivityHouseDetailPageList activity;

		UpdateHouseCallback(ActivityHouseDetailPageList activity, HouseData house) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			if (!result || response.status != 1) {
				activity.showToast("同步失败");
				return;
			}
			// Rebinds the page in view and recomputes syncState, so the sync button and the sync
			// menu item disappear once nothing is left to sync.
			activity.bindHouseData();
			activity.updateSyncButton();
			activity.showToast("同步成功");
		}
	}

	/** After a sync of a new house (HouseApi has given it the server's id): as UpdateHouseCallback. */
	static class CreateHouseCallback extends UpdateHouseCallback {
		/**
		 * Shares the success and failure handling of UpdateHouseCallback unchanged.
		 */
		CreateHouseCallback(ActivityHouseDetailPageList activity, HouseData house) {
			super(activity, house);
		}
	}
}
