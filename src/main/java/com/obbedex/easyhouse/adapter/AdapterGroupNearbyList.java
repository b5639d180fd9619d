/*
 * Lists nearby groups, one row per GroupBean, showing the acement text, area, the customer,
 * houseReadily and member counts, the group name, the owner and the group number. Rows are
 * recycled through a ViewHolder kept as each view's tag. Every field is rewritten on each bind.
 * Tapping a row passes its group to the shared FragmentQunzu_List_Nearby instance through
 * intoGroup.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.fragment.FragmentQunzu_List_Nearby;

import java.util.List;

public class AdapterGroupNearbyList extends BaseAdapter
{
    Context mContext;
    List<GroupBean> mList;
    LayoutInflater mLayoutInflater;
    public int scrollState;
    int prePosition;

    public AdapterGroupNearbyList(Context context, List<GroupBean> list)
    {
        this.mContext = context;
        // Keeps the caller's list reference; getCount and getView read it directly, so the owner
        // must notify the adapter after changing it.
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public GroupBean getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        // Final so the row click listener created below captures the group bound to this row.
        final GroupBean groupBean = mList.get(position);
        ViewHolder viewHolder;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder stored as their tag.
        if (view == null)
        {
            view = mLayoutInflater.inflate(R.layout.qunzu_listview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_listview_group_list_acement = ((TextView) view
                    .findViewById(R.id.item_listview_group_list_acement));
            viewHolder.item_listview_group_list_area = ((TextView) view
                    .findViewById(R.id.item_listview_group_list_area));
            viewHolder.qunzu_listview_item_customerCount = ((TextView) view
                    .findViewById(R.id.qunzu_listview_item_customerCount));
            viewHolder.qunzu_listview_item_houseReadilyCount = ((TextView) view
                    .findViewById(R.id.qunzu_listview_item_houseReadilyCount));
            viewHolder.qunzu_listview_item_memberCount = ((TextView) view
                    .findViewById(R.id.qunzu_listview_item_memberCount));
            viewHolder.qunzu_listview_item_name = ((TextView) view.findViewById(R.id.qunzu_listview_item_name));
            viewHolder.qunzu_listview_item_owner = ((TextView) view.findViewById(R.id.qunzu_listview_item_owner));
            viewHolder.qunzu_listview_item_num = ((TextView) view.findViewById(R.id.qunzu_listview_item_num));
            viewHolder.ly_counts = view.findViewById(R.id.ly_counts);
            // Made visible once, at inflation; nothing later in getView hides ly_counts, so
            // recycled rows keep it visible.
            viewHolder.ly_counts.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.item_listview_group_list_acement.setText(groupBean.getAcement());
        // The big and small area names are joined with no separator between them.
        viewHolder.item_listview_group_list_area.setText(groupBean.getBigAreaName() + groupBean.getSmallAreaName());
        // The numeric counts go through String.valueOf because setText with a bare int would be
        // read as a string resource id.
        viewHolder.qunzu_listview_item_customerCount.setText(String.valueOf(groupBean.getCustomerCount()));
        viewHolder.qunzu_listview_item_houseReadilyCount.setText(String.valueOf(groupBean.getHouseReadilyCount()));
        viewHolder.qunzu_listview_item_memberCount.setText(String.valueOf(groupBean.getMemberCount()));
        viewHolder.qunzu_listview_item_name.setText(groupBean.getGroupName());
        viewHolder.qunzu_listview_item_owner.setText(groupBean.getCreaterRealName());
        // Shown with an ID: prefix in front of the group number.
        viewHolder.qunzu_listview_item_num.setText("ID:" + groupBean.getGroupNum());
        // The whole row is the click target. The listener is replaced on every bind so that a
        // recycled row opens the group it now shows. It requires the static fragment reference to
        // be set when the row is tapped.
        view.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                FragmentQunzu_List_Nearby.fragmentQunzu_List_Nearby.intoGroup(groupBean);
            }
        });
        // Records the position most recently bound.
        this.prePosition = position;
        return view;
    }

    /**
     * Caches one row's child views, created once per inflated row.
     */
    class ViewHolder
    {
        TextView item_listview_group_list_acement;
        TextView item_listview_group_list_area;
        TextView qunzu_listview_item_customerCount;
        TextView qunzu_listview_item_enter;
        TextView qunzu_listview_item_houseReadilyCount;
        TextView qunzu_listview_item_memberCount;
        TextView qunzu_listview_item_name;
        TextView qunzu_listview_item_num;
        TextView qunzu_listview_item_owner;
        View ly_counts;

        ViewHolder()
        {
        }
    }

}
