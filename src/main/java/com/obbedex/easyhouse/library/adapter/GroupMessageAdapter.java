package com.obbedex.easyhouse.library.adapter;

import android.content.Context;

import com.obbedex.easyhouse.adapter.AdapterGroupMessage;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.library.model.UserInfo;

import java.util.List;

/** Chat rows of ActivityGroupMessage (B's left/right bubbles): the A user's own messages on the right. */
public class GroupMessageAdapter extends AdapterGroupMessage {

	public GroupMessageAdapter(Context context, List<GroupMessage> list) {
		super(context, list);
	}

	@Override
	public int getItemViewType(int position) {
		String creater = getItem(position).getCreater();
		return creater != null && creater.equals(UserInfo.currentUser.userId) ? 1 : 0;
	}
}
