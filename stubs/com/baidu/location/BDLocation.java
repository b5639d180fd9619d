// Stand-in for the Baidu Location SDK's BDLocation (not served by any registry): a location fix with its city name.
package com.baidu.location;

public class BDLocation {

	private String city;

	public String getCity() {
		return city;
	}
}
