/*
 * Shows house records read from the local database in an ExtendedListView, filtered by the tab id
 * passed in the arguments and sorted by a saved ordering preference. onCreateView reads the tab id
 * and calls initView. initView wires the click and scroll-position listeners and then calls
 * initdata, which runs the query and installs the adapter. Tapping a row opens the detail screen
 * with that house. While scrolling, the scroll-bar panel shows the creation time of the first
 * visible row.
 */
package com.obbedex.easyhouse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityHouseDetailed;
import com.obbedex.easyhouse.adapter.AdapterHouseList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.ExtendedListView;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;
import com.obbedex.easyhouse.util.ViewUtil;

import java.util.List;

@Deprecated
@SuppressLint("ValidFragment")
public class FragmentHouse_List_List extends BaseFragment implements
		ExtendedListView.OnPositionChangedListener {

	public ExtendedListView listView;
	public AdapterHouseList adapter;
	public List<Housereadily> AdapterGroupMainListBeans;

	public String activityId = "1";
	public Activity activity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_house_list_list, null);
		activity = getActivity();
		// The arguments must hold a string under "activityId"; only its last character is used
		// later, to choose the filter in initdata.
		activityId = getArguments().getString("activityId");
		initView(view);
		return view;
	}

	public void initView(View view) {
		listView = (ExtendedListView) view.findViewById(R.id.list_view);
        listView.setEmptyView(ViewUtil.getEmptyView(activity));
		listView.setOnPositionChangedListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(activity, ActivityHouseDetailed.class);
                // The adapter is only created in initdata when the query returns rows, so clicks
                // can only arrive once it exists.
                intent.putExtra("house", adapter.getItem(position));
				intent.putExtra("activityid", "my");
                activity.startActivity(intent);
            }
        });
        initdata();
	}

    /**
     * The scroll-bar panel handed in by ExtendedListView is cast to a TextView. The item at the
     * first visible position supplies the createTime that Util.getDateTime formats.
     */
    @Override
    public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel) {
        ((TextView) scrollBarPanel).setText(Util.getDateTime(adapter.getItem(firstVisiblePosition).getCreateTime()));
    }

	public void initdata() {
		// The default order is updateTime. Preference "0" keeps it and "1" switches to
		// lastFollowDate. Any other value also keeps the default.
		String select = " Order By updateTime Desc";
		if (Util.getLastOrderBy(activity).equals("0")) {
			select = " Order By updateTime Desc";
		} else if (Util.getLastOrderBy(activity).equals("1")) {
			select = " Order By lastFollowDate Desc";
		}
		// The filter is chosen by suffix: "1" means no filter, "2" means stype = 1, "3" means
		// stype = 2. For example, "2" with preference "1" sends "and stype = 1 Order By
		// lastFollowDate Desc".
		if (activityId.endsWith("1")) {
			AdapterGroupMainListBeans = DataOperation
					.getHousereadiliesBySelect(select);
		} else if (activityId.endsWith("2")) {
			AdapterGroupMainListBeans = DataOperation
					.getHousereadiliesBySelect("and stype = 1" + select);
		} else if (activityId.endsWith("3")) {
			AdapterGroupMainListBeans = DataOperation
					.getHousereadiliesBySelect("and stype = 2" + select);
		}
		// An empty result only shows a toast and does not touch the list. It keeps whatever
		// adapter or empty view it already had.
		if(AdapterGroupMainListBeans.size()>0){
			adapter = new AdapterHouseList(activity,
					AdapterGroupMainListBeans);
			listView.setAdapter(adapter);
		}else{
			ToastUtil.showMessage("暂无列表");
		}

	}

}
