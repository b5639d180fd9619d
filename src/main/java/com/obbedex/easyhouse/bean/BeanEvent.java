package com.obbedex.easyhouse.bean;

import java.io.Serializable;

/** A web page the home screen opens (act.ActivityWebview's "event"): type 4 the points mall, 5 the news event with what its share would send. */
public class BeanEvent implements Serializable {
	private int type;
	private String webUrl;
	private String title;
	private String shareImg;
	private String shareUrl;
	private String shareTitle;
	private String shareContent;

	public void setType(int type) {
		this.type = type;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
