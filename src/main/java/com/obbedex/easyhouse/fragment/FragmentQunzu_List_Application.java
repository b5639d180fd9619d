/*
 * Lists pending requests to join a group and lets the user approve or reject each one. All
 * requests are fetched in a single page of up to 1000. Each decision goes through a confirmation
 * dialog, then review, which shows the host activity's progress dialog, sends the decision and
 * reloads the list when the server reports success. The constructor stores each new fragment in
 * the static instance.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.adapter.AdapterGroupApplication;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQunzu_List_Application extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Overwritten by every construction, so it points at the most recently constructed fragment.
	 */
	public static FragmentQunzu_List_Application instance = null;
	ListView listView;
	List<GroupApplication> list;
	AdapterGroupApplication adapterGroupApplication;
	public String activityId;
	public Activity activity;

	public FragmentQunzu_List_Application() {
		instance = this;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_group_application, null);
		activityId = getArguments().getString("activityId");
		activity = getActivity();
		findView(view);
		getList();
		return view;
	}

	
	/**
	 * isPass 0 shows the reject text, and any other value shows the approve text. The same value
	 * is sent as auditStatus when the user confirms.
	 */
	public void dialogShow_review(final GroupApplication application, final int isPass) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(isPass==0?
						"确定要拒绝「"+ application.getRealName()+ "」的申请吗":
						"确定要通过「"+ application.getRealName()+ "」的申请吗")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								review(application, isPass);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// NO-ope
							}
						}).show();
	}

	private void findView(View view) {
		listView = (ListView) view.findViewById(R.id.activity_group_application_list);
		list = new ArrayList<GroupApplication>();
	}

	private void getList() {
		String pageNo = "1";
		// A single page of 1000 rows with no further paging, so requests beyond that count are not
		// loaded.
		String pageSize = "1000";
		ApiSet.qunzuvalidationmessage(pageNo, pageSize, new MAjaxCallBack() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				result = ZipUtil.gunzip(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					jsonObject = jsonObject.getJSONObject("auditMemberGroups");
					JSONArray applicationList = jsonObject.getJSONArray("list");
					// Date fields in the records are parsed with this pattern.
					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					list = gson.fromJson(applicationList.toString(),new TypeToken<List<GroupApplication>>() {}.getType());
					// A new adapter is built on each load, so the reload after a review replaces
					// both the list and the adapter.
					adapterGroupApplication = new AdapterGroupApplication(activity, list);
					listView.setAdapter(adapterGroupApplication);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void review(final GroupApplication application,final int isPass) {
		
		// Shown before the request and dismissed on success, on a parse failure and on onFailure,
		// so the dialog never stays up on a handled path.
		ActivityQunZu.instance.progressDialog.show();
		String auditMembersId = "" + application.getId();
		String auditStatus = isPass + "";
		ApiSet.qunzuassessmentapplicationmessage(auditMembersId, auditStatus, new MAjaxCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				ActivityQunZu.instance.progressDialog.dismiss();
				try {
					
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					// The list is refreshed only on status 1, but the server's msg is toasted for
					// either outcome.
					if (status == 1) {
						getList();
					}
					ToastUtil.showMessage(jsonObject.getString("msg"));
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

}
