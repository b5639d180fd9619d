/*
 * Binds call-log entries to rows: the cached name or an "unknown number" label, the number, and an
 * icon chosen by call type, or no icon for other types.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.library.EFunction;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.CallLogBean;

import java.util.List;

/**
 * 查询通话记录
 * 
 */
public class AdapterCallLog extends AbstractAdapter<CallLogBean> {

    public AdapterCallLog(Context context, List<CallLogBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemViewLayout(int itemViewType) {
        return R.layout.item_calllog;
    }

    @Override
    protected BaseViewHolder<CallLogBean> getItemViewHolder(int itemViewType) {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<CallLogBean> {
        TextView contact_name;

        TextView contact_number;

        ImageView contact_photo;

        @Override
        public void setData(CallLogBean t, int position) {
            // Falls back to the fixed label when the cached name is not a valid string.
            contact_name.setText(EFunction.isValidString(t.getCached_name()) ? t.getCached_name() : "未知号码");
            contact_number.setText(t.getNumber());
            // Reset to visible on every bind because the default branch hides the icon.
            contact_photo.setVisibility(View.VISIBLE);
            switch (t.getType()) {
                case CallLog.Calls.INCOMING_TYPE:// 来电
                    contact_photo.setImageResource(R.drawable.laidian);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:// 去电
                    contact_photo.setImageResource(R.drawable.qudian);

                    break;
                case CallLog.Calls.MISSED_TYPE:// 未接
                    contact_photo.setImageResource(R.drawable.weijie);

                    break;
                // 系统没有定义该拨号记录类型
                case 10://拒接
                    contact_photo.setImageResource(R.drawable.juting);
                    break;
                default:
                    // 语音留言以及其它一些未定义的类型
                    contact_photo.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

}
