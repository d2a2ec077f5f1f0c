/*
 * Wraps HTTP and SOAP calls. Get does the real round trip: it wraps the given request object in a
 * SOAP envelope, makes the call on a new background thread and posts the response text or a
 * failure back through mHandler to a RequestListener. The other four methods send plain GET or
 * POST requests through the ta library clients and pass no result back.
 */
package com.sytebex.www.yangguangxinfang.guizhou.http;

import android.os.Handler;
import android.util.Log;

import com.ta.TASyncHttpClient;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpUtil {
	
	/**
	 * Built without a Looper argument, so it binds to the thread that constructs HttpUtil.
	 * Listener callbacks run on that thread, which must have a Looper.
	 */
	Handler mHandler = new Handler();

	/**
	 * onSus receives the response as text. onFail is always passed an empty string, and the
	 * exception is only logged.
	 */
	public interface RequestListener {
		public void onSus(String response);

		public void onFail(String error);
	}

	private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	private TASyncHttpClient syncHttpClient = new TASyncHttpClient();

	public void synGet() {
		syncHttpClient.get("");

	}

	public void asynGet() {
		asyncHttpClient.get("url", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});

	}

	public void synPost() {
		RequestParams params = new RequestParams();
		syncHttpClient.post("url");
	}

	public void asynPost() {
		RequestParams params = new RequestParams();
		params.put("theCityName", "淮安");
		asyncHttpClient.post("url", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.e("", "--------onSuccess" + content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.e("", "--------onFailure");
					}
				});

	}

	/**
	 * Returns at once, and exactly one listener method is called later. Any exception, including a
	 * null response, leads to onFail. The transport's timeout is 5000 ms.
	 */
	public void Get(String WSDL_URI,SoapObject rpc,final String soapAction,final RequestListener listener) {

		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				110);
		envelope.bodyOut = rpc;
		// dotNet makes ksoap2 encode the body the way .NET web services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		final HttpTransportSE ht = new HttpTransportSE(WSDL_URI, 5000);
		ht.debug = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ht.call(soapAction, envelope);
					final String all = envelope.getResponse().toString();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onSus(all);
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e("", "---------" + ex);
					 mHandler.post(new Runnable() {
						 @Override
						 public void run() {
							 listener.onFail("");
						 }
					 });
				}
			}
		}).start();
	}

}
