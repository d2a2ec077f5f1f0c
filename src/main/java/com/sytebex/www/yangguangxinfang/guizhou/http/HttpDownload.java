/*
 * Fetches the resource at the URL given to the constructor, either as text returned to the caller
 * or as a file saved under the download directory, and reports status through an Android Handler.
 * Both file methods follow one flow. They check that external storage is mounted, connect, copy
 * the body to disk in 1 KB chunks and send a DOWNLOADING message with a percentage in arg1 for
 * each chunk. They then send FILE_DOWNLOAD_FINISH, or SERVER_EXCEPTION if storage or I/O fails.
 * They differ only in where the total size comes from, and every method does blocking network I/O.
 */
package com.sytebex.www.yangguangxinfang.guizhou.http;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description:下载
 */
public class HttpDownload {

	/**
	 * Set from urlString on each downloadXML call; the file methods build their own local URL
	 * instead.
	 */
	private URL url = null;
	private String urlString = null;

	public HttpDownload(String URL) {
		this.urlString = URL;
	}

	/**
	 * Reads the body line by line and joins the lines with no separator, so line breaks are lost.
	 * On any failure it returns whatever was read so far, often an empty string. Only a refused
	 * connection also tells the handler, and the handler is used in no other case.
	 */
	public String downloadXML(final Handler handler) {
		StringBuffer sb = new StringBuffer();
		HttpURLConnection urlConn = null;
		try {
			this.url = new URL(this.urlString);
			urlConn = (HttpURLConnection) this.url
					.openConnection();
			BufferedReader mBufferReader = new BufferedReader(
					new InputStreamReader(urlConn.getInputStream()));
			String line;
			while ((line = mBufferReader.readLine()) != null) {
				sb.append(line);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			Message msg = handler.obtainMessage();
			msg.what = MyConstants.SERVER_EXCEPTION;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return sb.toString();
	}

	public void downloadFile(String name, final Handler handler) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String sdStatus = Environment.getExternalStorageState();
			// Without mounted external storage nothing is fetched, and the handler gets
			// SERVER_EXCEPTION, the same code a network failure sends.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Message msg = handler.obtainMessage();
				msg.what = MyConstants.SERVER_EXCEPTION;
				handler.sendMessage(msg);
			} else {
				URL url = new URL(this.urlString);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Requesting the identity encoding keeps the body uncompressed, so the content
				// length matches the bytes actually read and the percentage can reach 100.
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				// getContentLength gives -1 when the server sends no length.
				int length = conn.getContentLength();
				Log.e("", "--------length=" + length);
				is = conn.getInputStream();
				File file = new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME);
				if (!file.exists()) {
					file.mkdirs();
				}
				File ApkFile = new File(file, name);
				// createNewFile does nothing if the file exists, and the FileOutputStream then
				// truncates it, so reusing a name overwrites the earlier download.
				ApkFile.createNewFile();
				fos = new FileOutputStream(ApkFile);
				byte buf[] = new byte[1024];
				int progressNum = 0;
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					Message msg = handler.obtainMessage();
					progressNum += numread;
					// The percentage is computed in float and truncated: 1024 of 3000 bytes gives
					// 34. With an unknown length it stays 0.
					int progress = length > 0 ? (int) (((float) progressNum / (float) length) * 100) : 0;
					msg.arg1 = progress;
					msg.what = MyConstants.DOWNLOADING;
					handler.sendMessage(msg);
					fos.write(buf, 0, numread);
				} while (true);
				Message msg = handler.obtainMessage();
				msg.what = MyConstants.FILE_DOWNLOAD_FINISH;
				handler.sendMessage(msg);
				fos.flush();
				fos.close();
				is.close();
				return;
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = MyConstants.SERVER_EXCEPTION;
			handler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as downloadFile, but the total used for the percentage is the caller's decimal string
	 * total, not the response header. A non-numeric total throws NumberFormatException, which the
	 * IOException catch does not handle.
	 */
	public void downloadFile_1(String name, final Handler handler,String total) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Message msg = handler.obtainMessage();
				msg.what = MyConstants.SERVER_EXCEPTION;
				handler.sendMessage(msg);
			} else {
				URL url = new URL(this.urlString);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.connect();
				int length = Integer.parseInt(total);
				is = conn.getInputStream();
				File file = new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME);
				if (!file.exists()) {
					file.mkdirs();
				}
				File ApkFile = new File(file, name);
				ApkFile.createNewFile();
				fos = new FileOutputStream(ApkFile);
				byte buf[] = new byte[1024];
				int progressNum = 0;
				do {
					int numread = is.read(buf);
					if (numread == -1) {
						break;
					}
					Message msg = handler.obtainMessage();
					progressNum += numread;
					// There is no zero check here: 2048 read of total "4096" gives 50, while total
					// "0" makes the float division Infinity and arg1 Integer.MAX_VALUE.
					int progress = (int) (((float) progressNum / (float) length) * 100);
					msg.arg1 = progress;
					msg.what = MyConstants.DOWNLOADING;
					handler.sendMessage(msg);
					fos.write(buf, 0, numread);
				} while (true);
				Message msg = handler.obtainMessage();
				msg.what = MyConstants.FILE_DOWNLOAD_FINISH;
				handler.sendMessage(msg);
				fos.flush();
				fos.close();
				is.close();
				return;
			}
		} catch (IOException e) {
			Message msg = handler.obtainMessage();
			msg.what = MyConstants.SERVER_EXCEPTION;
			handler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
