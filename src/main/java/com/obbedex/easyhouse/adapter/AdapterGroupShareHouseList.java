/*
 * Lists Housereadily entries shared into a group, showing the project name, the address, a unit
 * line and a sale-or-rent mark. getView recycles rows through the public ViewHolder saved as each
 * view's tag. It rewrites every shown field on each bind, so no value from a previous item
 * remains.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

public class AdapterGroupShareHouseList extends BaseAdapter
{
    private LayoutInflater mLayoutInflater;
    private List<Housereadily> list;
    private Context context;

    /**
     * Holds one row's child views, found once when the row is inflated.
     */
    public class ViewHolder
    {

        TextView item_list_group_share_house_ass;
        TextView item_list_group_share_house_building;
        TextView item_list_group_share_house_house;
        LinearLayout item_list_group_share_house_layout;
        TextView item_list_group_share_house_proName;
        TextView item_list_group_share_house_roomType;
        TextView item_list_group_share_house_stype;
        TextView sign;

        public ViewHolder()
        {
        }
    }

    public AdapterGroupShareHouseList(Context context, List<Housereadily> list)
    {
        this.mLayoutInflater = LayoutInflater.from(context);
        // Keeps the caller's list reference; getCount and getView read it live.
        this.list = list;
        this.context = context;
    }

    public int getCount()
    {
        return list.size();
    }

    public Housereadily getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        final Housereadily paramshousereadily = list.get(position);
        ViewHolder viewHolder;
        // Only new rows are inflated and searched with findViewById; recycled rows reuse the
        // holder from their tag.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_list_group_share_house, parent, false);
            viewHolder.item_list_group_share_house_house = (TextView) view
                    .findViewById(R.id.item_list_group_share_house_house);
            viewHolder.item_list_group_share_house_layout = (LinearLayout) view
                    .findViewById(R.id.item_list_group_share_house_layout);
            viewHolder.item_list_group_share_house_proName = (TextView) view
                    .findViewById(R.id.item_list_group_share_house_proName);
            viewHolder.item_list_group_share_house_stype = (TextView) view
                    .findViewById(R.id.item_list_group_share_house_stype);
            viewHolder.sign = (TextView) view.findViewById(R.id.item_list_group_share_house_sign);
            viewHolder.item_list_group_share_house_ass = (TextView) view
                    .findViewById(R.id.item_list_group_share_house_ass);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind so a recycled row never shows the sign.
        viewHolder.sign.setVisibility(View.GONE);
        viewHolder.item_list_group_share_house_proName.setText(paramshousereadily.getProjectName());
        viewHolder.item_list_group_share_house_ass.setText(paramshousereadily.getAddress());
        // Starts from the placeholder text and switches to the unit line only when Util.isValid
        // accepts it; getUnit() + "" turns a null unit into the text null before that check.
        String houseNumString = "暂无房号";
        if (Util.isValid(paramshousereadily.getUnit() + ""))
        {
            houseNumString = " 房号:" + paramshousereadily.getUnit();
        }
        viewHolder.item_list_group_share_house_house.setText(houseNumString);
        // Stype 1 shows the sale mark; every other value, including 0, shows the rent mark, so a
        // row is never left without one.
        if (paramshousereadily.getStype() == 1)
        {
            viewHolder.item_list_group_share_house_stype.setText("售");
        }
        else
        {
            viewHolder.item_list_group_share_house_stype.setText("租");
        }
        return view;
    }
}
