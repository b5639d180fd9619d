/*
 * Runs the form for entering a house listing, either a new one (intent "mode" absent or not 8,
 * default 5) or an edit of a passed-in HouseData (mode 8). Widgets, radio listeners and wheel
 * pickers all write into the shared houseData object, and collectInput copies the free-text fields
 * into it before saving or comparing. One pair of WheelViews serves every coded choice:
 * showWheelFor records the kind in wheelType, and onWheelConfirm reads that back to decide which
 * field receives the picked name and code. Saving checks value ranges and network, then uploads
 * through HouseApi or offers a draft through saveDraft. In edit mode the back key compares
 * houseData with a clone taken at load to decide whether to ask about unsaved changes.
 */
package com.obbedex.easyhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.AppData;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.library.adapter.AreaListAdapter;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.library.api.HouseApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.entity.AreaItem;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.GlobalState;
import com.obbedex.easyhouse.library.model.HouseDictionary;
import com.obbedex.easyhouse.library.model.HouseRequest;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.library.gsonbean.HouseResponse;
import com.obbedex.easyhouse.library.model.Session;
import com.obbedex.easyhouse.library.util.AnimationUtils2;
import com.obbedex.easyhouse.library.util.LayoutUtils;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.ScreenUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.wheel.OnWheelChangedListener;
import com.obbedex.easyhouse.library.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

// 定义与创建相关的Activity
public class ActivityCreateHouse extends BaseActivity implements android.view.View.OnClickListener,View.OnTouchListener {
	 LinearLayout headerLayout,titleLayout,areaLayout;
	 TextView backView,saveView,titleView,backButton,saveButton,titleText;
	 Button projectButton,towardsButton,buildTypeButton,roomButton,areaButton;
	 Button rightButton,furnButton,fitmentButton;
	ScrollView scrollView;
	
	 EditText projectInput,titleInput,buildingInput,houseNumInput,keyerInput;
	 EditText areaInput,priceInput,descriptionInput;
	 EditText focusEdit;
	 TextView infoText;
	public PopupWindow projectPopup;
	PopupWindow savePopup,confirmPopup;
	 Button moreButton;
	 RadioGroup stypeGroup,redBookGroup;
	LinearLayout moreLayout,extraLayout,footerLayout;
	 LinearLayout wheelLayout,roomLayout,bottomLayout;
	LinearLayout anchorLayout;
	 WheelView wheelPrimary,wheelSecondary;
	 Button wheelConfirmButton,wheelCancelButton;
	ListView projectList;
	/**
	 * houseData is the record the form edits. initViews creates it, and readIntent replaces it in
	 * edit mode. originalData is the clone used for change detection on back.
	 */
	HouseData houseData,originalData;
	/**
	 * The latest project suggestions from the server. ProjectItemClickListener indexes it by row
	 * position, so it must stay the same list the adapter shows.
	 */
	List<AreaItem> items;
	/**
	 * 8 selects edit behaviour in readIntent, initHeader, uploadHouse and onKeyDown. 5 selects the
	 * "open detail list" branch of saveDraft, and any other value takes the other draft branch.
	 */
	private int mode;
	/**
	 * Holds one of the TYPE_ constants below while the wheel panel is open. onWheelConfirm and
	 * WheelSelectListener read it to know what the shared wheels currently mean.
	 */
	int wheelType;
	final int TYPE_ROOM=1,TYPE_AREA=2,TYPE_BUILD=3,TYPE_TOWARDS=4;
	final int TYPE_RIGHT=5,TYPE_FURN=6,TYPE_FITMENT=7;
	/**
	 * 显示楼盘菜单
	 * @param context
	 */
	 private void showProjectPopup(Context context) {
		// The popup and its views are built only when none is showing. Every dismiss path sets
		// projectPopup to null, so the next tap builds a fresh popup with a fresh watcher and item
		// listener.
		if (projectPopup==null||!projectPopup.isShowing()) {
			LinearLayout projectView = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.popwindow_project_list, null);
			// The constructor's focusable flag lets the input inside the popup take keyboard
			// input.
			projectPopup = new PopupWindow(projectView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);
			// 初始化查找控件
			projectInput = (EditText) projectView.findViewById(R.id.project_input_text);
			projectList = (ListView) projectView.findViewById(R.id.project_list_view);
			Button okButton=(Button) projectView.findViewById(R.id.project_input_ok_button);
			okButton.setOnClickListener(this);
			
			// Outside touches reach this interceptor as ACTION_OUTSIDE because
			// setOutsideTouchable(true) is set below.
			projectPopup.setTouchInterceptor(new PopupTouchInterceptor(this));
			// 设置背景透明
			ColorDrawable dw = new ColorDrawable(0); 
			projectPopup.setBackgroundDrawable(dw);
			// 设置缩放消失动画
			projectPopup.setAnimationStyle(R.style.PopupMenus);
			// 设置可触摸
			projectPopup.setFocusable(true);
			projectPopup.setTouchable(true);
			projectPopup.setOutsideTouchable(true);

			// 显示popwindow
			projectPopup.showAsDropDown(anchorLayout);
			// 弹出虚拟键盘
			projectInput.requestFocus();
			StringUtils.showKeyboard(projectInput);
			
			projectInput.addTextChangedListener(new ProjectTextWatcher(this));
			// 定义监听器
			projectList.setOnItemClickListener(new ProjectItemClickListener(this));
		}

	}
	/**
	 * 填充来自projectList的参数,显示楼盘下的区域选择
	 * @param list
	 */
	 private void showProjectList(List<AreaItem> list) {
		// Each row is taken as 50dp, and the list height is capped at 3/10 of the screen. For
		// example, on a 1920 px screen at density 3 a row is 150 px and the cap is 1920/10*3 =
		// 576. Three items give 450 and keep that height, while five items (750) are clipped to
		// 576 and scroll.
		AreaListAdapter adapter = new AreaListAdapter(this, list);
		int unitHeight = ScreenUtils.dpToPx(this,50);
		int listHeight = list.size() * unitHeight;
		// Division comes before multiplication in integer arithmetic, so a height of 1925 also
		// gives 192*3 = 576.
		int screenHeight = ScreenUtils.getScreenHeight(this)/ 10*3;
		LinearLayout.LayoutParams params;
		if (listHeight > screenHeight) {
			params = new LinearLayout.LayoutParams(
					ScreenUtils.getScreenWidth(this),
					screenHeight);
		} else {
			params = new LinearLayout.LayoutParams(
					ScreenUtils.getScreenWidth(this),
					listHeight);
		}
		projectList.setLayoutParams(params);
		projectList.setAdapter(adapter);
	}
