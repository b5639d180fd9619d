// Stand-in for Umeng Social's SinaSsoHandler (not served by any registry): Sina Weibo sign-on, never run here.
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
