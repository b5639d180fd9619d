package com.obbedex.easyhouse.library.gsonbean;

import com.obbedex.easyhouse.bean.GroupMember;
import com.obbedex.easyhouse.bean.GroupMessage;

import java.util.List;

/** The server's reply to a group call; only the page the call asks for is filled. */
public class GroupResponse {
	public int status;
	public String msg;
	public Page<GroupBean> baseGroups;
	public Page<GroupMember> memberGroups;
	public Page<GroupApplication> auditMemberGroups;
	public Page<GroupMessage> messageGroups;

	public int getStatus() {
		return status;
	}

	public Page<GroupBean> getBaseGroups() {
		return baseGroups;
	}

	public static class Page<T> {
		public List<T> list;
		public int totalCount;

		public List<T> getList() {
			return list;
		}
	}
}