/**
 * 根据转入的房源数据,填充创建页面
 * @param data
 */
private void fillForm(HouseData data){
	 String roomNum=null,hallNum=null,roomName=null;
	// Only stype "1" selects sale, and null or any other value selects rent. Checking the radio
	// button fires StypeCheckListener, which writes the normalized "1" or "2" back into houseData.
	if(data.stype==null||!data.stype.equals("1")){
		stypeGroup.check(R.id.stype_rent_button);
	}else {
		stypeGroup.check(R.id.stype_sale_button);
	}
	
	int buildCode=0,towardsCode=0,rightCode=0,furnCode=0,fitmentCode=0;
	// Each lookup finds the index of the stored code in the dictionary's code array and shows the
	// name at the same index. With no match, index 0 is used. buildType is compared directly, so
	// it must not be null here.
	for(int i=0;i<HouseDictionary.buildTypeCodes.length;i++){
		if(data.buildType.equals(HouseDictionary.buildTypeCodes[i])){
			buildCode=i;
			break;
		}
		buildCode=0;
	}
	buildTypeButton.setText(HouseDictionary.buildTypeNames[buildCode]);
	for(int i=0;i<HouseDictionary.towardsCodes.length;i++){
		// Concatenating with "" turns a null field into the text "null", which falls back to index
		// 0 unless a code equals it.
		if((data.towards+"").equals(HouseDictionary.towardsCodes[i])){
			towardsCode=i;
			break;
		}
		towardsCode=0;
	}
	towardsButton.setText(HouseDictionary.towardsNames[towardsCode]);
	for(int i=0;i<HouseDictionary.rightCodes.length;i++){
		if((data.houseRight+"").equals(HouseDictionary.rightCodes[i])){
			rightCode=i;
			break;
		}
		rightCode=0;
	}
	rightButton.setText(HouseDictionary.rightNames[rightCode]);
	for(int i=0;i<HouseDictionary.furnCodes.length;i++){
		if((data.furn+"").equals(HouseDictionary.furnCodes[i])){
			furnCode=i;
			break;
		}
		furnCode=0;
	}
	furnButton.setText(HouseDictionary.furnNames[furnCode]);
	for(int k=0;k<HouseDictionary.fitmentCodes.length;k++ ){
		if((data.fitment+"").equals(HouseDictionary.fitmentCodes[k])){
			fitmentCode=k;
			break;
		}
		fitmentCode=0;
	}
	fitmentButton.setText(HouseDictionary.fitmentNames[fitmentCode]);
	keyerInput.setText(data.keyer);
	

	// The sub-area name counts as absent when it is null, empty, or the literal text "null", and
	// then only the project name is shown.
	if(data.smallAreaName==null||data.smallAreaName.equals("null")||data.smallAreaName.equals("")){
		projectButton.setText(data.projectName);
	}else{
		projectButton.setText(data.projectName+"/"+data.smallAreaName);
	}
	titleInput.setText(data.title);
	buildingInput.setText(data.building);
	houseNumInput.setText(data.houseNum);
	// Room and hall counts are kept only when they are non-empty and not the text "null". A
	// non-numeric value makes parseInt throw, which readIntent catches by closing the screen.
	if(data.roomNum!=null&&!data.roomNum.equals("")&&!data.roomNum.equals("null")){
		roomNum=data.roomNum;
	}
	if(data.hallNum!=null&&!data.hallNum.equals("")&&!data.hallNum.equals("null")){
		hallNum=data.hallNum;
	}
	// Only when both counts are non-zero is a label built. For example, 3 and 2 give "3室 2厅", and
	// 6 and 1 give "5室以上 1厅". A single count such as hall 2 with room 0 leaves the button blank.
	if((roomNum!=null||hallNum!=null)){
		if((roomNum==null||roomNum.equals("0"))&&(hallNum==null||hallNum.equals("0"))){
			roomName="";
		}else if(roomNum==null||roomNum.equals("0")){
			// 只有厅数时不显示房型
			if(Integer.parseInt(hallNum)>4){
				roomName="";
			}else{
				hallNum=hallNum+"厅";
				roomName="";
			}
		}else if(hallNum==null||hallNum.equals("0")){
			// 只有室数时不显示房型
			if(Integer.parseInt(roomNum)>4){
				roomName="";
			}else{
				roomNum=roomNum+"室";
				roomName="";
			}
		}else{
			if(Integer.parseInt(roomNum)>4){
				roomNum="5室以上";
			}else{roomNum=roomNum+"室";}
			if(Integer.parseInt(hallNum)>4){
				hallNum="5厅以上";
			}else{hallNum=hallNum+"厅";}
			roomName=roomNum +" "+hallNum;
		}
	}else{roomName="";}
	roomButton.setText(roomName);
	if(StringUtils.isNotEmpty(data.area)){
		areaInput.setText(data.area);
	}
	if(StringUtils.isNotEmpty(data.totalPrice)){
		if(data.stype!=null&&data.stype.equals("1")){
			// Sale prices are stored in base units and shown divided by 10000, so "1500000" is
			// shown as "150.0". Rent prices are shown unchanged. collectInput applies the reverse
			// factor.
			double price=Double.parseDouble(data.totalPrice)/10000;
			priceInput.setText(Double.toString(price));
		}else{
			priceInput.setText(data.totalPrice);
		}
	}
	descriptionInput.setText(data.description);
	// A house tied to a known project takes its areas from the project, so the manual area picker
	// is hidden. Otherwise the area and business-area names are looked up from the stored codes
	// and the picker is shown.
	if(StringUtils.isNotEmpty(data.projectId)){
		areaLayout.setVisibility(LinearLayout.GONE);
	}else{
		areaLayout.setVisibility(LinearLayout.VISIBLE);
		data.bigAreaName=DataStore.getAreaName(data.bigAreaCode);
		data.smallAreaName=DataStore.getAreaName(data.smallAreaCode);
		areaButton.setText("区域:"+data.bigAreaName+" 商圈:"+data.smallAreaName);
	}
	
	// hasRedBook must be non-null. The radio check also fires RedBookCheckListener, which rewrites
	// the value as "1" or "0".
	if(data.hasRedBook.equals("1")){
		redBookGroup.check(R.id.red_book_button);
	}else{
		redBookGroup.check(R.id.no_red_book_button);
	}
}	
/**
 * 上传前收集已选择的值
 * @return 
 */
