/*
 * Sends form-encoded POST requests that accept gzip, and parses the XML reply into an
 * XmlDataObject tree through XMLPaser. doPost returns null when no response arrives or the status
 * is not 200, and rethrows any other failure after shutting the client down. The static length
 * keeps the byte count of the most recent exchange and is shared by all callers.
 */
package com.sybenix.housetransfer.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;

import com.sybenix.housetransfer.bean.XmlDataObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * http操作类
 * 
 */
public class HttpPostUtil {
	private static final int CONNECTION_TIMEOUT = 15 * 1000;// 连接超时
	private static final int SOCKET_TIMEOUT = 15 * 1000;// 读取超时
	public static long length;

	/**
	 * Uses 15-second connect and read timeouts.
	 */
	public static XmlDataObject doPost(String path, ContentValues data)
			throws Exception {
		return doPost(path, data, CONNECTION_TIMEOUT, SOCKET_TIMEOUT);
	}

	@SuppressLint("DefaultLocale")
	public static XmlDataObject doPost(String path, ContentValues data,
			int connectionTimeOut, int socketTimeOut) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		XmlDataObject map = null;
		try {
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					socketTimeOut);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					connectionTimeOut);
			HttpPost httppost = new HttpPost(path);
			// 压缩
			httppost.addHeader("Accept-Encoding", "gzip");
			HttpEntity entity;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Null data sends an empty form; entries with a null key or value are dropped, and the
			// rest are sent as their toString text, UTF-8 encoded.
			if (data != null) {
				Set<Entry<String, Object>> datas = data.valueSet();
				Iterator<Entry<String, Object>> iterator = datas.iterator();
				while (iterator.hasNext()) {
					Entry<String, Object> entry = iterator.next();
					if (entry.getValue() != null && entry.getKey() != null) {
						params.add(new BasicNameValuePair(entry.getKey(), entry
								.getValue().toString()));
					}
				}
			}
			System.out.println(path);
			System.out.println(params);
			entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			httppost.setEntity(entity);
			// length starts as the request body size and then adds the response body size, so a
			// 120-byte form and an 800-byte reply give 920; HttpEntity reports -1 for an unknown
			// length, and that value is added as is.
			length = entity.getContentLength();
			HttpResponse response = httpClient.execute(httppost);
			if (response == null)
				return null;
			length += response.getEntity().getContentLength();
			int sCode = response.getStatusLine().getStatusCode();
			// A non-200 status returns null; the finally block still shuts the client down.
			if (sCode != 200)
				return null;
			InputStream is;
			entity = response.getEntity();
			// 压缩
			boolean compress = false;
			// Any Content-Encoding header that contains gzip, in any letter case, switches reading
			// to a GZIPInputStream.
			if (response.getHeaders("Content-Encoding") != null) {
				Header[] headers = response.getHeaders("Content-Encoding");
				for (int i = 0; i < headers.length; i++) {
					if (headers[i].getValue().toLowerCase().indexOf("gzip") > -1) {
						compress = true;
						break;
					}
				}
			}
			if (compress) {
				is = new GZIPInputStream(entity.getContent());
			} else {
				is = entity.getContent();
			}
			map = XMLPaser.xml2hash(is);
			
			is.close();
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			throw e;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return map;
	}
	
	/**
	 * Reads the stream to its end in 4096-byte chunks and decodes the bytes with the platform
	 * default charset; the stream is left open.
	 */
	public static String inputStream2String(InputStream in) throws IOException {  
		  StringBuffer out = new StringBuffer();  
		  byte[] b = new byte[4096];  
		  ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		  for (int n; (n = in.read(b)) != -1;) {  
		    bytes.write(b, 0, n);  
		  }  
		  out.append(bytes.toString());
		  return out.toString();  
    } 
}
