// Stand-in for afinal's AjaxCallBack (not served by any registry): what FinalHttp reports, on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	// count is the body's length (-1 when unknown), current the bytes read so far.
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	// errorNo is the HTTP status, or 0 when no answer came.
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
