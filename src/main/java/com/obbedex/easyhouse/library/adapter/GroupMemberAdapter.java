/*
 * Binds each GroupMember to an item_list_group_member row showing name, phone, email, a city line
 * and the avatar, plus three buttons. Call and SMS start system intents with the member's mobile,
 * and the delete button passes the member to ActivityGroupMember.showRemoveDialog. Listeners are
 * rebound on every getView so a recycled row acts on the member it now shows.
 */
package com.obbedex.easyhouse.library.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.activity.ActivityGroupMember;
import com.obbedex.easyhouse.bean.GroupMember;
import com.obbedex.easyhouse.util.Util;

import java.util.List;

/** Members in ActivityGroupMember (B's row item_list_group_member): call, SMS, and remove through the screen's dialog. */
public class GroupMemberAdapter extends BaseAdapter {
	private final ActivityGroupMember activity;
	private final List<GroupMember> members;

	public GroupMemberAdapter(ActivityGroupMember activity, List<GroupMember> members) {
		this.activity = activity;
		this.members = members;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_group_member, parent, false);
		}
		// Final so the three listeners can capture this member.
		final GroupMember member = members.get(position);
		// Only the name and the city go through Util.getSafeStringValid; phone and email reach
		// setText as they are.
		text(convertView, R.id.item_list_group_member_realName, Util.getSafeStringValid(member.getRealName()));
		text(convertView, R.id.item_list_group_member_phone, member.getMobile());
		text(convertView, R.id.item_list_group_member_email, member.getEmail());
		// The city line always carries its label prefix, so the label shows even when there is no
		// city name.
		text(convertView, R.id.item_list_group_member_city, "城市：" + Util.getSafeStringValid(member.getCityName()));
		ImageLoader.getInstance().displayImage(member.getAvatar(),
				(ImageView) convertView.findViewById(R.id.item_list_group_member_icon));
		convertView.findViewById(R.id.item_list_group_member_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and places no call
				// itself, so no call permission is needed.
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getMobile())));
			}
		});
		convertView.findViewById(R.id.item_list_group_member_sms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The smsto: URI opens a messaging app addressed to the member's mobile.
				activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + member.getMobile())));
			}
		});
		convertView.findViewById(R.id.recent_del_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showRemoveDialog(member);
			}
		});
		return convertView;
	}

	private static void text(View row, int id, String value) {
		((TextView) row.findViewById(id)).setText(value);
	}
}
