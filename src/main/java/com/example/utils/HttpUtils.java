/*
 * Sends encrypted form POSTs to a server method on a pool of ten threads and hands the parsed rows
 * to a callback on the caller's thread. The caller fills mapParams and then calls VemsHttpClient,
 * which under a class lock builds a fresh JSON object from the map, encrypts it into one "json"
 * form field, and captures the field list and any failure. The worker posts the request and
 * decrypts the reply, then under the lock again runs result, which parses rows into MyObject maps
 * and sends them through that request's handler.
 */
package com.example.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

	public static final String HTTP_SERVER_URL = VemsHttpClient.uri;
	// 创建固定大小的线程池
	private static final ExecutorService executorService = Executors.newFixedThreadPool(10);
	
	/**
	 * Read on every request and never cleared here, so entries carry over into later calls until
	 * the caller removes them.
	 */
	public static Map<String,String> mapParams = new HashMap<String, String>();
	static List<NameValuePair> list=new ArrayList<NameValuePair>(); 

	static JSONObject json = new JSONObject();
	static Handler mHandler = null;
	private static List<MyObject> _list = new ArrayList<MyObject>();
	private static Exception _exception = null;
	//报错内容
	public static String _responseMessage=null;
	//接口
	public interface HttpServiceCallBack {
		public void callBack(List<MyObject> list,Exception ex);
	}
	public static void accumulate() {
		try {
			Iterator<Map.Entry<String, String>> entries = HttpUtils.mapParams.entrySet().iterator();
			while (entries.hasNext()) {
					Map.Entry<String, String> entry = entries.next();
					System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
					HttpUtils.json.accumulate(entry.getKey(), entry.getValue());//放入查询条件
				}	
			// If encryption throws, the failure is kept in _exception and no form field is added,
			// so the list stays empty.
			HttpUtils.list.add(new BasicNameValuePair("json",DESCoder.encrypt(HttpUtils.json.toString(), VemsHttpClient.key)));//入列
		} catch (Exception e) {
			_exception = e;
			e.printStackTrace();
		}
				
	}
	/**
	 * Expects _list, _exception and mHandler to be set already for the current request, as the
	 * caller does inside the lock. An empty reply marks a network failure and "400" marks a server
	 * or decryption failure. Otherwise a responseCode of 1 turns each body object into a MyObject,
	 * and any other code leaves the list empty and stores the message.
	 */
	public static void result(String result){
		// 解析
		if(result.equals("")){
			_exception=new Exception("请检查网络是否连接！");
		}else if(result.equals("400")){
			_exception=new Exception("请求服务器出错！");
		}else{
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject header = jsonObject.getJSONObject("header");
				int responseCode = header.getInt("responseCode");
				String responseMessage = header.getString("responseMessage");
				if (responseCode==1) {
					JSONArray body = jsonObject.getJSONArray("body");
					for (int i = 0; i < body.length(); i++) {
						JSONObject table =  (JSONObject) body.get(i);
						MyObject object = new MyObject();
						Iterator<?> iterator = table.keys();
						while (iterator.hasNext()) {
							String key = (String) iterator.next();
							Object value = table.get(key);
							object.put(key, value);
						}
						_list.add(object);
					}
				}else{
					_responseMessage = responseMessage;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Rows parsed before the error stay in the list and are delivered together with
				// the exception.
				_exception = e;
			}			
		}
		
		mHandler.sendMessage(mHandler.obtainMessage(0, new Object[] { _list, _exception }));
	}
	
	public static void VemsHttpClient(final String methodName,final HttpServiceCallBack httpServiceCallBack) {

		// each request keeps its own handler, parameters and failure; the shared fields serve one request at a time
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs on the thread whose Looper the handler was created on, so VemsHttpClient
				// must be called from a thread that has one, such as the main thread.
				httpServiceCallBack.callBack((List<MyObject>) ((Object[]) msg.obj)[0], (Exception) ((Object[]) msg.obj)[1]);
			}
		};
		final List<NameValuePair> params;
		final Exception failure;
		synchronized (HttpUtils.class) {
			_exception = null;
			json = new JSONObject();
			list = new ArrayList<NameValuePair>();
			accumulate();
			params = list;
			failure = _exception;
		}
		
		// The second argument only sets the value the returned Future yields on completion and
		// does not delay the task.
		executorService.submit(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// 创建HttpClient
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(HTTP_SERVER_URL + methodName);
				UrlEncodedFormEntity entity;
				entity = null;
				try {
					entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				post.setEntity(entity);
				// 返回字符串，json数据
				String rjson="";
				try {
					HttpResponse resp = client.execute(post);
					if (resp != null&& resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						rjson = EntityUtils.toString(resp.getEntity());
						String DESdate = "";
						try {
							DESdate = DESCoder.decrypt(rjson, VemsHttpClient.key);
						} catch (Exception e) {
							e.printStackTrace();
							// A reply that cannot be decrypted is reported the same way as a
							// non-200 status.
							DESdate = "400";
						}
						rjson=DESdate;
						Log.e("rjson", "===="+rjson);
					}else{
						rjson = "400";
					}
				} catch (IOException e) {
					// An I/O failure leaves rjson empty, which result reports as a network
					// problem.
					e.printStackTrace();
				}finally {
					synchronized (HttpUtils.class) {
						mHandler = handler;
						_list = new ArrayList<MyObject>();
						_exception = failure;
						result(rjson);
					}
					client.getConnectionManager().shutdown();
					try {
						post.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
	            }
			}
		}, 5000);

	}

}
