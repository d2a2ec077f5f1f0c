/*
 * Shows the logged-in user's letters in a list and lets them filter it by letter number and
 * handling state. A tapped row opens its full details. onCreate builds the views and either sends
 * the user to login or loads the unfiltered list. The spinner listener stores the chosen state
 * label, and onClick reads it to build a filtered request. getMyLetterList appends server results
 * into mList, which the adapter shares. queryAction fetches one letter's detail sections and
 * forwards them as JSON-text extras to XinFangIDQueryResultActivity.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.MyLetterAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.MyLetterBean;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLetterActivity extends ActionBarActivity implements
		View.OnClickListener {

	private EditText bianhaoET;
	private Spinner banliStateSpinner;
	private Button queryButton;
	private ListView mListView;
	private LinearLayout linearLayout;

	/**
	 * Backing list handed to the adapter; it is only mutated in place (clear, addAll), so
	 * notifyDataSetChanged is enough to refresh the view.
	 */
	private List<MyLetterBean> mList = new ArrayList<MyLetterBean>();
	private MyLetterAdapter mMyLetterAdapter;

	/**
	 * Assigned only when a user is present, so request code that runs later can read the username.
	 */
	private UserBean bean;
	private AsyncHttpClient asyncHttpClient;
	private String TAG = "MyLetterActivity";

	private String bianhaoStr;
	/**
	 * Holds the spinner's label text, but onClick overwrites it with a state code before sending
	 * the query.
	 */
	private String banliStateStr;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_letter_activity);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		actionBar.setDisplayHomeAsUpEnabled(true);

		linearLayout = (LinearLayout) findViewById(R.id.my_letter_linear);

		initViews();
		initEvents();

		// Without a logged-in user the activity opens LoginActivity with CLEAR_TOP, then finishes
		// without issuing any request.
		if (MyApplication.getInstance().getUserBean() == null) {
			Intent intent = new Intent();
			intent.setClassName("com.sytebex.www.yangguangxinfang.guizhou",
					"com.sytebex.www.yangguangxinfang.guizhou.LoginActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			bean = MyApplication.getInstance().getUserBean();
			// The first load sends empty strings for both the letter number and the state.
			getMyLetterList(bean.getUsername(), "", "");
		}
	}

	private void initViews() {
		bianhaoET = (EditText) findViewById(R.id.my_letter_bianhao);
		banliStateSpinner = (Spinner) findViewById(R.id.my_letter_spinner);
		queryButton = (Button) findViewById(R.id.my_letter_query);
		mListView = (ListView) findViewById(R.id.my_letter_listview);
	}

	private void initEvents() {
		queryButton.setOnClickListener(this);
		banliStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Runs on each spinner selection, so the stored label always reflects the latest
				// choice until onClick rewrites it.
				banliStateStr = banliStateSpinner.getSelectedItem().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mMyLetterAdapter = new MyLetterAdapter(this, mList);
		mListView.setAdapter(mMyLetterAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position indexes mList directly, which is the same list and order the
				// adapter displays.
				queryAction(mList.get(arg2).getVisitorName(),mList.get(arg2).getId());
			}
		});
	}

	@Override
	public void onClick(View v) {

		bianhaoStr = bianhaoET.getText().toString().trim();


		// A blank number combined with the placeholder state counts as no condition, so only a
		// toast is shown.
		if (bianhaoStr.equals("") && banliStateStr.equals("--请选择--")) {
			Toast.makeText(this, "请选择查询条件", Toast.LENGTH_SHORT).show();
		} else {
			// Maps the state labels to codes; for example, choosing "已办结" sends isend "1" and
			// "办理中" sends "0". The field now holds the code, so a second click without reselecting
			// sends "1" unchanged.
			if (banliStateStr.equals("已办结")) {
				banliStateStr = "1";
			}
			if (banliStateStr.equals("办理中")) {
				banliStateStr = "0";
			}
			// Clearing before the request is needed because onSuccess appends; without it, new
			// results would stack onto the old ones.
			mList.clear();
			mMyLetterAdapter.notifyDataSetChanged();
			// The placeholder label is sent as an empty string.
			getMyLetterList(bean.getUsername(), bianhaoStr, banliStateStr.equals("--请选择--") ? "" : banliStateStr);
		}
	}

	private void getMyLetterList(String userName, String xfId, String isEnd) {
		ShowLoadDialog.getInstance().showActivityAnimation(this, "正在加载");
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("username", userName);
		params.put("xfid", xfId);
		params.put("isend", isEnd);

		// The timeout is in milliseconds, so this is 20 seconds; queryAction uses 10 seconds.
		asyncHttpClient.setTimeout(20000);

		asyncHttpClient.post(MyConstants.GET_MY_LETTER_LIST,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The results area becomes visible only after a successful response, and
						// it stays visible afterwards.
						linearLayout.setVisibility(View.VISIBLE);
						ShowLoadDialog.getInstance().dismiss();
						Log.e(TAG, "我的信访件查询，服务器连接成功：" + content);

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);

							// A total of zero shows a toast and leaves mList empty; otherwise the
							// "data" array is parsed.
							if (jsonObject.getInt("total") == 0) {
								Toast.makeText(MyLetterActivity.this, "暂无记录",
										Toast.LENGTH_SHORT).show();
							} else {
								// The TypeToken subclass keeps the List<MyLetterBean> element
								// type, so Gson can build typed beans from the array text.
								Gson gson = new Gson();
								List<MyLetterBean> list = gson
										.fromJson(
												jsonObject.getJSONArray("data")
														.toString(),
												new TypeToken<List<MyLetterBean>>() {
												}.getType());

								mList.addAll(list);
								mMyLetterAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							Toast.makeText(MyLetterActivity.this, "服务器连接失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Log.e(TAG, "我的信访件查询，服务器连接失败：" + error);
						ShowLoadDialog.getInstance().dismiss();
						Toast.makeText(MyLetterActivity.this, "服务器连接失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Looks up one letter by its visitor name and id, taken from the tapped row.
	 */
	private void queryAction(String realName, String xfId) {
		ShowLoadDialog.getInstance().showActivityAnimation(this, "正在加载");
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("visitorName", realName);
		params.put("xfjbh", xfId);

		asyncHttpClient.setTimeout(10000);

		asyncHttpClient.post(MyConstants.QUERY,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						ShowLoadDialog.getInstance().dismiss();

						Log.e(TAG, "信访件查询，服务器连接成功:" + content);

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							// Matches only when "result" is the string "1"; a numeric 1 would not
							// equal it. Any value other than "1" or "0" does nothing.
							if (jsonObject.get("result").equals("1")) {
								Intent intent = new Intent(MyLetterActivity.this,
										XinFangIDQueryResultActivity.class);
								// Each detail section is passed on as JSON text. If any listed key
								// is missing, getJSONArray or getString throws, so no activity
								// starts and the error toast appears instead.
								intent.putExtra("xfInfo",
										jsonObject.getJSONObject("xfInfo")
												.toString());
								intent.putExtra("xfProcesses",
										jsonObject.getJSONArray("xfProcesses")
												.toString());
								intent.putExtra("attachment",
										jsonObject.getJSONArray("attachment")
												.toString());
								intent.putExtra("xfSatisficing",
										jsonObject.getJSONArray("xfSatisficing")
												.toString());
								intent.putExtra("gaozhiStr",
										jsonObject.getJSONArray("gaozhiStr")
												.toString());
								intent.putExtra("fcStr", jsonObject.getJSONArray(
										"fcStr").toString());
								intent.putExtra("fhStr", jsonObject.getJSONArray(
										"fhStr").toString());
								intent.putExtra("fcGaozhiStr",
										jsonObject.getJSONArray("fcGaozhiStr")
												.toString());
								intent.putExtra("fhGaozhiStr",
										jsonObject.getJSONArray("fhGaozhiStr")
												.toString());
								intent.putExtra("yqgaozhiStr", jsonObject
										.getJSONArray("yqgaozhiStr").toString());
								intent.putExtra("isxs1", jsonObject.getString("isxs1"));
								intent.putExtra("isxs2", jsonObject.getString("isxs2"));

								startActivity(intent);
							} else if (jsonObject.get("result").equals("0")) {
								Toast.makeText(MyLetterActivity.this, "查询无结果，请确认信访人姓名和信访件编号是否填写正确", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							Toast.makeText(MyLetterActivity.this, "服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

						Log.e(TAG, "信访件查询，服务器连接失败:" + error);

						ShowLoadDialog.getInstance().dismiss();
						Toast.makeText(MyLetterActivity.this, "服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar up arrow enabled in onCreate simply closes this screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
