/*
 * Lets the user pick a big area and a small area within the user's city, and lists nearby groups
 * for that choice page by page. Area lists come from DataOperation by parent id, each with a
 * sentinel entry of id 0 at position 0. Choosing a big area reloads the small areas, which starts
 * a fresh group query. getList either restarts at page 1 or appends the next page, and the scroll
 * listener triggers appends when the list stops at its last row. A static field exposes the
 * current instance, and intoGroup forwards a group number to ActivityQunZu.
 */
package com.obbedex.easyhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenbenor.library.EGson;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.act.ActivityQunZu;
import com.obbedex.easyhouse.adapter.AdapterGroupNearbyList;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.bean.BeanArea;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.http.ApiSet;
import com.obbedex.easyhouse.http.MAjaxCallBack;
import com.obbedex.easyhouse.util.EmptyUtils;
import com.obbedex.easyhouse.util.ToastUtil;
import com.obbedex.easyhouse.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentQunzu_List_Nearby extends BaseFragment {

    /**
     * 默认的全部地区ID
     */
    private final int DEFAULT_ALL_AREA_ID = 0;
    /**
     * Sentinel inserted at index 0 of both area lists, so position 0 of either spinner maps to id
     * 0. The same instance is shared by both lists.
     */
    private final BeanArea beanArea = new BeanArea(DEFAULT_ALL_AREA_ID, "\u4e0d\u9650");

    public LinearLayout search;
    public Activity activity;
    public LinearLayout wheel_layout;

    public ListView main_group_list;
    public TextView noResultTextView;

    /**
     * One past the index of the last visible row, updated on each scroll and compared with
     * groupBeans.size() to detect the bottom.
     */
    public int lastItem;
    private List<GroupBean> groupBeans;
    public AdapterGroupNearbyList adapterGroupList;
    public Spinner companyCitySpinner = null;
    public Spinner companyAreaSpinner = null;
    public BaseAdapter companyCitySpinnerAdapter = null;
    public BaseAdapter companyAreaSpinnerAdapter = null;
    public List<BeanArea> locationBeans_bigarea = new ArrayList<BeanArea>();
    public List<BeanArea> locationBeans_area = new ArrayList<BeanArea>();
    /**
     * Last page whose response was applied; appending requests pageNo + 1.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    private String bigAreaCode = "";
    private String smallAreaCode = "";
    /**
     * Set to false once a page returns no rows, which stops scroll-triggered loads until a clear
     * reload sets it back to true.
     */
    private boolean lastLoadingSuccess = true;
    public static FragmentQunzu_List_Nearby fragmentQunzu_List_Nearby;

    /**
     * Each new instance overwrites the static field, so it refers to the most recently
     * constructed fragment until that fragment is destroyed.
     */
    public FragmentQunzu_List_Nearby() {
        fragmentQunzu_List_Nearby = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qunzu_nearby, null);
        activity = getActivity();
        initView(view);
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only while it still refers to this fragment, so destroying an
        // older instance leaves a newer one reachable.
        if (fragmentQunzu_List_Nearby == this) {
            fragmentQunzu_List_Nearby = null;
        }
    }

    private void initView(View view) {

        companyCitySpinner = (Spinner) view
                .findViewById(R.id.activity_group_create_bigarea);
        companyAreaSpinner = (Spinner) view
                .findViewById(R.id.activity_group_create_smallarea);
        search = (LinearLayout) view.findViewById(R.id.search);
        main_group_list = (ListView) view.findViewById(R.id.list);
        noResultTextView = (TextView) view.findViewById(R.id.noResult);

        groupBeans = new ArrayList<GroupBean>();

        adapterGroupList = new AdapterGroupNearbyList(activity, groupBeans);
        main_group_list.setAdapter(adapterGroupList);

        search.setOnClickListener(this);

        /**
         * listview滑到底部时翻页(实现分页)
         * */
        main_group_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                adapterGroupList.scrollState = scrollState;
                // The next page is requested only when scrolling stops with the last row visible
                // and no earlier page came back empty. Example: with pageSize 10, 20 loaded rows
                // and row 20 visible, page 3 is requested and pageNo goes from 2 to 3 when it arrives.
                if (lastLoadingSuccess && lastItem == groupBeans.size()
                        && scrollState == SCROLL_STATE_IDLE) {
                    getList(false);
                }

            }
        });

        // The small-area adapter must exist before getBigAreaList, because selecting a big area
        // fills areaList through getAreaList.
        initAreaListSpinnerAdapter();
        // Area lookups start from the current user's city code, which getList also sends with
        // every request.
        getBigAreaList(MyApplication.getUser_2().getCityCode());

    }

    private void getBigAreaList(String id) {
        // A null result becomes an empty list so the sentinel can still be inserted. For example,
        // 3 areas from DataOperation give 4 spinner rows, with row 0 meaning id 0.
        locationBeans_bigarea = DataOperation.getAreasByParentId(id);
        if (locationBeans_bigarea == null) {
            locationBeans_bigarea = new ArrayList<BeanArea>(1);
        }
        locationBeans_bigarea.add(0, beanArea);
        companyCitySpinnerAdapter = new SimpleAdapter(activity,
                Util.initLocationCityareaData(locationBeans_bigarea),
                R.layout.dropdownitem_spcusstatus, new String[]{"name"},
                new int[]{R.id.spinnerTextView01});
        companyCitySpinner.setAdapter(companyCitySpinnerAdapter);
        companyCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner position indexes locationBeans_bigarea directly. This lines up
                // because the adapter was built from the same list with the sentinel already at 0.
                bigAreaCode = "" + locationBeans_bigarea.get(position).getId();
                getAreaList(bigAreaCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Sets the code to the sentinel id before any selection arrives, so early requests send
        // "0".
        bigAreaCode = "" + locationBeans_bigarea.get(0).getId();
    }

    /**
     * Backing data of companyAreaSpinnerAdapter. getAreaList clears and refills this same list
     * rather than replacing it, so the adapter shows the new rows after notifyDataSetChanged.
     */
    ArrayList<Map<String, ?>> areaList;

    private void initAreaListSpinnerAdapter() {
        areaList = new ArrayList<Map<String, ?>>();
        companyAreaSpinnerAdapter = new SimpleAdapter(activity, areaList,
                R.layout.dropdownitem_spcusstatus, new String[]{"name"},
                new int[]{R.id.spinnerTextView01});
        companyAreaSpinner.setAdapter(companyAreaSpinnerAdapter);
        companyAreaSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // position indexes locationBeans_area, which getAreaList keeps in the same
                        // order as areaList.
                        smallAreaCode = ""
                                + locationBeans_area.get(position).getId();

                        getList(true);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

    }

    private void getAreaList(String id) {
        locationBeans_area.clear();
        // Uses the same null handling and sentinel insertion as getBigAreaList. smallAreaCode is
        // then reset to the sentinel, so a new big area starts from all of its small areas.
        locationBeans_area = DataOperation.getAreasByParentId(id);
        if (locationBeans_area == null) {
            locationBeans_area = new ArrayList<BeanArea>(1);
        }
        locationBeans_area.add(0, beanArea);
        areaList.clear();
        areaList.addAll(Util
                .initLocationCityareaData(locationBeans_area));
        companyAreaSpinnerAdapter.notifyDataSetChanged();
        smallAreaCode = "" + locationBeans_area.get(0).getId();
        getList(true);
    }

    /**
     * getList(true) restarts at page 1 and replaces the rows when the response arrives;
     * getList(false) appends the next page.
     */
    private void getList(final boolean clear) {
        if (clear) {
            // clear resets the page number and paging now, but empties groupBeans only when the
            // response arrives.
            pageNo = 1;
            lastLoadingSuccess = true;
        }
        // With clear the page is 1; otherwise, for example, pageNo 2 requests page 3.
        final int page = clear ? 1 : pageNo + 1;
        ApiSet.qunzunearuserlist("" + MyApplication.getUser_2().getCityCode(),
                bigAreaCode, smallAreaCode, "" + page, "" + pageSize,
                new MAjaxCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        GroupResponse bean = (GroupResponse) EGson.getObject(result,
                                GroupResponse.class);
                        if (bean.getStatus() == 1
                                && bean.getBaseGroups() != null) {
                            // An append response is dropped if pageNo changed after the request
                            // was sent. If two scroll loads both ask for page 3, the first sets
                            // pageNo to 3, and the second sees 3 != 4 and is ignored. Likewise, a
                            // clear reload that resets pageNo to 1 makes an in-flight page 3
                            // stale, because 3 != 2.
                            if (!clear && page != pageNo + 1) {
                                return;
                            }
                            pageNo = page;
                            List<GroupBean> ps = bean.getBaseGroups().getList();
                            if (ps == null) {
                                ps = new ArrayList<GroupBean>();
                            }

                            noResultTextView.setVisibility(View.GONE);
                            if (clear) {
                                groupBeans.clear();
                            }
                            // Both lists empty means no results at all, so the message shows and
                            // paging stops. An empty page after earlier rows only stops paging.
                            if (EmptyUtils.isEmpty(ps)
                                    && EmptyUtils.isEmpty(groupBeans)) {
                                lastLoadingSuccess = false;
                                noResultTextView
                                        .setVisibility(View.VISIBLE);
                            } else if (ps.size() == 0) {
                                lastLoadingSuccess = false;
                            }

                            groupBeans.addAll(ps);
                            if (main_group_list.getAdapter() == null) {
                                adapterGroupList = new AdapterGroupNearbyList(
                                        activity, ps);
                                main_group_list.setAdapter(adapterGroupList);
                            } else {
                                adapterGroupList.notifyDataSetChanged();
                            }
                        } else {
                            // A status other than 1, or null baseGroups, shows a message and
                            // leaves the rows, pageNo and lastLoadingSuccess unchanged.
                            ToastUtil.showMessage("\u7fa4\u5217\u8868\u83b7\u53d6\u5931\u8d25");
                        }
                    }
                });
    }

    public void intoGroup(GroupBean groupBean) {
        // The group number is passed as a string together with code 3.
        ActivityQunZu.instance.onArticleSelected(groupBean.getGroupNum() + "", 3);
    }

}
