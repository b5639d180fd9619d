/*
 * Shows the user's group list and a banner counting pending join applications, and passes item and
 * banner taps to ActivityQunZu. onCreateView finds the views and binds an adapter to the ps list.
 * Each onResume then sends two requests: one for the application count and one for the group list.
 * Both callbacks switch between the loading view and the list. The list callback refills ps in
 * place, so the adapter bound once keeps seeing the current rows.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.library.EFormatCheck;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.adapter.AdapterGroupList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupApplication;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentQunzu_List_List extends BaseFragment implements View.OnClickListener {

	private Activity activity;

	private RelativeLayout main_group_application;

	private TextView main_group_applicationCount;

	private View layout_loading_progress;

	private ListView list_view;

	private AdapterGroupList adapterGroupList;

	/**
	 * Backing list shared with adapterGroupList and the item click handler. It is only cleared and
	 * refilled, never replaced, so adapter rows and click positions stay in step.
	 */
	private List<GroupBean> ps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initView must run before initData, because initData binds the adapter to list_view,
		// which initView looks up.
		view = inflater.inflate(R.layout.fragment_qunzu_group,
				null);
		activity = getActivity();
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		layout_loading_progress = view
				.findViewById(R.id.layout_loading_progress);
		ps = new ArrayList<GroupBean>();
		adapterGroupList = new AdapterGroupList(activity, ps);
		list_view.setAdapter(adapterGroupList);
	}

	/**
	 * Runs on every resume, after onCreateView, so the count and the list are fetched again each
	 * time the fragment comes back. Both requests rely on the views and adapter set up in
	 * onCreateView.
	 */
	@Override
	public void onResume() {
		initData(1);
		initData(2);
		super.onResume();
	}

	private void initView(View view) {

		main_group_application = (RelativeLayout) view
				.findViewById(R.id.main_group_application);
		main_group_applicationCount = (TextView) view
				.findViewById(R.id.main_group_applicationCount);

		((ImageView) view.findViewById(R.id.iv_empty))
				.setImageResource(R.drawable.ic_empty_view);
		list_view = (ListView) view.findViewById(R.id.list_view);
		list_view.setEmptyView(view.findViewById(R.id.layout_empty));

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes ps directly, which matches the adapter rows because both use
				// the same list.
				ActivityQunZu.instance.onArticleSelected(ps.get(position), 5);
			}
		});

	}

	/**
	 * Maps 1 to the application-count request and 2 to the group-list request; any other value
	 * does nothing.
	 */
	private void initData(int option) {
		switch (option) {
		case 1:
			validation();
			break;
		case 2:
			loadList();
			break;
		default:
			break;
		}
	}

	private void loadList() {
		// Only the first page is requested; no later page is fetched from this fragment.
		int pageNo = 1;
		ApiSet.qunzulist(String.valueOf(pageNo), new MAjaxCallBack() {

			// Only this request shows the loading view, and it is replaced by the list on both
			// success and failure.
			public void onStart() {
				hideListView();
				super.onStart();
			}

			public void onSuccess(String t) {
				super.onSuccess(t);
				showListView();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("status") != 1) {
						ToastUtil.showMessage("\u7fa4\u5217\u8868\u83b7\u53d6\u5931\u8d25");
						return;
					} else {
						// On status 1 the payload is unwrapped from baseGroups, then list. On any
						// other status or a JSONException, the list is left as it was.
						result = jsonObject.getString("baseGroups");
						result = new JSONObject(result).getString("list");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				Gson gson = new GsonBuilder().setDateFormat(
						"yyyy-MM-dd HH:mm:ss").create();
				List<GroupBean> temp = gson.fromJson(result,
						new TypeToken<List<GroupBean>>() {
						}.getType());
				// ps is emptied before adding, so a null or empty parsed list leaves no rows and
				// the empty view appears. For example, 4 parsed groups give 4 rows.
				ps.clear();
				if (!EmptyUtils.isEmpty(temp)) {
					ps.addAll(temp);
				}
				adapterGroupList.notifyDataSetChanged();
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showListView();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	private void validation() {
		ApiSet.qunzuvalidationmessage("1", "1000", new MAjaxCallBack() {

			// The body is gunzipped before parsing. An invalid decompressed string shows a message
			// and leaves the banner as it was.
			public void onSuccess(String t) {
				super.onSuccess(t);
				showListView();
				String s = ZipUtil.gunzip(t);

				if (!EFormatCheck.isValidString(s)) {
					ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
				} else {
					try {
						s = new JSONObject(s).getString("auditMemberGroups");
						s = new JSONObject(s).getString("list");
					} catch (JSONException e) {
						e.printStackTrace();
						main_group_application.setVisibility(View.GONE);
						return;
					}
					List<GroupApplication> groupApplicationList = new Gson()
							.fromJson(s,
									new TypeToken<List<GroupApplication>>() {
									}.getType());
					// The banner shows the entry count, so 3 applications show "3", and only then
					// does it get its click listener. A null or empty list hides it.
					if (groupApplicationList != null && groupApplicationList.size() != 0) {
						main_group_application
								.setVisibility(View.VISIBLE);
						main_group_applicationCount
								.setText(groupApplicationList.size() + "");
						main_group_application.setOnClickListener(FragmentQunzu_List_List.this);
					} else {
						main_group_application
								.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showListView();
			}

		});
	}

	/**
	 * hideListView and showListView always set the progress view and the list to opposite
	 * visibility.
	 */
	private void hideListView() {
		layout_loading_progress.setVisibility(View.VISIBLE);
		list_view.setVisibility(View.GONE);
	}

	private void showListView() {
		list_view.setVisibility(View.VISIBLE);
		layout_loading_progress.setVisibility(View.GONE);
	}

	/**
	 * Only the banner has this fragment as its click listener, and only after a non-empty
	 * application list has arrived.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_group_application:
			ActivityQunZu.instance.onArticleSelected(null, 4);
			break;
		default:
			break;
		}
	}

}
