/*
 * Shows the details of one house for sale or rent, whose id and type arrive as a two-element
 * string array extra. onCreate starts downLoadDetail when the network is up. Its callback parses
 * the JSON into the house field and posts message 0, and the handler then calls showData to fill
 * the views. The phone lookup and the report form work the same way: network callbacks post
 * numbered messages, and the handler applies them only while running is true, queuing the rest
 * until onResume. The submit branch of onClick reads reportcontent, which is bound by
 * showHowToReportSel, the same method that attaches the submit listener.
 */
package com.sybenix.housetransfer.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbenor.library.EFormatCheck;
import com.sybenix.housetransfer.bean.HouseBean;
import com.sybenix.housetransfer.bean.HouseDetailRequestBean;
import com.sybenix.housetransfer.bean.HouseDetailResponseBean;
import com.sybenix.housetransfer.bean.HouseListBean;
import com.sybenix.housetransfer.bean.PhoneNumberBean;
import com.sybenix.housetransfer.bean.UserPhoneRequestBean;
import com.sybenix.housetransfer.bean.UserPhoneResponseBean;
import com.sybenix.housetransfer.bean.UserReportRequestBean;
import com.sybenix.housetransfer.dao.HouseCacheofuserDao;
import com.sybenix.housetransfer.dao.PhoneNumberDao;
import com.sybenix.housetransfer.factory.BusinessFactory;
import com.sybenix.housetransfer.factory.DaoFactory;
import com.sybenix.housetransfer.interf.TransferNetInterface;
import com.sybenix.housetransfer.util.HouseUtil;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.SwipeBackActivity;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.SystemIntentUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.slidelayout.SlideLayout;
import com.rey.slidelayout.SlideLayout.OnStateChangedListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房出租房。租房详情信息显示界面
 * 
 */
public class AC_HouseTransfer_info extends SwipeBackActivity implements OnClickListener, OnStateChangedListener  {
	
	public final int MAX_LENGTH = 100;
	/**
	 * Characters still allowed in the report text. The report watcher sets it to 100 minus the
	 * current length, so 30 typed characters leave 70. beforeTextChanged prints the value stored
	 * by the previous change.
	 */
	public int Rest_Length =100;
	public TextView tv;
	/**
	 * Slide layout whose bottom menu holds the report form. showHowToReportSel opens it. It is
	 * closed after a report response or failure, or by the form's close icon.
	 */
	SlideLayout sl_top;
	
	/*HTTP相关接口*/
	public TransferNetInterface transferImpl 	= null;
	/**
	 * Set only by downLoadDetail's success callback. showData reads it without a null check, so
	 * showData must run only after message 0.
	 */
	public HouseBean house 					= null;
	
	/*界面的传递数据*/
	public String houseId 						= null;
	/**
	 * "1" selects the sale title and unit-price display. Any other value is shown as a rental.
	 */
	public String houseType 					= null;
	
	/**
	 * Report category sent with a report. It starts as "1", and the three check boxes in
	 * showHowToReportSel set it to "1", "2" or "3".
	 */
	public String PreportType = "1";
	public String PreportContent = "";
	
	/*手机查询*/
	public PhoneNumberDao phoneNumberDao;    
	
	/*产看手机号码*/
	public boolean running 					= false;
	/**
	 * Copies of handler messages that arrived while the activity was paused. onResume resends them
	 * in arrival order and then empties the list.
	 */
	private final List<Message> pendingMessages = new ArrayList<Message>();
	/**
	 * Contact for this house. showData loads it from phoneNumberDao, or getPhone's callback sets
	 * it. showPhone reads its name and number.
	 */
	public PhoneNumberBean phoneNumberBean 	= null;
	/**
	 * A single dialog reused by showProgressDialog. The handler dismisses it whenever any message
	 * arrives.
	 */
	public ProgressDialog pd 					= null;
	public View download_line 					= null;
	public View phonelinear 					= null;
	public View showPhone 						= null;
	public View reportTointer 					= null;
	public ProgressBar downLoadImage			= null;
	/**
	 * Per-house rows with a flag. get(id, 1) is read as "favourited", and onClick adds a row with
	 * flag 0 before calling modify(id, 1).
	 */
	public HouseCacheofuserDao				houseCacheofuserDao;
	
