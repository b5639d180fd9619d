// Stand-in for Umeng Social's SHARE_MEDIA (not served by any registry): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, RENREN, SMS, DOUBAN, EMAIL
}
