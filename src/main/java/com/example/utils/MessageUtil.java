/*
 * Sends a message to the given handler with a code in what and an integer in arg1.
 */
package com.example.utils;

import android.os.Handler;
import android.os.Message;

public class MessageUtil {
	public static void SendMessage(Handler handler, int what, int arg1){
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = arg1;
		handler.sendMessage(message);
	}
}
