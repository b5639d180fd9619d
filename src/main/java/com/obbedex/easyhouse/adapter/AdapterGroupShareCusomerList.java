/*
 * Lists customers shared into a group, one row per Customer, with the name, the description and a
 * one-character type label chosen from getCtype. Rows are recycled through a ViewHolder stored as
 * each view's tag. The sign view is hidden on every bind. The adapter reads the caller's list
 * directly, so updates depend on the owner notifying it.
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
import com.obbedex.easyhouse.bean.Customer;

import java.util.List;

public class AdapterGroupShareCusomerList extends BaseAdapter
{
    private Context context;
    private List<Customer> Customers;
    private LayoutInflater layoutInflater;

    public AdapterGroupShareCusomerList(Context context, List<Customer> list)
    {
        this.context = context;
        // Stores the caller's list reference as given; getCount and getItem read it live.
        this.Customers = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return Customers.size();
    }

    /**
     * Returns the Customer itself rather than Object, so callers need no cast.
     */
    public Customer getItem(int position)
    {
        return Customers.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not follow customers when the list changes
        // order.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        final Customer paramsCustom = Customers.get(position);
        ViewHolder viewHolder;
        // Inflation and view lookup happen only for new rows; a recycled row gets its holder back
        // from the tag.
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.item_list_group_share_customer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.item_list_group_share_customer_buildingType = ((TextView) view
                    .findViewById(R.id.item_list_group_share_customer_buildingType));
            viewHolder.item_list_group_share_customer_layout = ((LinearLayout) view
                    .findViewById(R.id.item_list_group_share_customer_layout));
            viewHolder.item_list_group_share_customer_name = ((TextView) view
                    .findViewById(R.id.item_list_group_share_customer_name));
            viewHolder.item_list_group_share_customer_btype = ((TextView) view
                    .findViewById(R.id.item_list_group_share_customer_btype));
            viewHolder.sign = ((TextView) view.findViewById(R.id.item_list_group_share_customer_sign));
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Hidden on every bind, not just at inflation, so a recycled row never shows the sign.
        viewHolder.sign.setVisibility(View.GONE);

        viewHolder.item_list_group_share_customer_name.setText(paramsCustom.getName());
        // The btype view shows the customer's description.
        viewHolder.item_list_group_share_customer_btype.setText(paramsCustom.getDescription());

        String nameString = paramsCustom.getName();
        viewHolder.item_list_group_share_customer_name.setText(nameString);
        // Ctype 1 shows "业主", 2 shows "租" and 3 shows "购". Any other value clears the type text.
        int Ctype = paramsCustom.getCtype();
        // The default branch matters for recycled rows: without it, a row reused for a customer of
        // any other type would keep the label of the customer it showed before.
        switch (Ctype)
        {
            case 1:
                viewHolder.item_list_group_share_customer_buildingType.setText("业主");
                break;

            case 2:
                viewHolder.item_list_group_share_customer_buildingType.setText("租");
                break;

            case 3:
                viewHolder.item_list_group_share_customer_buildingType.setText("购");
                break;

            default:
                viewHolder.item_list_group_share_customer_buildingType.setText("");
                break;
        }
        return view;
    }

    class ViewHolder
    {
        TextView item_list_group_share_customer_btype;
        TextView item_list_group_share_customer_buildingType;
        LinearLayout item_list_group_share_customer_layout;
        TextView item_list_group_share_customer_name;
        TextView sign;

        ViewHolder()
        {
        }
    }
}
