// Stand-in for Umeng Social's UMImage (not served by any registry): an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}
}
