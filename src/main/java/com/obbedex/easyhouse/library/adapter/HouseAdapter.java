/*
 * Binds HouseData items to item_list_group_share_house rows showing a sign, a sale or rent mark,
 * the project name, a house number line and the address. The sign is filled by the overridable
 * sign method, which HouseListAdapter replaces to give this row a different sign.
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.gsonbean.HouseData;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/** The main screen's house list, in the share row: label state or draft, sale or rent, project, house number, address. */
public class HouseAdapter extends BaseAdapter {
	private Context context;
	private List<HouseData> houses;

	public HouseAdapter(Context context, List<HouseData> houses) {
		this.context = context;
		this.houses = houses;
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_group_share_house, parent, false);
		}
		HouseData house = houses.get(position);
		TextView sign = (TextView) convertView.findViewById(R.id.item_list_group_share_house_sign);
		// Delegated so a subclass can change only the sign and keep the rest of the row.
		sign(sign, house);
		((TextView) convertView.findViewById(R.id.item_list_group_share_house_stype)).setText("1".equals(house.stype) ? "售" : "租");
		((TextView) convertView.findViewById(R.id.item_list_group_share_house_proName)).setText(house.projectName);
		((TextView) convertView.findViewById(R.id.item_list_group_share_house_house))
				.setText(Util.isValid(house.houseNum) ? "房号:" + house.houseNum : "暂无房号");
		((TextView) convertView.findViewById(R.id.item_list_group_share_house_ass)).setText(house.address);
		return convertView;
	}

	/** The row's sign: the house's label state, or draft. */
	void sign(TextView sign, HouseData house) {
		// Drafts always read 草稿; other houses show whatever text CustomAdapter.stateName gives for
		// their state.
		sign.setText(house.isDraft ? "草稿" : CustomAdapter.stateName(house.state));
		// Checked after setText, so a house whose state text is empty gets no sign at all instead
		// of an empty badge.
		sign.setVisibility(sign.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