	public TextView LinearLayout_sc_text;
	public ImageView LinearLayout_sc_ImageView;
	
	public ImageLoader imageLoader;
	/**
	 * A failed load or an empty URI falls back to the launcher icon. Loaded images are cached in
	 * memory and on disk.
	 */
	public DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout holds the slide layout, the detail views, the phone area and the report
		// form, all looked up by id later.
		setContentView(R.layout.layout_top);
		
		sl_top = (SlideLayout) findViewById(R.id.main_sl_top);
		
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		/*Http对象实例化*/
		transferImpl = BusinessFactory.getTransferNetImpl(this);
        houseCacheofuserDao = DaoFactory.getHouseCacheofuserDao(this);

		/*接收参数*/
		String[] strs = getIntent().getStringArrayExtra("strs");
		// A null extra or a wrong length leaves houseId and houseType null. Only an error toast
		// appears, but the favourite lookup below still runs with the null id.
		if (strs!=null&&strs.length==2){
			houseId = strs[0];
			houseType = strs[1];
			
			// houseType "1" gives the sale title; anything else gives the rental title.
			initActionBar(houseType.equals("1")?"出售详情":"出租详情","#8ba5df");
			
			/*下载详细界面的数据*/
			if(HouseUtil.getNetState(this)){
				// Without a network only a toast is shown. No download starts, so showData never
				// runs.
				downLoadDetail();
			}else{
				Toast.makeText(this, getResources().getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "错误的参数!", Toast.LENGTH_LONG).show();
		}
		
		/*手机查询*/
		phoneNumberDao = DaoFactory.getPhoneNumberDao(this);  
		// The favourite toggle; its clicks go to onClick.
		LinearLayout LinearLayout_sc = (LinearLayout) findViewById(R.id.LinearLayout_sc);
		LinearLayout_sc.setOnClickListener(this);
		LinearLayout_sc_text =  (TextView) findViewById(R.id.LinearLayout_sc_text);
		LinearLayout_sc_ImageView =  (ImageView) findViewById(R.id.LinearLayout_sc_ImageView);
        try {
            // Reads the favourite state once at start. If the DAO throws, the label shows the
            // failure text and the icon stays as the layout set it.
            if(houseCacheofuserDao.get(houseId,1)){
            	LinearLayout_sc_text.setText("已收藏");
            	LinearLayout_sc_ImageView.setImageResource(R.drawable.heart);
            }else{
            	LinearLayout_sc_text.setText("收藏");
            	LinearLayout_sc_ImageView.setImageResource(R.drawable.heart2);
	    	}
		} catch (Exception e) {	
			e.printStackTrace();
			LinearLayout_sc_text.setText("获取失败");
		}
	}
	
	 /**
	  * Required by OnStateChangedListener; slide state changes trigger nothing here.
	  */
	 @Override  
	 public void onStateChanged(View container,int old_state,int new_state){	
	 }  

	 /**
	  * Required by the same listener; drag offsets are ignored.
	  */
	 @Override  
	 public void onOffsetChanged(View container,float offsetPixels,float offsetPercent,int aim_state){  
	 }  
	 
