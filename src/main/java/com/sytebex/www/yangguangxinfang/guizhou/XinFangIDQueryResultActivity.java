/*
 * Shows the details of one petition record, all taken from JSON strings passed in the starting
 * Intent. onCreate parses those extras into fields, initViews writes the labelled details into
 * text views, and initEvents wires one click handler to the process link, the attachment link and
 * the evaluate button. The attachment handler merges seven attachment arrays into two parallel
 * lists and shows them in a popup whose rows open a download address. The process and evaluate
 * handlers pass their data on to other activities. Parsing must finish before the views are set
 * up, since the views read the parsed fields.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.FuJianAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.AttachBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.FontSetting;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyFileDownloadDialog;
import com.ta.util.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed extras as fields so the click handlers and the popup, which run later, can read
 * them without parsing again.
 */
public class XinFangIDQueryResultActivity extends ActionBarActivity{

	private TextView xinfangNumTV;
	private TextView titleTV;
	private TextView timeTV;
	private TextView contentTV;
	private TextView xinfangStateTV;
	private TextView banliProcessTV;
	private TextView fujianTV;
	private Button evaluateButton;
	private PopupWindow popWindow;
	private ScrollView mScrollView;
	
	private String TAG = "XinFangIDQueryResultActivity";
	private Intent intent;
	private JSONObject xfInfoJsonObject;
	private String xinfangNumStr;
	private String titleStr;
	private String timeStr;
	private String contentStr;
	private String stateStr;
	private JSONArray processJsonArray;
	private JSONArray satisfingJsonArray;
	/**
	 * The seven attachment arrays from here to yanqigaozhiJsonArray are merged in this same order
	 * when the attachment link is tapped.
	 */
	private JSONArray attachJsonArray;
	private JSONArray gaozhiJsonArray;
	private JSONArray fuchaJsonArray;
	private JSONArray fuheJsonArray;
	private JSONArray fuchagaozhiJsonArray;
	private JSONArray fuhegaozhiJsonArray;
	private JSONArray yanqigaozhiJsonArray;
	//是否可以评价的标志：1可评   0不可评
	private String ispj;
	/**
	 * isxs1 and isxs2 are read from extras and only passed on unchanged to the evaluation screen.
	 */
	private String isxs1;
	private String isxs2;
	
	
	
