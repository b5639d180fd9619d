/** Stand-in for the WeChat Open SDK's WXMediaMessage (not served by any registry). */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/** What a message carries (text, image, ...). */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
}
