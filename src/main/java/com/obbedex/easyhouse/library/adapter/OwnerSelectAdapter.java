/*
 * Lists ParamsCustom owners in the single-choice row, showing name and mobile with a check mark on
 * each owner whose isMain is "1".
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obbedex.easyhouse.bean.ParamsCustom;

import java.util.List;

/** Owners to pick from; the one whose isMain is "1" is shown checked. */
public class OwnerSelectAdapter extends BaseAdapter {
	private Context context;
	private List<ParamsCustom> owners;

	public OwnerSelectAdapter(Context context, List<ParamsCustom> owners) {
		this.context = context;
		this.owners = owners;
	}

	@Override
	public int getCount() {
		return owners.size();
	}

	@Override
	public Object getItem(int position) {
		return owners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		ParamsCustom owner = owners.get(position);
		CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
		// Name and mobile are joined by two spaces into one line.
		text.setText(owner.getName() + "  " + owner.getMobile());
		// The check comes from the owner's isMain on every bind, so it follows the data rather
		// than the list's own choice state; any other value, or null, leaves the row unchecked.
		text.setChecked("1".equals(owner.getIsMain()));
		return convertView;
	}
}
