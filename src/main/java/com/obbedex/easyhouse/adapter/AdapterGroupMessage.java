/*
 * Shows group chat messages on two sides. Messages whose creator equals the logged-in user's id
 * use the right-hand layout, and all others use the left-hand one. The overrides supply
 * AbstractAdapter with the view type, the layout for that type and a holder. Each holder's setData
 * then fills in the avatar, creator name, text and time.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.library.EDataFormat;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.base.AbstractAdapter;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterGroupMessage extends AbstractAdapter<GroupMessage>
{
    /**
     * 用户ID
     */
    String userId;
    /**
     * 别人发出的消息
     */
    private final static int RESULT_LEFT = 0;
    /**
     * 自己发出的消息
     */
    private final static int RESULT_RIGHT = 1;
    /**
     * 各消息类型的布局
     */
    private final int[] resLayoutArray = { R.layout.item_group_message_left, R.layout.item_group_message_right };

    public AdapterGroupMessage(Context context, List<GroupMessage> list)
    {
        super(context, list);
        // The user id is read once here, so sides are decided against the user who was logged in
        // when the adapter was built.
        userId = MyApplication.getUser_2().getUserId();
    }

    @Override
    public int getViewTypeCount()
    {
        // Returns 2, which must cover every value getItemViewType returns (0 and 1), because
        // ListView keeps a separate recycle pool for each type.
        return resLayoutArray.length;
    }

    @Override
    public int getItemViewType(int position)
    {
        GroupMessage message = getItem(position);
        String fid = message.getCreater();
        // Example: a message created by userId gives RESULT_RIGHT (1), which selects
        // item_group_message_right; any other creator gives 0 and the left layout.
        return EDataFormat.getStringFromString(fid).equals(this.userId) ? RESULT_RIGHT : RESULT_LEFT;
    }

    @Override
    protected int getItemViewLayout(int itemViewType)
    {
        // itemViewType indexes the layout array directly, so each type constant must stay a valid
        // index into it.
        return resLayoutArray[itemViewType];
    }

    @Override
    protected BaseViewHolder<GroupMessage> getItemViewHolder(int itemViewType)
    {
        return new ViewHolder();
    }

    class ViewHolder extends BaseViewHolder<GroupMessage>
    {

        // 用户头像
        ImageView user_icon;
        // 用户名
        TextView name;
        // 文字聊天内容
        TextView text;
        // 聊天时间
        TextView date;

        @Override
        public void setData(GroupMessage data, int position)
        {
            ImageLoader.getInstance().displayImage(data.getAvatar(), user_icon);
            name.setText(data.getCreaterRealName() + "    ");
            text.setText(data.getDescription());
            date.setText(data.getCreateTime());
        }
    }

}
