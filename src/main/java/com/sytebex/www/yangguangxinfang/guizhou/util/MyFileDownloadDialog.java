/*
 * Asks the user to confirm a download, then shows a horizontal progress dialog while a background
 * thread runs HttpDownload for the given url and file name. The download reports back through a
 * Handler: DOWNLOADING messages carry the progress out of 100 in arg1, FILE_DOWNLOAD_FINISH closes
 * the dialog and opens the saved file with the package installer intent, and SERVER_EXCEPTION
 * closes the dialog with a toast.
 */
package com.sytebex.www.yangguangxinfang.guizhou.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.http.HttpDownload;

import java.io.File;

/**
 * 文件下载提示框：确认后显示进度并下载，下载完成后打开安装
 */
public class MyFileDownloadDialog {

	private Context mContext;
	private String name;
	private String url;
	private ProgressDialog progressDialog;

	public MyFileDownloadDialog(Context context, String name, String url) {
		this.mContext = context;
		this.name = name;
		this.url = url;
	}

	// 版本更新提示
	public void showNoticeDialog() {
		showNoticeDialog_1("检测到新版本，是否下载更新？");
	}

	/**
	 * The same prompt with a message chosen by the caller; only 是 starts the download, and 否
	 * simply closes the prompt.
	 */
	public void showNoticeDialog_1(String message) {
		new AlertDialog.Builder(mContext)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						download();
					}
				})
				.setNegativeButton("否", null)
				.show();
	}

	private void download() {
		// progressDialog is assigned before the thread starts, so every message the download sends
		// finds it set.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载");
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A plain thread keeps the network transfer off the calling thread; results come back only
		// through the handler.
		new Thread() {
			public void run() {
				new HttpDownload(url).downloadFile(name, handler);
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyConstants.DOWNLOADING:
				progressDialog.setProgress(msg.arg1);
				break;
			case MyConstants.FILE_DOWNLOAD_FINISH:
				progressDialog.dismiss();
				// The file is looked up under FILE_PATH + DOWNLOAD_DIR_NAME with the given name,
				// so HttpDownload has to save it at exactly that path.
				File file = new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME, name);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// FLAG_ACTIVITY_NEW_TASK lets the installer start even when mContext is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				break;
			case MyConstants.SERVER_EXCEPTION:
				progressDialog.dismiss();
				Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
