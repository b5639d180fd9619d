// Stand-in for afinal's AjaxParams (not served by any registry): request parameters, sent as a form or, with files, as multipart.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds a UTF-8 url-encoded form, or a multipart body once any stream is put, using Apache's
 * MultipartEntityBuilder; afinal's own AjaxParams writes multipart data through its own
 * MultipartEntity class.
 */
public class AjaxParams {

	// transient: subclasses are beans too (Gson, Serializable) and must not carry these.
	private transient Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private transient Map<String, FileWrapper> fileParams = new LinkedHashMap<String, FileWrapper>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		put(key, new FileInputStream(file), file.getName());
	}

	public void put(String key, InputStream stream) {
		put(key, stream, key);
	}

	public void put(String key, InputStream stream, String fileName) {
		put(key, stream, fileName, null);
	}

	public void put(String key, InputStream stream, String fileName, String contentType) {
		if (key != null && stream != null) {
			fileParams.put(key, new FileWrapper(stream, fileName != null ? fileName : key,
					contentType != null ? ContentType.create(contentType) : ContentType.DEFAULT_BINARY));
		}
	}

	public void remove(String key) {
		urlParams.remove(key);
		fileParams.remove(key);
	}

	// The url-encoded text parameters, e.g. "a=1&b=x+y".
	@Override
	public String toString() {
		return getParamString();
	}

	public HttpEntity getEntity() {
		if (fileParams.isEmpty()) {
			return new UrlEncodedFormEntity(getParamsList(), Consts.UTF_8);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(Consts.UTF_8);
		ContentType text = ContentType.create("text/plain", Consts.UTF_8);
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), text);
		}
		for (Map.Entry<String, FileWrapper> entry : fileParams.entrySet()) {
			FileWrapper file = entry.getValue();
			builder.addBinaryBody(entry.getKey(), file.stream, file.contentType, file.fileName);
		}
		return builder.build();
	}

	protected List<BasicNameValuePair> getParamsList() {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	public String getParamString() {
		return URLEncodedUtils.format(getParamsList(), Consts.UTF_8);
	}

	private static class FileWrapper {
		final InputStream stream;
		final String fileName;
		final ContentType contentType;

		FileWrapper(InputStream stream, String fileName, ContentType contentType) {
			this.stream = stream;
			this.fileName = fileName;
			this.contentType = contentType;
		}
	}
}
