package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.Customer;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * Shows customers as rows of name, formatted creation time and description, and builds a new row
 * view on every getView call.
 */
public class AdapterDetailedCustomerList extends BaseAdapter {
    private LayoutInflater mLayoutInflater;

    private List<Customer> list;

    private Context context;

    public AdapterDetailedCustomerList(Context context, List<Customer> list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The count, items and ids all come straight from the list given to the constructor; the
        // id is the position.
        return list.size();
    }

    @Override
    public Customer getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Customer customer = list.get(position);
        ViewHolder viewHolder = new ViewHolder();
        // Inflates a fresh row every time, so the recycled view passed in is never used; the
        // holder set as tag is not read back here.
        convertView = mLayoutInflater.inflate(R.layout.item_list_detailed_customer, parent, false);
        viewHolder.item_list_detailed_customer_name = (TextView) convertView
                .findViewById(R.id.item_list_detailed_customer_name);
        viewHolder.item_list_detailed_customer_time = (TextView) convertView
                .findViewById(R.id.item_list_detailed_customer_time);
        viewHolder.item_list_detailed_customer_name_stype = (TextView) convertView
                .findViewById(R.id.item_list_detailed_customer_name_stype);
        convertView.setTag(viewHolder);
        viewHolder.item_list_detailed_customer_name.setText(Util.getShowString(customer.getName()));
        // Creation time is formatted by Util.getDateTime; name and description go through
        // Util.getShowString.
        viewHolder.item_list_detailed_customer_time.setText(Util.getDateTime(customer.getCreateTime()));
        viewHolder.item_list_detailed_customer_name_stype.setText(Util.getShowString(customer.getDescription()));
        return convertView;
    }

    public class ViewHolder {

        TextView item_list_detailed_customer_name;

        TextView item_list_detailed_customer_time;

        TextView item_list_detailed_customer_name_stype;
    }
}
