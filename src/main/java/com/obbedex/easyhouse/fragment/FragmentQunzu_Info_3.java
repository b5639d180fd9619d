/*
 * Shows the chat messages of one group, always with message type "3", for the group passed in the
 * arguments under "activityId". The first page loads on creation. Later pages are appended when
 * the auto-load-more helper fires. Posting a message sends it and then reloads from page one. Both
 * loaders write into the one listBeans list that the adapter displays, and they share pagenum:
 * initPinControl resets it to 1, and initPincontrolmore raises it only when a page comes back
 * non-empty.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbenor.library.EFormatCheck;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.adapter.AdapterGroupMessage;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.http.ZipUtil;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;
import com.obbedex.easyhouse.util.listview.ListViewAutoLoadMoreUtil;
import com.obbedex.easyhouse.util.listview.LoadMoreHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组消息
 */
public class FragmentQunzu_Info_3 extends BaseFragment   {

	public Activity activity;
	
	/**
	 * Sent as the message type on both the list and the add requests, so this fragment only reads
	 * and posts type "3" messages.
	 */
	private final String M_TYPE = "3";
	
	/**群首组件 》》》 开始*/
	
	
	/**群组信息*/
	public GroupBean groupBean;
	
	/**listview*/
	public ListView listView;
	
	/**listview数据源*/
	public ArrayList<GroupMessage> listBeans;
	 
	/**数据listview的adapter*/
	public AdapterGroupMessage adapter;
	
	
	//加载数据view
	private View layout_nodata;
	/**群首组件 》》》 结束*/
	
	 
	public int pagenum = 1;

	EditText messageEditText;
	Button submitButton;
	
	 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_group_message, null);
		activity = getActivity();
		// The group is read once here, and every request builds its activityId from it.
		groupBean = (GroupBean) getArguments().getSerializable("activityId");
		initView(view);
		// Must run after initView, because its callbacks use layout_nodata, listBeans and adapter,
		// which initView sets up.
		initPinControl();
		return view;
	}
	  
	  
	
	public void initView(View view) {
		
		// This loading view is hidden once the first-page request ends, whether it succeeds or
		// fails; the load-more path never touches it.
		layout_nodata=view.findViewById(R.id.layout_loading_progress);
		
		messageEditText = (EditText) view.findViewById(R.id.message);
		submitButton = (Button) view.findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank input is rejected with a toast, and nothing is sent.
				if (Util.isValid(messageEditText.getText().toString())) {
					addMessage(messageEditText.getText().toString());
				}else{
					ToastUtil.showMessage("请填写内容");
				}
				
			}
		});
		
		listView = (ListView) view.findViewById(R.id.list_view);
		// The handler calls initPincontrolmore, which asks for the page after pagenum.
		new ListViewAutoLoadMoreUtil().loadMore(listView, new LoadMoreHandler() {
			@Override
			public void loadMore() {
				 initPincontrolmore();
			}
		});
		listBeans = new ArrayList<GroupMessage>();
		// The adapter keeps this same list, so the loaders change listBeans in place and call
		// notifyDataSetChanged instead of creating a new adapter.
		adapter = new AdapterGroupMessage(activity, listBeans);
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * 调用群组活动消息列表接口
	 */
	public void initPinControl() {
		// Reset so that a reload, for example after posting, also restarts load-more paging from
		// page 2.
		pagenum = 1;
	    String activityId = groupBean.getId()+"";
	    String mType = M_TYPE;
	    String userId = "0";
	    String pageNo = String.valueOf(pagenum);
	    String pageSize = "10";
	    ApiSet.qunzuquerymessagesother(activityId, mType, userId, pageNo, pageSize, new MAjaxCallBack() {
	    	@Override
	    	public void onSuccess(String result) {
	    		super.onSuccess(result);
	    		layout_nodata.setVisibility(View.GONE);
	    		// The body is gzipped, so it is unzipped before parsing; the expected shape is
	    		// {"messageGroups":{"list":[...]}}.
	    		result = ZipUtil.gunzip(result);
	    		try {
	    			JSONObject obj=new JSONObject(result);
	    			obj=obj.getJSONObject("messageGroups");
	    			JSONArray jsonArray = obj.getJSONArray("list");
	    			Gson gson = new Gson();   
	    			ArrayList<GroupMessage> activities = gson.fromJson(jsonArray.toString(),new TypeToken<List<GroupMessage>>() {
	    					}.getType());
	    			// The list is replaced only when the page has items, so an empty first page
	    			// leaves the earlier items on screen.
	    			if (EFormatCheck.isValidList(activities)) {
	    				listBeans.clear();
	    				listBeans.addAll(activities);
	    				adapter.notifyDataSetChanged();
	    			}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	@Override
	    	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    		super.onFailure(t, errorNo, strMsg);
	    		layout_nodata.setVisibility(View.GONE);
	    	}
	    });
	}
	
	/**
	 * 加载更多的
	 */
	public void initPincontrolmore() {
	    String activityId = groupBean.getId()+"";
	    String mType = M_TYPE;
	    String userId = "0";
	    // Example: after the first load pagenum is 1, so page 2 is requested. If that page has
	    // items, pagenum becomes 2 and the next call asks for page 3. If a page is empty or fails,
	    // pagenum stays the same and that page is asked for again.
	    String pageNo = String.valueOf(pagenum+1);
	    String pageSize = "10";
	    ApiSet.qunzuquerymessagesother(activityId, mType, userId, pageNo, pageSize, new MAjaxCallBack() {
	    	@Override
	    	public void onSuccess(String result) {
	    		super.onSuccess(result);
	    		result = ZipUtil.gunzip(result);
	    		try {
	    			JSONObject obj=new JSONObject(result);
	    			obj=obj.getJSONObject("messageGroups");
	    			JSONArray jsonArray = obj.getJSONArray("list");
	    			Gson gson = new Gson();   
	    			ArrayList<GroupMessage> activities = gson.fromJson(jsonArray.toString(),new TypeToken<List<GroupMessage>>() {
	    					}.getType());
	    			if (activities.size() != 0) {
	    				pagenum++;
	    				listBeans.addAll(activities);
	    				adapter.notifyDataSetChanged();
	    			}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    });
	}
	
	private void addMessage(String content) {
		String activityId = groupBean.getId() + "";
		// Only the group id, the content and the type carry values; every other field is sent
		// empty.
		String title = "";
		String mType = M_TYPE;
		String source = "";
		String brokerage = "";
		String ownerRate = "";
		String otherRate = "";
		String remarks = "";
		String share = "";
		ApiSet.qunzuaddmessage(activityId, title, content, mType, source, brokerage, ownerRate, otherRate, remarks, share, new MAjaxCallBack() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				result = ZipUtil.gunzip(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.getInt("status");
					// Status 1 means the post was accepted: the input is cleared and page one is
					// reloaded so the new message shows. Any other status toasts the server's msg.
					if (status == 1) {
						messageEditText.setText("");
						initPinControl();
					} else {
						ToastUtil.showMessage(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	 
}
