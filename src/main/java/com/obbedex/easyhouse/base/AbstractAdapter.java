package com.obbedex.easyhouse.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbedex.easyhouse.util.ui.UnMixable;
import com.obbedex.easyhouse.util.ui.ViewInjectorByReflect;

import java.util.List;

/**
 * List adapter over a list the caller keeps and changes in place. Each row view is inflated from
 * getItemViewLayout and gets a holder whose View fields are bound by their R.id names.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public AbstractAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder<T> holder;
		if (convertView == null) {
			int type = getItemViewType(position);
			convertView = LayoutInflater.from(context).inflate(getItemViewLayout(type), parent, false);
			holder = getItemViewHolder(type);
			ViewInjectorByReflect.injectView(holder, convertView);
			holder.setFixedData();
			convertView.setTag(holder);
		} else {
			holder = (BaseViewHolder<T>) convertView.getTag();
		}
		holder.setData(getItem(position), position);
		return convertView;
	}

	protected abstract int getItemViewLayout(int itemViewType);

	protected abstract BaseViewHolder<T> getItemViewHolder(int itemViewType);

	/** Holder of one row's views; subclasses name their View fields after the row's ids. */
	public abstract static class BaseViewHolder<T> implements UnMixable {
		/** Called once per row view, after its fields are bound: listeners and fixed styling. */
		public void setFixedData() {
		}

		/** Called on every bind with the row's item. */
		public abstract void setData(T data, int position);
	}
}
