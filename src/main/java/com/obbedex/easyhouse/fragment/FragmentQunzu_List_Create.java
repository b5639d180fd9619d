/*
 * A form for creating a group with a name, an announcement and a two-level area chosen from the
 * local area table, starting from the current user's city code. The two spinners are chained:
 * picking a first-level area stores bigAreaCode and rebuilds the second-level spinner, which sets
 * smallAreaCode. Submit checks the name and the first-level code, then sends a GroupCreate with
 * action "add" while the host activity's progress dialog is shown. On status 1 it pops the back
 * stack.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.bean.GroupCreate;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQunzu_List_Create extends BaseFragment implements View.OnClickListener {

	
	private Activity activity;
	
	/**
	 * //基础选择器
	 */
	private Spinner companyCitySpinner = null, companyAreaSpinner  = null;
	
	/**大区域 地区 */
	private List<BeanArea> locationBeans_bigarea = new ArrayList<BeanArea>();
	/**
	 * Replaced on each first-level selection; the second-level listener reads positions from
	 * whichever list is current at that moment.
	 */
	private List<BeanArea> locationBeans_area = new ArrayList<BeanArea>();
	private EditText activity_group_create_name,activity_group_crete_acement;
	
	/**
	 * Stays "" until a first-level list loads; submit is only sent when Util.isValidId accepts
	 * this code.
	 */
	private String bigAreaCode = "";
	
	private String smallAreaCode = "";
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_qunzu_create, null);
		activity = getActivity();
		findView(view);
		// The first-level areas are the children of the current user's city code.
		getBigAreaList(MyApplication.getUser_2().getCityCode());
		return view;
	}
 

	private void findView(View view) {
		companyCitySpinner = (Spinner) view.findViewById(R.id.activity_group_create_bigarea);
		companyAreaSpinner = (Spinner) view.findViewById(R.id.activity_group_create_smallarea);
		activity_group_create_name = (EditText) view.findViewById(R.id.activity_group_create_name);
		activity_group_crete_acement = (EditText) view.findViewById(R.id.activity_group_create_acement);
		TextView activity_group_create_submit = (TextView) view.findViewById(R.id.activity_group_create_submit);
		activity_group_create_submit.setOnClickListener(FragmentQunzu_List_Create.this);
	}
	
	
	
	/**点击调用*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.activity_group_create_submit:
			// The group name and a valid first-level code are required. The second-level code and
			// the announcement may be empty.
			if (EmptyUtils.isEmpty(activity_group_create_name)
					|| !Util.isValidId(bigAreaCode)){
				ToastUtil.showMessage("请填写群名称并指定区域");
			}else {
				// Dismissed on success, on a parse failure and on onFailure.
				ActivityQunZu.instance.progressDialog.show();
				GroupCreate groupCreate = new GroupCreate();
				groupCreate.setAction("add");
				groupCreate.setAcement(
						activity_group_crete_acement.getText().toString());
				groupCreate.setBigAreaCode(
						bigAreaCode);
				groupCreate.setSmallAreaCode(
						smallAreaCode);
				groupCreate.setCityCode(
						MyApplication.getUser_2().getCityCode());
				groupCreate.setGroupName(
						activity_group_create_name.getText().toString());
				
			       //添加新的群组
					ApiSet.qunzucreate(groupCreate, new MAjaxCallBack() {
						@Override 
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								ActivityQunZu.instance.progressDialog.dismiss();
								JSONObject jsonObject = new JSONObject(result);
								int status =jsonObject.getInt("status");
								ToastUtil.showMessage(jsonObject.getString("msg"));
								if (status==1) {
									// On success the form closes by popping the host's back stack.
									// The server's msg is toasted in every case that parses.
									ActivityQunZu.instance.fragmentManager.popBackStack();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ActivityQunZu.instance.progressDialog.dismiss();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							ActivityQunZu.instance.progressDialog.dismiss();
						}
					});
			}
			break; 
		}
	}
	
	private void getAreaList(String bigAreaCode) {
		locationBeans_area.clear();
		// Loads the children of the chosen first-level code from the local database.
		locationBeans_area = DataOperation.getAreasByParentId(bigAreaCode); 
		// If the chosen first-level area has no sub-areas, the second spinner is emptied and
		// smallAreaCode is reset to "".
		if (locationBeans_area.size() > 0) {
			SpinnerAdapter companyAreaSpinnerAdapter = new SimpleAdapter(activity, 
					Util.initLocationCityareaData(locationBeans_area),
					R.layout.dropdownitem_spcusstatus, new String[] { "name" },  
					new int[] { R.id.spinnerTextView01 });
			
			companyAreaSpinner.setAdapter(companyAreaSpinnerAdapter);
			companyAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							smallAreaCode = ""+locationBeans_area.get(position).getId();
						}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			  
			// Set directly so the code matches the first row at once, without waiting for the
			// selection callback.
			smallAreaCode = ""+locationBeans_area.get(0).getId();
		} else {
			companyAreaSpinner.setAdapter(null);
			smallAreaCode = "";
		}
	}
 
	private void getBigAreaList(String parentId) {
		locationBeans_bigarea = DataOperation.getAreasByParentId(parentId);
		if (locationBeans_bigarea.size() > 0) {
			SpinnerAdapter companyCitySpinnerAdapter = new SimpleAdapter(activity, 
					Util.initLocationCityareaData(locationBeans_bigarea),
					R.layout.dropdownitem_spcusstatus, new String[] { "name" }, 
					new int[] { R.id.spinnerTextView01 });
			
			companyCitySpinner.setAdapter(companyCitySpinnerAdapter);
			companyCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {	
							// Picking a first-level area stores its code and rebuilds the second
							// level. That rebuild resets smallAreaCode to the new list's first
							// entry, or to "" if the list is empty.
							bigAreaCode =""+ locationBeans_bigarea.get(position)
									.getId();
							getAreaList(bigAreaCode);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			  
			// Example: if the city has areas A (id 5) and B (id 9), bigAreaCode is "5" right away.
			// Selecting B sets it to "9" and loads B's sub-areas. If the city has no areas, the
			// spinner gets no adapter and bigAreaCode stays "".
			bigAreaCode = ""+locationBeans_bigarea.get(0).getId();
		}
	}
}
