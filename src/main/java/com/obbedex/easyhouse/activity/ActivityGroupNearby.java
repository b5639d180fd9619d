/*
 * Lists groups near the user's city one page at a time, and lets the user narrow them by a big
 * area and a small area picked on two wheels. loadGroups sends the page request.
 * NearbyListCallback writes the reply into the shared groups list, adapter and count text, and
 * GroupListScrollListener asks for the next page when the last row is reached. The picker wheels
 * are filled from the local area table through loadAreas, and confirming them stores the chosen
 * codes, relabels the area text and reloads from page one. Tapping a group hands it as JSON to
 * ActivityGroupSearch.
 */
package com.obbedex.easyhouse.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.NearbyGroupAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.GlobalState;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.library.model.RequestParams;
import com.obbedex.easyhouse.library.util.AnimationUtils2;
import com.obbedex.easyhouse.library.util.ParseUtils;
import com.obbedex.easyhouse.library.util.StringUtils;
import com.obbedex.easyhouse.library.wheel.OnWheelChangedListener;
import com.obbedex.easyhouse.library.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

//附近群组
public class ActivityGroupNearby extends BaseActivity implements View.OnClickListener {
    /**
     * Empty means no big-area filter; this matches the empty code of the "不限" entry that loadAreas
     * always puts first.
     */
    private String bigAreaCode = "";
    private String smallAreaCode = "";
    /**
     * Names of the last confirmed areas, used only to build the area label.
     */
    private String bigAreaName, smallAreaName;
    ListView groupList;
    List<GroupBean> groups;
    NearbyGroupAdapter adapter;
    /**
     * 1-based page index sent to the server; every refresh resets it to 1, and only the scroll
     * listener raises it.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Total reported by the server for the current filter, compared with groups.size() to decide
     * whether more pages remain.
     */
    int totalCount;
    boolean refresh = true;
    TextView countText;

    LinearLayout areaLayout;
    TextView areaText;
    LinearLayout loadingLayout;
    WheelView bigAreaWheel, smallAreaWheel;
    Button confirmButton, cancelButton;

    EditText inputEdit;

    LinearLayout headerLayout;
    LinearLayout rightLayout;
    TextView backText, rightText, titleText;

    /**
     * A refresh restarts at page 1, and the callback then replaces the list; otherwise the
     * callback appends. The isRefresh flag travels inside the callback, so each reply is handled
     * in the mode it was requested in, whatever loads are sent after it.
     */
    private void loadGroups(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }
        RequestParams params = new RequestParams("baseGroup");
        params.setAction("nearbyList");
        params.put("cityCode", GlobalState.settings.cityCode + "");
        params.put("bigAreaCode", bigAreaCode);
        params.put("smallAreaCode", smallAreaCode);
        params.put("sort", "share");
        params.put("dir", "desc");
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");

