/*
 * Binds contacts to rows showing each contact's name and phone number.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.ContactBean;

import java.util.List;

/**
 * 查询通讯录
 * 
 */
public class AdapterContacts extends AbstractAdapter<ContactBean> {
    public AdapterContacts(Context context, List<ContactBean> list) {
        super(context, list);
    }

    /**
     * Holds the name and number views for one contact row.
     */
    class ViewHolder extends BaseViewHolder<ContactBean> {
        TextView contact_number;

        TextView contact_name;


        @Override
        public void setData(ContactBean t, int position) {
            contact_name.setText(t.getContactName());
            contact_number.setText(t.getPhoneNumber());
        }
    }

    @Override
    protected int getItemViewLayout(int itemViewType) {
        return R.layout.item_contact;
    }

    @Override
    protected BaseViewHolder<ContactBean> getItemViewHolder(int itemViewType) {
        return new ViewHolder();
    }

}
