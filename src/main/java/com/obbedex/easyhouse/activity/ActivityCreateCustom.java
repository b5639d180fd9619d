/*
 * A screen for creating or editing one customer record of three kinds, each on its own pager page.
 * Page 0 edits secondCustom (ctype "2"), page 1 edits thirdCustom (ctype "3") and page 2 edits
 * firstCustom (ctype "1"), and currentTab decides which record every wheel, contact and save
 * action touches. Text fields are copied into the record when saving. Coded fields are picked on
 * one shared wheel panel: showWheelForType fills it and the wheel confirm click writes the choice
 * back. onCreate must build the pages before the tab set-ups, and readIntentMode runs last so an
 * edit intent can swap in a loaded record. Saving stores the record through DataStore and, when
 * online, sends it as an add or an update.
 */
package com.obbedex.easyhouse.activity;

import com.obbedex.easyhouse.library.adapter.ViewsPagerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.library.adapter.HouseChoiceAdapter;
import com.obbedex.easyhouse.library.adapter.LinkedHouseAdapter;
import com.obbedex.easyhouse.library.api.CustomSender;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.bean.CallLogBean;
import com.obbedex.easyhouse.bean.ContactBean;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.UserInfo;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.CustomResponse;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.bean.ParamsCustom;
import com.obbedex.easyhouse.library.model.Session;
import com.obbedex.easyhouse.library.ui.DialogUtils;
import com.obbedex.easyhouse.library.util.AnimationUtils2;
import com.obbedex.easyhouse.library.util.LayoutUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.ScreenUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.wheel.OnWheelChangedListener;
import com.obbedex.easyhouse.library.wheel.WheelView;
import com.obbedex.easyhouse.library.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click and touch listener. Every button, tab, popup action and wheel
 * button on the three pages goes to onClick, which dispatches on the view id.
 */
