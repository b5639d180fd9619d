/*
 * Lists house follow-up records with their time and description, and a name chosen by type: type 1
 * shows the customer name, any other type shows the project name of the house looked up in the
 * database for each bound row.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.Housefollow;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.db.DataOperation;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/**
 * 房源跟进详情列表
 */
public class AdapterDetailedHousefollowList extends AbstractAdapter<Housefollow> {
    public AdapterDetailedHousefollowList(Context context, List<Housefollow> list, int type) {
        super(context, list);
        this.type = type;
    }

    /**
     * Set by the constructor; 1 selects the customer name, anything else the house project name.
     */
    public int type;

    public class ViewHolder extends BaseViewHolder<Housefollow> {

        TextView item_list_detailed_customer_name;

        TextView item_list_detailed_customer_time;

        TextView item_list_detailed_customer_name_stype;

        @Override
        public void setData(Housefollow t, int position) {
            item_list_detailed_customer_time.setText(Util.getDateTime(t.getCreateTime()));
            item_list_detailed_customer_name_stype.setText(Util.getShowString(t.getDescription()));
            if (type == 1) {
                item_list_detailed_customer_name.setText(Util.getShowString(t.getCustomerName() + "", ""));
            } else {
                // Runs a database lookup each time a row is bound.
                Housereadily housereadily = DataOperation.getHousereadilyById(t.getHouseReadilyId());
                // If no house is found, the name view is cleared so a reused row shows no stale text.
                if (housereadily != null)
                    item_list_detailed_customer_name.setText(Util.getShowString(housereadily.getProjectName() + "", ""));
                else
                    item_list_detailed_customer_name.setText("");
            }
        }

    }

    @Override
    protected int getItemViewLayout(int itemViewType) {
        return R.layout.item_list_detailed_customer;
    }

    @Override
    protected BaseViewHolder<Housefollow> getItemViewHolder(int itemViewType) {
        return new ViewHolder();
    }

}
