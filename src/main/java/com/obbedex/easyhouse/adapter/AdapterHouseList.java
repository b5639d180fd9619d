/*
 * Shows house listings with a title, a description, a unit line, label chips and a state badge,
 * built on AbstractAdapter with a single layout. setData rewrites every field on each bind.
 * LabelUtil fills the FlowLayout with the listing's labels, using the color position chosen at
 * construction. That position is HOUSE unless the second constructor is given another.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.Houselabel;
import com.obbedex.easyhouse.bean.Housereadily;
import com.obbedex.easyhouse.custom.FlowLayout;
import com.obbedex.easyhouse.util.LabelBuilder;
import com.obbedex.easyhouse.util.LabelUtil;
import com.obbedex.easyhouse.util.StringUtils;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

public class AdapterHouseList extends AbstractAdapter<Housereadily>
{
    /**
     * Default color set for the label chips; only the three-argument constructor replaces it.
     */
    private LabelBuilder.ColorResPosition colorResPosition = LabelBuilder.ColorResPosition.HOUSE;

    public AdapterHouseList(Context context, List<Housereadily> list)
    {
        super(context, list);
    }

    public AdapterHouseList(Context context, List<Housereadily> list, LabelBuilder.ColorResPosition position)
    {
        super(context, list);
        colorResPosition = position;
    }

    @Override
    protected int getItemViewLayout(int itemViewType)
    {
        // A single layout serves every row, so the itemViewType argument is ignored.
        return R.layout.item_list_house;
    }

    @Override
    protected BaseViewHolder<Housereadily> getItemViewHolder(int itemViewType)
    {
        return new ViewHolder();
    }

    public class ViewHolder extends BaseViewHolder<Housereadily>
    {

        TextView item_list_house_title;
        TextView item_list_house_con;
        TextView item_list_house_fooler;
        FlowLayout item_list_house_lable;
        TextView item_list_house_fag;

        @Override
        public void setData(Housereadily data, int position)
        {
            item_list_house_title.setText(data.getProjectName());
            item_list_house_con.setText(data.getDescription());
            // A unit that already begins with the prefix 栋数： is shown as is; any other unit gets
            // the 房号: prefix. For example, unit 12-301 shows as 房号:12-301. If Util.isValid rejects
            // the unit, the text is cleared.
            if (Util.isValid(data.getUnit() + ""))
            {

                if (StringUtils.getString(data.getUnit()).startsWith("栋数："))
                {
                    item_list_house_fooler.setText(data.getUnit());
                }
                else
                {
                    item_list_house_fooler.setText("房号:" + data.getUnit());
                }
            }
            else
            {
                item_list_house_fooler.setText("");
            }
            // Replaces the description set above with a placeholder when Util.isValid rejects it.
            if (Util.isValid(data.getDescription() + ""))
            {
                item_list_house_con.setText(data.getDescription());

            }
            else
            {
                item_list_house_con.setText("暂无描述信息");
            }
            List<Houselabel> list2 = data.getList_houselabels();
            // Runs on every bind with this listing's labels and the adapter's color position.
            LabelUtil.getInstance().inflateLabels(context, list2, item_list_house_lable, colorResPosition);

            // States 3, 5 and 10 each show a badge text. Any other state, or one that
            // Util.isValidId rejects, hides the badge. INVISIBLE keeps the badge's space, so rows
            // keep the same layout. Example: state 5 makes the badge visible and shows 暂缓.
            if (Util.isValidId(data.getState() + ""))
            {
                item_list_house_fag.setVisibility(View.VISIBLE);
                switch (data.getState())
                {
                    case 3:
                        item_list_house_fag.setText("已成交");
                        break;
                    case 5:
                        item_list_house_fag.setText("暂缓");
                        break;
                    case 10:
                        item_list_house_fag.setText("置顶");
                        break;
                    default:
                        item_list_house_fag.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            else
            {
                item_list_house_fag.setVisibility(View.INVISIBLE);
            }
        }

    }
}
