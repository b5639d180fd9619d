/*
 * Looks up one group by the number passed in the "activityId" argument, shows its details, and
 * sends a join application with the typed message. onCreateView finds the views and starts the
 * lookup. The lookup callback stores groupBean and fills the text views. The submit tap reads that
 * groupBean, so submitting before a successful lookup only shows a message. After a join response
 * that parses, the fragment pops itself off the back stack.
 */
package com.obbedex.easyhouse.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentQunzu_List_Search extends BaseFragment implements
		View.OnClickListener {

	TextView activity_group_search_submit;

	TextView activity_group_search_acement;

	TextView activity_group_search_area;

	TextView activity_group_search_createrRealName;
	
	TextView activity_group_search_groupName;
	
	TextView activity_group_search_memberCount;
	
	EditText activity_group_search_msg;
	
	GroupBean groupBean;
	
	public String activityId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_qunzu_search,
				null);
		// getArguments() must be non-null and hold "activityId"; the value is also shown as a
		// toast.
		activityId = getArguments().getString("activityId");
		ToastUtil.showMessage(activityId);
		// findView must run before groupSearch, because the lookup's success callback writes into
		// the found views.
		findView(view);
		groupSearch(activityId);
		return view;
	}

	private void findView(View view) {
		activity_group_search_acement = (TextView) view.findViewById(R.id.activity_group_search_acement);
		
		activity_group_search_area = (TextView) view.findViewById(R.id.activity_group_search_area);
		
		activity_group_search_createrRealName = (TextView) view.findViewById(R.id.activity_group_search_createrRealName);
		
		activity_group_search_groupName = (TextView) view.findViewById(R.id.activity_group_search_groupName);
		
		activity_group_search_memberCount = (TextView) view.findViewById(R.id.activity_group_search_memberCount);
		
		activity_group_search_msg = (EditText) view.findViewById(R.id.activity_group_search_msg);
		
		activity_group_search_submit = (TextView) view.findViewById(R.id.activity_group_search_submit);
		
		activity_group_search_submit.setOnClickListener(this);
	}
	
	private void initData(){
		activity_group_search_acement.setText(groupBean.getAcement());
		// The big and small area names are joined with no separator.
		activity_group_search_area.setText(groupBean.getBigAreaName()+groupBean.getSmallAreaName());
		activity_group_search_createrRealName.setText(groupBean.getCreaterRealName());
		activity_group_search_groupName.setText(groupBean.getGroupName());
		activity_group_search_memberCount.setText(groupBean.getMemberCount()+"");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_group_search_submit:
			// groupBean is null until the lookup succeeds, and again after a failed parse.
			if (groupBean == null) {
				ToastUtil.showMessage("网络异常");
				break;
			}
			final String baseGroupId = groupBean.getId()+"";
			final String description = activity_group_search_msg.getText().toString();
			// The progress dialog of ActivityQunZu is shown here and dismissed on success, on a
			// JSON error and on failure.
			ActivityQunZu.instance.progressDialog.show();
			ApiSet.qunzuapplyjoin(baseGroupId, description, new MAjaxCallBack() {
				@Override
				public void onStart() {
					super.onStart();
				}

				public void onSuccess(String t) {
					super.onSuccess(t);
					try {
						ActivityQunZu.instance.progressDialog.dismiss();
						JSONObject jsonObject = new JSONObject(result);
						// Both statuses show the server's msg. The back stack is popped whenever
						// the response parses, while a JSON error keeps the fragment open.
						if (jsonObject.getInt("status") != 1) {
							ToastUtil.showMessage(jsonObject.getString("msg"));
						} else {
							ToastUtil.showMessage(jsonObject.getString("msg"));
						}
						getActivity().getSupportFragmentManager().popBackStack();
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
			break;
		default:
			break;
		}
	}

	/**
	 * Public and repeatable: each successful call replaces groupBean and rewrites the detail
	 * views.
	 */
	public void groupSearch(String num) {
		ApiSet.qunzufindexact(num, new MAjaxCallBack() {
			@Override
			public void onStart() {
				super.onStart();
			}

			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					Gson gson = new GsonBuilder().setDateFormat(
							"yyyy-MM-dd HH:mm:ss").create();
					// The whole response body is mapped to one GroupBean, with dates in yyyy-MM-dd
					// HH:mm:ss form. Any failure is caught, clears groupBean and shows a message.
					groupBean = gson.fromJson(result,GroupBean.class);
					initData();
				} catch (Exception e) {
					e.printStackTrace();
					groupBean = null;
					ToastUtil.showMessage("网络异常");
				}
			}
		});
	}
}
