/*
 * Keeps a local SQLite list of scanned petition numbers (信访件) and lets the logged-in user scan a
 * new one, delete one by long press, or tap one to query the server. A tap on the layout opens the
 * scanner. onActivityResult stamps the scan time and stores the text in mxinfangID, then
 * insertData skips duplicates and selectData reloads mList newest first. The database is opened in
 * createDataBase, which must run before insert, delete or select. mList is the adapter's backing
 * list and is refilled in place. A successful query opens the result screen and closes this one.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.adapter.ScanResultListViewAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;
import com.sytebex.www.yangguangxinfang.guizhou.bean.XinFangScanBeanYanTai;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.StrLegalJudgeUtil;
import com.ta.util.db.TASQLiteDatabase;
import com.ta.util.db.TASQLiteDatabasePool;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XinFangIDScanActivity extends ActionBarActivity {

	private LinearLayout linearLayout;
	/**
	 * Passed to startActivityForResult for the scanner and matched again in onActivityResult, so
	 * both uses must stay equal.
	 */
	private static final int SCANNING_REQUEST_CODE = 1;

	private ListView mListView;
	private ScanResultListViewAdapter adapter;
	/**
	 * selectData clears and refills this same instance rather than replacing it, because the
	 * adapter keeps a reference to it.
	 */
	private List<XinFangScanBeanYanTai> mList;
	/**
	 * 数据库
	 */
	private TASQLiteDatabase sqLiteDatabase;
	/**
	 * Stays null until createDataBase runs, which happens only when a user is logged in.
	 */
	private TASQLiteDatabasePool pool;
	/**
	 * 扫描时间
	 */
	private String mscanTime;

	/**
	 * 信访件
	 */
	private String mxinfangID;

	private String TAG = "XinFangIDScanActivity";
	/**
	 * 弹窗
	 */
	private PopupWindow popWindow;
	/**
	 * 删除按钮
	 */
	private Button btn_1;
	/**
	 * 取消按钮
	 */
	private Button btn_2;
	/**
	 * 请求查询服务器
	 */
	private AsyncHttpClient asyncHttpClient;
	
	private UserBean userBean;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinfang_id_scan_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// With no user, the screen goes to login and finishes, and none of the list, adapter or
		// database fields are set up.
		if(MyApplication.getInstance().getUserBean() == null){
			Intent intent = new Intent();
			intent.setClassName("com.sytebex.www.yangguangxinfang.guizhou", "com.sytebex.www.yangguangxinfang.guizhou.LoginActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}else{
			userBean = MyApplication.getInstance().getUserBean();
			mListView = (ListView) findViewById(R.id.right_protection_list_view);
			linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
			linearLayout.setOnClickListener(new ButtonClickListener());
			mList = new ArrayList<XinFangScanBeanYanTai>();
			adapter = new ScanResultListViewAdapter(XinFangIDScanActivity.this, mList);
			mListView.setAdapter(adapter);
			// 短按查看详情
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Because selectData stores rows in reverse, position 0 here is the last row
					// the query returned.
					String xinfangID = mList.get(position).getXinFangID();
					queryAction(userBean.getName(), xinfangID);
				}
			});

			// 长按可以弹出删除窗口
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					XinFangScanBeanYanTai bean = mList.get(position);
					String xinFangID = bean.getXinFangID();
					popWindow(xinFangID);
					// Returning true consumes the long press, so the item-click query does not
					// also run.
					return true;
				}
			});
	
			// Must come after the adapter is set, because selectData ends with
			// adapter.notifyDataSetChanged().
			createDataBase();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// The scanner returns its decoded text under the "result" key. The time recorded
				// is when the result arrives, formatted as yyyy-MM-dd HH:mm:ss.
				Bundle bundle = data.getExtras();
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				mscanTime = sDateFormat.format(new Date());
				mxinfangID = bundle.getString("result");
				insertData();

			}
			break;
		}
	}

	private void createDataBase() {
		// Opens the pooled database "sun.db" at version 1. The table for XinFangScanBeanYanTai is
		// created only if it is missing, then existing rows are loaded.
		pool = TASQLiteDatabasePool.getInstance(XinFangIDScanActivity.this, "sun.db", 1, true);
		pool.createPool();
		sqLiteDatabase = pool.getSQLiteDatabase();
		Log.e("", "----------" + XinFangScanBeanYanTai.class.getName().toLowerCase());
		// 如果能获取到数据库，则表示数据库创建成功
		if (sqLiteDatabase != null) {
			if (!sqLiteDatabase.hasTable(XinFangScanBeanYanTai.class)) {
				sqLiteDatabase.creatTable(XinFangScanBeanYanTai.class);
			}
			selectData();
		}

	}

	// 参数为信访号
	private void insertData() {
		// 判断数据库是否存在该信访件
		List<?> mList1;
		// Numeric ids go into the condition unquoted and others are single-quoted after escaping.
		// For example, the scan AB'12 becomes xinFangID='AB''12'.
		if (StrLegalJudgeUtil.isNumeric(mxinfangID)) {
			mList1 = sqLiteDatabase.query(XinFangScanBeanYanTai.class, false, "xinFangID=" + mxinfangID, null, null, null, null);
		} else {
			mList1 = sqLiteDatabase.query(XinFangScanBeanYanTai.class, false, "xinFangID='" + escapeSql(mxinfangID) + "'", null, null, null, null);
		}
		// 如果不存在插入数据
		if (mList1.size() == 0) {
			XinFangScanBeanYanTai xinfangScanBean = new XinFangScanBeanYanTai();
			xinfangScanBean.setXinFangID(mxinfangID);
			xinfangScanBean.setXinFangScanTime(mscanTime);
			sqLiteDatabase.insert(xinfangScanBean);
			selectData();
		} else {
			selectData();
			Toast.makeText(this, "信访号:" + mxinfangID + "已存在，不再重复插入", Toast.LENGTH_LONG).show();
		}
	}

	// 参数为信访号
	private void deleteData(String string) {
		// Builds the same quoted or unquoted condition as insertData, so a row stored either way
		// can be matched for deletion.
		if (StrLegalJudgeUtil.isNumeric(string)) {
			sqLiteDatabase.delete(XinFangScanBeanYanTai.class, "xinFangID=" + string);
		} else {
			sqLiteDatabase.delete(XinFangScanBeanYanTai.class, "xinFangID='" + escapeSql(string) + "'");
		}
		selectData();
	}

	// 转义单引号，防止扫描内容破坏SQL条件
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value inside the SQL string literal. A null value
		// is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	// 查询所有数据，按倒序显示
	private void selectData() {
		// The loop copies rows from last to first, so rows returned as A, B, C are shown as C, B,
		// A.
		List<?> mList1 = sqLiteDatabase.query(XinFangScanBeanYanTai.class, false, null, null, null, null, null);
		mList.clear();
		for (int i = mList1.size() - 1; i >= 0; i--) {
			XinFangScanBeanYanTai bean = (XinFangScanBeanYanTai) mList1.get(i);
			mList.add(bean);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 弹窗ActionSheet
	 * 
	 * @param xinfangID 长按的信访号
	 */
	@SuppressLint("NewApi")
	private void popWindow(String xinfangID) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.pop_window, null);
		btn_1 = (Button) view.findViewById(R.id.button1);
		btn_1.setOnClickListener(new ButtonClickListener(xinfangID));
		btn_2 = (Button) view.findViewById(R.id.button2);
		btn_2.setOnClickListener(new ButtonClickListener());

		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int width = point.x;
		int height = point.y;
		Log.v("zxy", "width=" + width + ",height=" + height);
		// 创建PopupWindow对象，指定宽度和高度
		popWindow = new PopupWindow(view, width * 2 / 3, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// 设置背景
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置可以触摸弹出框以外的区域
		popWindow.setOutsideTouchable(true);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The activity is dimmed to 0.8 alpha while the popup shows. The dismiss listener below
		// restores it to 1 whichever button or outside tap closes it.
		params.alpha = 0.8f;
		getWindow().setAttributes(params);

		// 窗口消失时恢复屏幕的透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		View rootview = LayoutInflater.from(XinFangIDScanActivity.this).inflate(R.layout.xinfang_id_scan_activity, null);
		popWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	/**
	 * 按钮点击监听函数
	 */
	class ButtonClickListener implements View.OnClickListener {
		/**
		 * Set only by the one-argument constructor, which is used for the delete button. Listeners
		 * built with the no-argument constructor leave it null.
		 */
		String xinfangid;

		public ButtonClickListener(String s) {
			xinfangid = s;

		}

		public ButtonClickListener() {
			super();

		}

		@Override
		public void onClick(View v) {
			// One listener class serves the delete button, the cancel button and the scan layout,
			// told apart by view id.
			switch (v.getId()) {
			// 删除
			case R.id.button1:
				// Deletes the id captured when the popup was opened, not the current list
				// position.
				deleteData(xinfangid);
				popWindow.dismiss();
				break;
			// 取消
			case R.id.button2:
				popWindow.dismiss();
				break;
			case R.id.linear_layout:
				Intent intent2 = new Intent();
				intent2.setClass(XinFangIDScanActivity.this, MipcaActivityCapture.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent2, SCANNING_REQUEST_CODE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pool != null) {
			pool.releaseSQLiteDatabase(sqLiteDatabase);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void queryAction(String realName, String xfId) {
		// The loading dialog is dismissed on both the success path and the failure path.
		ShowLoadDialog.getInstance().showActivityAnimation(this, "正在加载");
		asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("visitorName", realName);
		params.put("xfjbh", xfId);
		asyncHttpClient.post(MyConstants.QUERY, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ShowLoadDialog.getInstance().dismiss();
				Log.e(TAG, "信访件查询，服务器连接成功:" + content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// "result" is first compared as the string "1". On a match, each JSON section
					// is passed to XinFangIDQueryResultActivity as a string extra and this screen
					// finishes. If any named key is missing, a JSONException goes to the catch
					// block.
					if (jsonObject.getString("result").equals("1")) {
						Intent intent = new Intent(XinFangIDScanActivity.this, XinFangIDQueryResultActivity.class);
						intent.putExtra("xfInfo", jsonObject.getJSONObject("xfInfo").toString());
						intent.putExtra("xfProcesses", jsonObject.getJSONArray("xfProcesses").toString());
						intent.putExtra("attachment", jsonObject.getJSONArray("attachment").toString());
						intent.putExtra("xfSatisficing", jsonObject.getJSONArray("xfSatisficing").toString());
						intent.putExtra("gaozhiStr", jsonObject.getJSONArray("gaozhiStr").toString());
						intent.putExtra("fcStr", jsonObject.getJSONArray("fcStr").toString());
						intent.putExtra("fhStr", jsonObject.getJSONArray("fhStr").toString());
						intent.putExtra("fcGaozhiStr", jsonObject.getJSONArray("fcGaozhiStr").toString());
						intent.putExtra("fhGaozhiStr", jsonObject.getJSONArray("fhGaozhiStr").toString());
						intent.putExtra("yqgaozhiStr", jsonObject.getJSONArray("yqgaozhiStr").toString());
						intent.putExtra("isxs1", jsonObject.getString("isxs1"));
						intent.putExtra("isxs2", jsonObject.getString("isxs2"));
						startActivity(intent);
						finish();
					}
					// The same field is read again as an int, and 0 means no matching petition for
					// this name and number.
					if(jsonObject.getInt("result") == 0){
						Toast.makeText(XinFangIDScanActivity.this, "查询无结果，请确认信访人姓名和信访件编号是否填写正确", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed body or missing field shows the same connection-failure toast as
					// a network error.
					e.printStackTrace();
					Toast.makeText(XinFangIDScanActivity.this, "服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Log.e(TAG, "信访件查询，服务器连接失败:" + error);
				ShowLoadDialog.getInstance().dismiss();
				Toast.makeText(XinFangIDScanActivity.this, "服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
