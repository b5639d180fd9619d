package com.obbedex.easyhouse.bean;

import java.util.List;

/**
 * Reply of the group share list (/rest/messageGroup action=list): {messageGroups:{list:[Message]}}.
 */
public class GroupMessageBean {
	private MessageGroups messageGroups;

	public MessageGroups getMessageGroups() {
		return messageGroups;
	}

	public class MessageGroups {
		private List<Message> list;

		public List<Message> getList() {
			return list;
		}

		public void setList(List<Message> list) {
			this.list = list;
		}
	}

	/**
	 * A house (mtype 1, in houseReadilys) or a customer (mtype 2, in customers) shared to a group,
	 * with the sharer and the commission split (成) for owner and other side.
	 */
	public static class Message extends DataList {
		private int mtype;
		private String createrName;
		private String mobile;
		private String remarks;
		private int ownerRate;
		private int otherRate;

		public int getMtype() {
			return mtype;
		}

		public String getCreaterName() {
			return createrName;
		}

		public String getMobile() {
			return mobile;
		}

		public String getRemarks() {
			return remarks;
		}

		public int getOwnerRate() {
			return ownerRate;
		}

		public int getOtherRate() {
			return otherRate;
		}
	}
}
