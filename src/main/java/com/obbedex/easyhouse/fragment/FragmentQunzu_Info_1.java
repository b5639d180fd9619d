/*
 * Shows a group's messages fetched from the server in pages of 10. The group comes from the
 * arguments. onResume reloads the first page, and scrolling to the end fetches the next page and
 * appends it. Both requests fill the same listBeans list that backs the adapter, changing it in
 * place and then calling notifyDataSetChanged. pagenum records the last page that has been added
 * to the list.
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

public class FragmentQunzu_Info_1 extends BaseFragment {

    /**
     * The constructor assigns this field, so it points at the most recently created instance.
     */
    public static FragmentQunzu_Info_1 fragmentQunzu_Info_1;

    public FragmentQunzu_Info_1() {
        fragmentQunzu_Info_1 = this;
    }

    public ListView listView;
    public AdapterGroupMainList adapter;
    public List<GroupMessageBean.Message> listBeans;
    public GroupBean groupBean;
    /**
     * Reset to 1 on each reload, and raised only when a further page comes back with items.
     */
    public int pagenum = 1;
    public Activity activity;

    private View layout_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shots, null);
        activity = getActivity();
        // Under "activityId" the arguments hold a serialized GroupBean, not a string.
        groupBean = (GroupBean) getArguments().getSerializable("activityId");
        initView(view);
        return view;
    }

    public void initView(View view) {
        layout_loading = view.findViewById(R.id.layout_loading_progress);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setEmptyView(view.findViewById(R.id.layout_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Forwards the tapped message with code 8 to the static ActivityQunZu.instance,
                // which must already be set.
                ActivityQunZu.instance.onArticleSelected(adapter.getItem(position), 8);
            }
        });
        new ListViewAutoLoadMoreUtil().loadMore(listView, new LoadMoreHandler() {
            @Override
            public void loadMore() {
                initPinControlMore();
            }
        });
        // This list is created once and handed to the adapter. Later loads clear it and add to it,
        // but never replace it, so the adapter always sees the current contents.
        listBeans = new ArrayList<>();
        adapter = new AdapterGroupMainList(activity, listBeans);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Each resume restarts from page 1, so returning to the screen replaces any pages that had
        // been appended.
        initPinControl();
        super.onResume();
    }

    public void initPinControl() {
        pagenum = 1;
        String baseGroupId = "" + groupBean.getId();
        String mtype = "1";
        // The filter type is read from the saved selection under the key "ActivityQunZu_f", and
        // both request methods use the same key.
        String sctype = Util.getselectButton(activity, "ActivityQunZu_f");
        String pageNo = String.valueOf(pagenum);
        String pageSize = "10";
        ApiSet.qunzuquerymessagesother(
                baseGroupId, mtype, sctype, pageNo, pageSize,
                new MAjaxCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // An empty first page (a filter matching none) empties the list.
                        if (content != null) {
                            layout_loading.setVisibility(View.GONE);
                            // The callback's inherited result field is parsed, not the content
                            // parameter, after super.onSuccess has run.
                            GroupMessageBean allTimelineListBean = (GroupMessageBean) EGson.getObject(result, GroupMessageBean.class);
                            List<GroupMessageBean.Message> list = allTimelineListBean.getMessageGroups().getList();
                            // Clearing before adding makes the first page replace the old contents
                            // instead of extending them.
                            listBeans.clear();
                            if (!EmptyUtils.isEmpty(list)) {
                                listBeans.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure only the loading indicator is hidden, and the list keeps its
                        // previous items.
                        layout_loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the next page and appends it to the list.
     */
    public void initPinControlMore() {
        String baseGroupId = "" + groupBean.getId();
        String mtype = "1";
        String sctype = Util.getselectButton(activity, "ActivityQunZu_f");
        // The next page is requested without advancing pagenum. If the request returns no items or
        // fails, the same page is asked for again on the next scroll. For example, after the first
        // load pagenum is 1, so page 2 is requested.
        String pageNo = String.valueOf(pagenum + 1);
        String pageSize = "10";
        ApiSet.qunzuquerymessagesother(
                baseGroupId, mtype, sctype, pageNo, pageSize,
                new MAjaxCallBack() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        GroupMessageBean allTimelineListBean = (GroupMessageBean) EGson.getObject(result, GroupMessageBean.class);
                        List<GroupMessageBean.Message> list = allTimelineListBean.getMessageGroups().getList();
                        if (!EmptyUtils.isEmpty(list)) {
                            // pagenum advances only after items arrive, so with page 2 returning
                            // items it becomes 2 and the next scroll asks for page 3.
                            pagenum = pagenum + 1;
                            listBeans.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
