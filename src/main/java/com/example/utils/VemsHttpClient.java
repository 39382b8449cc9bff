/*
 * Wraps calls to one web service whose URLs are built from a base address, the handler path and an
 * action name. shareGet sends a GET, shareObject POSTs form fields, and getToServer puts
 * DES-encrypted JSON in the query string. All three treat the reply body as DES ciphertext and
 * decrypt it with the shared key. Each call builds and releases its own connection, so the static
 * strings are the only state the methods share.
 */
package com.example.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VemsHttpClient {

	// The server's address: the system property "win.server", or the app's own host
	public static final String uri2 = System.getProperty("win.server", "http://203.0.113.10:8005/");
	/**
	 * The URL ends in "action=", so callers pass the action name and any further query text; for
	 * example "Login" yields uri2 + "WebService/ServiceServer.ashx?action=Login".
	 */
	static final String uri = uri2 + "WebService/ServiceServer.ashx?action=";
	/**
	 * Base for uploaded file paths; nothing in this class reads it.
	 */
	public static final String uri3 = uri2 + "uploadfiles/";
	/**
	 * The one key for every encrypt and decrypt here; the server must use the same key or every
	 * reply ends as "500" or null.
	 */
	public static final String key = "YOUR_KEY";

	/**
	 * Returns the decrypted body on status 200, "400" for any other status, "500" on a protocol or
	 * decryption error, and "" when an IOException ends the request.
	 */
	public String shareGet(String url) {
		// 这里用HttpClient过去相应对象
		HttpClient httpClient = new DefaultHttpClient();
		// HTTPget对象
		HttpGet httpGet = new HttpGet(uri + url);
		HttpResponse httpResponse;
		// rjson is set only by the toString call, so if execute or toString throws an IOException
		// it stays "" and that is what the last return gives back.
		String rjson="";
		try {
			// 执行get的返回结果保存在httpResponse中
			httpResponse = httpClient.execute(httpGet);

			// Only exactly 200 counts as success; a 404 or a redirect status both come back as the
			// literal "400".
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {
				// 分析数据
				
				rjson = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				
				try {
					// A body that is not valid ciphertext for this key, such as a plain error
					// page, throws here and becomes "500".
					rjson=DESCoder.decrypt(rjson, VemsHttpClient.key);
				} catch (Exception e) {
					e.printStackTrace();
					return "500";
				}
				
				return rjson;
			} else {
				return "400";
			}

		} catch (ClientProtocolException e) {

			return "500";
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early returns, so this per-call client always
			// releases its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return rjson;
	}

	/**
	 * Same result contract as shareGet, but the name/value pairs are sent as a UTF-8 form body.
	 */
	public String shareObject(String url, List<NameValuePair> lis) {
		// 这里用HTTPclient过去相应的对象

		HttpClient httpclient = new DefaultHttpClient();
		// HTTPpost对象
		HttpPost httppost = new HttpPost(uri + url);
		UrlEncodedFormEntity urlent = null;
		try {
			// Java must support UTF-8, so this catch is not expected to run; if it did, urlent
			// would stay null and the POST would go out with no body.
			urlent = new UrlEncodedFormEntity(lis, "UTF-8");

		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}
		// 将键值对添加到HTTPpost对象中
		httppost.setEntity(urlent);
		HttpResponse httpResponse;
		String rjson = "";
		try {
			// 执行post请求 返回结果保存到httpResponse中
			httpResponse = httpclient.execute(httppost);
			
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == 200) {

				// 返回结果保存到字符串中
				rjson = EntityUtils.toString(httpResponse.getEntity());
				String DESdate="";
				try {
					DESdate=DESCoder.decrypt(rjson, VemsHttpClient.key);
				} catch (Exception e) {
					e.printStackTrace();
					return "500";
				}

				return DESdate;
			} else {
				return "400";
			}

		} catch (ClientProtocolException e) {

			return "500";
		} catch (IOException e) {
			// Ends at the final return, which gives "" unless rjson was already read.
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
			try {
				httppost.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}

		return rjson;

	}

	// Sends the DES-encrypted parameters as the Json query value and decrypts the reply
	public static String getToServer(String methed, String json_prams) {
		// Stays null on any failure, so null is this method's error result and callers must check
		// for it.
		String response_err = null;

		StringBuffer bankXmlBuffer = new StringBuffer();

		URL url;
		String parms;
		BufferedReader in = null;
		try {
			// Encrypt first, then URL-encode, so characters in the ciphertext that mean something
			// in a query string reach the server unchanged.
			parms = DESCoder.encrypt(json_prams,VemsHttpClient.key);
			String strURL = URLEncoder.encode(parms, "utf-8");
			
			String path = VemsHttpClient.uri + methed + "&Json=" + strURL;

			url = new URL(path);
			URLConnection URLconnection = url.openConnection();
			HttpURLConnection httpConnection = (HttpURLConnection) URLconnection;
			// Sends the request; the code itself is ignored, and for an error status
			// getInputStream throws, which lands in the catch and returns null.
			httpConnection.getResponseCode();
			in = new BufferedReader(new InputStreamReader(
					URLconnection.getInputStream(), "utf-8"));
			// readLine drops line breaks, so a multi-line body is joined into one string before it
			// is decrypted.
			while (true) {
				String inputLine = in.readLine();
				if (inputLine == null)
					break;
				bankXmlBuffer.append(inputLine);
			}

			in.close();
			in = null;

			response_err=DESCoder.decrypt(bankXmlBuffer.toString(), VemsHttpClient.key);
			Log.e("log", "json="+parms);
			Log.e("log", "response4="+response_err);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Only non-null if an exception came before the close above, since that path sets in
			// to null to avoid a second close.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return response_err;
	}
}
