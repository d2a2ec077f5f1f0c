/*
 * Shows eleven region buttons and sends each tap to a different place. Two buttons open the
 * complaint form directly, with a fixed organisation name, id and source label. Two check whether
 * a separate regional app is installed: if it is, a toast tells the user to use it, and if not, a
 * dialog offers to download its APK. The other seven open the second-level chooser, passing the
 * chosen region name as the "area" extra. The action-bar Up arrow just closes the screen.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.CheckPAPKExist;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyFileDownloadDialog;

public class ChooseDepartmentActivity extends ActionBarActivity implements
		View.OnClickListener {
	private Button button;
	private Button button_1;
	private Button button_2;
	private Button button_3;
	private Button button_4;
	private Button button_5;
	private Button button_6;
	private Button button_7;
	private Button button_8;
	private Button button_9;
	private Button button_10;
	/**
	 * Rebuilt at the start of every click, so no data carries over from one click to the next.
	 */
	private Intent intent;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_department_activity_1);
		// 给界面增加一个Home按钮，需要在这里获得界面的ActionBar对象
		ActionBar actionBar = getSupportActionBar();
		// 给actionBar设置一个按钮图标
		actionBar.setHomeAsUpIndicator(R.drawable.back);
		// 设置启用返回图标按钮。actionBar.setDisplayHomeAsUpEnabled(boolean
		// showHomeAsUp)方法传入true，
		// 这个返回键的功能就会被启用。
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Each lookup needs a matching id in choose_department_activity_1; if the id is missing,
		// findViewById returns null and the setOnClickListener call on the next line throws.
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(this);
		button_1 = (Button) findViewById(R.id.button_1);
		button_1.setOnClickListener(this);
		button_2 = (Button) findViewById(R.id.button_2);
		button_2.setOnClickListener(this);
		button_3 = (Button) findViewById(R.id.button_3);
		button_3.setOnClickListener(this);
		button_4 = (Button) findViewById(R.id.button_4);
		button_4.setOnClickListener(this);
		button_5 = (Button) findViewById(R.id.button_5);
		button_5.setOnClickListener(this);
		button_6 = (Button) findViewById(R.id.button_6);
		button_6.setOnClickListener(this);
		button_7 = (Button) findViewById(R.id.button_7);
		button_7.setOnClickListener(this);
		button_8 = (Button) findViewById(R.id.button_8);
		button_8.setOnClickListener(this);
		button_9 = (Button) findViewById(R.id.button_9);
		button_9.setOnClickListener(this);
		button_10 = (Button) findViewById(R.id.button_10);
		button_10.setOnClickListener(this);
	}

	// 处理ActionBar的按钮事件，就调用onOptionsItemSelected，这里的id是android.R.id.home，这是一个固定值。
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the Up arrow enabled in onCreate; any other menu item goes to the
		// default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		// The default target is the second-level chooser, used by the region cases. The two
		// direct-complaint cases replace this intent, and the two install-check cases never start
		// an activity at all.
		intent = new Intent(this, ChooseDepartmentActivity_2.class);
		switch (v.getId()) {
		case R.id.button:
			// The three extras name the office, give its id as a String (not an int) and label the
			// submission channel.
			intent = new Intent(this, XinFangComplainActivity.class);
			intent.putExtra("org", "贵州省信访局");
			intent.putExtra("orgid", "4");
			intent.putExtra("source", "省手机信访");
			startActivity(intent);
			break;
		// Installation is checked by package name; nothing is started on either branch, only a
		// toast or a download prompt.
		case R.id.button_1:
			// 判断是否已安装贵阳手机信访
			if (CheckPAPKExist.isAvailable(ChooseDepartmentActivity.this,
					"com.sytebex.www.yangguangxinfang.guiyang")) {
				// 已安装则提示使用该应用
				Toast.makeText(this, "请使用贵阳手机信访", Toast.LENGTH_SHORT).show();

			} else {
				// 未安装则提示下载
				new MyFileDownloadDialog(ChooseDepartmentActivity.this,
						"GuiYangXinFang.apk",
						MyConstants.GUI_YANG_APK)
						.showNoticeDialog_1("该功能需要下载贵阳手机信访，是否下载？");
			}
			break;
		// The region name is the only payload, so the next screen gets just this string, for
		// example "遵义市".
		case R.id.button_2:
			intent.putExtra("area", "遵义市");
			startActivity(intent);
			break;
		case R.id.button_3:
			intent.putExtra("area", "六盘水市");
			startActivity(intent);
			break;
		case R.id.button_4:
			intent.putExtra("area", "安顺市");
			startActivity(intent);
			break;
		case R.id.button_5:
			intent.putExtra("area", "毕节市");
			startActivity(intent);
			break;
		case R.id.button_6:
			intent.putExtra("area", "铜仁市");
			startActivity(intent);
			break;
		case R.id.button_7:
			// 判断是否已安装黔东南手机信访
			if (CheckPAPKExist.isAvailable(ChooseDepartmentActivity.this,
					"com.sytebex.www.yangguangxinfang.qiandongnan")) {
				// 已安装则提示使用该应用
				Toast.makeText(this, "请使用黔东南手机信访", Toast.LENGTH_SHORT).show();

			} else {
				// 未安装则提示下载
				new MyFileDownloadDialog(
						ChooseDepartmentActivity.this,
						"QianDongNanXinFang.apk",
						MyConstants.QIAN_DONG_NAN_APK)
						.showNoticeDialog_1("该功能需要下载黔东南手机信访，是否下载？");
			}
			break;
		case R.id.button_8:
			intent.putExtra("area", "黔南布依族苗族自治州");
			startActivity(intent);
			break;
		case R.id.button_9:
			intent.putExtra("area", "黔西南布依族苗族自治州");
			startActivity(intent);
			break;
		case R.id.button_10:
			intent = new Intent(this, XinFangComplainActivity.class);
			intent.putExtra("org", "贵州贵安政法与群众工作部");
			intent.putExtra("orgid", "675");
			intent.putExtra("source", "市手机信访");
			startActivity(intent);
			break;
		// Clicks from any other view fall through here and do nothing.
		default:
			break;
		}
	}

}