private List<String> collectInput(){
	// The returned list holds the labels of required fields left blank, and is empty when all
	// three are filled. The method also writes every text field into houseData whether or not the
	// list is empty. Both save and the edit-mode back check rely on that write.
	List<String> list=new ArrayList<String>();
	String projectname = projectButton.getText().toString().trim();
	if (projectname.equals("")) {
		list.add("楼盘名称");
	}
	String area=areaInput.getText().toString().trim();
	if(area.equals("")){
		list.add("楼盘面积");
	}
	String price=priceInput.getText().toString().trim();
	if(price.equals("")){
		list.add("楼盘价格");
	}
	houseData.keyer=keyerInput.getText().toString().trim();
	houseData.action = "add";
	houseData.building = buildingInput.getText().toString().trim();
	houseData.houseNum = houseNumInput.getText().toString().trim();
	houseData.area = areaInput.getText().toString().trim();
	// stype is set by StypeCheckListener as soon as setupRadioGroups runs, so it is non-null by
	// the time this is reached.
	if(houseData.stype.equals("1")){
		String tPrice=priceInput.getText().toString().trim();
		if(tPrice.equals("")){
			houseData.totalPrice=tPrice.trim();
		}else{
			// A sale price typed as "150" becomes 1500000.0 and is stored as "1500000.0". An empty
			// field stays empty, so the missing-price label still applies.
			double cPrice=ParseUtils.parseNumber(tPrice)*10000;
			houseData.totalPrice=(cPrice+"").trim();
		}
	}else{
		houseData.totalPrice = priceInput.getText().toString().trim();
	}
	houseData.description = descriptionInput.getText().toString().trim();
	houseData.title = titleInput.getText().toString().trim();
	// For build types "3" and "4" the room and hall counts are cleared, so a stale room choice is
	// not saved with them.
	if(houseData.buildType.equals("3")||houseData.buildType.equals("4")){
		houseData.roomNum ="";
		houseData.hallNum ="";
	}
	return list;
}
/**
 * 启动滚轮填充选择界面
 * @param id
 */
	public void showWheelFor(int id) {
		// wheelType must be set before the wheel is shown, because the confirm button and the area
		// cascade both read it.
		wheelType = id;
		switch (wheelType) {
		case TYPE_TOWARDS:
			setWheelItems(houseData.towards+"", HouseDictionary.towardsNames, HouseDictionary.towardsCodes);
			break;
		case TYPE_ROOM:
			setLinkedWheelItems(houseData.roomNum, HouseDictionary.roomNames, HouseDictionary.roomCodes, houseData.hallNum, HouseDictionary.hallNames, HouseDictionary.roomCodes);
			break;
		case TYPE_BUILD:
			setWheelItems(houseData.buildType, HouseDictionary.buildTypeNames, HouseDictionary.buildTypeCodes);
			break;
		case TYPE_RIGHT:
			setWheelItems(houseData.houseRight+"", HouseDictionary.rightNames, HouseDictionary.rightCodes);
			break;
		case TYPE_FURN:
			setWheelItems(houseData.furn+"", HouseDictionary.furnNames, HouseDictionary.furnCodes);
			break;
		case TYPE_FITMENT:
			setWheelItems(houseData.fitment+"", HouseDictionary.fitmentNames, HouseDictionary.fitmentCodes);
			break;
		case TYPE_AREA:
			{
				// The first wheel lists the children of the area root. The second lists the
				// children of the current district, or only the "不限" entry when no district is
				// chosen yet.
				List<String> names = new ArrayList<String>();
				List<String> codes = new ArrayList<String>();
				loadAreaOptions(names, codes, GlobalState.areaRoot.rootId+"");
				String[] areaNames = names.toArray(new String[names.size()]);
				String[] areaCodes = codes.toArray(new String[codes.size()]);

				names = new ArrayList<String>();
				codes = new ArrayList<String>();
				String parent = "";
				if(StringUtils.isNotEmpty(houseData.bigAreaCode))
					parent =houseData.bigAreaCode;
				loadAreaOptions(names, codes, parent);
				String[] subNames = names.toArray(new String[names.size()]);
				String[] subCodes = codes.toArray(new String[codes.size()]);
				setLinkedWheelItems(houseData.bigAreaCode, areaNames, areaCodes, houseData.smallAreaCode, subNames, subCodes);
			}
		// TYPE_AREA has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
	// 填充wheelList
	public void setWheelItems(String selectCode,String[] names,String[] codes) {
		// 收起虚拟键盘
		StringUtils.hideKeyboard(descriptionInput);
		// The wheel is filled with the names, and the entry whose code equals selectCode is
		// selected. The second wheel is hidden because these choices have one level.
		wheelPrimary.setNameAdapterAndSelect(selectCode, names, codes);
		wheelSecondary.setVisibility(View.GONE);
		AnimationUtils2.show(wheelLayout);
		// focusEdit获取焦点
		focusEdit.requestFocus();
	}

	public void setLinkedWheelItems(String selectCode, String[] names,String[] codes, String selectCode2, String[] names2,String[] codes2) {
		// 收起虚拟键盘
		StringUtils.hideKeyboard(descriptionInput);
		wheelPrimary.setNameAdapterAndSelect(selectCode, names, codes);
		// Both wheels are filled and the second is shown, for choices with two levels such as room
		// with hall or district with business area.
		wheelSecondary.setNameAdapterAndSelect(selectCode2, names2, codes2);
		wheelSecondary.setVisibility(View.VISIBLE);
		AnimationUtils2.show(wheelLayout);
		// 获得焦点
		focusEdit.requestFocus();
	}

	public void loadAreaOptions(List<String> names, List<String> codes,String parentId) {
		// Each list starts with a "不限" entry whose code is empty, so the wheels are never empty
		// and that choice stores "" as the code. A null or empty parent adds nothing more.
		names.add("不限");
		codes.add("");
		if (parentId != null && !parentId.equals("")) {
			// 转义单引号,防止SQL注入
			Cursor cursor = DatabaseHelper.query("select * from area where parentId = '" + parentId.replace("'", "''") + "'");
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
				codes.add(cursor.getString(cursor.getColumnIndex("id")));
			}
			// The cursor is closed after reading so the database resource is released on every
			// call.
			cursor.close();
		}
	}
	/**
	 * 根据选择设置房源相应属性
	 * @param id
	 */
	private void onWheelConfirm(int id) {
		// Each case shows the picked name on its button and stores the picked code. Most codes are
		// normalized through ParseUtils.parseCode and turned back into text, while buildType,
		// room, hall and area codes are stored as the wheel gives them.
		switch (id) {
		case TYPE_TOWARDS:// 朝向
			towardsButton.setText(wheelPrimary.getCurrentName());
			houseData.towards=ParseUtils.parseCode(wheelPrimary.getCurrentCode())+"";
			break;
		case TYPE_ROOM:// 房型
			houseData.roomNum=wheelPrimary.getCurrentCode();
			houseData.hallNum = wheelSecondary.getCurrentCode();
			// The room label joins the two wheel names with no separator.
			roomButton.setText(wheelPrimary.getCurrentName()+""+wheelSecondary.getCurrentName());
			break;
		case TYPE_BUILD:// 楼盘类型
			buildTypeButton.setText(wheelPrimary.getCurrentName());
			houseData.buildType=wheelPrimary.getCurrentCode();
			break;
		case TYPE_RIGHT:// 产权
			rightButton.setText(wheelPrimary.getCurrentName());
			houseData.houseRight=ParseUtils.parseCode(wheelPrimary.getCurrentCode())+"";
			break;
		case TYPE_FURN:// 家具
			furnButton.setText(wheelPrimary.getCurrentName());
			houseData.furn=ParseUtils.parseCode(wheelPrimary.getCurrentCode())+"";
			break;
		case TYPE_FITMENT:// 装修
			fitmentButton.setText(wheelPrimary.getCurrentName());
			houseData.fitment=ParseUtils.parseCode(wheelPrimary.getCurrentCode())+"";
			break;
		case TYPE_AREA:// 商圈
			houseData.bigAreaCode=wheelPrimary.getCurrentCode();
			houseData.smallAreaCode=wheelSecondary.getCurrentCode();
			areaButton.setText("区域:"+wheelPrimary.getCurrentName()+" 商圈:"+wheelSecondary.getCurrentName());
			break;
		default:
			break;
		}
		// The wheel panel is hidden after every confirm, including an unknown type.
		AnimationUtils2.hide(wheelLayout);
	}
	/**
	 * 保存为暂存房源
	 * @param data
	 */
	private void saveDraft(HouseData data){
		// In mode 5, the default for a new house, the draft is appended to the shared list and
		// opened in the detail list with request code HOUSE_VIEW_AFTER_CREATE. onActivityResult then closes this
		// screen.
		if(mode==5){
			// The copy returned by DataStore.copyHouse supplies the id that is recorded in
			// HouseDictionary.lastSavedHouseId after parseCode normalizes it.
			HouseData cached=DataStore.copyHouse(data);
			showToast("已保存为草稿");
			HouseDictionary.lastSavedHouseId=ParseUtils.parseCode(cached.id)+"";
			List<HouseData> houseList=new ArrayList<HouseData>();
			MyApplication.houseList.add(cached);
			
			Intent intent = new Intent(this, ActivityHouseDetailPageList.class);
			// Passing size()-1 points the detail list at the copy appended just above.
			intent.putExtra("index", MyApplication.houseList.size()-1);
			startActivityForResult(intent, AppData.HOUSE_VIEW_AFTER_CREATE);
		}else{
			HouseData cached=DataStore.copyHouse(data);
			HouseDictionary.lastSavedHouseId=ParseUtils.parseCode(cached.id)+"";
			showToast("已保存为草稿");
			Intent intent = new Intent();
			DataHolder dataHolder = new DataHolder();
			dataHolder.setHouseData(cached);
			intent.putExtra("houseData", dataHolder);
			// In other modes the copy goes back to the caller with result code REFRESH_HOUSE and this screen
			// closes.
			setResult(AppData.REFRESH_HOUSE, intent);
			finish();
		}
	}
	/**
	 * 上传数据
	 * @param data
	 */
	private void uploadHouse(HouseData data){
		// Edit mode caches the data locally before any request. It then updates when the id is set
		// (not null, "" or "0") and creates otherwise. Both callbacks share the same success
		// handling.
		if(mode==8){
			DataStore.cacheHouse(data);
			HouseRequest request = new HouseRequest(data);
			if(data.id!=null&&!data.id.equals("0")&&!data.id.equals("")){
				HouseApi.updateHouse(request, new UpdateHouseCallback(this, data));
			}else{
				HouseApi.createHouse(request, new CreateHouseCallback(this, data));
			}
		}else{
			// 发送创建房源请求,设置handler持有当前acivity引用
			HouseApi.sendHouse(data, new SendHouseCallback(this, data));
		}
	}

	
	/**
	 * Both buttons route to onClick. Confirm saves a draft via saveDraft, and cancel only closes
	 * the popup. The title applies only when a new popup is built, since one already showing is
	 * left as it is.
	 */
	public void showConfirmPopup(String title){
		StringUtils.hideKeyboard(descriptionInput);
		if (confirmPopup==null||!confirmPopup.isShowing()) {
			LinearLayout confirmView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popwindow_confirm_layout, null);
			confirmPopup = new PopupWindow(confirmView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// 初始化查找控件
			TextView confirmButton = (TextView) confirmView.findViewById(R.id.confirm_button);
			TextView cancelButton = (TextView) confirmView.findViewById(R.id.cancel_button);
			TextView text=(TextView) confirmView.findViewById(R.id.exit_hint_textView);
			text.setText(title);
			//设置点击事件
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			// 设置背景透明
			ColorDrawable dw = new ColorDrawable(0);
			confirmPopup.setBackgroundDrawable(dw);
			// 设置缩放消失动画
			confirmPopup.setAnimationStyle(R.style.PopupMenus);
			// 获得界面根元素,利于popwindow消失才设置此属性
			RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.create_layout);
			// 设置可触摸
			confirmPopup.setFocusable(true);
			confirmPopup.setTouchable(true);
			confirmPopup.setOutsideTouchable(true);
			confirmPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 弹出提示,是放否已修改
	 */
	private void showSavePrompt(String title) {
		// The confirm button re-runs the header save path, and cancel closes the screen without
		// saving.
		StringUtils.hideKeyboard(descriptionInput);
		if (savePopup==null||!savePopup.isShowing()) {
			LinearLayout saveView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popwindow_save_exit_layout, null);
			savePopup = new PopupWindow(saveView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// 初始化查找控件
			TextView confirmButton = (TextView) saveView.findViewById(R.id.exit_confirm_button);
			TextView cancelButton = (TextView) saveView.findViewById(R.id.exit_cancel_button);
			TextView text=(TextView) saveView.findViewById(R.id.exit_hint_textView);
			text.setText(title);
			//设置点击事件
			cancelButton.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
			// 设置背景透明
			ColorDrawable dw = new ColorDrawable(0);
			savePopup.setBackgroundDrawable(dw);
			// 设置缩放消失动画
			savePopup.setAnimationStyle(R.style.PopupMenus);
			// 获得界面根元素,利于popwindow消失才设置此属性
			RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.create_layout);
			// 设置可触摸
			savePopup.setFocusable(true);
			savePopup.setTouchable(true);
			savePopup.setOutsideTouchable(true);
			savePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
		}
	}
	/**
	 * 读取传入的参数
	 */
	private void readIntent(){
		Intent intent = getIntent();
		try{
			// A missing "mode" extra gives 5, the create behaviour.
			mode=intent.getIntExtra("mode", 5);
			if(mode==8){
				// In edit mode the "houseData" extra must be a DataHolder. A missing extra, a bad
				// cast or a parse failure inside fillForm lands in the catch below, which logs it
				// and closes the screen.
				DataHolder dataHolder=(DataHolder) intent.getSerializableExtra("houseData");
				houseData=dataHolder.getHouseData();
				// The clone is taken before fillForm, whose radio checks write stype and
				// hasRedBook back into houseData. originalData therefore keeps the values exactly
				// as received.
				originalData=(HouseData) houseData.clone();
				// 获储存值填入表单中
				fillForm(houseData);
			}
		}catch(Exception e){
			e.printStackTrace();
			finish();
		}
	}
	/**
	 * 初始化title栏
	 */
	
	private void initHeader(){
		// Both branches find the same views, and only the title text differs. focusEdit is found
		// here, so the wheel methods depend on this having run.
		if(mode==8){
			headerLayout=(LinearLayout) findViewById(R.id.header_layout);
			titleLayout=(LinearLayout) findViewById(R.id.header_title_text);
			backView=(TextView) findViewById(R.id.header_back_textView);
			saveView=(TextView) findViewById(R.id.header_save_textView);
			titleView=(TextView) findViewById(R.id.header_title_textView);
			focusEdit=(EditText) findViewById(R.id.create_text_received_focus);
			titleView.setText("编辑房源");
			saveView.setText("保存");
		}else{
			headerLayout=(LinearLayout) findViewById(R.id.header_layout);
			titleLayout=(LinearLayout) findViewById(R.id.header_title_text);
			backView=(TextView) findViewById(R.id.header_back_textView);
			saveView=(TextView) findViewById(R.id.header_save_textView);
			titleView=(TextView) findViewById(R.id.header_title_textView);
			focusEdit=(EditText) findViewById(R.id.create_text_received_focus);
			titleView.setText("新建房源");
			saveView.setText("保存");
		}

	}
	/**
	 * 为RadioGroup设置监听和默认值
	 */
	private void setupRadioGroups(){
		// Each listener is attached before its default check so that the default selection (rent,
		// has red book) reaches houseData through the listener.
		stypeGroup.setOnCheckedChangeListener(new StypeCheckListener(this));
		stypeGroup.check(R.id.stype_rent_button);
		redBookGroup.setOnCheckedChangeListener(new RedBookCheckListener(this));
		redBookGroup.check(R.id.red_book_button);
	}
	/** 
	 * 初始化视图
	 */
	private void initViews(){
		// The new-house record is created first because the radio listeners attached next write
		// into it.
		houseData = new HouseData();
		keyerInput=(EditText) findViewById(R.id.keyer_editText); 
		moreButton=(Button) findViewById(R.id.more_button);
		scrollView=(ScrollView) findViewById(R.id.create_scroll_view);
		
		buildTypeButton=(Button) findViewById(R.id.build_type_button);
		towardsButton=(Button) findViewById(R.id.towards_select_button);
		rightButton=(Button) findViewById(R.id.right_select_button);
		furnButton=(Button) findViewById(R.id.furn_select_button);
		fitmentButton=(Button) findViewById(R.id.fitment_select_button);
		moreLayout=(LinearLayout) findViewById(R.id.more_layout);
		moreLayout.setVisibility(LinearLayout.GONE);
		extraLayout=(LinearLayout) findViewById(R.id.extra_layout);
		footerLayout=(LinearLayout) findViewById(R.id.footer_layout);
		
		moreButton.setOnClickListener(this);
		
		buildTypeButton.setOnClickListener(this);
		towardsButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		furnButton.setOnClickListener(this);
		fitmentButton.setOnClickListener(this);
		// 设置默认楼盘类型
		buildTypeButton.setText("住宅");
		// Code "1" is the default build type, shown with its matching label.
		houseData.buildType="1";
	
		
		
		roomLayout=(LinearLayout) findViewById(R.id.room_select_layout);
		bottomLayout=(LinearLayout) findViewById(R.id.bottom_layout);
		roomButton=(Button) findViewById(R.id.room_select_button);
		wheelLayout=(LinearLayout) findViewById(R.id.wheel_layout);
		wheelPrimary=(WheelView) findViewById(R.id.wheel_1);
		wheelSecondary=(WheelView) findViewById(R.id.wheel_2);
		// Only the first wheel gets a change listener, because only a district change needs to
		// reload the second wheel.
		wheelPrimary.addChangedListener(new WheelSelectListener(this));
		wheelPrimary.setCyclic(false);
		wheelSecondary.setCyclic(false);
		//禁用wheel3
		WheelView wheel3=(WheelView)findViewById(R.id.wheel_3);
		wheel3.setVisibility(View.GONE);
		wheelConfirmButton=(Button)findViewById(R.id.wheel_confirm_button);
		wheelCancelButton=(Button)findViewById(R.id.wheel_cancel_button);
		wheelConfirmButton.setOnClickListener(this);
		wheelCancelButton.setOnClickListener(this);
		roomButton.setOnClickListener(this);
		
		
		areaLayout=(LinearLayout) findViewById(R.id.area_select_layout);
		areaButton=(Button) findViewById(R.id.area_select_button);
		areaButton.setOnClickListener(this);
		
		anchorLayout = (LinearLayout) findViewById(R.id.fore_layout_anchor);
		// These look up the same header views that initHeader finds, so both field sets refer to
		// one pair of buttons.
		backButton = (TextView) findViewById(R.id.header_back_textView);
		saveButton = (TextView) findViewById(R.id.header_save_textView);
		titleText = (TextView) findViewById(R.id.header_title_textView);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		stypeGroup=(RadioGroup) findViewById(R.id.stype_group);
		redBookGroup=(RadioGroup) findViewById(R.id.red_book_group);
		
		projectButton = (Button) findViewById(R.id.project_select_button);
		
		titleInput = (EditText) findViewById(R.id.title_input_text);
		projectButton.setOnClickListener(this);
		titleInput.setOnClickListener(this);
		buildingInput = (EditText) findViewById(R.id.building_input_text);
		houseNumInput = (EditText) findViewById(R.id.house_num_input_text);
		
		areaInput = (EditText) findViewById(R.id.area_input_text);
		priceInput = (EditText) findViewById(R.id.price_input_text);
		descriptionInput = (EditText) findViewById(R.id.des_input_text);
		infoText=(TextView) findViewById(R.id.info_textview);
		
		LayoutUtils.setTopPadding(this, LayoutUtils.getStatusBarHeight(this));
		// The bottom padding is the measured height of the wheel panel.
		LayoutUtils.setBottomPadding(LayoutUtils.measureHeight(wheelLayout));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_house_layout);
		// The order matters. Views and the default record come first, then radio defaults that
		// write into it, then readIntent, which may replace the record and fill the form. The
		// header setup comes last because it depends on the mode that readIntent reads.
		initViews();
		setupRadioGroups();
		readIntent();
		initHeader();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_textView:
			finish();
			break;
		case R.id.header_save_textView:
			// While Session.isOffline is set, the save button does nothing.
			if(!Session.isOffline){
			// collectInput runs first so the price and area checked below are the current form
			// values.
			List<String> list=collectInput();
			if(houseData.stype.equals("1")){
				double tprice=ParseUtils.parseNumber(houseData.totalPrice);
				// A sale price is checked after the ×10000 conversion, so the limit of 1000000000
				// matches 100000 typed in the field. Rent prices are checked as typed against
				// 10000000.
				if(tprice>1000000000){
					showToast("出售房源价格不能大于十亿,请检查");
					return;
				}
			}else if(houseData.stype.equals("2")){
				double rprice=ParseUtils.parseNumber(houseData.totalPrice);
				if(rprice>10000000){
					showToast("出租房源价格不能大于一千万,请检查");
					return;
				}
			}
			double area=ParseUtils.parseNumber(houseData.area);
			if(area>100000){
				showToast("面积不能大于十万,请检查");return;
			}
			// The network check comes after the range checks, so out-of-range values are reported
			// even when there is no network. With no network, the user is offered a draft.
			if(!isNetworkAvailable()){
				showConfirmPopup("网络暂不可用,是否暂存为草稿");return;
			}
			if(list.size()==0){
			uploadHouse(houseData);
			
			}else{
				// The missing labels are joined with "|". For example, blank area and price give
				// "楼盘面积|楼盘价格 未填写,…".
				String items=null;
				for(int i=0;i<list.size();i++){
					if(items==null){items=list.get(i);}else{items=items+"|"+list.get(i);}
				}
				showConfirmPopup(items+" 未填写,\n是否暂存房源为草稿");
			}
			}
			
			break;
		case R.id.build_type_button:
			showWheelFor(TYPE_BUILD);
			break;
		case R.id.project_select_button:
			showProjectPopup(this);
			break;
		case R.id.area_select_button:
			showWheelFor(TYPE_AREA);
			break;
		case R.id.room_select_button:
			showWheelFor(TYPE_ROOM);
			break;
		case R.id.towards_select_button:
			showWheelFor(TYPE_TOWARDS);
			break;
		case R.id.right_select_button:
			showWheelFor(TYPE_RIGHT);
			break;
		case R.id.furn_select_button:
			showWheelFor(TYPE_FURN);
			break;
		case R.id.fitment_select_button:
			showWheelFor(TYPE_FITMENT);
			break;		
				
				
		case R.id.project_input_ok_button:// 项目输入确认按钮
			String itemText = projectInput.getText().toString();
			
			// A typed name sets only the project name and shows the manual area picker, because it
			// brings no area codes with it. An empty name leaves the form unchanged.
			if (itemText != null && !itemText.equals("")) {
				projectButton.setText(itemText);
				houseData.projectName=itemText;
				areaLayout.setVisibility(LinearLayout.VISIBLE);
				
			}
			//全部填写完毕，收回键盘
			StringUtils.hideKeyboard(projectInput);
			projectPopup.dismiss();
			projectPopup = null;
			break;
		case R.id.more_button:
			// The section toggles between open and closed. When it opens, the scroll view moves to
			// the create_header view.
			if(moreLayout.getVisibility()==LinearLayout.VISIBLE){
				moreButton.setText("︾展开更多可选项");
				moreLayout.setVisibility(LinearLayout.GONE);
			}else{
				moreButton.setText("︽收起");
				moreLayout.setVisibility(LinearLayout.VISIBLE);
				RelativeLayout rootLayout=(RelativeLayout) findViewById(R.id.create_layout);
				
				int height=ScreenUtils.getLayoutHeight(rootLayout);
				System.out.println("高度"+height);
				LinearLayout anchorLayout=(LinearLayout) findViewById(R.id.create_header);
				LayoutUtils.scrollToView(scrollView, anchorLayout);
			}
			break;
		case R.id.confirm_button:
			// The popup is dismissed and set to null before saving so the next prompt builds a
			// fresh one.
			confirmPopup.dismiss();
			confirmPopup=null;
			saveDraft(houseData);
			break;
		case R.id.cancel_button:
			confirmPopup.dismiss();
			confirmPopup=null;
			break;
			
		case R.id.wheel_confirm_button:
			onWheelConfirm(wheelType);
			break;
		case R.id.wheel_cancel_button:
			AnimationUtils2.hide(wheelLayout);
			break;
		case R.id.exit_confirm_button:
			savePopup.dismiss();
			savePopup=null;
			// Calling onClick with saveView runs the header save branch again, because saveView
			// has the header_save_textView id.
			onClick(saveView);
			break;
			
		case R.id.exit_cancel_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(mode==8){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				// In edit mode, back first closes the project popup, then the wheel panel (hidden
				// at once, without animation). Only when neither is open does it compare the form
				// with the loaded data.
				if(projectPopup!=null&&projectPopup.isShowing()){
					projectPopup.dismiss();
					projectPopup=null;
				}else if(wheelLayout.getVisibility()==View.VISIBLE){
					wheelLayout.setVisibility(View.GONE);
				}else{
					// collectInput refreshes houseData from the text fields so the comparison sees
					// current values. The first field that differs shows the save prompt, and if
					// none differ the screen closes.
					collectInput();
					if(!ParseUtils.equalsCode(houseData.stype, originalData.stype)){
						showSavePrompt("保存您的修改吗?");
					}else if (!ParseUtils.equalsCode(houseData.buildType, originalData.buildType)) {
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.projectName, originalData.projectName)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.projectId, originalData.projectId)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.bigAreaCode, originalData.bigAreaCode)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.smallAreaCode, originalData.smallAreaCode)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.title, originalData.title)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.building, originalData.building)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.houseNum, originalData.houseNum)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.roomNum, originalData.roomNum)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.hallNum, originalData.hallNum)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsNumber(houseData.area, originalData.area)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsNumber(houseData.totalPrice, originalData.totalPrice)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsCode(houseData.hasRedBook, originalData.hasRedBook)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.description, originalData.description)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.towards, originalData.towards)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.houseRight, originalData.houseRight)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.furn, originalData.furn)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.fitment, originalData.fitment)){
						showSavePrompt("保存您的修改吗?");
					}else if(!ParseUtils.equalsText(houseData.keyer.toString().trim(), originalData.keyer.toString().trim())){
						showSavePrompt("保存您的修改吗?");
					}else{finish();}
				}			
			}
		}else{
			if(keyCode==KeyEvent.KEYCODE_BACK){
				if(projectPopup!=null&&projectPopup.isShowing()){
					projectPopup.dismiss();
					projectPopup=null;
				}else if(wheelLayout!=null&&wheelLayout.getVisibility()==View.VISIBLE){
					AnimationUtils2.hide(wheelLayout);
				}else{
					finish();				
				}
			}	
		}
		// false is returned for every key, including those handled above.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// A press while the wheel panel is open hides it. false lets the touch continue to the
		// view underneath.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&wheelLayout.getVisibility()==View.VISIBLE){
			AnimationUtils2.hide(wheelLayout);
		}
		
		return false;
	}
