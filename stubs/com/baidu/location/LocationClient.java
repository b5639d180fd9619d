// Stand-in for the Baidu Location SDK's LocationClient (not served by any registry): there is no location service here, so no fix is ever delivered.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	// The listener is never called back: no fix ever arrives.
	public void registerLocationListener(BDLocationListener listener) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void requestLocation() {
	}
}