public class ActivityCreateCustom extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Sell page area button. Its text shows the district and business area picked on the two-level
     * wheel, or the loaded names in edit mode.
     */
    Button areaButtonSecond;
    /**
     * Names and codes of the districts under the user's city, kept from the latest
     * createAreaAdapter call with level "city". Index 0 is the '不限' row, whose code is empty.
     */
    String[] areaNames;
    String[] areaCodes;

    /**
     * Record edited on pager page 0 (the sell layout, ctype "2"). In edit mode readIntentMode
     * replaces it with the intent's record when that record's ctype is "2".
     */
    ParamsCustom secondCustom;
    /**
     * Record edited on pager page 1 (the rent layout, ctype "3"). The first-payment wheel and the
     * range popup's first-payment branch write only to this record.
     */
    ParamsCustom thirdCustom;


    TextView backTextView;
    TextView saveTextView;
    /**
     * Link rows that fillBuyForm loads for an edited buy record. Each row's house id is looked up
     * to fill houseList.
     */
    List<ParamsCustom> customList = new ArrayList<ParamsCustom>();

    /**
     * Which wheel use is open. showWheelForType sets it. The confirm click, the range popup OK
     * click and AreaWheelChangedListener read it, because the same widgets serve every kind.
     */
    int wheelType;
    /**
     * Wheel kinds stored in wheelType. The confirm handler and the range popup switch on them to
     * know which record fields and buttons receive the selection.
     */
    final int typeRoomNum = 1;
    final int typeArea = 2;
    final int typeBuildType = 3;
    final int typeCode4 = 4;
    final int typeCode5 = 5;
    final int typeCode6 = 6;
    final int typeCode7 = 7;
    final int typeAreaRange = 8;
    final int typePriceRange = 9;
    final int typeYear = 10;
    final int typeFirstPayment = 11;
    /**
     * Pager position 0, 1 or 2. It picks secondCustom, thirdCustom or firstCustom in
     * showWheelForType, onClick and onActivityResult. It is written only by initPager and
     * CreatePageChangeListener.
     */
    int currentTab;
    /**
     * Intent extra "mode". The value 111 loads an existing record for editing; any other value
     * keeps the blank create form.
     */
    int mode;

    /**
     * Tab-strip cursor. cursorOffset is the gap on each side of the cursor bitmap inside one tab.
     * So one tab step is cursorWidth + 2 * cursorOffset pixels, the distance each page change
     * slides it.
     */
    ImageView cursorImage;
    int cursorOffset;
    int cursorWidth;
    Animation cursorAnimation;



    RelativeLayout tabSellLayout;
    RelativeLayout tabRentLayout;
    RelativeLayout tabBuyLayout;

    /**
     * Tab strip holding the three tab layouts and the cursor. showCustomByType hides it in edit
     * mode, so the kind of record cannot be switched there.
     */
    RelativeLayout filterLayout;

    /**
     * Picker dialog listing all stored houses for the buy page. It is rebuilt on each open and
     * dismissed when a house is picked.
     */
    Dialog houseDialog;
    ListView houseDialogList;

    TextView titleText;
    TextView titleBackText;
    TextView titleSaveText;

    /**
     * Activity-level field that the wheel helpers give focus to after hiding the keyboard.
     */
    EditText remarkInput;

    LinearLayout titleBarLeft;
    LinearLayout titleBarRight;

    //Widget declaration of sell page
    Button contactButtonSecond;
    EditText nameInputSecond;
    EditText mobileInputSecond;
    EditText descriptionInputSecond;
    Button roomButtonSecond;
    Button priceButtonSecond;
    Button yearButtonSecond;
    Button monthButtonSecond;
    RadioGroup genderGroupSecond;
    Button rangeButtonSecond;
    Button buildTypeButtonSecond;
    /**
     * Room/hall row of the sell page. It is hidden for building types 3, 4 and 6, both after a
     * wheel confirm and when an edited record is loaded.
     */
    LinearLayout roomLayoutSecond;

    //Widget declaration of buy page
    private EditText nameInputBuy;
    private EditText mobileInputBuy;
    private RadioGroup genderGroupBuy;
    private ListView houseListBuy;
    private Button addHouseButton;
    private Button contactButtonBuy;
    private EditText remarkInputBuy;


    //Widget declaration of rent page
    EditText nameInputThird;
    EditText mobileInputThird;
    RadioGroup genderGroupThird;
    Button areaButtonThird;
    EditText descriptionInputThird;
    Button roomButtonThird;
    Button rangeButtonThird;
    Button priceButtonThird;
    Button firstPaymentButtonThird;
    Button buildTypeButtonThird;
    Button contactButtonThird;
    /**
     * Rent page row that a building-type wheel confirm hides for codes 3, 4 and 6.
     */
    LinearLayout buildTypeLayoutThird;


    /**
     * rangePopup and draftPopup are set to null after each dismiss. Their show methods build a new
     * one only when none is showing, so a second open while one is up does nothing. unlinkPopup is
     * replaced on every open instead.
     */
    PopupWindow rangePopup;
    PopupWindow draftPopup;
    PopupWindow unlinkPopup;
    InputMethodManager inputMethodManager;
    /**
     * Begin wheel
     */
    LinearLayout wheelPanel;

    /**
     * Shared wheels. The primary wheel alone serves building type and the range kinds. Primary
     * plus secondary serve area, room/hall and year/month. The tertiary wheel is hidden in
     * initPager and stays hidden.
     */
    WheelView wheelPrimary;
    WheelView wheelSecondary;
    WheelView wheelTertiary;


    Button wheelConfirmButton;
    Button wheelCloseButton;

    /**
     * Listener on the primary wheel. While the area wheel is open, it refills the secondary wheel
     * with business areas.
     */
    OnWheelChangedListener pageChangeListener;

    /**
     * Picks the sale price tables for the user's city level. It points both HouseDictionary's
     * salePrice and otherSalePrice fields at set 0, 1 or 2. These are static fields, so the choice
     * outlives this screen, and it must run before any price wheel opens. A level other than 0, 1
     * or 2 keeps whatever tables were set before.
     */
    private void setupAreaDefaults() {
        String selectCityId = UserInfo.currentUser.cityId + "";
        // The city id becomes text by concatenation. DataStore.getCityLevel is asked only when
        // StringUtils.isNotEmpty accepts that text; otherwise level 0 is used.
        int city = StringUtils.isNotEmpty(selectCityId) ? DataStore.getCityLevel(UserInfo.currentUser.cityId + "") : 0;
        switch (city) {
            case 0:
                HouseDictionary.salePriceNames = HouseDictionary.salePriceNames0;
                HouseDictionary.salePriceStartCodes = HouseDictionary.salePriceStartCodes0;
                HouseDictionary.salePriceEndCodes = HouseDictionary.salePriceEndCodes0;
                HouseDictionary.otherSalePriceNames = HouseDictionary.salePriceNames0;
                HouseDictionary.otherSalePriceStartCodes = HouseDictionary.salePriceStartCodes0;
                HouseDictionary.otherSalePriceEndCodes = HouseDictionary.salePriceEndCodes0;
                break;
            case 1:
                HouseDictionary.salePriceNames = HouseDictionary.salePriceNames1;
                HouseDictionary.salePriceStartCodes = HouseDictionary.salePriceStartCodes1;
                HouseDictionary.salePriceEndCodes = HouseDictionary.salePriceEndCodes1;
                HouseDictionary.otherSalePriceNames = HouseDictionary.salePriceNames1;
                HouseDictionary.otherSalePriceStartCodes = HouseDictionary.salePriceStartCodes1;
                HouseDictionary.otherSalePriceEndCodes = HouseDictionary.salePriceEndCodes1;
                break;
            case 2:
                HouseDictionary.salePriceNames = HouseDictionary.salePriceNames2;
                HouseDictionary.salePriceStartCodes = HouseDictionary.salePriceStartCodes2;
                HouseDictionary.salePriceEndCodes = HouseDictionary.salePriceEndCodes2;
                HouseDictionary.otherSalePriceNames = HouseDictionary.salePriceNames2;
                HouseDictionary.otherSalePriceStartCodes = HouseDictionary.salePriceStartCodes2;
                HouseDictionary.otherSalePriceEndCodes = HouseDictionary.salePriceEndCodes2;
                break;
        }
    }

    /**
     * Runs last in onCreate. In edit mode it overwrites the title that initTitleBar set, and it
     * puts the intent's record in place of the blank one the matching init method built. The
     * listeners read the activity's fields, so from then on they act on the loaded record.
     */
    private void readIntentMode() {
        Intent intent = getIntent();
        try {
            // The default 993 applies when the extra is absent. It is not 111, so the form stays
            // in create mode.
            mode = intent.getIntExtra("mode", 993);
            if (mode == 111) {
                titleText.setText("编辑客户");
                DataHolder dataHolder = (DataHolder) intent.getSerializableExtra("custom");
                ParamsCustom custom = dataHolder.getCustom();
                // ctype "1", "2" or "3" picks the record slot. Any other ctype keeps all three
                // blank records, and showCustomByType then fills no page but still hides the tab
                // strip and blocks swipes.
                switch (Integer.parseInt(custom.getCtype())) {
                    case 1:
                        firstCustom = custom;
                        break;
                    case 2:
                        secondCustom = custom;
                        break;
                    case 3:
                        thirdCustom = custom;
                        break;
                }
                showCustomByType(custom);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sets up the buy page (pager index 2). It creates firstCustom as a new ctype "1" record and
     * binds an empty houseList to the linked-house list. This page's gender group has no change
     * listener; gender is read from it when saving or opening the house picker.
     */
    private void initBuyTab() {
        firstCustom = new ParamsCustom();
        firstCustom.setAction("add");
        firstCustom.setCtype("1");
        houseList = new ArrayList<HouseData>();
        nameInputBuy = (EditText) pageSecond.findViewById(R.id.activity_create_custom_name_buy);
        mobileInputBuy = (EditText) pageSecond.findViewById(R.id.activity_create_custom_mobile_buy);
        genderGroupBuy = (RadioGroup) pageSecond.findViewById(R.id.activity_create_custom_gender_buy);
        houseListBuy = (ListView) pageSecond.findViewById(R.id.activity_create_custom_interested_house_buy);
        addHouseButton = (Button) pageSecond.findViewById(R.id.activity_create_custom_add_buy);
        addHouseButton.setOnClickListener(this);
        remarkInputBuy = (EditText) pageSecond.findViewById(R.id.activity_create_custom_description_buy);
        genderGroupBuy.check(R.id.activity_create_custom_male_buy);
        // The adapter wraps the same houseList instance that the picker and the unlink click
        // change, so those only need notifyDataSetChanged.
        houseAdapter = new LinkedHouseAdapter(this, houseList);
        houseListBuy.setAdapter(houseAdapter);
        contactButtonBuy = (Button) pageSecond.findViewById(R.id.activity_create_custom_contact_buy);
        contactButtonBuy.setOnClickListener(this);
    }

    /**
     * Looks up the title bar views and sets the create-mode texts. It runs before readIntentMode,
     * so the edit title set there is not overwritten.
     */
    private void initTitleBar() {
        titleBarLeft = (LinearLayout) findViewById(R.id.activity_create_custom_titlebar_left);
        titleBarRight = (LinearLayout) findViewById(R.id.activity_create_custom_titlebar_right);
        titleBackText = (TextView) findViewById(R.id.activity_create_custom_titlebar_backtext);
        titleSaveText = (TextView) findViewById(R.id.activity_create_custom_titlebar_savetext);
        titleText = (TextView) findViewById(R.id.activity_create_custom_titlebar_text);
        titleText.setText("新建客户");
        titleSaveText.setText("保存");
    }

    /**
     * Sets up the rent page (pager index 1). It creates a new ctype "3" record with building type
     * "1" and begin first payment "0", and wires each wheel button to onClick.
     */
    private void initRentTab() {
        contactButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_contact_rent);
        contactButtonThird.setOnClickListener(this);
        thirdCustom = new ParamsCustom();
        thirdCustom.setCtype("3");
        thirdCustom.setAction("add");
        thirdCustom.setBeginFirstPayment("0");
        thirdCustom.setBuildType("1");
        buildTypeLayoutThird = (LinearLayout) pageThird.findViewById(R.id.activity_create_custom_builingtype_layout_rent);
        nameInputThird = (EditText) pageThird.findViewById(R.id.activity_create_custom_name_rent);
        mobileInputThird = (EditText) pageThird.findViewById(R.id.activity_create_custom_mobile_rent);
        descriptionInputThird = (EditText) pageThird.findViewById(R.id.activity_create_custom_description_rent);
        areaButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_area_rent);
        areaButtonThird.setOnClickListener(this);
        roomButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_room_rent);
        roomButtonThird.setOnClickListener(this);
        rangeButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_range_rent);
        rangeButtonThird.setOnClickListener(this);
        priceButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_price_rent);
        priceButtonThird.setOnClickListener(this);
        firstPaymentButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_firstpayment_rent);
        firstPaymentButtonThird.setOnClickListener(this);
        genderGroupThird = (RadioGroup) pageThird.findViewById(R.id.activity_create_custom_gender_rent);
        buildTypeButtonThird = (Button) pageThird.findViewById(R.id.activity_create_custom_buildingtype_rent);
        // The button starts with the first building-type name while the record holds code "1". The
        // building-type wheel later writes the code and the name together.
        buildTypeButtonThird.setText(HouseDictionary.buildTypeNames[0]);
        buildTypeButtonThird.setOnClickListener(this);
        // The listener is attached before check(), so the default male choice already reaches
        // thirdCustom as gender "1".
        genderGroupThird.setOnCheckedChangeListener(new ThirdGenderCheckListener(this));
        genderGroupThird.check(R.id.activity_create_custom_male_rent);
    }

    /**
     * Sets up the sell page (pager index 0). It creates a new ctype "2" record with building type
     * "1". The contact button opens the contacts screen, and the other buttons open wheels.
     */
    private void initSellTab() {
        contactButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_contact_sell);
        contactButtonSecond.setOnClickListener(this);

        secondCustom = new ParamsCustom();
        secondCustom.setCtype("2");
        secondCustom.setAction("add");
        secondCustom.setBuildType("1");

        nameInputSecond = (EditText) pageFirst.findViewById(R.id.activity_create_custom_name_sell);
        mobileInputSecond = (EditText) pageFirst.findViewById(R.id.activity_create_custom_mobile_sell);
        descriptionInputSecond = (EditText) pageFirst.findViewById(R.id.activity_create_custom_description_sell);
        areaButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_area_sell);
        areaButtonSecond.setOnClickListener(this);
        roomButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_fourth_sell);
        roomButtonSecond.setOnClickListener(this);
        rangeButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_range_sell);
        rangeButtonSecond.setOnClickListener(this);
        priceButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_fifth_sell);
        priceButtonSecond.setOnClickListener(this);
        yearButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_sixth_sell_year);
        yearButtonSecond.setOnClickListener(this);
        monthButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_sixth_sell_month);
        monthButtonSecond.setOnClickListener(this);
        genderGroupSecond = (RadioGroup) pageFirst.findViewById(R.id.activity_create_custom_gender_sell);
        roomLayoutSecond = (LinearLayout) pageFirst.findViewById(R.id.activity_create_custom_fourth_sell_layout);

        // As on the rent page, the listener is attached before check(), so secondCustom starts
        // with gender "1".
        genderGroupSecond.setOnCheckedChangeListener(new SellGenderCheckListener(this));
        genderGroupSecond.check(R.id.activity_create_custom_male_sell);

        buildTypeButtonSecond = (Button) pageFirst.findViewById(R.id.activity_create_custom_buildingtype_sell);
        buildTypeButtonSecond.setText(HouseDictionary.buildTypeNames[0]);
        buildTypeButtonSecond.setOnClickListener(this);
    }

    /**
     * Builds the title bar buttons, the shared wheel panel and the three inflated pages, then the
     * pager and tab strip. It must run before the init methods of the three tabs, which look up
     * their widgets inside pageFirst, pageThird and pageSecond.
     */
    private void initPager() {

        // The change listener is created before the wheels are looked up and attached to the
        // primary wheel below.
        pageChangeListener = new AreaWheelChangedListener(this);

        filterLayout = (RelativeLayout) findViewById(R.id.include_filter);

        backTextView = (TextView) findViewById(R.id.activity_create_custom_titlebar_backtext);
        backTextView.setOnClickListener(this);
        saveTextView = (TextView) findViewById(R.id.activity_create_custom_titlebar_savetext);
        saveTextView.setText("保存");
        saveTextView.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        pager = (ViewPager) findViewById(R.id.activity_create_custom_pager);

        wheelPanel = (LinearLayout) findViewById(R.id.wheel_panel);
        remarkInput = (EditText) findViewById(R.id.activity_create_custom_description);

        wheelPrimary = (WheelView) findViewById(R.id.wheel_primary_category);
        wheelSecondary = (WheelView) findViewById(R.id.wheel_secondary_category);
        wheelTertiary = (WheelView) findViewById(R.id.wheel_tertiary_category);
        wheelPrimary.addChangedListener(pageChangeListener);
        wheelTertiary.setVisibility(View.GONE);
        wheelConfirmButton = (Button) findViewById(R.id.wheel_confirm_button);
        wheelCloseButton = (Button) findViewById(R.id.wheel_del_button);

        wheelConfirmButton.setOnClickListener(this);
        wheelCloseButton.setOnClickListener(this);
        wheelPrimary.setCyclic(false);
        wheelSecondary.setCyclic(false);
        wheelTertiary.setCyclic(false);

        pageInflater = LayoutInflater.from(this);
        pageFirst = pageInflater.inflate(R.layout.activity_create_custom_sell, null);
        pageThird = pageInflater.inflate(R.layout.activity_create_custom_rent, null);
        pageSecond = pageInflater.inflate(R.layout.activity_create_custom_buy, null);

        // The list order fixes the pager positions: 0 sell (secondCustom), 1 rent (thirdCustom), 2
        // buy (firstCustom). Every switch on currentTab relies on this order.
        List<View> pageViews = new ArrayList<View>();
        pageViews.add(pageFirst);
        pageViews.add(pageThird);
        pageViews.add(pageSecond);

        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(this, pageViews);
        // Measures the screen and moves the cursor under the middle tab, matching the page the
        // pager opens on below.
        animateCursor();

        tabSellLayout = (RelativeLayout) findViewById(R.id.include_filter_tabs_sell);
        tabRentLayout = (RelativeLayout) findViewById(R.id.include_filter_tabs_rent);
        tabBuyLayout = (RelativeLayout) findViewById(R.id.include_filter_tabs_buy);
        tabSellLayout.setOnClickListener(this);
        tabRentLayout.setOnClickListener(this);
        tabBuyLayout.setOnClickListener(this);

        pager.setAdapter(pagerAdapter);
        CreatePageChangeListener pageListener = new CreatePageChangeListener(this);
        pager.setOnPageChangeListener(pageListener);

        // Opens on the rent page. currentTab is also set to 1, so the record choice matches the
        // visible page from the start.
        pager.setCurrentItem(1);
        currentTab = 1;

    }

    /**
     * Splits the screen width, minus two 15 dp margins, into three tabs and centres the cursor
     * bitmap in one of them. Example: on a 1080 px screen where 15 dp is 45 px, with a 60 px
     * cursor, avg is (1080 - 90) / 3 = 330 and cursorOffset is (330 - 60) / 2 = 135. One tab step
     * is then 60 + 2 * 135 = 330 px.
     */
    private void animateCursor() {
        int screenW = ScreenUtils.dipToPx(ActivityCreateCustom.this, 15) * 2;
        cursorImage = (ImageView) findViewById(R.id.include_filter_cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.filter_tabs_cursor).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW2 = dm.widthPixels;
        int avg = (screenW2 - screenW) / 3;
        cursorOffset = (avg - cursorWidth) / 2;

        Matrix matrix = new Matrix();
        // The matrix shifts the bitmap by cursorOffset inside the image view, which centres it
        // within the first tab.
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);
        // A zero-duration move of one tab step, kept by fillAfter, leaves the cursor under tab 1.
        // CreatePageChangeListener starts each slide from currentTab times the tab step, which
        // matches this position.
        cursorAnimation = new TranslateAnimation(0, cursorWidth + cursorOffset * 2, 0, 0);
        cursorAnimation.setFillAfter(true);
        cursorAnimation.setDuration(0);
        cursorImage.startAnimation(cursorAnimation);
    }


    /**
     * Builds a wheel adapter over the area rows whose parentId equals pid, with a '不限' row and an
     * empty code in front. Example: three child rows give arrays of length 4, with indices 1 to 3
     * holding the rows in cursor order. No rows give an adapter holding only '不限'. Level "city"
     * also keeps the arrays in areaNames and areaCodes; any other level uses local arrays.
     */
    public ArrayWheelAdapter createAreaAdapter(String pid, String level) {
        ArrayWheelAdapter allCitiesAdapter;
        if (level.equals("city")) {
            Cursor cursor = DatabaseHelper.query("select * from area where parentId = " + "\'" + pid + "\'");
            areaNames = new String[cursor.getCount() + 1];
            areaCodes = new String[cursor.getCount() + 1];
            areaNames[0] = "不限";
            areaCodes[0] = "";
            int i = 0;
            while (cursor.moveToNext()) {
                areaCodes[i + 1] = cursor.getString(cursor.getColumnIndex("id"));
                areaNames[i + 1] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            }

            allCitiesAdapter = new ArrayWheelAdapter(this, areaNames, areaCodes);
            // The cursor is closed once its rows are copied into the arrays; the adapter holds
            // only the arrays.
            cursor.close();
            return allCitiesAdapter;
        } else {
            Cursor cursor = DatabaseHelper.query("select * from area where parentId = " + "\'" + pid + "\'");
            String[] names = new String[cursor.getCount() + 1];
            String[] codes = new String[cursor.getCount() + 1];
            names[0] = "不限";
            codes[0] = "";
            int i = 0;
            while (cursor.moveToNext()) {
                codes[i + 1] = cursor.getString(cursor.getColumnIndex("id"));
                names[i + 1] = cursor.getString(cursor.getColumnIndex("name"));
                i++;
            }
            cursor.close();
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(this, names, codes);
            return adapter;
        }
    }

    
    /**
     * Fills and shows the wheel panel for one field of the current tab's record, with its stored
     * value preselected. Building types "1", "4", "5" and "7" use the main range tables, and every
     * other value uses the 'other' tables. A null building type is stored back as "", which falls
     * into the 'other' tables. The confirm click later reads wheelType to know where to write the
     * choice.
     */
    public void showWheelForType(int type) {

        // Set first, because AreaWheelChangedListener acts only when this is typeArea, and it may
        // fire while the primary wheel is being refilled.
        wheelType = type;
        int tab = currentTab;
        ParamsCustom targetCustom = null;
        switch (tab) {
            case 0:
                targetCustom = secondCustom;
                break;
            case 1:
                targetCustom = thirdCustom;
                break;
            case 2:
                targetCustom = firstCustom;
                break;
        }

        String buildingType = targetCustom.getBuildType() != null ? targetCustom.getBuildType() : "";
        targetCustom.setBuildType(buildingType);

        switch (wheelType) {
            case typeArea:
                // The primary wheel lists the districts of the user's city. The secondary wheel
                // lists the business areas under the record's stored district code.
                ArrayWheelAdapter allCitiesAdapter = createAreaAdapter(UserInfo.currentUser.cityId + "", "city");
                ArrayWheelAdapter allBigAreaAdapter = createAreaAdapter(ParseUtils.toSafeString(targetCustom.getBigAreaCode()), "bigArea");
                setTwoLevelWheel(targetCustom.getBigAreaCode(), allCitiesAdapter, targetCustom.getSmallAreaCode(), allBigAreaAdapter);
                break;
            case typeAreaRange:
                if (buildingType.equals("1") || buildingType.equals("4") || buildingType.equals("5") || buildingType.equals("7")) { //住宅、商铺、小产权、其它适合的面积
                    setThreeLevelWheel(targetCustom.getBeginArea(), targetCustom.getEndArea(), HouseDictionary.areaRangeNames, HouseDictionary.areaRangeStartCodes,
                            HouseDictionary.areaRangeEndCodes);
                } else {
                    setThreeLevelWheel(targetCustom.getBeginArea(), targetCustom.getEndArea(), HouseDictionary.otherAreaRangeNames, HouseDictionary.otherAreaRangeStartCodes,
                            HouseDictionary.otherAreaRangeEndCodes);
                }
                break;
            case typePriceRange:
                if (buildingType.equals("1") || buildingType.equals("4") || buildingType.equals("5") || buildingType.equals("7")) { //住宅、商铺、小产权、其它适合的总价
                    // Tab 0 reads the rentPrice tables and tab 1 the salePrice tables. Tab 2 has
                    // no case, so no wheel is filled for it.
                    switch (tab) {
                        case 0:
                            setThreeLevelWheel(targetCustom.getBeginTotalPrice(), targetCustom.getEndTotalPrice(), HouseDictionary.rentPriceNames, HouseDictionary.rentPriceStartCodes,
                                    HouseDictionary.rentPriceEndCodes);
                            break;
                        case 1:
                            setThreeLevelWheel(targetCustom.getBeginTotalPrice(), targetCustom.getEndTotalPrice(), HouseDictionary.salePriceNames, HouseDictionary.salePriceStartCodes,
                                    HouseDictionary.salePriceEndCodes);
                            break;
                    }
                } else {
                    switch (tab) {
                        case 0:
                            setThreeLevelWheel(targetCustom.getBeginTotalPrice(), targetCustom.getEndTotalPrice(), HouseDictionary.otherRentPriceNames, HouseDictionary.otherRentPriceStartCodes,
                                    HouseDictionary.otherRentPriceEndCodes);
                            break;
                        case 1:
                            setThreeLevelWheel(targetCustom.getBeginTotalPrice(), targetCustom.getEndTotalPrice(), HouseDictionary.otherSalePriceNames, HouseDictionary.otherSalePriceStartCodes,
                                    HouseDictionary.otherSalePriceEndCodes);
                            break;
                    }
                }
                break;
            case typeBuildType:
                // A single wheel of names and codes. The record's stored building-type code picks
                // the starting row.
                setSingleWheel(targetCustom.getBuildType(), HouseDictionary.buildTypeNames, HouseDictionary.buildTypeCodes);
                break;
            case typeFirstPayment:
                if (buildingType.equals("1") || buildingType.equals("4") || buildingType.equals("5") || buildingType.equals("7")) {
                    setThreeLevelWheel(targetCustom.getBeginFirstPayment(), targetCustom.getEndFirstPayment(), HouseDictionary.firstPaymentNames, HouseDictionary.firstPaymentStartCodes,
                            HouseDictionary.firstPaymentEndCodes);
                } else {
                    setThreeLevelWheel(targetCustom.getBeginFirstPayment(), targetCustom.getEndFirstPayment(), HouseDictionary.otherFirstPaymentNames,
                            HouseDictionary.otherFirstPaymentStartCodes, HouseDictionary.otherFirstPaymentEndCodes);
                }
                break;
            case typeYear:
                // Year and month share one opening: the primary wheel shows the year and the
                // secondary the month. Both sell buttons lead here.
                setDualWheel(targetCustom.getYear(), HouseDictionary.yearNames, HouseDictionary.yearCodes, targetCustom.getMonth(), HouseDictionary.monthNames,
                        HouseDictionary.monthCodes);
                break;
            case typeRoomNum:
                // Room and hall use separate name lists but the same roomHallCodes list, so a room
                // count and a hall count map to codes in the same way.
                setDualWheel(targetCustom.getRoomNum(), HouseDictionary.roomNames, HouseDictionary.roomHallCodes, targetCustom.getHallNum(), HouseDictionary.hallNames,
                        HouseDictionary.roomHallCodes);
                break;
        }

    }

    
    /**
     * Asks whether to unlink a house from the buy record. The house is kept in selectedHouse for
     * the click handler, and any unlink popup still up is dismissed and rebuilt. Note the ids. The
     * view with id ..._no_button shows '取消关联' and performs the unlink in onClick. The view with id
     * ..._yes_button shows '不取消' and only closes the popup.
     */
    public void showUnlinkDialog(HouseData houseData) {
        selectedHouse = houseData;
        if (unlinkPopup != null && unlinkPopup.isShowing()) {
            unlinkPopup.dismiss();
            unlinkPopup = null;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout unlinkView = (LinearLayout) inflater.inflate(R.layout.dialog_house_unlink, null);
        unlinkPopup = new PopupWindow(unlinkView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView unlinkOkText = (TextView) unlinkView.findViewById(R.id.dialog_house_unlink_no_button);
        unlinkOkText.setText("取消关联");
        TextView unlinkCancelText = (TextView) unlinkView.findViewById(R.id.dialog_house_unlink_yes_button);
        unlinkCancelText.setText("不取消");
        TextView unlinkText = (TextView) unlinkView.findViewById(R.id.dialog_house_unlink_title);
        unlinkText.setText("确定取消与这个房源关联吗?");
        unlinkCancelText.setOnClickListener(this);
        unlinkOkText.setOnClickListener(this);
        // A transparent background together with setOutsideTouchable lets a touch outside the
        // popup close it.
        ColorDrawable dw = new ColorDrawable(0);
        unlinkPopup.setBackgroundDrawable(dw);
        unlinkPopup.setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.activity_create_custom_content);
        unlinkPopup.setFocusable(true);
        unlinkPopup.setTouchable(true);
        unlinkPopup.setOutsideTouchable(true);
        unlinkPopup.showAtLocation(logoutLayout, Gravity.CENTER, 0, 0);
    }

    
    /**
     * Shows a loaded rent record on page 1. Amounts are stored in yuan and shown in 万 after
     * integer division by 10000, so 15000 shows as 1 and 9999 as 0.
     */
    public void fillRentForm(ParamsCustom mCustom) {
        // Area codes are turned into names through the local area table before they are shown.
        String bigArea = DataStore.getAreaName(mCustom.getBigAreaCode());
        String smallArea = DataStore.getAreaName(mCustom.getSmallAreaCode());
        areaButtonThird.setText("区域:" + bigArea + " 商圈:" + smallArea);
        nameInputThird.setText(mCustom.getName());
        // Any value other than "1" checks female. The check also fires ThirdGenderCheckListener,
        // which writes the same value back into thirdCustom, already the loaded record.
        if (mCustom.getGender().equals("1")) {
            genderGroupThird.check(R.id.activity_create_custom_male_rent);
        } else {
            genderGroupThird.check(R.id.activity_create_custom_female_rent);
        }
        // Codes 1 to 7 get a label. Any other number keeps the default text set by initRentTab. A
        // non-numeric code throws, which readIntentMode turns into closing the screen.
        switch (Integer.parseInt(mCustom.getBuildType())) {
            case 1:
                buildTypeButtonThird.setText("住宅");
                break;
            case 2:
                buildTypeButtonThird.setText("别墅");
                break;
            case 3:
                buildTypeButtonThird.setText("写字楼");
                break;
            case 4:
                buildTypeButtonThird.setText("商铺");
                break;
            case 5:
                buildTypeButtonThird.setText("小产权");
                break;
            case 6:
                buildTypeButtonThird.setText("厂房");
                break;
            case 7:
                buildTypeButtonThird.setText("其它");
                break;
        }
        mobileInputThird.setText(mCustom.getMobile());
        String roomText = "";
        String beginRoomNum = mCustom.getRoomNum();
        String endRoomNum = mCustom.getHallNum();
        // Empty room or hall counts become "0", and counts above 5 are capped at 5, the highest
        // index used. Example: room "7" and hall "" show roomNames[5] + "-" + hallNames[0].
        if (!StringUtils.isNotEmpty(beginRoomNum)) {
            beginRoomNum = "0";
        }
        if (!StringUtils.isNotEmpty(endRoomNum)) {
            endRoomNum = "0";
        }
        if (StringUtils.isNotEmpty(beginRoomNum) || StringUtils.isNotEmpty(endRoomNum)) {
            if (Integer.parseInt(beginRoomNum) > 5) {
                beginRoomNum = "5";
            }
            if (Integer.parseInt(endRoomNum) > 5) {
                endRoomNum = "5";
            }
            roomText = HouseDictionary.roomNames[Integer.parseInt(beginRoomNum)] + "-" + HouseDictionary.hallNames[Integer.parseInt(endRoomNum)];
        }
        if (!StringUtils.isNotEmpty(beginRoomNum) && !StringUtils.isNotEmpty(endRoomNum)) {
            roomText = "暂无信息";
        }
        roomButtonThird.setText(roomText);
        String areaRangeText = "";
        String beginAreaRange = mCustom.getBeginArea();
        String endAreaRange = mCustom.getEndArea();
        // Begin "50" with end "90" gives "50-90㎡". Only end "90" gives "90㎡以下", and only begin
        // "50" gives "50㎡以上". Neither leaves the button blank.
        if (StringUtils.isNotEmpty(beginAreaRange) || StringUtils.isNotEmpty(endAreaRange)) {
            if (StringUtils.isNotEmpty(beginAreaRange) && StringUtils.isNotEmpty(endAreaRange)) {
                areaRangeText = beginAreaRange + "-" + endAreaRange + "㎡";
            } else if (!StringUtils.isNotEmpty(beginAreaRange)) {
                areaRangeText = endAreaRange + "㎡以下";
            } else if (!StringUtils.isNotEmpty(endAreaRange)) {
                areaRangeText = beginAreaRange + "㎡以上";
            }
        }
        rangeButtonThird.setText(areaRangeText);
        String priceText = "";
        String beginTotalPrice = mCustom.getBeginTotalPrice();
        String endTotalPrice = mCustom.getEndTotalPrice();
        // A begin of null, "" or the text "null" shows nothing. Otherwise: both "0" show nothing,
        // begin "0" shows an upper bound, end "" or "0" shows a lower bound, and anything else
        // shows both. Example: begin "1500000" and end "3000000" give "150-300万".
        if (beginTotalPrice != null && !beginTotalPrice.equals("") && !beginTotalPrice.equals("null")) {
            if (beginTotalPrice.equals("0") && endTotalPrice.equals("0")) {
                priceText = "";
            } else if (beginTotalPrice.equals("0")) {
                priceText = Integer.parseInt(endTotalPrice) / 10000 + "万以下";
            } else if (endTotalPrice.equals("") || endTotalPrice.equals("0")) {
                priceText = Integer.parseInt(beginTotalPrice) / 10000 + "万以上";
            } else {
                priceText = Integer.parseInt(beginTotalPrice) / 10000 + "-" + Integer.parseInt(endTotalPrice) / 10000 + "万";
            }
        } else {
            priceText = "";
        }

        priceButtonThird.setText(priceText);
        String firstPaymentText = "";
        String firstPaymentBegin = mCustom.getBeginFirstPayment();
        String firstPaymentEnd = mCustom.getEndFirstPayment();
        // When there is no begin amount, only the upper bound is shown. When there is no end
        // amount, only the lower bound is shown, and a begin of "0" shows nothing. Otherwise both
        // ends are parsed and shown in 万.
        if (StringUtils.isNotEmpty(firstPaymentBegin) || StringUtils.isNotEmpty(firstPaymentEnd)) {
            if (!StringUtils.isNotEmpty(firstPaymentBegin)) {
                firstPaymentText = Integer.parseInt(firstPaymentEnd) / 10000 + "万以下";
            } else if (!StringUtils.isNotEmpty(firstPaymentEnd)) {
                firstPaymentText = firstPaymentBegin.equals("0") ? "" : Integer.parseInt(firstPaymentBegin) / 10000 + "万以上";
            } else {
                firstPaymentText = Integer.parseInt(firstPaymentBegin) / 10000 + "万-" + Integer.parseInt(firstPaymentEnd) / 10000 + "万";
            }
        }
        firstPaymentButtonThird.setText(firstPaymentText);
        // The text "null" is treated like a missing description.
        if (mCustom.getDescription() == null || mCustom.getDescription().equals("null")) {
            descriptionInputThird.setText("");
        } else {
            descriptionInputThird.setText(mCustom.getDescription());
        }
    }

    
    /**
     * Shows the panel with both wheels. The primary wheel is filled before the secondary. If
     * filling the primary fires AreaWheelChangedListener, the secondary is reset to '不限', and the
     * later call still restores the stored business area.
     */
    public void setTwoLevelWheel(String areaPid, ArrayWheelAdapter adapterFirst, String areaCode, ArrayWheelAdapter adapterSecond) {
        // Each wheel helper hides the keyboard through nameInputSecond and then moves focus to
        // remarkInput, so no page text field keeps focus while a wheel is open.
        StringUtils.hideKeyboard(nameInputSecond);
        wheelPrimary.setAdapterAndSelect(areaPid, adapterFirst);
        wheelSecondary.setAdapterAndSelect(areaCode, adapterSecond);
        wheelSecondary.setVisibility(View.VISIBLE);
        AnimationUtils2.showPanel(wheelPanel);
        remarkInput.requestFocus();
    }

    /**
     * 显示下拉菜单
     */
    
    public void setThreeLevelWheel(String startCode, String endCode, String[] ddns, String[] idns, String[] btns) {
        // Shows one wheel of range entries: names with parallel start and end code arrays,
        // preselected by the stored start and end codes. The secondary wheel is hidden because a
        // range is a single choice.
        StringUtils.hideKeyboard(nameInputSecond);
        wheelPrimary.setCodeAdapterAndSelect(startCode, endCode, ddns, idns, btns);
        wheelSecondary.setVisibility(View.GONE);
        AnimationUtils2.showPanel(wheelPanel);
        remarkInput.requestFocus();
    }

    /**
     * 显示下拉菜单
     */
    
    public void setSingleWheel(String curCode, String[] ddns, String[] idns) {
        // One wheel of names with parallel codes, preselected by the stored code; the secondary
        // wheel is hidden.
        StringUtils.hideKeyboard(nameInputSecond);
        wheelPrimary.setNameAdapterAndSelect(curCode, ddns, idns);
        wheelSecondary.setVisibility(View.GONE);
        AnimationUtils2.showPanel(wheelPanel);
        remarkInput.requestFocus();
    }

    
    /**
     * Shows two independent name/code wheels, each preselected by its own stored code. It serves
     * year/month and room/hall.
     */
    public void setDualWheel(String curCode, String[] ddns, String[] idns, String negCode, String[] negData, String[] negIds) {
        StringUtils.hideKeyboard(nameInputSecond);
        wheelPrimary.setNameAdapterAndSelect(curCode, ddns, idns);
        wheelSecondary.setNameAdapterAndSelect(negCode, negData, negIds);
        wheelSecondary.setVisibility(View.VISIBLE);
        AnimationUtils2.showPanel(wheelPanel);
        remarkInput.requestFocus();
    }

    
    /**
     * Shows a loaded buy record on page 2 and rebuilds its linked houses. Each link row's house id
     * is looked up with DataStore.getHouse and appended to houseList, which then backs a new
     * adapter.
     */
    public void fillBuyForm(ParamsCustom mCustom) {
        nameInputBuy.setText(mCustom.getName());
        mobileInputBuy.setText(mCustom.getMobile());
        remarkInputBuy.setText(mCustom.getDescription());
        if (mCustom.getGender().equals("1")) {
            genderGroupBuy.check(R.id.activity_create_custom_male_buy);
        } else {
            genderGroupBuy.check(R.id.activity_create_custom_female_buy);
        }
        customList = DataStore.getHouseLinks(mCustom);
        for (int i = 0; i < customList.size(); i++) {
            HouseData house = DataStore.getHouse(customList.get(i).getHouseReadilyId());
            houseList.add(house);
        }
        houseAdapter = new LinkedHouseAdapter(this, houseList);
        houseListBuy.setAdapter(houseAdapter);


    }

    
    /**
     * Shows a loaded sell record on page 0. Unlike the rent form, prices are shown in whole yuan
     * rather than 万, and the building type also shows or hides the room row.
     */
    public void fillSellForm(ParamsCustom mCustom) {
        nameInputSecond.setText(mCustom.getName());
        mobileInputSecond.setText(mCustom.getMobile());
        String bigArea = DataStore.getAreaName(mCustom.getBigAreaCode());
        String smallArea = DataStore.getAreaName(mCustom.getSmallAreaCode());
        areaButtonSecond.setText("区域:" + bigArea + " 商圈:" + smallArea);
        String firstText = "";
        String beginRoomNum = mCustom.getRoomNum();
        String endRoomNum = mCustom.getHallNum();
        // Same defaulting to "0" and capping at 5 as in the rent form.
        if (!StringUtils.isNotEmpty(beginRoomNum)) {
            beginRoomNum = "0";
        }
        if (!StringUtils.isNotEmpty(endRoomNum)) {
            endRoomNum = "0";
        }
        if (StringUtils.isNotEmpty(beginRoomNum) || StringUtils.isNotEmpty(endRoomNum)) {
            if (Integer.parseInt(beginRoomNum) > 5) {
                beginRoomNum = "5";
            }
            if (Integer.parseInt(endRoomNum) > 5) {
                endRoomNum = "5";
            }
            firstText = HouseDictionary.roomNames[Integer.parseInt(beginRoomNum)] + "-" + HouseDictionary.hallNames[Integer.parseInt(endRoomNum)];
        }

        if (!StringUtils.isNotEmpty(beginRoomNum) && !StringUtils.isNotEmpty(endRoomNum)) {
            firstText = "";
        }

        roomButtonSecond.setText(firstText);
        String secondText = "";
        String beginAreaRange = mCustom.getBeginArea();
        String endAreaRange = mCustom.getEndArea();
        if (StringUtils.isNotEmpty(beginAreaRange) || StringUtils.isNotEmpty(endAreaRange)) {
            if (StringUtils.isNotEmpty(beginAreaRange) && StringUtils.isNotEmpty(endAreaRange)) {
                secondText = beginAreaRange + "-" + endAreaRange + "㎡";
            } else if (!StringUtils.isNotEmpty(beginAreaRange)) {
                secondText = endAreaRange + "㎡以下";
            } else if (!StringUtils.isNotEmpty(endAreaRange)) {
                secondText = beginAreaRange + "㎡以上";
            }
        }
        rangeButtonSecond.setText(secondText);
        String thirdText = "";
        String beginTotalPrice = mCustom.getBeginTotalPrice();
        String endTotalPrice = mCustom.getEndTotalPrice();
        // Example: begin "0" and end "3000" give "3000元以下", and begin "2000" with end "" gives
        // "2000元以上".
        if (beginTotalPrice != null && !beginTotalPrice.equals("") && !beginTotalPrice.equals("null")) {
            if (beginTotalPrice.equals("0") && endTotalPrice.equals("0")) {
                thirdText = "";
            } else if (beginTotalPrice.equals("0")) {
                thirdText = endTotalPrice + "元以下";
            } else if (endTotalPrice.equals("") || endTotalPrice.equals("0")) {
                thirdText = beginTotalPrice + "元以上";
            } else {
                thirdText = beginTotalPrice + "以上-" + endTotalPrice + "以下";
            }
        } else {
            thirdText = "";
        }

        priceButtonSecond.setText(thirdText);
        String year = mCustom.getYear();
        String month = mCustom.getMonth();
        // Year and month are compared with "" directly: the custom gives "" for a missing one.
        if (!year.equals("")) {
            yearButtonSecond.setText(year);
        } else {
            yearButtonSecond.setText("");
        }
        if (!month.equals("")) {
            monthButtonSecond.setText(month);
        } else {
            monthButtonSecond.setText("");
        }
        if (mCustom.getDescription() == null || mCustom.getDescription().equals("null")) {
            descriptionInputSecond.setText("");
        } else {
            descriptionInputSecond.setText(mCustom.getDescription());
        }

        if (mCustom.getGender().equals("1")) {
            genderGroupSecond.check(R.id.activity_create_custom_male_sell);
        } else {
            genderGroupSecond.check(R.id.activity_create_custom_female_sell);
        }
        // Types 3, 4 and 6 hide the room row and the others show it, matching the confirm handler
        // of the building-type wheel.
        switch (Integer.parseInt(mCustom.getBuildType())) {
            case 1:
                buildTypeButtonSecond.setText("住宅");
                roomLayoutSecond.setVisibility(View.VISIBLE);
                break;
            case 2:
                buildTypeButtonSecond.setText("别墅");
                roomLayoutSecond.setVisibility(View.VISIBLE);
                break;
            case 3:
                buildTypeButtonSecond.setText("写字楼");
                roomLayoutSecond.setVisibility(View.GONE);
                break;
            case 4:
                buildTypeButtonSecond.setText("商铺");
                roomLayoutSecond.setVisibility(View.GONE);
                break;
            case 5:
                buildTypeButtonSecond.setText("小产权");
                roomLayoutSecond.setVisibility(View.VISIBLE);
                break;
            case 6:
                buildTypeButtonSecond.setText("厂房");
                roomLayoutSecond.setVisibility(View.GONE);
                break;
            case 7:
                buildTypeButtonSecond.setText("其它");
                roomLayoutSecond.setVisibility(View.VISIBLE);
                break;
        }

    }

    
    /**
     * Saves a record that already has an id. Offline, it only stores the record locally and closes
     * the screen. Online, it stores first, prepares the copy returned by DataStore.saveCustom, and
     * sends that copy as an update. SaveLocalCallback closes the screen on success.
     */
    public void saveCustomLocal(ParamsCustom mCustom) {
        if (!isNetworkAvailable()) {
            DataStore.saveCustom(mCustom);
            finish();
        } else {
            ParamsCustom targetCustom = DataStore.saveCustom(mCustom);
            DataStore.prepareUpload(targetCustom);
            targetCustom.putAll();
            CustomSender.updateCustom(targetCustom, new SaveLocalCallback(this, targetCustom));
        }
    }

    
    /**
     * Offers to save the record as a draft, with the given message. The OK and cancel views go to
     * onClick. While a draft popup is showing, further calls do nothing.
     */
    public void showDraftDialog(String text) {
        if (draftPopup == null || !draftPopup.isShowing()) {

            LayoutInflater inflater = LayoutInflater.from(this);
            final LinearLayout unlinkView = (LinearLayout) inflater.inflate(R.layout.dialog_draft, null);
            draftPopup = new PopupWindow(unlinkView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            TextView unlinkOkText = (TextView) unlinkView.findViewById(R.id.dialog_draft_ok_button);
            final TextView unlinkCancelText = (TextView) unlinkView.findViewById(R.id.dialog_draft_cancel_button);
            TextView unlinkText = (TextView) unlinkView.findViewById(R.id.dialog_house_unlink_title);
            unlinkText.setText(text);
            unlinkCancelText.setOnClickListener(this);
            unlinkOkText.setOnClickListener(this);
            ColorDrawable dw = new ColorDrawable(0);
            draftPopup.setBackgroundDrawable(dw);
            draftPopup.setAnimationStyle(R.style.AnimationPreview);
            RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.activity_create_custom_content);
            draftPopup.setFocusable(true);
            draftPopup.setTouchable(true);
            draftPopup.setOutsideTouchable(true);
            draftPopup.showAtLocation(logoutLayout, Gravity.CENTER, 0, 0);
        }
    }

    
    /**
     * Same local-first flow as saveCustomLocal, but for a record with no id: the copy goes out as
     * an add, and SaveRemoteCallback stores the id the server returns.
     */
    public void saveCustomRemote(ParamsCustom mCustom) {
        if (!isNetworkAvailable()) {
            DataStore.saveCustom(mCustom);
            finish();
        } else {
            ParamsCustom targetCustom = DataStore.saveCustom(mCustom);
            DataStore.prepareUpload(targetCustom);
            targetCustom.putAll();
            CustomSender.addCustom(targetCustom, new SaveRemoteCallback(this, targetCustom));
        }
    }

    /**
     * House picked in the unlink popup; the unlink click reads it.
     */
    HouseData selectedHouse;
    /**
     * Houses linked to the buy record, shown through houseAdapter. Saving joins their ids into the
     * record.
     */
    public List<HouseData> houseList;
    /**
     * All stored houses, loaded when the picker opens. The picker's item position indexes this
     * list.
     */
    List<HouseData> houseChoices;
    LinkedHouseAdapter houseAdapter;
    /**
     * Record edited on pager page 2 (the buy layout, ctype "1").
     */
    ParamsCustom firstCustom;

    
    /**
     * Opens the house picker for the buy record. Name, gender and mobile are copied into
     * firstCustom before the name check, so they are stored even when the name is empty and the
     * picker stays closed. Any previous picker dialog is dismissed before a new one is made.
     */
    public void showHouseSelectDialog() {

        firstCustom.setName(nameInputBuy.getText().toString());
        firstCustom.setGender(genderGroupBuy.getCheckedRadioButtonId() == R.id.activity_create_custom_male_buy ? "1" : "2");
        firstCustom.setMobile(mobileInputBuy.getText().toString());

        if (nameInputBuy.getText().toString().equals("")) {
            showToast("请先填写客户姓名");
        } else {
            DialogUtils.dismiss(houseDialog);
            houseDialog = new Dialog(this, R.style.Dialog);
            houseDialog.setContentView(R.layout.activity_house);

            houseDialogList = (ListView) houseDialog.findViewById(R.id.activity_house_listview);
            houseDialog.show();

            // Loaded fresh on every open, so houses stored since the last open appear.
            houseChoices = DataStore.getAllHouses();
            HouseChoiceAdapter houseDialogAdapter = new HouseChoiceAdapter(this, houseChoices);
            houseDialogList.setAdapter(houseDialogAdapter);

            houseDialogList.setOnItemClickListener(new HouseItemClickListener(this));
        }
    }


    /**
     * The returned name and number go to whichever page currentTab names when this runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request TO_CONTACTS is the contacts screen started by the three contact buttons. Result
        // CALLLOG_SELECTED returns a call-log entry, whose name is used only when it has text.
        // Result CONTACT_SELECTED returns a contact, which overwrites both name and mobile.
        switch (requestCode) {
            case AppData.TO_CONTACTS:
                if (resultCode == AppData.CALLLOG_SELECTED) {
                    DataHolder dataHolder = (DataHolder) data.getSerializableExtra("callLogBean");
                    CallLogBean callLog = dataHolder.getCallLog();
                    switch (currentTab) {
                        case 0:
                            mobileInputSecond.setText(callLog.getNumber());
                            if (StringUtils.hasText(callLog.getName())) {
                                nameInputSecond.setText(callLog.getName());
                            }
                            break;
                        case 1:
                            mobileInputThird.setText(callLog.getNumber());
                            if (StringUtils.hasText(callLog.getName())) {
                                nameInputThird.setText(callLog.getName());
                            }
                            break;
                        case 2:
                            mobileInputBuy.setText(callLog.getNumber());
                            if (StringUtils.hasText(callLog.getName())) {
                                nameInputBuy.setText(callLog.getName());
                            }
                            break;
                    }
                } else if (resultCode == AppData.CONTACT_SELECTED) {
                    DataHolder dataHolder = (DataHolder) data.getSerializableExtra("contactBean");
                    ContactBean contact = dataHolder.getContact();
                    switch (currentTab) {
                        case 0:
                            nameInputSecond.setText(contact.getName());
                            mobileInputSecond.setText(contact.getNumber());
                            break;
                        case 1:
                            nameInputThird.setText(contact.getName());
                            mobileInputThird.setText(contact.getNumber());
                            break;
                        case 2:
                            nameInputBuy.setText(contact.getName());
                            mobileInputBuy.setText(contact.getNumber());
                            break;
                    }
                }
                break;
        }

    }

    /**
     * A single dispatcher, keyed by view id, for every clickable view on the screen, its pages and
     * its popups. Save branches on currentTab. Wheel confirm and range popup OK branch on both
     * currentTab and wheelType.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_create_custom_titlebar_backtext:
                this.finish();
                break;
            case R.id.activity_create_custom_titlebar_savetext:
                // While Session.busy is true, the save click does nothing.
                if (Session.busy) {
                    break;
                }
                switch (currentTab) {
                    case 0:
                        // Text fields reach the record only here; wheel fields were already
                        // written when their wheel was confirmed.
                        secondCustom.setName(nameInputSecond.getText().toString());
                        secondCustom.setMobile(mobileInputSecond.getText().toString());
                        secondCustom.setDescription(descriptionInputSecond.getText().toString());
                        // Checks run in order. An empty name only shows a toast. An empty mobile
                        // shows a toast and offers a draft. No network offers a draft. Otherwise a
                        // record with an id is updated and one without is added.
                        if (nameInputSecond.getText().toString().equals("")) {
                            showToast("请填写客户姓名");
                        } else if (mobileInputSecond.getText().toString().equals("")) {
                            showToast("请填写联系方式");
                            showDraftDialog("基本资料未填写完整\n" + "是否暂存为草稿");
                        } else if (!isNetworkAvailable()) {
                            showDraftDialog("网络不可用\n" + "是否暂存为草稿");
                        } else {
                            if (StringUtils.isNotEmpty(secondCustom.getId())) {
                                saveCustomLocal(secondCustom);
                            } else {
                                saveCustomRemote(secondCustom);
                            }
                        }
                        break;
                    case 1:
                        thirdCustom.setName(nameInputThird.getText().toString());
                        thirdCustom.setMobile(mobileInputThird.getText().toString());
                        thirdCustom.setDescription(descriptionInputThird.getText().toString());
                        // For building types "3" and "4", the begin and end room numbers are
                        // cleared before saving.
                        if (thirdCustom.getBuildType().equals("3") || thirdCustom.getBuildType().equals("4")) {
                            thirdCustom.setBeginRoomNum("");
                            thirdCustom.setEndRoomNum("");
                        }
                        if (nameInputThird.getText().toString().equals("")) {
                            showToast("请填写客户姓名");
                        } else if (mobileInputThird.getText().toString().equals("")) {
                            showDraftDialog("基本资料未填写完整\n" + "是否暂存为草稿");
                        } else if (!isNetworkAvailable()) {
                            showDraftDialog("网络不可用\n" + "是否暂存为草稿");
                        } else {
                            if (StringUtils.isNotEmpty(thirdCustom.getId())) {
                                saveCustomLocal(thirdCustom);
                            } else {
                                saveCustomRemote(thirdCustom);
                            }
                        }
                        break;
                    case 2:
                        firstCustom.setDescription(remarkInputBuy.getText().toString().trim());
                        firstCustom.setName(nameInputBuy.getText().toString());
                        firstCustom.setGender(genderGroupBuy.getCheckedRadioButtonId() == R.id.activity_create_custom_male_buy ? "1" : "2");
                        firstCustom.setMobile(mobileInputBuy.getText().toString());
                        // Joins the linked house ids with commas in list order. Example: ids "12"
                        // and "15" give "12,15", and an empty list gives "".
                        String houseIds = "";
                        for (int i = 0; i < houseList.size(); i++) {
                            if (houseIds.equals("")) {
                                houseIds = houseList.get(i).id;
                            } else {
                                houseIds = houseIds + "," + houseList.get(i).id;
                            }
                        }
                        firstCustom.setHouseReadilyIds(houseIds);
                        if (nameInputBuy.getText().toString().equals("")) {
                            showToast("请填写客户姓名");
                        } else if (mobileInputBuy.getText().toString().equals("")) {
                            showDraftDialog("基本资料未填写完整\n" + "是否暂存为草稿");
                        } else if (!isNetworkAvailable()) {
                            showDraftDialog("网络不可用\n" + "是否暂存为草稿");
                        } else {
                            if (StringUtils.isNotEmpty(firstCustom.getId())) {
                                saveCustomLocal(firstCustom);
                            } else {
                                saveCustomRemote(firstCustom);
                            }
                        }
                        break;
                }
                break;
            // Tab clicks only move the pager; currentTab follows through CreatePageChangeListener.
            // An open wheel panel is hidden so it does not stay over the new page.
            case R.id.include_filter_tabs_sell:
                pager.setCurrentItem(0);
                if (wheelPanel.getVisibility() == View.VISIBLE) AnimationUtils2.hidePanel(wheelPanel);
                break;
            case R.id.include_filter_tabs_rent:
                pager.setCurrentItem(1);
                if (wheelPanel.getVisibility() == View.VISIBLE) AnimationUtils2.hidePanel(wheelPanel);
                break;
            case R.id.include_filter_tabs_buy:
                pager.setCurrentItem(2);
                if (wheelPanel.getVisibility() == View.VISIBLE) AnimationUtils2.hidePanel(wheelPanel);
                break;
            // All three contact buttons start the same contacts screen with TO_CONTACTS;
            // onActivityResult then uses currentTab to pick the page.
            case R.id.activity_create_custom_contact_sell:
                Intent callIntentSecond = new Intent(this, ActivityContacts.class);
                startActivityForResult(callIntentSecond, AppData.TO_CONTACTS);
                break;
            case R.id.activity_create_custom_area_sell:
                showWheelForType(typeArea);
                break;
            case R.id.activity_create_custom_fourth_sell:
                showWheelForType(typeRoomNum);
                break;
            case R.id.activity_create_custom_range_sell:
                showWheelForType(typeAreaRange);
                break;
            case R.id.activity_create_custom_fifth_sell:
                showWheelForType(typePriceRange);
                break;
            case R.id.activity_create_custom_sixth_sell_year:
                showWheelForType(typeYear);
                break;
            // The month button opens the same year/month wheel as the year button.
            case R.id.activity_create_custom_sixth_sell_month:
                showWheelForType(typeYear);
                break;
            case R.id.activity_create_custom_buildingtype_sell:
                showWheelForType(typeBuildType);
                break;
            case R.id.activity_create_custom_contact_buy:
                Intent callIntentBuy = new Intent(this, ActivityContacts.class);
                startActivityForResult(callIntentBuy, AppData.TO_CONTACTS);
                break;
            case R.id.activity_create_custom_add_buy:
                showHouseSelectDialog();
                break;
            case R.id.activity_create_custom_contact_rent:
                Intent callIntentThird = new Intent(this, ActivityContacts.class);
                startActivityForResult(callIntentThird, AppData.TO_CONTACTS);
                break;
            case R.id.activity_create_custom_buildingtype_rent:
                showWheelForType(typeBuildType);
                break;
            case R.id.activity_create_custom_area_rent:
                showWheelForType(typeArea);
                break;
            case R.id.activity_create_custom_room_rent:
                showWheelForType(typeRoomNum);
                break;
            case R.id.activity_create_custom_range_rent:
                showWheelForType(typeAreaRange);
                break;
            case R.id.activity_create_custom_price_rent:
                showWheelForType(typePriceRange);
                break;
            case R.id.activity_create_custom_firstpayment_rent:
                showWheelForType(typeFirstPayment);
                break;
            // Cancel only closes the draft popup; the form stays as it is.
            case R.id.dialog_draft_cancel_button:
                draftPopup.dismiss();
                draftPopup = null;
                break;
            // Draft OK stores the current record's id, passed through ParseUtils.toInt, as text in
            // HouseDictionary.draftCustomId. It then saves the record as a draft and closes the
            // screen.
            case R.id.dialog_draft_ok_button:
                switch (currentTab) {
                    case 0:
                        HouseDictionary.draftCustomId = "" + ParseUtils.toInt(secondCustom.getId());
                        DataStore.saveCustomDraft(secondCustom);
                        finish();
                        break;
                    case 1:
                        HouseDictionary.draftCustomId = "" + ParseUtils.toInt(thirdCustom.getId());
                        DataStore.saveCustomDraft(thirdCustom);
                        finish();
                        break;
                    case 2:
                        HouseDictionary.draftCustomId = "" + ParseUtils.toInt(firstCustom.getId());
                        DataStore.saveCustomDraft(firstCustom);
                        finish();
                        break;
                }
                draftPopup.dismiss();
                draftPopup = null;
                break;
            // Keeps the link and only closes the popup.
            case R.id.dialog_house_unlink_yes_button:
                unlinkPopup.dismiss();
                unlinkPopup = null;
                break;
            // Removes the link in the store and from the shown list. houseAdapter wraps houseList,
            // so notifying it refreshes the rows.
            case R.id.dialog_house_unlink_no_button:
                DataStore.removeHouseLink(selectedHouse, firstCustom);
                houseList.remove(selectedHouse);
                unlinkPopup.dismiss();
                unlinkPopup = null;
                houseAdapter.notifyDataSetChanged();
                break;

            // Writes the wheel selection into the current tab's record and the matching button,
            // chosen by wheelType. For area, ranges, building type and room/hall, tab 0 updates
            // the sell buttons and any other tab updates the rent buttons.
            case R.id.wheel_confirm_button:
                ParamsCustom targetCustom2 = null;
                switch (currentTab) {
                    case 0:
                        targetCustom2 = secondCustom;
                        break;
                    case 1:
                        targetCustom2 = thirdCustom;
                        break;
                    case 2:
                        targetCustom2 = firstCustom;
                        break;
                }
                switch (wheelType) {
                    case typeArea:
                        targetCustom2.setBigAreaCode(wheelPrimary.getCurrentCode());
                        targetCustom2.setSmallAreaCode(wheelSecondary.getCurrentCode());
                        if (currentTab == 0) {
                            // The button shows the two wheel names joined by "--", the district
                            // first.
                            areaButtonSecond.setText(wheelPrimary.getCurrentName() + "--" + wheelSecondary.getCurrentName());
                        } else {
                            areaButtonThird.setText(wheelPrimary.getCurrentName() + "--" + wheelSecondary.getCurrentName());
                        }
                        break;
                    case typeAreaRange:
                        // The '自己填写' entry stores nothing here. It opens the range popup, whose OK
                        // click writes the typed values. The panel below is hidden either way.
                        if (wheelPrimary.getCurrentName().equals("自己填写")) {
                            wheelType = typeAreaRange;
                            showRangePopup(typeAreaRange);
                        } else {
                            targetCustom2.setBeginArea(wheelPrimary.getCurrentStartCode());
                            targetCustom2.setEndArea(wheelPrimary.getCurrentEndCode());
                            if (currentTab == 0) {
                                rangeButtonSecond.setText(wheelPrimary.getCurrentName());
                            } else {
                                rangeButtonThird.setText(wheelPrimary.getCurrentName());
                            }
                        }
                        break;
                    case typePriceRange:
                        if (wheelPrimary.getCurrentName().equals("自己填写")) {
                            wheelType = typePriceRange;
                            showRangePopup(typePriceRange);
                        } else {
                            targetCustom2.setBeginTotalPrice(wheelPrimary.getCurrentStartCode());
                            targetCustom2.setEndTotalPrice(wheelPrimary.getCurrentEndCode());
                            if (currentTab == 0) {
                                priceButtonSecond.setText(wheelPrimary.getCurrentName());
                            } else {
                                priceButtonThird.setText(wheelPrimary.getCurrentName());
                            }
                        }
                        break;
                    case typeBuildType:
                        targetCustom2.setBuildType(wheelPrimary.getCurrentCode());
                        if (currentTab == 0) {
                            buildTypeButtonSecond.setText(wheelPrimary.getCurrentName());
                            // Codes "3", "4" and "6" hide the room row on the sell page and
                            // buildTypeLayoutThird on the rent page.
                            if (wheelPrimary.getCurrentCode().equals("3") || wheelPrimary.getCurrentCode().equals("4") || wheelPrimary.getCurrentCode().equals("6")) {
                                roomLayoutSecond.setVisibility(View.GONE);
                            } else {
                                roomLayoutSecond.setVisibility(View.VISIBLE);
                            }
                        } else {
                            buildTypeButtonThird.setText(wheelPrimary.getCurrentName());
                            if (wheelPrimary.getCurrentCode().equals("3") || wheelPrimary.getCurrentCode().equals("4") || wheelPrimary.getCurrentCode().equals("6")) {
                                buildTypeLayoutThird.setVisibility(View.GONE);
                            } else {
                                buildTypeLayoutThird.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case typeFirstPayment:
                        if (wheelPrimary.getCurrentName().equals("自己填写")) {
                            wheelType = typeFirstPayment;
                            showRangePopup(typeFirstPayment);
                        } else {
                            thirdCustom.setEndFirstPayment(wheelPrimary.getCurrentEndCode());
                            firstPaymentButtonThird.setText(wheelPrimary.getCurrentName());
                        }
                        break;
                    case typeYear:
                        // Year and month exist only on the sell page, so only its buttons are
                        // updated.
                        targetCustom2.setYear(wheelPrimary.getCurrentCode());
                        targetCustom2.setMonth(wheelSecondary.getCurrentCode());
                        yearButtonSecond.setText(wheelPrimary.getCurrentName());
                        monthButtonSecond.setText(wheelSecondary.getCurrentName());
                        break;
                    case typeRoomNum:
                        targetCustom2.setRoomNum(wheelPrimary.getCurrentCode());
                        targetCustom2.setHallNum(wheelSecondary.getCurrentCode());
                        if (currentTab == 0) {
                            roomButtonSecond.setText(wheelPrimary.getCurrentName() + "-" + wheelSecondary.getCurrentName());
                        } else {
                            roomButtonThird.setText(wheelPrimary.getCurrentName() + "-" + wheelSecondary.getCurrentName());
                        }


                        break;
                }
                AnimationUtils2.hidePanel(wheelPanel);
                break;
            case R.id.wheel_del_button:
                AnimationUtils2.hidePanel(wheelPanel);
                break;
            // Reads the typed range. ParseUtils.toInt turns each text into the number used for the
            // labels, and a 0 shows that end as '不限'. On tab 0 the typed text is stored as it is
            // and labelled in 元 or ㎡. On other tabs, price and first payment are stored multiplied
            // by 10000 and labelled in 万, while area is stored as typed.
            case R.id.popup_number_input_ok_text:
                String beginInput = ((TextView) rangePopup.getContentView().findViewById(R.id.popup_number_input_begin_input)).getText().toString().trim();
                String endInput = ((TextView) rangePopup.getContentView().findViewById(R.id.popup_number_input_end_input)).getText().toString().trim();
                int beginNumber = ParseUtils.toInt(beginInput);
                int endNumber = ParseUtils.toInt(endInput);
                if (currentTab == 0) {
                    switch (wheelType) {
                        case typePriceRange:
                            secondCustom.setBeginTotalPrice(beginInput);
                            secondCustom.setEndTotalPrice(endInput);
                            String priceText = "";
                            if (beginNumber == 0) {
                                priceText = "最低不限" + " ";
                            } else {
                                priceText = "最低" + beginNumber + "元" + " ";
                            }

                            if (endNumber == 0) {
                                priceText = priceText + "最高不限";
                            } else {
                                priceText = priceText + "最高" + endNumber + "元";
                            }

                            priceButtonSecond.setText(priceText);
                            break;
                        case typeAreaRange:
                            secondCustom.setBeginArea(beginInput);
                            secondCustom.setEndArea(endInput);
                            String areaText = "";
                            if (beginNumber == 0) {
                                areaText = "最低不限" + " ";
                            } else {
                                areaText = "最低" + beginNumber + "㎡" + " ";
                            }

                            if (endNumber == 0) {
                                areaText = areaText + "最高不限";
                            } else {
                                areaText = areaText + "最高" + endNumber + "㎡";
                            }

                            rangeButtonSecond.setText(areaText);
                            break;
                    }
                } else {
                    switch (wheelType) {
                        case typePriceRange:
                            // Example: typing 150 and 300 stores "1500000" and "3000000" and shows
                            // '最低150万 最高300万'. An input above 214748 overflows int when
                            // multiplied.
                            thirdCustom.setBeginTotalPrice(beginNumber * 10000 + "");
                            thirdCustom.setEndTotalPrice(endNumber * 10000 + "");
                            String priceText = "";
                            if (beginNumber == 0) {
                                priceText = "最低不限" + " ";
                            } else {
                                priceText = "最低" + beginNumber + "万" + " ";
                            }

                            if (endNumber == 0) {
                                priceText = priceText + "最高不限";
                            } else {
                                priceText = priceText + "最高" + endNumber + "万";
                            }

                            priceButtonThird.setText(priceText);
                            break;
                        case typeFirstPayment:
                            thirdCustom.setBeginFirstPayment(beginNumber * 10000 + "");
                            thirdCustom.setEndFirstPayment(endNumber * 10000 + "");
                            String firstPaymentText = "";
                            if (beginNumber == 0) {
                                firstPaymentText = "最低不限" + " ";
                            } else {
                                firstPaymentText = "最低" + beginNumber + "万";
                            }

                            if (endNumber == 0) {
                                firstPaymentText = firstPaymentText + "最高不限";
                            } else {
                                firstPaymentText = firstPaymentText + "最高" + endNumber + "万";
                            }

                            firstPaymentButtonThird.setText(firstPaymentText);
                            break;
                        case typeAreaRange:
                            thirdCustom.setBeginArea(beginInput);
                            thirdCustom.setEndArea(endInput);
                            String areaText = "";
                            if (beginNumber == 0) {
                                areaText = "最低不限" + " ";
                            } else {
                                areaText = "最低" + beginNumber + "㎡" + " ";
                            }

                            if (endNumber == 0) {
                                areaText = areaText + "最高不限";
                            } else {
                                areaText = areaText + "最高" + endNumber + "㎡";
                            }

                            rangeButtonThird.setText(areaText);
                            break;

                    }
                }
                // Both OK and cancel dismiss rangePopup and set it to null, so showRangePopup
                // builds a new one next time.
                rangePopup.dismiss();
                rangePopup = null;
                break;
            case R.id.popup_number_input_cancel_text:
                rangePopup.dismiss();
                rangePopup = null;
                break;

        }
    }

    
    /**
     * Edit-mode layout: it hides the tab strip, blocks swipes with ViewPagerTouchListener, moves
     * the pager to the record's page and fills that page. ctype "1" goes to page 2, "2" to page 0
     * and "3" to page 1. Changing the page fires CreatePageChangeListener, so currentTab then
     * points at the loaded record.
     */
    private void showCustomByType(ParamsCustom type) {
        filterLayout.setVisibility(View.GONE);
        pager.setOnTouchListener(new ViewPagerTouchListener(this));
        switch (Integer.parseInt(type.getCtype())) {
            case 1:
                pager.setCurrentItem(2);
                fillBuyForm(type);
                break;
            case 2:
                pager.setCurrentItem(0);
                fillSellForm(type);
                break;
            case 3:
                pager.setCurrentItem(1);
                fillRentForm(type);
                break;
        }
    }

    
    /**
     * Scales the layouts. LayoutUtils.applyScale runs over the activity's views and each page's
     * children, and the wheel panel gets the default scale. It runs after all pages are inflated
     * and set up.
     */
    private void bindClickTargets() {
        LayoutUtils.applyScale(this, LayoutUtils.collectActivityViews(this));
        LayoutUtils.applyScale(this, LayoutUtils.collectChildViews(pageFirst));
        LayoutUtils.applyScale(this, LayoutUtils.collectChildViews(pageThird));
        LayoutUtils.applyScale(this, LayoutUtils.collectChildViews(pageSecond));
        LayoutUtils.applyDefaultScale(LayoutUtils.collectChildViews(wheelPanel));
    }

    /**
     * pageFirst, pageThird and pageSecond are the sell, rent and buy pages at pager positions 0, 1
     * and 2.
     */
    LayoutInflater pageInflater;
    ViewPager pager;
    View pageFirst;
    View pageThird;
    View pageSecond;

    /**
     * 弹出自定义范围输入框
     */
    private void showRangePopup(int type) {

        // Builds the manual range popup for the given wheel kind. Titles and unit hints depend on
        // the kind, and for price also on the tab: 元/月 on tab 0 and 万 otherwise. Nothing happens
        // while a range popup is already showing. The OK branch of onClick reads the values using
        // wheelType, not this argument.
        if (rangePopup == null || !rangePopup.isShowing()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout rangePopupView = (LinearLayout) inflater.inflate(R.layout.popup_range_picker, null);
            rangePopup = new PopupWindow(rangePopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            switch (type) {
                case typeAreaRange:
                    ((TextView) rangePopupView.findViewById(R.id.popup_number_input_title)).setText("请填写面积范围");
                    ((EditText) rangePopupView.findViewById(R.id.popup_number_input_begin_input)).setHint("单位(㎡)");
                    ((EditText) rangePopupView.findViewById(R.id.popup_number_input_end_input)).setHint("单位(㎡)");
                    break;
                case typePriceRange:
                    if (currentTab == 0) {
                        ((TextView) rangePopupView.findViewById(R.id.popup_number_input_title)).setText("请填写租价范围");
                        ((EditText) rangePopupView.findViewById(R.id.popup_number_input_begin_input)).setHint("单位(元/月)");
                        ((EditText) rangePopupView.findViewById(R.id.popup_number_input_end_input)).setHint("单位(元/月)");
                    } else {
                        ((TextView) rangePopupView.findViewById(R.id.popup_number_input_title)).setText("请填写售价范围");
                        ((EditText) rangePopupView.findViewById(R.id.popup_number_input_begin_input)).setHint("单位(万)");
                        ((EditText) rangePopupView.findViewById(R.id.popup_number_input_end_input)).setHint("单位(万)");
                    }
                    break;
                case typeFirstPayment:
                    ((TextView) rangePopupView.findViewById(R.id.popup_number_input_title)).setText("请填写首付范围");
                    ((EditText) rangePopupView.findViewById(R.id.popup_number_input_begin_input)).setHint("单位(万)");
                    ((EditText) rangePopupView.findViewById(R.id.popup_number_input_end_input)).setHint("单位(万)");
                    break;
            }
            TextView rangePopupOkText = (TextView) rangePopupView.findViewById(R.id.popup_number_input_ok_text);
            TextView rangePopupCancelText = (TextView) rangePopupView.findViewById(R.id.popup_number_input_cancel_text);
            rangePopupOkText.setOnClickListener(this);
            rangePopupCancelText.setOnClickListener(this);
            ColorDrawable dw = new ColorDrawable(0);
            rangePopup.setBackgroundDrawable(dw);
            rangePopup.setAnimationStyle(R.style.AnimationPreview);
            RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.activity_create_custom_content);
            rangePopup.setFocusable(true);
            rangePopup.setTouchable(true);
            rangePopup.setOutsideTouchable(true);
            rangePopup.showAtLocation(logoutLayout, Gravity.CENTER, 0, 0);
        }

    }


    
    /**
     * Looks up the title view itself because onCreate calls it before initTitleBar has set
     * titleText.
     */
    private void setTitleText(String text) {
        titleText = (TextView) findViewById(R.id.activity_create_custom_titlebar_text);
        titleText.setText(text);
    }


    /**
     * Order matters: the price tables come first, then the pages and their widgets, then scaling,
     * and last the edit-mode load, which needs every widget and record in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_custom);
        setupAreaDefaults();
        setTitleText("新建客户");
        initPager();
        initSellTab();
        initRentTab();
        initBuyTab();
        initTitleBar();
        bindClickTargets();
        readIntentMode();
    }

    
    /**
     * Back first closes an open wheel panel; only when no panel is open does it close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wheelPanel != null && wheelPanel.getVisibility() == View.VISIBLE) {
                AnimationUtils2.hidePanel(wheelPanel);
            } else {
                this.finish();
            }
        }
        return false;
    }

    
    /**
     * A touch down while the wheel panel is open hides it. Returning false leaves the event to the
     * touched view. Every event is printed to standard output.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && wheelPanel.getVisibility() == View.VISIBLE) {
            AnimationUtils2.hidePanel(wheelPanel);
        }
        System.out.println(event.toString());
        return false;
    }

    /** Gender of the buyer page (thirdCustom): "1" male, "2" female. */
    static class ThirdGenderCheckListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * The activity's thirdCustom is read at each change, so after edit mode replaces the
         * record, the new one receives the gender.
         */
        final ActivityCreateCustom activity;

        ThirdGenderCheckListener(ActivityCreateCustom activity) {
            this.activity = activity;
        }

        /**
         * The rent page's male id gives "1"; any other checked id gives "2".
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            activity.thirdCustom.setGender(checkedId == R.id.activity_create_custom_male_rent ? "1" : "2");
        }
    }

    /** Gender of the tenant page (secondCustom). */
    static class SellGenderCheckListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * The activity's secondCustom is read at each change, so a record loaded in edit mode
         * receives the gender.
         */
        final ActivityCreateCustom activity;

        SellGenderCheckListener(ActivityCreateCustom activity) {
            this.activity = activity;
        }

        /**
         * The sell page's male id gives "1"; any other checked id gives "2".
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            activity.secondCustom.setGender(checkedId == R.id.activity_create_custom_male_sell ? "1" : "2");
        }
    }

    /** A new district on the primary wheel lists its business areas on the secondary one, "不限" first. */
    static class AreaWheelChangedListener implements OnWheelChangedListener {
        final ActivityCreateCustom activity;

        AreaWheelChangedListener(ActivityCreateCustom activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The primary wheel is shared by every wheel kind, so only the area kind reloads the
            // secondary wheel.
            if (activity.wheelType != activity.typeArea) {
                return;
            }
            // Passes "", the code of the leading '不限' row, as the selection for the refilled
            // secondary wheel.
            activity.wheelSecondary.setAdapterAndSelect("", activity.createAreaAdapter(activity.wheelPrimary.getCurrentCode(), "bigArea"));
        }
    }

    /**
     * Hands the page views, in list order, to ViewsPagerAdapter, which fixes the position of each
     * page.
     */
    static class CustomPagerAdapter extends ViewsPagerAdapter {
        CustomPagerAdapter(ActivityCreateCustom activity, List<View> views) {
            super(views);
        }
    }

    /** Follows the pager: currentTab picks the custom being edited, and the cursor slides under the tab. */
    static class CreatePageChangeListener implements ViewPager.OnPageChangeListener {
        final ActivityCreateCustom activity;

        CreatePageChangeListener(ActivityCreateCustom activity) {
            this.activity = activity;
        }

        /**
         * Example with a 330 px tab step: moving from tab 1 to tab 2 slides from 330 to 660 px
         * over 300 ms. fillAfter keeps the cursor there for the next slide to start from.
         */
        @Override
        public void onPageSelected(int position) {
            int tabWidth = activity.cursorWidth + activity.cursorOffset * 2;
            activity.cursorAnimation = new TranslateAnimation(activity.currentTab * tabWidth, position * tabWidth, 0, 0);
            activity.cursorAnimation.setFillAfter(true);
            activity.cursorAnimation.setDuration(300);
            activity.cursorImage.startAnimation(activity.cursorAnimation);
            // currentTab is updated only after the animation is built, because its old value is
            // where the slide starts.
            activity.currentTab = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The picked house joins the owner's linked houses. */
    static class HouseItemClickListener implements AdapterView.OnItemClickListener {
        final ActivityCreateCustom activity;

        HouseItemClickListener(ActivityCreateCustom activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes houseChoices, the list given to the picker's adapter. The same
            // house can be added more than once, and each copy then adds its id to the saved list.
            activity.houseList.add(activity.houseChoices.get(position));
            activity.houseAdapter.notifyDataSetChanged();
            DialogUtils.dismiss(activity.houseDialog);
        }
    }

    /** In edit mode the pager keeps to the edited custom's page: swipes are swallowed. */
    static class ViewPagerTouchListener implements View.OnTouchListener {
        ViewPagerTouchListener(ActivityCreateCustom activity) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the pager never sees a drag.
            return true;
        }
    }

    /** Reply to an update: the custom is stored here already, so on success the form closes. */
    static class SaveLocalCallback extends JsonRequestCallBack<CustomResponse> {
        final ActivityCreateCustom activity;

        SaveLocalCallback(ActivityCreateCustom activity, ParamsCustom custom) {
            this.activity = activity;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
            // On failure the custom stays stored here and the form stays open.
            if (!result || response.status != 1) {
                // The response is read only when result is true, because the || check stops at
                // !result.
                activity.showToast("保存失败");
                return;
            }
            activity.showToast("保存成功");
            activity.finish();
        }
    }

    /** Reply to an add: the stored copy takes the server's id (no longer a draft), then the form closes. */
    static class SaveRemoteCallback extends SaveLocalCallback {
        final ParamsCustom custom;

        SaveRemoteCallback(ActivityCreateCustom activity, ParamsCustom custom) {
            super(activity, custom);
            this.custom = custom;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, CustomResponse response, VolleyError error) {
            // On success, the server's lastId becomes the record's id and the record is stored
            // again. Only then does the base class show the toast and close the screen.
            if (result && response.status == 1) {
                custom.setId(String.valueOf(response.lastId));
                DataStore.saveCustom(custom);
            }
            // Always passes on to SaveLocalCallback, which shows the success or failure toast and
            // closes the screen on success.
            super.onJsonRequestCallBack(result, response, error);
        }
    }
}