	/*根据ID和类型，下载房屋详细*/
	private void downLoadDetail(){
		// The handler dismisses this dialog on the first message it receives, whether success or
		// error.
		showProgressDialog("正在下载房屋信息....");
		HouseDetailRequestBean request = new HouseDetailRequestBean(this);
		request.houseid = houseId;
		request.stype = houseType;
		// The request carries the house id and type. The response body arrives gzipped and is
		// unpacked before it is checked.
		ApiSet.housedetail(request, new MAjaxCallBack(){
			@Override
		    public void onSuccess(String t) {
		        super.onSuccess(t);
		        String DetailResponse = ZipUtil.gunzip(t);
		        // A body that fails the format check toasts and posts message 2 with no text. The
		        // handler then only dismisses the dialog.
		        if (!EFormatCheck.isValidString(DetailResponse)) {
		        	ToastUtil.showMessage("网络异常");
		        	handler.sendEmptyMessage(2);
				} else {
					try {
						HouseDetailResponseBean resp = new HouseDetailResponseBean();
						// Every getString and getInt call throws if its key is missing. That sends
						// the whole parse to the catch, which posts message 2 with the download
						// error text. The title is filled from commName as well.
						JSONObject housereadily = new JSONObject(DetailResponse);
						HouseBean bean = new HouseBean();
						bean.address = housereadily.getString("address");
						bean.area = housereadily.getString("area");
						bean.bigAreaCode = housereadily.getString("areaId");
						bean.bigAreaName = housereadily.getString("areaName");
						bean.buildDate = housereadily.getString("years");
						bean.commId = housereadily.getString("guid");
						bean.commName = housereadily.getString("commName");
						bean.createTime = housereadily.getString("addTime");
						bean.domnustype = housereadily.getString("way");
						bean.finmentType = housereadily.getInt("decoration");
						bean.floorNum = housereadily.getString("layer");
						bean.hallNum = housereadily.getString("hall");
						bean.houseNo = housereadily.getString("houseNo");
						bean.houseori = housereadily.getString("toward");
						bean.paymentterm = housereadily.getString("payWay");
						bean.price = housereadily.getString("price");
						bean.profloor = housereadily.getString("floors");
						bean.roomNum = housereadily.getString("unit");
						bean.title = housereadily.getString("commName");
						bean.buildType = housereadily.getString("houseType");
						bean.remark = housereadily.getString("remark");
						bean.ownership = housereadily.getInt("ownership");
						bean.GPSX = housereadily.getString("GPSX");
						bean.GPSY = housereadily.getString("GPSY");
						resp.house = bean;
						// The field is assigned before message 0 is sent, so showData finds it
						// when the handler runs.
						house = resp.house;
						Message message = handler.obtainMessage(0, "");
						handler.sendMessage(message);
					} catch (Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						msg.obj = getResources().getString(R.string.downloading_err);
						handler.sendMessage(msg);
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo,String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A network failure posts message 2 with the download error text, which the
				// handler toasts.
				handler.sendMessage(handler.obtainMessage(2, getResources().getString(R.string.downloading_err)));
			}
		});
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		// running is set before the replay so the replayed messages are handled rather than queued
		// again. The list is cleared only after every message has been resent.
		running = true;
		for (Message m : pendingMessages) {
			handler.sendMessage(m);
		}
		pendingMessages.clear();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// From here until the next onResume, handler messages are queued instead of applied.
		running = false;
	}
	
	protected void showData(){
		
		ImageView house_map = (ImageView) findViewById(R.id.house_map);
		
		/*********  显示 房子位置*******/
		String mapUrl ="http://stc.ditu.aliyun.com/stcMap"
		+"?c="+house.GPSX+","+house.GPSY+",14"
		+"&s=960,420"
		+"&v=v4"
		+"&m=22.53761,114.10099";
		imageLoader.displayImage(mapUrl, house_map,options,null);
		
		
		// If either coordinate is exactly "0", the map view is hidden.
		if(house.GPSX.equals("0")){
			house_map.setVisibility(View.GONE);
		}
		if(house.GPSY.equals("0")){
			house_map.setVisibility(View.GONE);
		}

		/*标题*/
		((TextView)findViewById(R.id.house_title)).setText(house.title);
		/*发布时间*/
		((TextView)findViewById(R.id.house_createtime)).setText(house.createTime);
		
		/*租或价格 */ 
		if(houseType.equals("1")){
			((TextView)findViewById(R.id.house_rent_type)).setText("单价");
			// A price of exactly "0.00" shows the negotiable text instead of a number.
			if(house.price.equals("0.00")){
				((TextView)findViewById(R.id.house_price)).setText("面议");
			}else{
				((TextView)findViewById(R.id.house_price)).setText(""+(int) Float.parseFloat(house.price));
				// The unit price uses integer math. For price "120.50" and area "89.6",
				// 120*10000/89 gives 13483. An area that truncates to 0 throws, and the catch
				// leaves the plain price shown.
				try{
		    	((TextView)findViewById(R.id.house_price)).setText(""+(int) Float.parseFloat(house.price)*10000/(int) Float.parseFloat(house.area) );
		    		
		    		}catch (Exception e){
		    			e.printStackTrace();
		    		}
			}
		}else{
			// Rentals hide the orientation row and the sale-only divider, then label the price as
			// monthly rent.
			findViewById(R.id.oriLayout).setVisibility(View.GONE);
			findViewById(R.id.house_sale_info_line).setVisibility(View.GONE);
			findViewById(R.id.house_rent_type).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.house_rent_type)).setText("租价");
			if(house.price.equals("0.00")){
				((TextView)findViewById(R.id.house_price)).setText("面议");
			}else{
	    	((TextView)findViewById(R.id.house_price)).setText((int) Float.parseFloat(house.price) + "元/月");
	    	}
		}
		
    	/*详情描述（备注）*/
		((TextView)findViewById(R.id.house_detailText)).setText(house.remark);
		
		/*面积*/
		if(!house.area.equals("0"))
		{
			((TextView)findViewById(R.id.house_area)).setText((int) Float.parseFloat(house.area)+ "平方米");
		}
		// The orientation code is parsed as an int and mapped by HouseUtil.getOri. A non-numeric
		// value shows "未知".
		try{
			((TextView)findViewById(R.id.houseori)).setText(HouseUtil.getOri(Integer.parseInt(house.houseori)));
		 }
		catch (Exception e ){
			
			 ((TextView)findViewById(R.id.houseori)).setText("未知");
		 }
				
		/*权证*/
		((TextView)findViewById(R.id.house_ownership)).setText(Util.getOwnership(house.ownership));
		
		/*楼层（所在楼层/总楼层）*/
		((TextView)findViewById(R.id.house_floor)).setText(house.profloor + "/" + house.floorNum +"层");
		
		/*装修类型*/
		((TextView)findViewById(R.id.house_decoration)).setText(Util.getShowdecoration(house.finmentType));
		
		/*室/厅*/
		((TextView)findViewById(R.id.house_unithall)).setText(house.roomNum+"室/" + house.hallNum+"厅");
		
		/*房屋类型*/
		int buildtype = -1;
		// A non-numeric building type keeps -1, and that value is passed to getBuildType.
		try {
			buildtype = Integer.parseInt(house.buildType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView)findViewById(R.id.house_buildType)).setText(HouseUtil.getBuildType(buildtype));
		
		/*建造日期*/
		((TextView)findViewById(R.id.house_buildDate)).setText(house.buildDate);
		
		/*小区名称*/
		((TextView)findViewById(R.id.house_commName)).setText(house.commName);
		
		/*地址*/
		((TextView)findViewById(R.id.house_address)).setText(house.address);
		
		/*电话号码*/
			phonelinear = findViewById(R.id.phonelinear);
			// Progress row shown while getPhone is fetching the number.
			download_line = findViewById(R.id.download_line);//正在下载
			// Button that starts the phone request; it is hidden while the request runs.
			showPhone = findViewById(R.id.watch_phone);//查看手机号码
			showPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// houseId is null when the intent extra was missing, and then no request is
					// made.
					if (houseId!=null){
						getPhone();
					}
				}
			});
			
	        /*举报发布人*/
		   reportTointer = findViewById(R.id.reportTointer);
		   reportTointer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showHowToReportSel("");	
				}
			});
		    // A number already stored for this house is shown at once, without a request.
		    // Otherwise the watch button stays visible for getPhone.
		    phoneNumberBean = phoneNumberDao.get(houseId);
		    //得到手机
			if (phoneNumberBean!=null){
				showPhone.setVisibility(View.GONE);
				// downLoadImage is set only by showA, so it can still be null here.
				if (downLoadImage!=null)
					downLoadImage.setVisibility(View.GONE);
				download_line.setVisibility(View.GONE);
				phonelinear.setVisibility(View.VISIBLE);
				showPhone();
			}
	}
	
	private void showProgressDialog(String txt){
		// The dialog is created once and then reused. Its message is updated each time, and show
		// is called only if it is not already showing.
		if (pd==null)
			pd = new ProgressDialog(this);
		pd.setMessage(txt);
		if (!pd.isShowing())
			pd.show();
	}
	
	
		@Override
		public void onClick(View v) {
			// Handles the favourite toggle, the OK button of the report popup and the report
			// submit button.
			switch (v.getId()){
			case R.id.LinearLayout_sc:
		        try {
		        	// A favourited house is unmarked with modify(id, 0). Otherwise a row is made
		        	// if needed and then marked. If the DAO throws, the label and icon stay as
		        	// they were.
		        	if (houseCacheofuserDao.get(houseId, 1)){
						houseCacheofuserDao.modify(houseId,0);
						LinearLayout_sc_text.setText("收藏");
		            	LinearLayout_sc_ImageView.setImageResource(R.drawable.heart2);
		        	}else{
		        		// A house opened from search or nearby has no viewed row yet to mark.
		        		if (!houseCacheofuserDao.get(houseId, 0)) {
		        			HouseListBean bean = new HouseListBean();
		        			bean.housed = houseId;
		        			bean.stype = houseType;
		        			houseCacheofuserDao.add(bean, 0);
		        		}
		        		houseCacheofuserDao.modify(houseId, 1);
		        		LinearLayout_sc_text.setText("已收藏");
		            	LinearLayout_sc_ImageView.setImageResource(R.drawable.heart);
		        	}
		        }catch (Exception e) {	
		        	e.printStackTrace();
		        }

				break;
			// The popup field is nulled so the next showHowToReport builds a new popup.
			case R.id.reportok:
				report_to_inter.dismiss();
				report_to_inter = null;
				break;
			case R.id.btn_sel_submit:
				// Text that is blank after trimming only toasts, and nothing is sent. Otherwise
				// the form is rebuilt. PreportType keeps the user's choice because setChecked does
				// not fire the click listeners.
				if (reportcontent.getText().toString().trim().length()<1){
    	    		Toast.makeText(this, "请输入内容！", Toast.LENGTH_LONG).show();
    	    		return;
    	    	}else{
    	    		showHowToReportSel("");
    	    	}
				
				/*提交报告到服务器*/
				UserReportRequestBean request2 = new UserReportRequestBean(this);
				request2.reportType = PreportType; 
				request2.reportContent = reportcontent.getText().toString().trim();
				request2.rentorsale = houseType; 
				request2.GUID = houseId;
				request2.loginName = "";
				// Status "1" posts message 22 with the server's msg text; any other status posts
				// 23. A parse error posts an empty 23, which toasts "服务器异常！". A body that fails
				// the format check only toasts and leaves the menu open.
				ApiSet.report(request2, new MAjaxCallBack(){
						@Override
					    public void onSuccess(String t) {
					        super.onSuccess(t);
					        String DetailResponse = ZipUtil.gunzip(t);
					        if (!EFormatCheck.isValidString(DetailResponse)) {
					        	ToastUtil.showMessage("网络异常");
							} 
							else{
								try {
									UserPhoneResponseBean resp = new UserPhoneResponseBean();
									JSONObject jsonObject = new JSONObject(DetailResponse);
								
									resp.result = jsonObject.getString("status");
									resp.error = jsonObject.getString("msg");
									
									if (resp.result.equals("1")){
										Message msg = new Message();
										msg.what = 22;
										msg.obj = resp.error;
										handler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 23;
										msg.obj = resp.error;
										handler.sendMessage(msg);
									}
								}catch (Exception e) {
									e.printStackTrace();
									handler.sendEmptyMessage(23);
								}
								
								sl_top.closeBottomMenu(true);
						   }   
						}   
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On a network failure the form is closed with no message to the handler.
						sl_top.closeBottomMenu(true);
					}
				});
				
				
			    break;
			}
		}
	
		/**拨打电话*/
		private void showPhone(){
			((TextView)findViewById(R.id.phone_customerName)).setText(phoneNumberBean.customerName);
			((TextView)findViewById(R.id.phone_phone)).setText(phoneNumberBean.phone);
			
			// The dial action reads the field each time it is tapped, so it uses the number stored
			// most recently.
			findViewById(R.id.reportphone).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SystemIntentUtil.getInstance().toDial(AC_HouseTransfer_info.this.activity,phoneNumberBean.phone);
				}
			});
		}
		
		private void getPhone(){
				// The button is hidden and the progress row shown before the request. Message 11
				// or 12 restores the button.
				showPhone.setVisibility(View.GONE);
				showA();
				UserPhoneRequestBean request = new UserPhoneRequestBean(this);
				request.houseid = houseId;
				request.stype = houseType;
				
				ApiSet.phone(request,new MAjaxCallBack(){
				
					@Override
				    public void onSuccess(String t) {
				        super.onSuccess(t);
				        if (!EFormatCheck.isValidString(result)) {
				        	ToastUtil.showMessage("网络异常");
				        	handler.sendEmptyMessage(11);
						} else {
							try {
								UserPhoneResponseBean Userresult = new UserPhoneResponseBean();
							
								JSONObject jsonObject = new JSONObject(result);
								// result is set to "1" right away, so success depends on whether
								// the parsed contact has a number.
								Userresult.result ="1";
								//需要将其相关的返回结果拿出来
							
								PhoneNumberBean pb = new  PhoneNumberBean();
								pb.customerName=jsonObject.getString("userName");
								pb.houseId = request.houseid;
								pb.phone = jsonObject.getString("mobile");
								Userresult.phone = pb;
								
								
								if (Userresult.result.equals("1")){
									phoneNumberBean = Userresult.phone;
									// 将结果保存到数据中
									if (phoneNumberBean!=null&&!phoneNumberBean.phone.equals("")){
										// Storing the contact lets showData show it immediately
										// the next time this house is opened.
										phoneNumberDao.add(phoneNumberBean);
										handler.sendEmptyMessage(10);
									}else{
										handler.sendEmptyMessage(11);//联系方式为空失败
									}
								} else {
									Message msg = new Message();
									msg.what = 12;
									msg.obj = Userresult.error;
									handler.sendMessage(msg);//Toast
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(11);
							}
						
						}   
					}   
					@Override
					public void onFailure(Throwable t, int errorNo,String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						handler.sendEmptyMessage(11);
					}
				});
		}
		
		/**正在下载*/
		private void showA(){
			// Shows the progress row and stores the spinner in downLoadImage, the field that other
			// code null-checks.
			download_line.setVisibility(View.VISIBLE);
			downLoadImage = (ProgressBar)download_line.findViewById(R.id.downimg);
			downLoadImage.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Created as a field on the UI thread, so handleMessage runs there. Codes: 0 shows data, 2
		 * toasts an error, 8 shows the spinner, 10 shows the phone, 11 and 12 report a phone
		 * failure, 22 and 23 report a report result.
		 */
		Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				
				// Runs before the running check, so the dialog is dismissed even for a message
				// that gets queued.
				if(pd!=null&&pd.isShowing()){
					pd.dismiss();
				}
				
				// Messages are acted on only between onResume and onPause. Anything arriving while
				// paused is queued and handled again in onResume.
				if(running){
					switch (msg.what) {
					case 0:
						showData();
						break;
					case 2:
						if(msg.obj!=null){
							Toast.makeText(AC_HouseTransfer_info.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
						}
						break;
					case 8: showA();
						break;
					case 10://下载信息成功
						if (downLoadImage!=null)
							downLoadImage.setVisibility(View.GONE);
						download_line.setVisibility(View.GONE);
						phonelinear.setVisibility(View.VISIBLE);
						showPhone();
						break;
					case 11://下载号码失败
						if (downLoadImage!=null)
							downLoadImage.setVisibility(View.GONE);
						Toast.makeText(AC_HouseTransfer_info.this, "下载信息失败", Toast.LENGTH_LONG).show();
						
						download_line.setVisibility(View.GONE);
						showPhone.setVisibility(View.VISIBLE);
						break;
					
					case 12://下载服务器错误
						if (downLoadImage!=null)
							downLoadImage.setVisibility(View.GONE);
						if(msg.obj!=null)
						{
							Toast.makeText(AC_HouseTransfer_info.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
						}
						download_line.setVisibility(View.GONE);
						showPhone.setVisibility(View.VISIBLE);
						break;
						
					case 22:
						
						if(msg.obj!=null){
							Toast.makeText(AC_HouseTransfer_info.this, msg.obj.toString(), Toast.LENGTH_LONG).show();	
							download_line.setVisibility(View.GONE);
							if (phoneNumberBean!=null)
								findViewById(R.id.phonelinear).setVisibility(View.VISIBLE);
						}else{
							if (downLoadImage!=null)
								downLoadImage.setVisibility(View.GONE);
							download_line.setVisibility(View.GONE);
							if (phoneNumberBean!=null)
								findViewById(R.id.phonelinear).setVisibility(View.VISIBLE);
							// A success with no message text opens the confirmation popup instead
							// of a toast.
							showHowToReport("");
						}
						break;
					case 23:
						if(msg.obj!=null){
							Toast.makeText(AC_HouseTransfer_info.this, msg.obj.toString(), Toast.LENGTH_LONG).show();	
							download_line.setVisibility(View.GONE);
							if (phoneNumberBean!=null)
								findViewById(R.id.phonelinear).setVisibility(View.VISIBLE);
						}else{
							Toast.makeText(AC_HouseTransfer_info.this, "服务器异常！", Toast.LENGTH_LONG).show();
							download_line.setVisibility(View.GONE);
							if (phoneNumberBean!=null)
								findViewById(R.id.phonelinear).setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
					}
				}else{
					// Message.obtain(msg) stores a copy, because the looper recycles the original
					// once handleMessage returns.
					pendingMessages.add(Message.obtain(msg));
				}
			}
		};
	    /**
	     * Bound by showHowToReportSel. The submit branch of onClick reads it, and that button's
	     * listener is attached in the same method.
	     */
	    public EditText reportcontent;
	    /**
	     * Holds the current watcher so that a rebuilt form removes the old watcher before adding a
	     * new one, leaving only one active.
	     */
	    private TextWatcher reportWatcher;
	    
		/**
		 * The confirmation popup. It is null or dismissed whenever a new one may be built.
		 */
		PopupWindow report_to_inter;
		/*举报信息*/
		public void showHowToReport(String str) {

			// A popup is built only when none is showing, so repeated successes do not stack
			// popups.
			if ((report_to_inter == null) || (!report_to_inter.isShowing())) {
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_show_reportok, null);
				report_to_inter = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				TextView reportok = (TextView) layout.findViewById(R.id.reportok);
				reportok.setOnClickListener(this);
				// Fully transparent background for the popup.
				ColorDrawable dw = new ColorDrawable(0x00000000);
				report_to_inter.setBackgroundDrawable(dw);
				FrameLayout linearLayout = (FrameLayout) findViewById(R.id.contentLayout);
				report_to_inter.setFocusable(true); //设置PopupWindow可获得焦点
				report_to_inter.setTouchable(true); //设置PopupWindow可触摸
				report_to_inter.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
				report_to_inter.setOnDismissListener(new OnDismissListener(){
					@Override
					public void onDismiss() {
					}
				});
				// Centered over contentLayout, with no offset.
				report_to_inter.showAtLocation(linearLayout, Gravity.CENTER, 0, 0);
			}
		}	
		
		/*举报信息*/
		public void showHowToReportSel(String str) {
			((LinearLayout)findViewById(R.id.layoutTitle)).setVisibility(View.VISIBLE);
				 // The three boxes act as one choice. A click that leaves a box checked unchecks
				 // the other two and sets PreportType. Clicking an already checked box unchecks it
				 // and leaves the type unchanged.
				 final CheckBox btn_sel_CheckBox1 = (CheckBox)findViewById(R.id.btn_sel_CheckBox1);
				 final CheckBox btn_sel_CheckBox2 = (CheckBox)findViewById(R.id.btn_sel_CheckBox2);
				 final CheckBox btn_sel_CheckBox3 = (CheckBox)findViewById(R.id.btn_sel_CheckBox3);
				 ImageView btn_info_dolg_close_colse = (ImageView)findViewById(R.id.btn_info_dolg_close_colse);
				 btn_info_dolg_close_colse.setOnClickListener(new OnClickListener() {
					 public void onClick(View arg0) {
							((LinearLayout)findViewById(R.id.layoutTitle)).setVisibility(View.GONE);
							sl_top.closeBottomMenu(true);

					}
				});
				 // Box 1 is checked again each time the form opens, but PreportType keeps its last
				 // value.
				 btn_sel_CheckBox1.setChecked(true);
				 btn_sel_CheckBox1.setOnClickListener(new OnClickListener() {
						
					public void onClick(View arg0) {
							if(btn_sel_CheckBox1.isChecked()) {
								btn_sel_CheckBox1.setChecked(true);
								btn_sel_CheckBox2.setChecked(false);
								btn_sel_CheckBox3.setChecked(false);
								PreportType = "1";
							}
						}
					});
					btn_sel_CheckBox2.setOnClickListener(new OnClickListener() {
						
						public void onClick(View arg0) {
							if(btn_sel_CheckBox2.isChecked()){
								btn_sel_CheckBox1.setChecked(false);
								btn_sel_CheckBox2.setChecked(true);
								btn_sel_CheckBox3.setChecked(false);
								PreportType = "2";
							}
						}
					});
					btn_sel_CheckBox3.setOnClickListener(new OnClickListener() {
						
						public void onClick(View arg0) {
							if(btn_sel_CheckBox3.isChecked()) {
								btn_sel_CheckBox1.setChecked(false);
								btn_sel_CheckBox2.setChecked(false);
								btn_sel_CheckBox3.setChecked(true);
								PreportType = "3";
							}
						}
					});
					
					Button btn_sel_submit = (Button)findViewById(R.id.btn_sel_submit);
					reportcontent = (EditText)findViewById(R.id.et_re_txt);

					tv = (TextView) findViewById(R.id.tv); 
					// Repeated calls would otherwise stack watchers on the same EditText.
					if (reportWatcher != null)
						reportcontent.removeTextChangedListener(reportWatcher);
					reportcontent.addTextChangedListener(reportWatcher = new TextWatcher() {

						
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							// The remaining count is recomputed on every change, so deletions raise it
							// again.
							Rest_Length =100 -reportcontent.getText().length() ;
						}
						
						
						 private CharSequence temp;//监听前的文本   
						    // Character limit checked in afterTextChanged.
						    private int num = 100;
						    
				            private int selectionStart;   
				            private int selectionEnd;  
						@Override
						public void beforeTextChanged(
								CharSequence s,
								int start, 
								int count, 
								int after) {
							temp = s;
							tv.setText("[还可以输入"+Rest_Length+"个字]");
							  
						}

						@Override
						public void afterTextChanged(Editable s) {
							
				            selectionStart = reportcontent.getSelectionStart();   
				            selectionEnd = reportcontent.getSelectionEnd();  
					        // When the text captured before the change is longer than 100, the
					        // text from the character before the cursor to the selection end is
					        // deleted. The text and cursor are then set again.
					        if (temp.length() > num) {  
					            s.delete(selectionStart - 1, selectionEnd);  
					            int tempSelection = selectionStart;  
					            reportcontent.setText(s);  
					            reportcontent.setSelection(tempSelection);
					            }  
						}
					});
					// Submit clicks go to onClick, which validates the text and sends the report.
					btn_sel_submit.setOnClickListener(this);
				 // Opens the bottom menu that holds the form; closeBottomMenu calls elsewhere hide
				 // it again.
				 sl_top.openBottomMenu(true);
			}

			
			
	
}
