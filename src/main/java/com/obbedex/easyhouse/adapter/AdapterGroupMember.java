/*
 * Binds group members to ListView rows, one row per GroupMember in the caller's list, showing
 * name, city, email, phone and avatar. getView reuses a recycled row through the ViewHolder stored
 * as its tag. It rewires three buttons on each row: dial, text message and kick. The kick button
 * passes the member to the shared FragmentQunzu_Member instance. The adapter reads the caller's
 * list directly, so changes to that list show only after the owner calls notifyDataSetChanged.
 */
package com.obbedex.easyhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sybenix.housetransfer.custom.CircleImageView;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.bean.GroupMember;
import com.obbedex.easyhouse.fragment.FragmentQunzu_Member;
import com.obbedex.easyhouse.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterGroupMember extends BaseAdapter
{
    private Context context;
    private List<GroupMember> list;
    private LayoutInflater layoutInflater;

    /**
     * Stores the caller's list reference as given; getCount and getItem read it on every call, so
     * it must not be null.
     */
    public AdapterGroupMember(Context context, List<GroupMember> list)
    {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCount()
    {
        return list.size();
    }

    public Object getItem(int position)
    {
        return list.get(position);
    }

    public long getItemId(int position)
    {
        // The id is just the position, so an id does not follow its member when the list is
        // reordered.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        // Final so the click listeners created below can capture the member bound to this row.
        final GroupMember groupMember = list.get(position);
        AdapterGroupMember.ViewHolder viewHolder;
        // Rows are inflated and their child views looked up only when ListView has no recycled row
        // to offer; reused rows get their holder back from the tag.
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.item_list_group_member, parent, false);
            viewHolder = new AdapterGroupMember.ViewHolder();
            viewHolder.item_list_group_member_call = ((ImageButton) view.findViewById(R.id.item_list_group_member_call));
            viewHolder.item_list_group_member_city = ((TextView) view
                    .findViewById(R.id.item_list_group_member_city));
            viewHolder.item_list_group_member_email = ((TextView) view
                    .findViewById(R.id.item_list_group_member_email));
            viewHolder.item_list_group_member_icon = ((CircleImageView) view
                    .findViewById(R.id.item_list_group_member_icon));
            viewHolder.item_list_group_member_phone = ((TextView) view
                    .findViewById(R.id.item_list_group_member_phone));
            viewHolder.item_list_group_member_realName = ((TextView) view
                    .findViewById(R.id.item_list_group_member_realName));
            viewHolder.recent_del_btn = (Button) view.findViewById(R.id.recent_del_btn);
            viewHolder.item_list_group_member_sms = ((ImageButton) view
                    .findViewById(R.id.item_list_group_member_sms));
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AdapterGroupMember.ViewHolder) view.getTag();
        }
        // Listeners are replaced on every bind, recycled or not, because a reused row still
        // carries listeners that point at the member it showed before.
        viewHolder.item_list_group_member_call.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the mobile number filled in; it does not place
                // the call itself.
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + groupMember.getMobile()));
                context.startActivity(intent);
            }
        });
        viewHolder.item_list_group_member_sms.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // SENDTO with an smsto: URI opens a messaging app addressed to the member's
                // mobile, with an empty sms_body prefilled.
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + groupMember.getMobile()));
                intent.putExtra("sms_body", "");
                context.startActivity(intent);
            }
        });
        // The city name is appended after a fixed label; if the city name is null, StringBuilder
        // appends the text null.
        viewHolder.item_list_group_member_city
                .setText(new StringBuilder("城市：").append(groupMember.getCityName()).toString());
        viewHolder.item_list_group_member_email.setText(groupMember.getEmail());
        viewHolder.item_list_group_member_phone.setText(groupMember.getMobile());
        viewHolder.item_list_group_member_realName.setText(groupMember.getRealName());
        // Universal Image Loader loads the avatar URL into the circular image view.
        ImageLoader.getInstance().displayImage(groupMember.getAvatar(), viewHolder.item_list_group_member_icon);
        viewHolder.recent_del_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Requires FragmentQunzu_Member.fragmentQunzu_Member to hold the live fragment at
                // the moment of the tap; it receives this row's member through dialogShow_kick.
                FragmentQunzu_Member.fragmentQunzu_Member.dialogShow_kick(groupMember);
            }
        });
        // These later calls replace the phone and real-name texts set above, so the row ends up
        // showing the real name as returned by Util.getSafeStringValid.
        viewHolder.item_list_group_member_phone.setText(groupMember.getMobile());
        viewHolder.item_list_group_member_realName.setText(Util.getSafeStringValid(groupMember.getRealName()));
        return view;
    }

    /**
     * Caches one row's child views; created once per inflated row and kept as that row's tag.
     */
    class ViewHolder
    {
        ImageButton item_list_group_member_call;
        TextView item_list_group_member_city;
        TextView item_list_group_member_email;
        CircleImageView item_list_group_member_icon;
        TextView item_list_group_member_phone;
        TextView item_list_group_member_realName;
        ImageButton item_list_group_member_sms;
        Button recent_del_btn;

        ViewHolder()
        {
        }
    }
}
