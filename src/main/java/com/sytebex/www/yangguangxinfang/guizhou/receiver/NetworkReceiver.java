/*
 * Broadcast receiver that checks through MyNetwork, each time it fires, whether a network is
 * usable. When none is, it shows a short Toast asking the user to check the connection; when one
 * is, it only logs.
 */
package com.sytebex.www.yangguangxinfang.guizhou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.util.MyNetwork;

/**
 * 
 * @file NetworkReceiver.java
 * @description 网络连接状态监听广播
 */
public class NetworkReceiver extends BroadcastReceiver {

	

	@Override
	public void onReceive(Context context, Intent intent) {
		// 网络连接状态监听
		if (MyNetwork.getAvailableNetWorkInfo(context)) {
			// 网络可用时..
			Log.i("test", "NetWorkAvailable");
			
		} else {
			Toast.makeText(context, "请检查当前网络是否已正确连接", Toast.LENGTH_SHORT).show();
		}
	}

}
