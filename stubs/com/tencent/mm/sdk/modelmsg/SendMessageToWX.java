/** Stand-in for the WeChat Open SDK's SendMessageToWX (not served by any registry). */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	/** A request to send one message; transaction tells requests apart. */
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
	}
}
