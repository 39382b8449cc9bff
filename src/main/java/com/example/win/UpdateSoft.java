/*
 * Checks the server for a newer app build whenever this fragment's view is created. onCreateView
 * reads the installed versionCode. update_runnable then sends it with AppType 1, DES-encrypted, to
 * CheckVersion on a worker thread. upfatehandler parses the reply on the main thread and passes
 * each returned version to an UpdateManager.checkUpdate call.
 */
package com.example.win;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.entity.VerCode;
import com.example.update.UpdateManager;
import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSoft extends Fragment{
	String key = VemsHttpClient.key;
	int versionCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// If the package name is not found, versionCode keeps its default 0 and the check is
			// still sent.
			PackageManager manager = getActivity().getPackageManager();
		PackageInfo  info = manager.getPackageInfo("com.example.win", 0);
		versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 // The thread starts after versionCode is set, so the request carries the value just read.
		 new Thread(update_runnable).start();
		// The fragment's own view is only the city1 layout; the update check runs in the
		// background.
		return inflater.inflate(R.layout.city1, container, false);
	}
	Runnable update_runnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			Bundle data = new Bundle();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			JSONObject json = new JSONObject();
			try {
				json.accumulate("VersionCode", versionCode);
				json.accumulate("AppType", 1);
				list.add(new BasicNameValuePair("json", DESCoder.encrypt(json.toString(),key)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String statjson = new VemsHttpClient().shareObject("CheckVersion&", list);
			data.putString("CheckVersion", statjson);
			msg.setData(data);
			upfatehandler.sendMessage(msg);
		}
	};
	Handler upfatehandler =  new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("CheckVersion");
			// The toasts use getActivity(), so the fragment must still be attached when the reply
			// arrives.
			if(val.equals("")){
				Toast.makeText(getActivity(), "请检查网络是否连接！", Toast.LENGTH_LONG).show();
				return;
			}
			if(val.equals("400")){
				Toast.makeText(getActivity(), "请求服务器出错！", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(val);
				JSONObject header =  jsonObject.getJSONObject("header");
				int responseCode = header.getInt("responseCode");
				String responseMessage = header.getString("responseMessage");
				// Any responseCode other than 1 is ignored without a message, and JSON errors are
				// only printed.
				if(responseCode ==1){
					JSONArray json = jsonObject.getJSONArray("body");
					for(int i=0;i<json.length();i++){
						JSONObject table = (JSONObject) json.get(i);
						VerCode ver = new VerCode();
						ver.setVersionCode(table.getString("VersionCode"));
						ver.setFileSrc(table.getString("FileSrc"));
						// A new UpdateManager is built for each body entry, so a reply listing two
						// versions triggers two separate update checks.
						UpdateManager manager = new UpdateManager(getActivity());
						manager.checkUpdate(ver);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