@Override
	protected void onActivityResult(int code0, int code1, Intent intent) {
		super.onActivityResult(code0, code1, intent);
		// Request HOUSE_VIEW_AFTER_CREATE comes from saveDraft, and the screen closes whatever
		// result code is returned.
		if(code0==AppData.HOUSE_VIEW_AFTER_CREATE)
		finish();
	}

	/** Closes the project popup on a touch outside it. */
	static class PopupTouchInterceptor implements View.OnTouchListener {
		private ActivityCreateHouse activity;

		PopupTouchInterceptor(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_OUTSIDE is consumed, and all other events go on to the popup's own
			// views.
			if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
				return false;
			}
			activity.projectPopup.dismiss();
			activity.projectPopup = null;
			return true;
		}
	}

	/** Asks the server (/rest/project) for projects named like the typed text and lists them in the popup. */
	static class ProjectTextWatcher implements TextWatcher {
		private ActivityCreateHouse activity;

		ProjectTextWatcher(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String name = s.toString().trim();
			// Blank text sends no request and leaves the last suggestions shown.
			if (name.equals("")) {
				return;
			}
			ApiSet.getProjectTips(name, new MAjaxCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The answer is {"tableSet":{"list":[{projectId, name, areaId, subAreaId}, ...]}}.
					JsonArray list = JsonParser.parseString(t).getAsJsonObject().getAsJsonObject("tableSet").getAsJsonArray("list");
					// Each response replaces items and the adapter, keeping
					// ProjectItemClickListener's positions aligned with the rows shown.
					activity.items = new Gson().fromJson(list, new TypeToken<List<AreaItem>>() {}.getType());
					activity.showProjectList(activity.items);
				}
			});
		}
	}

	/** A picked project fills the project and its areas into the house, so the area picker is hidden. */
	static class ProjectItemClickListener implements AdapterView.OnItemClickListener {
		private ActivityCreateHouse activity;

		ProjectItemClickListener(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the list last given to the adapter, which is the current items.
			AreaItem item = activity.items.get(position);
			HouseData house = activity.houseData;
			house.projectId = item.projectId;
			house.projectName = item.name;
			house.bigAreaCode = item.areaId;
			house.smallAreaCode = item.subAreaId;
			// The area names are looked up locally from the codes that come with the project.
			house.bigAreaName = DataStore.getAreaName(item.areaId);
			house.smallAreaName = DataStore.getAreaName(item.subAreaId);
			activity.projectButton.setText(item.name);
			activity.areaLayout.setVisibility(View.GONE);
			StringUtils.hideKeyboard(activity.projectInput);
			activity.projectPopup.dismiss();
			activity.projectPopup = null;
		}
	}

	/** On the area wheel, a new district reloads the business areas of the second wheel. */
	static class WheelSelectListener implements OnWheelChangedListener {
		private ActivityCreateHouse activity;

		WheelSelectListener(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The listener stays on the shared wheel, so it acts only while the wheel edits the area.
			if (activity.wheelType != activity.TYPE_AREA) {
				return;
			}
			List<String> names = new ArrayList<String>();
			List<String> codes = new ArrayList<String>();
			// The second wheel is reloaded with the children of the newly selected district,
			// starting with "不限", and no code is passed to select.
			activity.loadAreaOptions(names, codes, activity.wheelPrimary.getCurrentCode());
			activity.wheelSecondary.setNameAdapterAndSelect(null, names.toArray(new String[names.size()]), codes.toArray(new String[codes.size()]));
		}
	}

	/** Sale ("1") or rent ("2"). */
	static class StypeCheckListener implements RadioGroup.OnCheckedChangeListener {
		private ActivityCreateHouse activity;

		StypeCheckListener(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any button other than the sale button gives "2".
			activity.houseData.stype = checkedId == R.id.stype_sale_button ? "1" : "2";
		}
	}

	/** Has a red book ("1") or not ("0"). */
	static class RedBookCheckListener implements RadioGroup.OnCheckedChangeListener {
		private ActivityCreateHouse activity;

		RedBookCheckListener(ActivityCreateHouse activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any button other than the red-book button gives "0".
			activity.houseData.hasRedBook = checkedId == R.id.red_book_button ? "1" : "0";
		}
	}

	/** Edit mode, a house the server knows: once stored (HouseApi marks it synced here), it goes back to the caller (REFRESH_HOUSE). */
	static class UpdateHouseCallback extends JsonRequestCallBack<HouseResponse> {
		private ActivityCreateHouse activity;
		private HouseData house;

		UpdateHouseCallback(ActivityCreateHouse activity, HouseData house) {
			this.activity = activity;
			this.house = house;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// On failure the edits stay stored here as a draft (cacheHouse) and the form stays open.
			if (!result || response.status != 1) {
				activity.showToast("保存失败");
				return;
			}
			activity.showToast("保存成功");
			DataHolder holder = new DataHolder();
			holder.setHouseData(house);
			// The same HouseData object passed to the callback goes back to the caller inside a
			// DataHolder.
			activity.setResult(AppData.REFRESH_HOUSE, new Intent().putExtra("houseData", holder));
			activity.finish();
		}
	}

	/** Edit mode, a draft the server doesn't know yet: HouseApi gives it the new id; then as an update. */
	static class CreateHouseCallback extends UpdateHouseCallback {
		/**
		 * Success and failure are handled exactly as for an update, since no method is overridden.
		 */
		CreateHouseCallback(ActivityCreateHouse activity, HouseData house) {
			super(activity, house);
		}
	}

	/** A new house: once the server stored it (HouseApi stores it here, with its id), the form closes. */
	static class SendHouseCallback extends JsonRequestCallBack<HouseResponse> {
		private ActivityCreateHouse activity;

		SendHouseCallback(ActivityCreateHouse activity, HouseData house) {
			this.activity = activity;
		}

		@Override
		public void onJsonRequestCallBack(boolean result, HouseResponse response, VolleyError error) {
			// Success needs the same status 1 as an update. The form closes without setting a
			// result.
			if (!result || response.status != 1) {
				activity.showToast("保存失败");
				return;
			}
			activity.showToast("保存成功");
			activity.finish();
		}
	}
}
