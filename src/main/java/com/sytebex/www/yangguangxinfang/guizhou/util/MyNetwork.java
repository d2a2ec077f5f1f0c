/*
 * Checks for a usable connection through ConnectivityManager: it returns false when there is no
 * active network or when that network is not yet connected.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class MyNetwork {

	// 当前是否有可用的网络连接
	public static boolean getAvailableNetWorkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
