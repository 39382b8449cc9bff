/*
 * Shows a long toast saying whether the device has a network connection each time it receives a
 * broadcast, judged by the active network.
 */
package com.example.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkAvailable extends BroadcastReceiver{
    @Override
    public void onReceive(Context context,Intent intent){
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Log.e("====", "===");
        //获取当前网络信息
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        // Having no active network counts as offline, the same as a network that exists but is not
        // connected.
        boolean isfailed = active == null || !active.isConnected();
        //判断手机是否离线
        if (isfailed) {
            //网络中断
            Toast.makeText(context, "您的网络连接已中断", Toast.LENGTH_LONG).show();
        } else {
            //有连网
            Toast.makeText(context, "您的网络连接已连接", Toast.LENGTH_LONG).show();
        }
    }
}
