// Stand-in for Umeng Social's RequestType (not served by any registry): the kind of service asked for.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
