// Stand-in for afinal's FinalHttp (not served by any registry): HTTP over HttpURLConnection on a background thread, answered on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;

/**
 * Sends each request on a new thread through HttpURLConnection, then posts onStart, onLoading,
 * onSuccess and onFailure to the main thread; afinal's own FinalHttp runs requests on a thread
 * pool through Apache HttpClient.
 */
public class FinalHttp {

	private static final int TIMEOUT_MS = 30000;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		send("GET", url, null, callBack);
	}

	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		post(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send("POST", url, params == null ? null : params.getEntity(), callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final HttpEntity entity,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		handler.post(new Runnable() {
			@Override
			public void run() {
				cb.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(method, url, entity, cb);
			}
		}).start();
	}

	private void request(String method, String url, HttpEntity entity, final AjaxCallBack<Object> cb) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method);
			if (entity != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status >= 300) {
				InputStream error = conn.getErrorStream();
				String message = error != null ? read(error, -1, null) : conn.getResponseMessage();
				fail(cb, new HttpResponseException(status, conn.getResponseMessage()), status, message);
				return;
			}
			final String body = read(conn.getInputStream(), conn.getContentLength(), cb);
			handler.post(new Runnable() {
				@Override
				public void run() {
					cb.onSuccess(body);
				}
			});
		} catch (Exception e) {
			fail(cb, e, 0, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// Reads the whole stream as UTF-8, reporting progress to cb when given.
	private String read(InputStream in, final long count, final AjaxCallBack<Object> cb) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
			if (cb != null) {
				final long current = bytes.size();
				handler.post(new Runnable() {
					@Override
					public void run() {
						cb.onLoading(count, current);
					}
				});
			}
		}
		in.close();
		return new String(bytes.toByteArray(), "UTF-8");
	}

	private void fail(final AjaxCallBack<Object> cb, final Throwable t, final int status, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cb.onFailure(t, status, message);
			}
		});
	}
}