        GroupApi.nearbyList(params, new NearbyListCallback(this, isRefresh));
	}

    /**
     * The adapter wraps the same groups list object that NearbyListCallback fills, so the list
     * must exist here before any load is sent.
     */
    private void initViews() {
		areaLayout = (LinearLayout) findViewById(R.id.area_layout);
        areaText = (TextView) findViewById(R.id.area_text);

        groupList = (ListView) findViewById(R.id.group_list);
        areaLayout.setOnClickListener(this);

        countText = (TextView) findViewById(R.id.count_text);

        groups = new ArrayList<GroupBean>();
        adapter = new NearbyGroupAdapter(this, groups);
        groupList.setAdapter(adapter);
        groupList.setOnScrollListener(new GroupListScrollListener(this));

        //area wheel

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

        // Only the big and small wheels are used; the middle wheel in the layout is hidden below.
        bigAreaWheel = (WheelView) findViewById(R.id.big_area_wheel);
        smallAreaWheel = (WheelView) findViewById(R.id.small_area_wheel);
        bigAreaWheel.setCyclic(false);
        smallAreaWheel.setCyclic(false);

        ((WheelView) findViewById(R.id.medium_area_wheel)).setVisibility(View.GONE);

        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        inputEdit = (EditText) findViewById(R.id.edit_layout);
    }

    /**
     * Header: back closes the screen, and the right-hand action is hidden.
     */
    private void initHeaderViews() {
        headerLayout = (LinearLayout) findViewById(R.id.header_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        backText = (TextView) findViewById(R.id.back_text);
        backText.setOnClickListener(new NearbyBackClickListener(this));

        rightText = (TextView) findViewById(R.id.right_text);

        titleText = (TextView) findViewById(R.id.title_text);

        inputEdit = (EditText) findViewById(R.id.edit_layout);

        titleText.setText("附近群组");

        rightLayout.setVisibility(View.GONE);
    }

    /**
     * When both codes are empty ("不限" on both wheels), the label falls back to the city name.
     * Otherwise it is the big name followed directly by the small name, with safeString guarding
     * the small one. The list then reloads from page one and the picker panel is hidden.
     */
    private void applyFilter() {
        bigAreaCode = bigAreaWheel.getCurrentCode();
        smallAreaCode = smallAreaWheel.getCurrentCode();

        bigAreaName = bigAreaWheel.getCurrentName();
        smallAreaName = smallAreaWheel.getCurrentName();
        if (!StringUtils.isNotEmpty(bigAreaCode) && !StringUtils.isNotEmpty(smallAreaCode)) {
            areaText.setText(DataStore.getCityName(GlobalState.settings.cityCode + ""));
        } else {
            areaText.setText(bigAreaName + ParseUtils.safeString(smallAreaName));
        }

        loadGroups(true);

        AnimationUtils2.hide(loadingLayout);
    }

    /**
     * The only mode that showAreaPicker handles.
     */
    private final int MODE_AREA = 1;
    int mode;
    private BigAreaChangedListener bigAreaChangedListener;

    /**
     * Big areas are the children of the city code. Small areas are the children of the last
     * confirmed big area, or just "不限" when none was confirmed, because loadAreas then gets an
     * empty parent. Each wheel is preset to the code of the current filter.
     */
    public void showAreaPicker(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_AREA:
                List<String> bigAreaNames = new ArrayList<String>();
                List<String> bigAreaCodes = new ArrayList<String>();
                loadAreas(bigAreaNames, bigAreaCodes, GlobalState.settings.cityCode + "");
                String[] bigAreaNameArray = bigAreaNames.toArray(new String[bigAreaNames.size()]);
                String[] bigAreaCodeArray = bigAreaCodes.toArray(new String[bigAreaCodes.size()]);

                List<String> smallAreaNames = new ArrayList<String>();
                List<String> smallAreaCodes = new ArrayList<String>();
                loadAreas(smallAreaNames, smallAreaCodes, StringUtils.isNotBlank(bigAreaCode) ? bigAreaCode : "");
                String[] smallAreaNameArray = smallAreaNames.toArray(new String[smallAreaNames.size()]);
                String[] smallAreaCodeArray = smallAreaCodes.toArray(new String[smallAreaCodes.size()]);

                setAreaData(bigAreaCode, bigAreaNameArray, bigAreaCodeArray, smallAreaCode, smallAreaNameArray,
                        smallAreaCodeArray);

                // The listener is attached on the first opening only, so later openings do not
                // stack duplicate listeners on the wheel.
                if (bigAreaChangedListener == null) {
                    bigAreaChangedListener = new BigAreaChangedListener(this);
                    bigAreaWheel.addChangedListener(bigAreaChangedListener);
                }

                break;
        }
    }

    /**
     * Serializes the group to JSON under "result", the key that
     * ActivityGroupSearch.readGroupFromIntent parses back.
     */
    public void openGroupDetail(GroupBean group) {
        Intent intent = new Intent(ActivityGroupNearby.this, ActivityGroupSearch.class);
        intent.putExtra("result", new Gson().toJson(group));
        startActivity(intent);
    }

    /**
     * Sets each wheel's entries and its initial code, then shows the picker panel and focuses the
     * input field.
     */
    public void setAreaData(String bigAreaInitCode, String[] bigAreaNames, String[] bigAreaCodes, String smallAreaInitCode, String[] smallAreaNames, String[] smallAreaCodes) {
        bigAreaWheel.setNameAdapterAndSelect(bigAreaInitCode, bigAreaNames, bigAreaCodes);
        smallAreaWheel.setNameAdapterAndSelect(smallAreaInitCode, smallAreaNames, smallAreaCodes);

        smallAreaWheel.setVisibility(View.VISIBLE);
        AnimationUtils2.show(loadingLayout);
        inputEdit.requestFocus();
    }

    /**
     * Appends to the caller's two lists in step, so each name and its code share an index. Entry 0
     * is always "不限" with code "", followed by one row for each area whose parentId matches. A
     * null or empty parent yields only that first entry. The cursor is closed after all rows are
     * read.
     */
    public void loadAreas(List<String> names, List<String> codes, String parentId) {
        names.add("不限");
        codes.add("");
        if (parentId != null && !parentId.equals("")) {
            // quotes are doubled so the id stays a single SQL literal
            Cursor cursor = DatabaseHelper.query("select * from area where parentId = '" + parentId.replace("'", "''") + "'");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                codes.add(cursor.getString(cursor.getColumnIndex("id")));
            }
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirm turns the wheel selection into the filter and reloads from page one.
            case R.id.confirm_button:
                refresh = true;
                applyFilter();
                break;
            // Cancel hides the picker and keeps the previous filter and list.
            case R.id.cancel_button:
                AnimationUtils2.hide(loadingLayout);
                break;
            case R.id.area_layout:
                showAreaPicker(MODE_AREA);
                break;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_group_nearby_list_activity);

        // Views come first, because the first load's callback writes into groups, adapter and
        // countText, which initViews creates.
        initViews();
        initHeaderViews();
        loadGroups(true);
    }

    /** One page of nearby groups: a refresh replaces the list, a later page is appended. */
    static class NearbyListCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupNearby activity;
        private final boolean refresh;

        NearbyListCallback(ActivityGroupNearby activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            // On failure the server's message is shown when present, otherwise a default text, and
            // the current list is left as it was.
            if (!result || response.baseGroups == null) {
                activity.showToast(response != null && response.msg != null ? response.msg : "群组列表获取失败");
                return;
            }
            activity.totalCount = response.baseGroups.totalCount;
            // A refresh clears the list before adding, so page one of a new filter replaces the
            // old rows; later pages append.
            if (refresh) {
                activity.groups.clear();
            }
            if (response.baseGroups.list != null) {
                activity.groups.addAll(response.baseGroups.list);
            }
            activity.adapter.notifyDataSetChanged();
            activity.countText.setText("共" + activity.totalCount + "个群组");
        }
    }

    /** Scrolled to the last row: the next page, once the pages asked for so far are all in and more remain. */
    static class GroupListScrollListener implements AbsListView.OnScrollListener {
        private final ActivityGroupNearby activity;

        GroupListScrollListener(ActivityGroupNearby activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads only when scrolling stops with the last row visible, more rows exist on the
            // server, and every page requested so far has arrived. With pageSize 10 and totalCount
            // 25: after page 1, size 10 >= 1*10, so page 2 is requested. Scrolling again before it
            // arrives finds 10 < 2*10 and sends nothing. After page 3, size 25 is not below
            // totalCount, so loading stops.
            int size = activity.groups.size();
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= size - 1
                    && size < activity.totalCount && size >= activity.pageNo * activity.pageSize) {
                activity.pageNo++;
                activity.loadGroups(false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    static class NearbyBackClickListener implements View.OnClickListener {
        private final ActivityGroupNearby activity;

        NearbyBackClickListener(ActivityGroupNearby activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** A new big area: the small-area wheel lists its children ("不限" first). */
    static class BigAreaChangedListener implements OnWheelChangedListener {
        private final ActivityGroupNearby activity;

        BigAreaChangedListener(ActivityGroupNearby activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            List<String> names = new ArrayList<String>();
            List<String> codes = new ArrayList<String>();
            activity.loadAreas(names, codes, activity.bigAreaWheel.getCurrentCode());
            activity.smallAreaWheel.setNameAdapterAndSelect("", names.toArray(new String[names.size()]),
                    codes.toArray(new String[codes.size()]));
        }
    }
}
