// Stand-in for Umeng Social's TencentWBSsoHandler (not served by any registry): Tencent Weibo sign-on, never run here.
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class TencentWBSsoHandler extends UMSsoHandler {
}
