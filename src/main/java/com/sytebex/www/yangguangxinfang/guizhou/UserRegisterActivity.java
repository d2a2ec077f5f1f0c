/*
 * Runs a user registration screen that collects account, identity and contact fields and posts
 * them to a server. Some fields are checked when they lose focus: the username and the name/ID
 * pair also go to server checks that clear the fields when the reply's "msg" is "error" or the
 * request fails. On submit, onClick re-reads every field, runs the local checks in checkLegal, and
 * sends the fields as a Gson-serialized RegisterBean through summitAction behind a loading dialog.
 * The String fields are shared state written by both the focus handlers and onClick, and
 * asyncHttpClient is replaced by each request.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytebex.www.yangguangxinfang.guizhou.bean.RegisterBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.StrLegalJudgeUtil;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends ActionBarActivity implements View.OnClickListener{
	private EditText userNameET;				//用户名
	/**
	 * Each *Str field holds a snapshot of its EditText text, taken either by a focus handler or by
	 * onClick, so it can lag behind what is on screen.
	 */
	private String userNameStr;
	
	private EditText pwdET;						//密码
	private String pwdStr;
	
	private EditText pwdAgainET;        		//密码二次验证
	private String pwdAgainStr;
	
	private EditText realNameET;            	//真实姓名
	private String realNameStr;
	
	private EditText idCardET;            		//身份证号
	private String idCardStr;
	
	private EditText phoneNumET;            	//手机号
	private String phoneNumStr;
	
	private Spinner securitySpinner;			//安全问题
	/**
	 * Set only by the spinner listener; onClick does not re-read the spinner, so the bean gets
	 * whatever the last selection callback stored.
	 */
	private String problemStr;                  //安全问题内容
	
	private EditText problemAnswerET;       	//安全问题回答
	private String problemAnswerStr;        	//安全问题回答内容
	
	private RadioGroup genderRadioGroup;        //选择性别的RadioGroup
	/**
	 * Starts as the male button from the layout and is replaced by the group listener on each
	 * change; onClick reads its label to derive the gender code.
	 */
	private RadioButton genderRadioButton;      //当前被选中的radio
	private String gender;                  	//性别
	
	private EditText emailET;               	//电子邮箱
	private String emailStr;
	
	private EditText addressET;             	//联系地址
	private String addressStr;              	//联系地址内容
	
	private EditText youBianET;             	//邮编
	private String youBianStr;
	
	private Button summit_Button;				//提交按钮
	
	/**
	 * Reassigned by every request method, so only the most recent client is referenced here.
	 */
	private AsyncHttpClient asyncHttpClient;
	
	private String TAG = "UserRegisterActivity";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		
		ActionBar actionBar = getSupportActionBar();
		/**设置ActionBar主页图标*/
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// initViews must run before initEvents, because the listeners are attached to the views it
		// looks up.
		initViews();
		initEvents();
	}

	/**
	 * 组件初始化
	 */
	private void initViews() {
		userNameET = (EditText) findViewById(R.id.register_user_name);
		pwdET = (EditText) findViewById(R.id.register_pwd);
		pwdAgainET = (EditText) findViewById(R.id.register_pwd_again);
		realNameET = (EditText) findViewById(R.id.register_real_name);
		idCardET = (EditText) findViewById(R.id.register_id_card);
		phoneNumET = (EditText) findViewById(R.id.register_telphone);
		securitySpinner = (Spinner) findViewById(R.id.register_security_problem_spinner);
		problemAnswerET = (EditText) findViewById(R.id.register_security_problem_answer);
		genderRadioGroup = (RadioGroup) findViewById(R.id.register_radio_group);
		genderRadioButton = (RadioButton) findViewById(R.id.register_radio_male);
		emailET = (EditText) findViewById(R.id.register_e_mail);
		addressET = (EditText) findViewById(R.id.register_address);
		youBianET = (EditText) findViewById(R.id.register_you_bian);
		summit_Button = (Button) findViewById(R.id.register_summit);
	}

	/**
	 * 事件处理
	 */
	private void initEvents() {
		// Only these five fields get focus checks; phone, answer, email, address and zip code are
		// checked, if at all, at submit time.
		userNameET.setOnFocusChangeListener(new EditFocusChange());
		pwdET.setOnFocusChangeListener(new EditFocusChange());
		pwdAgainET.setOnFocusChangeListener(new EditFocusChange());
		realNameET.setOnFocusChangeListener(new EditFocusChange());
		idCardET.setOnFocusChangeListener(new EditFocusChange());
		/**spinner事件监听*/
		securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Stores the selected item's text rather than its position, so the question text
				// itself is what gets sent.
				problemStr = securitySpinner.getSelectedItem().toString();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
						
			}
		});
		
		/**性别radioGroup选中事件监听*/
		genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Looks the checked button up inside the group by its id so its label can be read
				// later.
				genderRadioButton = (RadioButton) genderRadioGroup.findViewById(checkedId);
			}
		});
		
		summit_Button.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//提交注册
			case R.id.register_summit:
				// Re-reading every field here means edits made after a focus check are the ones
				// validated and sent.
				userNameStr = userNameET.getText().toString().trim();
				pwdStr = pwdET.getText().toString().trim();
				pwdAgainStr = pwdAgainET.getText().toString().trim();
				realNameStr = realNameET.getText().toString().trim();
				idCardStr = idCardET.getText().toString().trim();
				phoneNumStr = phoneNumET.getText().toString().trim();
				problemAnswerStr = problemAnswerET.getText().toString().trim();
				// Maps the label to a code: exactly "男" gives "M", and any other label gives "F".
				gender = genderRadioButton.getText().toString();
				if (gender.equals("男")) {
					gender = "M";
				}else{
					gender = "F";
				}
				emailStr = emailET.getText().toString().trim();
				addressStr = addressET.getText().toString().trim();
				youBianStr = youBianET.getText().toString().trim();
				// Only local checks gate submission; the server checks started from the focus
				// handlers run separately from this path.
				if (checkLegal()) {
					RegisterBean registerBean = new RegisterBean();
					registerBean.setUsername(userNameStr);
					registerBean.setPassword(pwdStr);
					registerBean.setName(realNameStr);
					// The ID card number travels in the bean's prop1 field.
					registerBean.setProp1(idCardStr);
					registerBean.setMobile(phoneNumStr);
					registerBean.setPwquestion(problemStr);
					registerBean.setPwanswer(problemAnswerStr);
					registerBean.setGender(gender);
					registerBean.setEmail(emailStr);
					registerBean.setAddress(addressStr);
					registerBean.setZipcode(youBianStr);
					registerBean.setType("Person");
					Gson gson = new Gson();
					// The whole bean goes as one JSON string, which summitAction wraps in a single
					// form parameter.
					summitAction(gson.toJson(registerBean));
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * 判断输入数据是否合法，并给予相应提示
	 */
	private boolean checkLegal(){
		// Checks run in a fixed order and stop at the first failure with one toast: required
		// fields (answer, email, address and zip code are not among them), then password match,
		// then ID card, then mobile number. For example, "abc1" and "abc2" pass the first check
		// but fail the match, so false is returned.
		if (StrLegalJudgeUtil.isEmpty(userNameStr) || StrLegalJudgeUtil.isEmpty(pwdStr)
				|| StrLegalJudgeUtil.isEmpty(pwdAgainStr) || StrLegalJudgeUtil.isEmpty(realNameStr)
				|| StrLegalJudgeUtil.isEmpty(idCardStr) 
				|| StrLegalJudgeUtil.isEmpty(phoneNumStr)) {
			Toast.makeText(this, "请完成以上必填选项", Toast.LENGTH_SHORT).show();
		}else if (!pwdStr.equals(pwdAgainStr)) {
			Toast.makeText(this, "您两次输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
		}else{
			if (!StrLegalJudgeUtil.IDCardValidate(idCardStr)) {
				Toast.makeText(this, "请检查身份证号是否填写正确", Toast.LENGTH_SHORT).show();
			}else{
				if (!StrLegalJudgeUtil.isMobiPhoneNum(phoneNumStr)) {
					Toast.makeText(this, "请检查手机号码是否填写正确", Toast.LENGTH_SHORT).show();
				}else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * One listener class is shared by all focus-checked fields and tells them apart by view id.
	 */
	class EditFocusChange implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
				//用户名焦点变化
				case R.id.register_user_name:
					if (!hasFocus) {
						userNameStr = userNameET.getText().toString().trim();
						// Lowercase letters and digits only, plus a length of 4 to 16: "ab12"
						// passes, "AB12" fails the pattern and "abc" fails the length. A failing
						// name is cleared.
						Pattern p = Pattern.compile("^[a-z0-9]+$");//正则表达式
						Matcher m = p.matcher(userNameStr);
						if (userNameStr.length() < 4 || userNameStr.length() > 16 || !m.matches()) {
							Toast.makeText(UserRegisterActivity.this, "用户名输入必须是4-16小写英文字母，数字或者其组合", Toast.LENGTH_SHORT).show();
							userNameET.setText("");
						}else{
							// Only names that pass the local format check are sent for the
							// uniqueness check.
							checkUserNameExist(userNameStr);
						}
					}
					break;
				//密码焦点变化
				case R.id.register_pwd:
					// Clears the password whenever the field gains focus, so the user always
					// retypes it in full.
					if (hasFocus) {
						pwdET.setText("");
					}
					break;
				//重新输入密码焦点变化
				case R.id.register_pwd_again:
					if (!hasFocus) {
						// Not trimmed here, unlike onClick, so "abc " and "abc" count as
						// different. An empty confirmation skips the comparison.
						pwdStr = pwdET.getText().toString();
						pwdAgainStr = pwdAgainET.getText().toString();
						if (!pwdAgainStr.equals("")) {
							if (!pwdAgainStr.equals(pwdStr)) {
								Toast.makeText(UserRegisterActivity.this, "您两次输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
								pwdET.setText("");
								pwdAgainET.setText("");
							}
						}
					}
					break;
				//真实姓名焦点变化
				case R.id.register_real_name:
					if (!hasFocus) {
						realNameStr = realNameET.getText().toString().trim();
						// Rejected names are cleared so the user must enter a name again.
						if (!StrLegalJudgeUtil.isChinese(realNameStr)) {
							Toast.makeText(UserRegisterActivity.this, "请确认您的真实姓名是否填写正确", Toast.LENGTH_SHORT).show();
							realNameET.setText("");
						}
					}
					break;
				//身份证焦点变化
				case R.id.register_id_card:
					if (!hasFocus) {
						idCardStr = idCardET.getText().toString().trim();
						if (!StrLegalJudgeUtil.IDCardValidate(idCardStr)) {
							// An invalid ID is left in the field here. Only the server mismatch or
							// failure callbacks clear it.
							Toast.makeText(UserRegisterActivity.this, "请检查身份证号是否填写正确", Toast.LENGTH_SHORT).show();
						}else{
							// Passes realNameStr as last captured by the real-name handler or
							// onClick, not the name field's current text.
							checkRealNameAndIdCard(realNameStr, idCardStr);
						}
					}
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * 检验用户名是否重名
	 * @param userName 用户名
	 */
	private void checkUserNameExist(String userName){
		// Sends the name as "appUserName". A reply whose "msg" is "error" means the name is taken,
		// and the field is cleared.
		RequestParams params = new RequestParams();
		params.put("appUserName", userName);
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(MyConstants.REGISTER_USER_EXIST_METHOD, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e(TAG, "用户名检验,服务器连接成功："+content);
				try {
					JSONObject object = new JSONObject(content);
					if (object.get("msg").equals("error")) {
						Toast.makeText(UserRegisterActivity.this, "用户名已存在，请重新输入", Toast.LENGTH_SHORT).show();
						userNameET.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// A failed request clears the username too, so the user must re-enter it to
				// trigger another check.
				userNameET.setText("");
				Toast.makeText(UserRegisterActivity.this, "用户名是否存在检查失败", Toast.LENGTH_SHORT).show();
				Log.e(TAG, "用户名检验，服务器连接失败："+error);
			}
		});
	}
	
	/**
	 * 验证真实姓名与身份证号是否匹配
	 * @param realName 真实姓名
	 * @param idCard 身份证号码
	 */
	private void checkRealNameAndIdCard(String realName,String idCard){
		// Sends the name and ID as "name" and "appIdCard". An "error" reply, or a failed request,
		// clears both fields.
		RequestParams params = new RequestParams();
		params.put("name", realName);
		params.put("appIdCard", idCard);
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(MyConstants.REGISTER_PI_PEI_METHOD, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e(TAG, "用户名和身份证匹配检验，服务器连接成功："+content);
				try {
					JSONObject object = new JSONObject(content);
					if (object.get("msg").equals("error")) {
						Toast.makeText(UserRegisterActivity.this, "用户名和身份证号不匹配，请重新输入", Toast.LENGTH_SHORT).show();
						realNameET.setText("");
						idCardET.setText("");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				realNameET.setText("");
				idCardET.setText("");
				Toast.makeText(UserRegisterActivity.this, "姓名和身份证号匹配检查失败", Toast.LENGTH_SHORT).show();
				Log.e(TAG, "用户名和身份证匹配检验，服务器连接失败："+error);
			}
		});
	}
	
	/**
	 * 提交注册信息
	 * @param registerBean RegisterBean实体的json字符串
	 */
	private void summitAction(String registerBean){
		//展示一个网络加载框
		ShowLoadDialog.getInstance().showActivityAnimation(this, "正在提交");
		
		// The dialog is shown before the request and dismissed in both callbacks, so each
		// completed request closes it.
		RequestParams params = new RequestParams();
		params.put("appRegister", registerBean);
		asyncHttpClient = new AsyncHttpClient();
		// Only submission gets a 20000 ms timeout; the check requests keep the client's default.
		asyncHttpClient.setTimeout(20000);
		asyncHttpClient.post(MyConstants.REGISTER, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//连接结束后，去掉网络加载框
				ShowLoadDialog.getInstance().dismiss();
				Log.e(TAG, "提交注册信息，，服务器连接成功："+content);
				try {
					JSONObject object = new JSONObject(content);
					// Only the exact string "true" counts as success and closes the screen. Any
					// other value shows a retry toast and keeps the user's input.
					if (object.get("msg").equals("true")) {
						Toast.makeText(UserRegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
						UserRegisterActivity.this.finish();
					}else{
						Toast.makeText(UserRegisterActivity.this, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				//连接结束后，去掉网络加载框
				ShowLoadDialog.getInstance().dismiss();
				Toast.makeText(UserRegisterActivity.this, "与服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				Log.e(TAG, "提交注册信息，服务器连接失败："+error);
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow set in onCreate simply closes this screen.
			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