	private AsyncHttpClient asyncHttpClient;
	private MyFileDownloadDialog dialog;
	/**
	 * attachList and typeList are parallel: entry i of typeList is the category label for
	 * attachment i, and both are rebuilt on each tap of the attachment link.
	 */
	private List<AttachBean> attachList = new ArrayList<>();
	private List<String> typeList = new ArrayList<>();
	private ListView listView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinfang_id_query_result);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		actionBar.setDisplayHomeAsUpEnabled(true);
		intent = getIntent();
		// Parsing runs in order and stops at a malformed extra, so every field after that point
		// keeps its default. A key missing from xfInfo reads as empty and parsing goes on.
		try {
			xfInfoJsonObject = new JSONObject(intent.getStringExtra("xfInfo"));
			xinfangNumStr = xfInfoJsonObject.optString("id");
			// A missing title is shown as not filled in.
			if (xfInfoJsonObject.has("title")) {
				titleStr = xfInfoJsonObject.getString("title");
			} else {
				titleStr = "信访人未填写";
			}
			timeStr = xfInfoJsonObject.optString("visitorTime");
			contentStr = xfInfoJsonObject.optString("content");
			// With -1 as the default, a missing or non-numeric isEnd matches neither branch and
			// leaves stateStr unset; only 1 and 0 map to a state.
			if (1 == xfInfoJsonObject.optInt("isEnd", -1)) {
				stateStr = "已办结";
			} else if (xfInfoJsonObject.optInt("isEnd", -1) == 0) {
				stateStr = "未办结";
			}
			// ispj is read after all these arrays, so a malformed array string also leaves ispj
			// unset.
			processJsonArray = new JSONArray(intent.getStringExtra("xfProcesses"));
			satisfingJsonArray = new JSONArray(intent.getStringExtra("xfSatisficing"));
			attachJsonArray = new JSONArray(intent.getStringExtra("attachment"));
			gaozhiJsonArray = new JSONArray(intent.getStringExtra("gaozhiStr"));
			fuchaJsonArray = new JSONArray(intent.getStringExtra("fcStr"));
			fuheJsonArray = new JSONArray(intent.getStringExtra("fhStr"));
			
			fuchagaozhiJsonArray = new JSONArray(intent.getStringExtra("fcGaozhiStr"));
			fuhegaozhiJsonArray = new JSONArray(intent.getStringExtra("fhGaozhiStr"));
			yanqigaozhiJsonArray = new JSONArray(intent.getStringExtra("yqgaozhiStr"));
			
			// ispj is 1 (can be evaluated) or 0 (cannot). If the server sent JSON null, optString
			// returns the text "null", which the evaluate handler tests for.
			ispj = xfInfoJsonObject.optString("ispj");
			isxs1 = intent.getStringExtra("isxs1");
			isxs2 = intent.getStringExtra("isxs2");
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Views are filled only after parsing, since initViews reads the string fields set above.
		initViews();
		initEvents();
	}

	@SuppressLint("InflateParams")
	public void initViews() {
		xinfangNumTV = (TextView) findViewById(R.id.query_result_xinfang_num);
		// Every label prefix, such as 信访编号：, is five characters long, which matches the 0 to 5
		// range passed to FontSetting.setFont.
		xinfangNumTV.setText(FontSetting.setFont("信访编号：" + xinfangNumStr, 0, 5));
		titleTV = (TextView) findViewById(R.id.query_result_title);
		titleTV.setText(FontSetting.setFont("信访标题：" + titleStr, 0, 5));
		timeTV = (TextView) findViewById(R.id.query_result_time);
		timeTV.setText(FontSetting.setFont("信访时间：" + timeStr, 0, 5));
		contentTV = (TextView) findViewById(R.id.query_result_content);
		contentTV.setText(FontSetting.setFont("信访内容：" + contentStr, 0, 5));
		xinfangStateTV = (TextView) findViewById(R.id.query_result_state);
		xinfangStateTV.setText(FontSetting.setFont("信访状态：" + stateStr, 0, 5));
		banliProcessTV = (TextView) findViewById(R.id.query_result_banli_process);
		fujianTV = (TextView) findViewById(R.id.query_result_banli_fujian);
		evaluateButton = (Button) findViewById(R.id.query_result_evaluate);
		
	}

	public void initEvents() {
		// Each view gets its own ClickListener, but the listener holds no state and chooses its
		// action from the clicked view's id.
		banliProcessTV.setOnClickListener(new ClickListener());
		fujianTV.setOnClickListener(new ClickListener());
		evaluateButton.setOnClickListener(new ClickListener());
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.query_result_banli_process:
				// An empty process array shows a notice instead of opening BanLiProcessActivity,
				// which receives the array back as a JSON string.
				if (processJsonArray.length() == 0) {
					Toast.makeText(XinFangIDQueryResultActivity.this, "该信访件暂无相关办理流程", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(XinFangIDQueryResultActivity.this, BanLiProcessActivity.class);
					intent.putExtra("process", processJsonArray.toString());
					startActivity(intent);
				}
				break;
			case R.id.query_result_banli_fujian:
				// The popup opens only if at least one of the seven attachment arrays has an
				// entry.
				if (attachJsonArray.length() == 0 && gaozhiJsonArray.length() == 0 && fuchaJsonArray.length() == 0 && fuheJsonArray.length() == 0 && 
					fuchagaozhiJsonArray.length() == 0 && fuhegaozhiJsonArray.length() == 0 && yanqigaozhiJsonArray.length() == 0) {
					Toast.makeText(XinFangIDQueryResultActivity.this, "没有相关附件", Toast.LENGTH_SHORT).show();
				} else {
					Gson gson = new Gson();
					// Clearing first stops repeated taps from appending the same attachments
					// again.
					typeList.clear();
					attachList.clear();
					
					// Each block adds one label per array element, then the Gson-parsed beans,
					// keeping both lists in step; for example, two reply items and one 复查 item
					// give typeList [答复意见, 答复意见, 复查附件] and three beans at matching indexes.
					if (attachJsonArray.length() != 0) {
						for (int i = 0; i < attachJsonArray.length(); i++) {
							typeList.add("答复意见");
						}
						List<AttachBean> list = gson.fromJson(attachJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (gaozhiJsonArray.length() != 0) {
						for (int i = 0; i < gaozhiJsonArray.length(); i++) {
							typeList.add("受理告知附件");
						}
						List<AttachBean> list = gson.fromJson(gaozhiJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (fuchaJsonArray.length() != 0) {
						for (int i = 0; i < fuchaJsonArray.length(); i++) {
							typeList.add("复查附件");
						}
						List<AttachBean> list = gson.fromJson(fuchaJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (fuheJsonArray.length() != 0) {
						for (int i = 0; i < fuheJsonArray.length(); i++) {
							typeList.add("复核附件");
						}
						List<AttachBean> list = gson.fromJson(fuheJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (fuchagaozhiJsonArray.length() != 0) {
						for (int i = 0; i < fuchagaozhiJsonArray.length(); i++) {
							typeList.add("复查告知");
						}
						List<AttachBean> list = gson.fromJson(fuchagaozhiJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (fuhegaozhiJsonArray.length() != 0) {
						for (int i = 0; i < fuhegaozhiJsonArray.length(); i++) {
							typeList.add("复核告知");
						}
						List<AttachBean> list = gson.fromJson(fuhegaozhiJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					if (yanqigaozhiJsonArray.length() != 0) {
						for (int i = 0; i < yanqigaozhiJsonArray.length(); i++) {
							typeList.add("延期告知");
						}
						List<AttachBean> list = gson.fromJson(yanqigaozhiJsonArray.toString(), 
								new TypeToken<ArrayList<AttachBean>>(){}.getType());
						attachList.addAll(list);
					}
					
					// The field attachList is passed as the list that row clicks read, and the
					// adapter is given the same field together with typeList.
					popWindow(attachList);
				}
				break;
			case R.id.query_result_evaluate:
				// ispj decides the action: 1 opens PingJiaActivity with the id, the two isxs flags
				// and the satisfaction array; 0 and the text null show different notices; any
				// other value, such as the empty string from a missing key, does nothing.
				if (ispj.equals("1")) {
					Intent intent = new Intent(XinFangIDQueryResultActivity.this, PingJiaActivity.class);
					intent.putExtra("xfid", xinfangNumStr);
					intent.putExtra("isxs1", isxs1);
					intent.putExtra("isxs2", isxs2);
					intent.putExtra("satisfingJsonArray", satisfingJsonArray.toString());
					startActivity(intent);
				} else if (ispj.equals("0")) {
					Toast.makeText(XinFangIDQueryResultActivity.this, "该件暂无纳入满意度评价", Toast.LENGTH_SHORT).show();
				} else if (ispj.equals("null")) {
					Toast.makeText(XinFangIDQueryResultActivity.this, "该件工作人员暂未分检", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	// 返回键
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home-as-up arrow set in onCreate finishes the activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@SuppressLint("NewApi")
	private void popWindow(final List<AttachBean> list) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.fujian_pop_window, null);
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// The screen size sets only the popup width; the height wraps the list content.
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		Log.v("zxy", "width=" + width + ",height=" + height);
		// The last argument makes the popup focusable, so it takes key and touch input while
		// shown.
		popWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set together with outside touch so that a tap outside the popup can
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
	        
	        
		android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// The window is dimmed to 0.8 alpha before showing, and the dismiss listener below sets it
		// back to 1, so every way of closing the popup restores it.
		params.alpha = 0.8f;
		this.getWindow().setAttributes(params);
	        
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				android.view.WindowManager.LayoutParams params = XinFangIDQueryResultActivity.this.getWindow().getAttributes();
				params.alpha = 1;
				XinFangIDQueryResultActivity.this.getWindow().setAttributes(params);
			}
		});
	               
	    View rootView = inflater.inflate(R.layout.xinfang_id_scan_activity, null);
	    // The popup is centred on the screen with no offset.
	    popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0); 
		listView = (ListView) view.findViewById(R.id.fujian_list_view);
		listView.setAdapter(new FuJianAdapter(this, attachList, typeList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = null;
				try {
					// Both values are URL-encoded as query parameters, so a name such as a b.pdf
					// becomes a+b.pdf, and the colon and slashes in the stored url become %3A and
					// %2F.
					String name = URLEncoder.encode(list.get(position).getName(), "UTF-8");
					String downloadUrl = URLEncoder.encode(list.get(position).getUrl(), "UTF-8");
					url = MyConstants.DOWNLOAD_ATTACHMENT + "?name=" + name + "&downloadUrl=" + downloadUrl;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// 用系统浏览器打开附件下载地址
				Intent intent = new Intent();        
				intent.setAction(Intent.ACTION_VIEW); 
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

	
	
	
}
