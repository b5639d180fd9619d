/*
 * Shows a generic list whose adapter and item click listener are supplied by the caller.
 * setArguments has to be called before onCreateView, because the adapter and listener are attached
 * only while the view is built. refreshView then redraws from whatever data the adapter holds.
 */
package com.obbedex.easyhouse.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.BaseFragment;
import com.obbedex.easyhouse.util.ui.UnMixable;

public class FragmentCommonList extends BaseFragment {
	/** view holder */
	private class ViewHolder implements UnMixable{

		View layout_empty;
		ProgressBar progressbar_empty;
		TextView txt_empty_title;
		ListView list_view;
	}

	/** data */
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	/** view */
	private ViewHolder viewHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_common_list, null);
		initView();
		initListener();
		return view;
	}

	private void initView() {
		viewHolder = new ViewHolder();
		// viewInject fills the holder, and initListView reads list_view and layout_empty from it,
		// so this order is required.
		viewInject(viewHolder);
		initListView();
	}

	private void initListView() {
		// Without an adapter the list gets neither an adapter nor an empty view.
		if (adapter != null) {
			viewHolder.list_view.setAdapter(adapter);
			viewHolder.list_view.setEmptyView(viewHolder.layout_empty);
		}
	}

	public void refreshView() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initListener() {
		if (itemClickListener != null) {
			viewHolder.list_view.setOnItemClickListener(itemClickListener);
		}
	}

    /**
     * Only stores the values; calling it after the view exists attaches nothing.
     */
    public void setArguments(BaseAdapter pAdapter, AdapterView.OnItemClickListener pItemClickListener) {
		adapter = pAdapter;
		itemClickListener = pItemClickListener;
	}

}
