/*
 * Holds the upload reply. Callers check getStatus and then read getAttachments().getList(); msg
 * has no getter.
 */
package com.obbedex.easyhouse.bean;

import java.util.List;

/**
 * Reply of /FileUploadServlet: {status, msg, attachments:{list:[Houseattachment]}}.
 */
public class BeanForUploadHousePic {
	private int status;
	private String msg;
	private Pics attachments;

	/**
	 * Pics is an inner, non-static class, so each instance belongs to an enclosing
	 * BeanForUploadHousePic.
	 */
	public class Pics {
		private List<Houseattachment> list;

		public List<Houseattachment> getList() {
			return list;
		}

		public void setList(List<Houseattachment> list) {
			this.list = list;
		}
	}

	public int getStatus() {
		return status;
	}

	public Pics getAttachments() {
		return attachments;
	}
}
