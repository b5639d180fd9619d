/*
 * Lists the messages of one group ten at a time: onResume reloads page one and replaces the list,
 * and scrolling to the bottom appends the next page. listBeans is the list that both loaders
 * change in place before notifying the adapter, and pagenum records the last page that returned
 * data. onCreateView must run first, since it sets activity and groupBean, which every request
 * reads.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.adapter.AdapterGroupMainList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.bean.GroupMessageBean;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.Util;
import com.obbedex.easyhouse.util.listview.ListViewAutoLoadMoreUtil;
import com.obbedex.easyhouse.util.listview.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

public class FragmentQunzu_Info_2 extends BaseFragment {

	/**
	 * Points at the most recently constructed instance; each new instance replaces it.
	 */
	public static FragmentQunzu_Info_2 fragmentQunzu_Info_2;

	public AdapterGroupMainList adapter;
	/**
	 * Last page shown; a full reload resets it to 1, and later pages advance it only when they
	 * return items.
	 */
	public int pagenum = 1;
	/**
	 * Keeps append requests from overlapping; set before a request goes out and cleared on both
	 * success and failure.
	 */
	private boolean loadingMore = false;
	public GroupBean groupBean;
	public List<GroupMessageBean.Message> listBeans = new ArrayList<GroupMessageBean.Message>();
	public Activity activity;
	public FragmentQunzu_Info_2() {
		fragmentQunzu_Info_2 = this;
	}

	private View layout_loading;
	public ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_shots, null);
		activity = getActivity();
		groupBean = (GroupBean) getArguments().getSerializable("activityId");
		
		initView(view);

		return view;
	}

	public void initView(View view) {
		layout_loading = view.findViewById(R.id.layout_loading_progress);

		listView = (ListView) view.findViewById(R.id.list_view);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The tapped message is handed to the static ActivityQunZu.instance together with
				// the code 9.
				ActivityQunZu.instance.onArticleSelected(adapter.getItem(position),9);
			}
		});
		
		// 滚动到底部自动加载更多
		new ListViewAutoLoadMoreUtil().loadMore(listView, new LoadMoreHandler() {
			@Override
			public void loadMore() {
				initPinControlMore();
			}
		});

		// Both loaders clear or append to this list and never reassign it, so it stays the list
		// given to the adapter here.
		listBeans = new ArrayList<GroupMessageBean.Message>();
		adapter = new AdapterGroupMainList(activity, listBeans);
		listView.setAdapter(adapter);
	}

	public void onResume() {
		// The first page is reloaded each time the fragment resumes, so coming back to it drops
		// any appended pages and resets pagenum to 1.
		initPinControl();
		super.onResume();
	};

	public void initPinControl() {
					pagenum = 1;
					String baseGroupId = "" + groupBean.getId();
					String mtype = "2";
					// Util.getselectButton is queried on every request, so page-one and later-page
					// requests each use the value current at that moment.
					String sctype = Util.getselectButton(activity,
							"ActivityQunZu_c");
					String pageNo = String.valueOf(pagenum);
					String pageSize = "10";
					ApiSet.qunzuquerymessagesother(baseGroupId, mtype,
							sctype, pageNo, pageSize, new MAjaxCallBack() {
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									// The loading indicator is hidden only once a non-null
									// response arrives or the request fails.
									if (t != null) {
									layout_loading.setVisibility(View.GONE);
									GroupMessageBean groupMessageBean = (GroupMessageBean) EGson
											.getObject(result,
													GroupMessageBean.class);
									List<GroupMessageBean.Message> list = groupMessageBean.getMessageGroups().getList();
									// An empty first page (a filter matching none) empties the list.
									if (EmptyUtils.isEmpty(list)) {
										listBeans.clear();
										adapter.notifyDataSetChanged();
									} else {
										listBeans.clear();
										listBeans.addAll(list);
										adapter.notifyDataSetChanged();
									}
									}
								}
								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									layout_loading.setVisibility(View.GONE);

								}
							});
	}

	public void initPinControlMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		String baseGroupId = "" + groupBean.getId();
		String mtype = "2";
		String sctype = Util.getselectButton(activity,
				"ActivityQunZu_c");
		// Asks for the page after pagenum without changing it yet: with pagenum 2 this requests
		// page 3, and pagenum becomes 3 only if that page has items, so an empty page is requested
		// again on the next scroll.
		String pageNo = String.valueOf(pagenum+1);
		String pageSize = "10";
		ApiSet.qunzuquerymessagesother(baseGroupId, mtype,
				sctype, pageNo, pageSize, new MAjaxCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						loadingMore = false;
						GroupMessageBean groupMessageBean = (GroupMessageBean) EGson
								.getObject(result,
										GroupMessageBean.class);
						List<GroupMessageBean.Message> list = groupMessageBean.getMessageGroups().getList();
						if (EmptyUtils.isEmpty(list)) {

						} else {
							pagenum += 1;
							listBeans.addAll(list);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						loadingMore = false;
					}
				});
	}

}
