/*
 * Recovers a password in two steps. Touching the answer field asks the server for the security
 * question of the typed username and writes it into the question view. The submit button sends the
 * username and answer, and when the server reports success it opens the new-password screen with
 * the username and closes this screen. The String fields are shared between the listeners and the
 * async callbacks. Submit is refused while the question view is empty, so in practice the lookup
 * has to fill it first.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassWordActivity extends ActionBarActivity implements
		View.OnClickListener {
	/**
	 * Used for every log line here; even successful replies are logged at error level.
	 */
	private String TAG = "FindPassWordActivity";
	private EditText userNameET;
	private TextView securityProblemTV;
	private EditText problemAnswerET;
	private Button summitBtn;
	/**
	 * A new client is made for each request and stored here, replacing the reference to any
	 * earlier one.
	 */
	private AsyncHttpClient asyncHttpClient;
	private String userNameStr;
	private String securityProblemStr;
	private String problemAnswerStr;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		// 给界面增加一个Home按钮，需要在这里获得界面的ActionBar对象
		ActionBar actionBar = getSupportActionBar();
		// 给actionBar设置一个按钮图标
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		// 设置启用返回图标按钮。actionBar.setDisplayHomeAsUpEnabled(boolean
		// showHomeAsUp)方法传入true，
		// 这个返回键的功能就会被启用。
		actionBar.setDisplayHomeAsUpEnabled(true);
		initViews();
		initEvents();
	}

	// 处理ActionBar的按钮事件，就调用onOptionsItemSelected，这里的id是android.R.id.home，这是一个固定值。
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void initViews() {
		userNameET = (EditText) findViewById(R.id.find_password_input_user_name);
		securityProblemTV = (TextView) findViewById(R.id.find_password_security_problem);
		problemAnswerET = (EditText) findViewById(R.id.find_password_problem_answer);
		summitBtn = (Button) findViewById(R.id.find_password_button);
	}

	private void initEvents() {
		// 点击答案输入框时查询该用户名的安全问题
		problemAnswerET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				userNameStr = userNameET.getText().toString().trim();
				// An empty or whitespace-only username gives a toast and sends no request.
				if (userNameStr.equals("")) {
					Toast.makeText(FindPassWordActivity.this, "请先输入用户名", Toast.LENGTH_SHORT)
							.show();
				} else {
					checkUserNameExist(userNameStr);
				}
				return false;
			}
		});
		summitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_password_button:
			userNameStr = userNameET.getText().toString().trim();
			securityProblemStr = securityProblemTV.getText().toString().trim();
			problemAnswerStr = problemAnswerET.getText().toString().trim();
			// All three values must be non-empty. The question text is only checked here; it is
			// never sent, because the server gets just the username and the answer.
			if (!userNameStr.equals("")
					&& !securityProblemStr.equals("")
					&& !problemAnswerStr.equals("")) {
				findPasswordAction(userNameStr, problemAnswerStr);
			} else
				Toast.makeText(FindPassWordActivity.this, "请输入用户名和问题答案", Toast.LENGTH_SHORT)
						.show();
			break;
		default:
			break;
		}
	}

	private void checkUserNameExist(String userName) {
		// The loading dialog stays up until one of the two callbacks dismisses it.
		ShowLoadDialog.getInstance().showActivityAnimation(
				FindPassWordActivity.this, "正在查询");
		RequestParams params = new RequestParams();
		params.put("username", userName);
		asyncHttpClient = new AsyncHttpClient();
		// The timeout is 10000 ms; a request that runs past it ends in onFailure.
		asyncHttpClient.setTimeout(10000);
		asyncHttpClient.post(
				MyConstants.FIND_PASSWORD_USER_EXIST,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						ShowLoadDialog.getInstance().dismiss();
						Log.e(TAG, "用户名检验,服务器连接成功：" + content);

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							// Expected reply: msg "success" with result either "notexists" or the
							// question text. Any other msg is treated as an unregistered username.
							// If "msg" is missing, get throws a JSONException and control goes to
							// the catch.
							if (jsonObject.get("msg").equals("success")) {
								if (jsonObject.getString("result").equals(
										"notexists")) {
									Toast.makeText(
											FindPassWordActivity.this,
											"该用户未设置安全问题，找回密码功能无法使用",
											Toast.LENGTH_SHORT).show();
								} else {
									securityProblemTV.setText(jsonObject
											.getString("result"));
								}
							} else {
								Toast.makeText(FindPassWordActivity.this,
										"请确认该用户名是否已注册",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// On a malformed reply the dialog has already been dismissed, so the
							// user sees no message; only the stack trace is printed.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ShowLoadDialog.getInstance().dismiss();
						Toast.makeText(FindPassWordActivity.this, "用户名是否存在检查失败",
								Toast.LENGTH_SHORT).show();
						Log.e(TAG, "用户名检验，服务器连接失败：" + error);
					}
				});
	}

	private void findPasswordAction(String userName, String problemAnswer) {
		// Works like checkUserNameExist: dialog first, a new client with a 10000 ms timeout, and
		// the dialog dismissed in both callbacks.
		ShowLoadDialog.getInstance().showActivityAnimation(
				FindPassWordActivity.this, "正在提交");
		RequestParams params = new RequestParams();
		params.put("username", userName);
		params.put("pwAnswer", problemAnswer);
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(10000);
		asyncHttpClient.post(MyConstants.FIND_PASSWORD_SUMMIT, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ShowLoadDialog.getInstance().dismiss();
				Toast.makeText(FindPassWordActivity.this, "提交失败",
						Toast.LENGTH_SHORT).show();
				Log.e(TAG, "找回密码，服务器连接失败：" + error);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ShowLoadDialog.getInstance().dismiss();
				Log.e(TAG, "找回密码,服务器连接成功：" + content);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);
					// Opens the next screen with the userNameStr field, not the userName
					// parameter, so it carries the value read by the latest touch or click.
					// finish() removes this screen from the back stack, so Back does not return to
					// it.
					if (jsonObject.get("msg").equals("success")) {
						Intent intent = new Intent(FindPassWordActivity.this,
								SetNewPasswordActivity.class);
						intent.putExtra("userName", userNameStr);
						startActivity(intent);
						Toast.makeText(FindPassWordActivity.this, "请重新设置密码", Toast.LENGTH_SHORT)
								.show();
						finish();
					} else {
						// When msg is not "success", the server's result text is shown to the user
						// as it is.
						Toast.makeText(FindPassWordActivity.this,jsonObject.getString("result"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
