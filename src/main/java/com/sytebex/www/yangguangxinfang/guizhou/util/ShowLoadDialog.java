/*
 * One shared loading dialog. Showing a new dialog first dismisses the previous one, and dismiss
 * clears the reference, so the class keeps track of at most one dialog at a time.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 网络加载框
 */
public class ShowLoadDialog {

	private static ShowLoadDialog instance;
	private ProgressDialog dialog;

	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized ShowLoadDialog getInstance() {
		if (instance == null) {
			instance = new ShowLoadDialog();
		}
		return instance;
	}

	// 显示加载框
	public void showActivityAnimation(Context context, String message) {
		dismiss();
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// 关闭加载框
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing, so a second dismiss does
		// nothing.
		dialog = null;
	}

	// 加载失败提示
	public static void showFailToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
