/*
 * Reports whether a package is installed by scanning the whole installed-package list for an
 * exact, case-sensitive name match; a null name matches no entry and gives false.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * 判断手机上是否安装了某个应用
 */
public class CheckPAPKExist {

	public static boolean isAvailable(Context context, String packageName) {
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
}
