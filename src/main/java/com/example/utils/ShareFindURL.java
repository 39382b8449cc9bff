/*
 * Performs blocking GET and form POST requests against the base address plus a path and returns
 * the DES-decrypted reply text. Failures come back as strings, not exceptions: "400" for a non-200
 * status, "500" for a protocol error or an undecryptable reply, and an empty string for other I/O
 * errors. Each call creates its own client and shuts down its connections in finally.
 */
package com.example.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ShareFindURL {
	static String uri = VemsHttpClient.uri;
	static String uri2 = VemsHttpClient.uri3;
	String key = VemsHttpClient.key;

	/**
	 * get方法
	 * 
	 * @param url
	 * @return
	 */
	public String shareGet(String url) {
		// Runs on the calling thread, and Android rejects network calls on the main thread, so
		// call it from a background thread.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(uri + url);
		// 返回字符串，json数据
		String rjson = "";
		try {
			HttpResponse resp = client.execute(get);
			if (resp != null && resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				rjson = EntityUtils.toString(resp.getEntity(), "UTF-8");
				try {
					rjson = DESCoder.decrypt(rjson, key);
				} catch (Exception e) {
					e.printStackTrace();
					return "500";
				}
				return rjson;
			}
			return "400";
		} catch (ClientProtocolException e) {
			return "500";
		} catch (IOException e) {
			// Falls through to return the still-empty rjson.
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return rjson;
	}

	/**
	 * post方法
	 * 
	 * @param url
	 * @param lis
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public String shareObject(String url, List<NameValuePair> lis) {
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(uri + url);
		// Sets a five-second socket read timeout, applied only to this POST.
		post.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,new Integer(5000));// 读取超时
		UrlEncodedFormEntity entity;
		entity = null;
		try {
			entity = new UrlEncodedFormEntity(lis, HTTP.UTF_8);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		post.setEntity(entity);
		// 返回字符串，json数据
		String rjson = "";
		try {
			HttpResponse resp = client.execute(post);
			if (resp != null&& resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// With no charset argument, the entity's declared charset is used, falling back to
				// ISO-8859-1.
				rjson = EntityUtils.toString(resp.getEntity());
				String DESdate = "";
				try {
					DESdate = DESCoder.decrypt(rjson, key);
				} catch (Exception e) {
					e.printStackTrace();
					return "500";
				}
				rjson=DESdate;
				return rjson;
			}else{
				return "400";
			}
		} catch (ClientProtocolException e) {
			return "500";
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			client.getConnectionManager().shutdown();
		}
		return rjson;
	}
}
