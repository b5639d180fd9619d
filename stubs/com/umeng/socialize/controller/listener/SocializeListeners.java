// Stand-in for Umeng Social's SocializeListeners (not served by any registry): the share-post listener type, never called as nothing is posted.
package com.umeng.socialize.controller.listener;

public class SocializeListeners {

	public interface SnsPostListener {
	}
}
