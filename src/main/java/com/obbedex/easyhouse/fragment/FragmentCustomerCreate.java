/*
 * Builds the form for creating or editing one customer request, working on the Customer held
 * statically by ActivityCustomerCreate, so the host activity and this fragment share one instance.
 * onCreateView takes that customer, finds the views and fills the area and building-type spinners.
 * It then adapts the layout to the customer's ctype and, for an existing customer, copies its
 * stored values into the form. Spinner listeners write selections straight into the customer,
 * while installCustomer copies the text fields back only when addCustomer or editCustomer runs.
 * Both check name and mobile before sending the customer through ApiSet and saving a successful
 * reply locally.
 */
package com.obbedex.easyhouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenbenor.library.EDataFormat;
import com.fenbenor.library.EFormat;
import com.fenbenor.library.EFormatCheck;
import com.fenbenor.library.EGson;
import com.fenbenor.library.view.EEditText;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityContact;
import com.obbedex.easyhouse.act.ActivityCustomerCreate;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomerCreate extends BaseFragment {

	/**
	 * Text inputs of the form; installCustomer reads every numeric one back through
	 * EFormat.stringToInt, so the customer only ever receives whole numbers from them.
	 */
	private EEditText name, mobile,description,beginRoomNum,endRoomNum,beginArea,endArea,year,month,beginPrice,endPrice,
	endFirstPayment;
	private Spinner type, bigArea, smallArea;
	private LinearLayout moreLayout,timeLayout,firstPaymentLayout;

	Customer customer;
	
	/**
	 * Each area list and its name list are index-aligned: spinner position i maps to item i of
	 * bigAreas or smallAreas, which the listeners use to get an id.
	 */
	List<BeanArea> bigAreas = new ArrayList<BeanArea>();
	List<BeanArea> smallAreas = new ArrayList<BeanArea>();
	List<String> bigAreaNames =new ArrayList<String>();
	List<String> smallAreaNames =new ArrayList<String>();


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_customer_create, container, false);
		// The order matters: customer must be set before findView, because the spinner listeners
		// installed there write into it, and findView must run before installView, which needs the
		// views and the loaded bigAreas.
		dataPrepare();
		findView(view);
		installView();
		
		return view;
	}
	
	private void dataPrepare(){
		// Takes the shared reference, so every change made below is also seen by
		// ActivityCustomerCreate.
		customer= ActivityCustomerCreate.customer;
	}
	
	private void installView(){
		// ctype 1 hides the whole extra block; ctype 2 shows the rental period and prices in yuan;
		// ctype 3 shows the first-payment limit and prices in ten-thousands. Any other value
		// leaves the layout as inflated.
		if(customer.getCtype()==1){
			moreLayout.setVisibility(View.GONE);
		}else if(customer.getCtype()==2){
			beginPrice.setHint("最小/元");
			endPrice.setHint("最大/元");
			timeLayout.setVisibility(View.VISIBLE);
			firstPaymentLayout.setVisibility(View.GONE);
		}else if(customer.getCtype()==3){
			beginPrice.setHint("最小/万");
			endPrice.setHint("最大/万");
			timeLayout.setVisibility(View.GONE);
			firstPaymentLayout.setVisibility(View.VISIBLE);
		}
		if(customer.getId()!=0){
			name.setText(EDataFormat.getViewString(customer.getName()));
			mobile.setText(EDataFormat.getViewString(customer.getMobile()));
		}
		
		
		if(customer.getCtype()==1){
			moreLayout.setVisibility(View.GONE);
		}
		
		// A non-zero id marks an existing customer whose values are loaded; a new customer with id
		// 0 keeps the empty form.
		if(customer.getId()!=0){
			name.setText(EDataFormat.getViewString(customer.getName()));
			mobile.setText(EDataFormat.getViewString(customer.getMobile()));
			description.setText(EDataFormat.getViewString(customer.getDescription()));
			beginRoomNum.setText(EDataFormat.getViewString(customer.getBeginRoomNum()));
			endRoomNum.setText(EDataFormat.getViewString(customer.getEndRoomNum()));
			beginArea.setText(EDataFormat.getViewString((int)customer.getBeginArea()));
			endArea.setText(EDataFormat.getViewString((int)customer.getEndArea()));
			// a buyer's (ctype 3) price is stored in yuan, shown in units of ten thousand
			int unit=customer.getCtype()==3?10000:1;
			// Example: ctype 3 with a stored begin price of 1234567 shows 123, because the cast
			// drops the fraction; ctype 2 shows the stored number unchanged.
			beginPrice.setText(EDataFormat.getViewString((int)(customer.getBeginTotalPrice()/unit)));
			endPrice.setText(EDataFormat.getViewString((int)(customer.getEndTotalPrice()/unit)));
			year.setText(EDataFormat.getViewString(customer.getYear()));
			month.setText(EDataFormat.getViewString(customer.getMonth()));
			// stored in yuan, shown in units of ten thousand
			endFirstPayment.setText(EDataFormat.getViewString((int)(customer.getEndFirstPayment()/10000.0)));
			// The code is turned into a string for the id check, then matched by id against the
			// loaded big areas; with no match the current selection stays.
			if (EFormatCheck.isValidId(customer.getBigAreaCode()+"")) {
				
				for (int i = 0; i < bigAreas.size(); i++) {
					BeanArea beanArea = bigAreas.get(i);
					if(beanArea.getId()==customer.getBigAreaCode()){
						bigArea.setSelection(i);
						break;
					}
				}
			}
			
			// setSmallAreaSpinner also preselects the stored small area on its own whenever it
			// rebuilds the list.
			if (EFormatCheck.isValidId(customer.getSmallAreaCode()+"")) {
				
				for (int i = 0; i < smallAreas.size(); i++) {
					BeanArea beanArea = smallAreas.get(i);
					if(beanArea.getId()==customer.getSmallAreaCode()){
						smallArea.setSelection(i);
						break;
					}
				}
			}
			
			// Build types are 1-based while spinner positions are 0-based, so build type 2 selects
			// position 1.
			type.setSelection(customer.getBuildType()-1);
		}
	}
	
	private void findView(View view) {
		// The contact icon starts ActivityContact through the host activity with request code 5,
		// so the result goes to the activity; refreshContact copies a picked contact into this
		// form.
		View iv_contact = view.findViewById(R.id.iv_contact);
		
		moreLayout=(LinearLayout)view.findViewById(R.id.moreLayout);
		timeLayout=(LinearLayout)view.findViewById(R.id.timeLayout);
		firstPaymentLayout=(LinearLayout)view.findViewById(R.id.firstPaymentLayout);
		
		type=(Spinner)view.findViewById(R.id.buildType);
		bigArea=(Spinner)view.findViewById(R.id.bigArea);
		smallArea=(Spinner)view.findViewById(R.id.smallArea);
		name=(EEditText)view.findViewById(R.id.name);
		mobile=(EEditText)view.findViewById(R.id.mobile);
		description=(EEditText)view.findViewById(R.id.description);
		beginRoomNum=(EEditText)view.findViewById(R.id.beginRoomNum);
		endRoomNum=(EEditText)view.findViewById(R.id.endRoomNum);
		beginArea=(EEditText)view.findViewById(R.id.beginArea);
		endArea=(EEditText)view.findViewById(R.id.endArea);
		beginPrice=(EEditText)view.findViewById(R.id.beginPrice);
		endPrice=(EEditText)view.findViewById(R.id.endPrice);
		year=(EEditText)view.findViewById(R.id.year);
		month=(EEditText)view.findViewById(R.id.month);
		endFirstPayment=(EEditText)view.findViewById(R.id.endFirstPayment);
		setSpinner();
		
		iv_contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ActivityContact.class);
				intent.putExtra("extra_fragment_theme_color", "#FF8ed39b");
				activity.startActivityForResult(intent, 5);
			}
		});

	}
	
	private void setSpinner(){
		
		// Big areas are the children of the user's city code, read through DataOperation.
		bigAreas=DataOperation.getAreasByParentId(MyApplication.getUser_2().getCityCode());
		bigAreaNames = new ArrayList<String>();
		
		for (BeanArea bigArea : bigAreas) {
			bigAreaNames.add(bigArea.getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_title, bigAreaNames);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		bigArea.setAdapter(adapter);
		
		bigArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Choosing a big area stores its id and rebuilds the small-area spinner from that
				// area's children, so the small list always follows the big one.
				int big=bigAreas.get(position).getId();
				customer.setBigAreaCode(big);
				setSmallAreaSpinner(big);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		// Starts at the first big area; for an existing customer installView later moves this to
		// the stored area.
		bigArea.setSelection(0);
		
		
		adapter = new ArrayAdapter<String>(activity, R.layout.spinner_title, MyApplication.getInstanceContext().getResources().getStringArray(R.array.houseType));
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		type.setAdapter(adapter);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Position 0 becomes build type 1, the inverse of the mapping in installView.
				customer.setBuildType(arg2+1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		type.setSelection(0);
	
	}
	
	private void setSmallAreaSpinner(int code){	
		smallAreas=DataOperation.getAreasByParentId(code+"");
		smallAreaNames=new ArrayList<String>();
		for (BeanArea smallArea : smallAreas) {
			smallAreaNames.add(smallArea.getName());
		}
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(activity,R.layout.spinner_title,smallAreaNames);
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_list);
		smallArea.setAdapter(adapter);
		smallArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Reads from the same list the adapter was built from, so the position lines up
				// with the right area.
				customer.setSmallAreaCode(smallAreas.get(position).getId());	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Picks the small area whose id equals the customer's stored code, or the first one when
		// none matches, for example after switching to another big area.
		int selected=0;
		for (int i = 0; i < smallAreas.size(); i++) {
			if(smallAreas.get(i).getId()==customer.getSmallAreaCode()){
				selected=i;
				break;
			}
		}
		smallArea.setSelection(selected);
	}
	
	/**
	 * Copies every text field into customer and scales ctype 3 prices and the first payment back
	 * to yuan, so 150 typed for ctype 3 becomes 1500000; the begin first payment is always reset
	 * to 0.0, leaving only an upper limit.
	 */
	private void installCustomer(){
		customer.setName(name.getText().toString());
		customer.setMobile(mobile.getText().toString());
		customer.setDescription(description.getText().toString());
		customer.setBeginRoomNum(EFormat.stringToInt(beginRoomNum.getText().toString()));
		customer.setEndRoomNum(EFormat.stringToInt(endRoomNum.getText().toString()));
		customer.setBeginArea(EFormat.stringToInt(beginArea.getText().toString()));
		customer.setEndArea(EFormat.stringToInt(endArea.getText().toString()));
		// a buyer's (ctype 3) price is typed in units of ten thousand, like the first payment
		int unit=customer.getCtype()==3?10000:1;
		customer.setBeginTotalPrice(EFormat.stringToInt(beginPrice.getText().toString())*unit);
		customer.setEndTotalPrice(EFormat.stringToInt(endPrice.getText().toString())*unit);
		customer.setYear(EFormat.stringToInt(year.getText().toString()));
		customer.setMonth(EFormat.stringToInt(month.getText().toString()));
		customer.setBeginFirstPayment(0.0);
		customer.setEndFirstPayment(EFormat.stringToInt(endFirstPayment.getText().toString())*10000);
	}
	
	public void addCustomer(){
		installCustomer();
		// Only the first missing field is reported, name before mobile, and nothing is sent until
		// both pass.
		if(!EFormatCheck.isValidString(customer.getName())){
			ToastUtil.showMessage("请输入客户姓名");
		}else if(!EFormatCheck.isValidString(customer.getMobile())){
			ToastUtil.showMessage("请输入客户电话");
		}else{
		
			ApiSet.addCustomer(customer, new MAjaxCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					// The reply is parsed from the callback's result field after super.onSuccess
					// has run, and its message is shown whatever the status.
					Customer rCustomer=(Customer) EGson.getObject(result, Customer.class);
					ToastUtil.showMessage(rCustomer.getMsg());
					// Only status 1 saves the returned customer, rebuilds the list pager and
					// closes the screen; any other status leaves the form open for another try.
					if(rCustomer.getStatus()==1){
						DataOperation.saveCustomer(rCustomer);
						// null when the customer list was never opened (an add from a group)
						if (FragmentCustomerPager.fragmentHouse_List != null) {
							FragmentCustomerPager.fragmentHouse_List.resetPager();
						}
						activity.finish();
					}
				}
			});
		}
	}
	
	public void editCustomer(){
		installCustomer();
		if(!EFormatCheck.isValidString(customer.getName())){
			ToastUtil.showMessage("请输入客户姓名");
		}else if(!EFormatCheck.isValidString(customer.getMobile())){
			ToastUtil.showMessage("请输入客户电话");
		}else{
			ApiSet.editCustomer(customer, new MAjaxCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Customer rCustomer=(Customer) EGson.getObject(result, Customer.class);
					ToastUtil.showMessage(rCustomer.getMsg());
					// Here only the local save depends on status 1; the list pager and detail page
					// are rebuilt and the screen closes whatever the status.
					if(rCustomer.getStatus()==1){
						DataOperation.saveCustomer(rCustomer);	
					}
					FragmentCustomerPager.fragmentHouse_List.resetPager();
					FragmentCustomer_Detailed.fragmentDetailed.rePager();
					activity.finish();
				}
			});
		}
	}

	/**
	 * Updates the customer first, then shows the same values in the name and mobile fields.
	 */
	public void refreshContact(String contactName, String concactPhone) {
		customer.setMobile(concactPhone);
		customer.setName(contactName);
		name.setText(EDataFormat.getViewString(customer.getName()));
		mobile.setText(EDataFormat.getViewString(customer.getMobile()));
	}

}
