/*
 * Collects and submits a citizen's suggestion. onCreate sends a user with no logged-in UserBean to
 * LoginActivity and closes. Otherwise initViews fills in the name, ID number and mobile from that
 * bean and locks them, and initEvents wires up the submit button. On a tap, all eight fields are
 * read and checkLegal requires name, title and content. The values are then packed into one JSON
 * object, and summitAction posts its text as the "appRmyj" form field. The screen closes only when
 * the server replies with msg "success".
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.StrLegalJudgeUtil;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RenMinJianYiActivity extends ActionBarActivity {

    /**
     * 控件部分
     */
    private EditText mNameET, mIDNumET, mAddressET,
            mTelephoneET, mFixNumET, mEmailET,
            mThemeET, mContentET;
    private Button mSummitBtn;

    /**
     * 数据部分
     */
    private UserBean userBean;
    /**
     * These are set from the trimmed text of each field on every submit tap, before checkLegal
     * reads them.
     */
    private String name, idNum, address, telephone, fixNum, email, theme, content;

    /**
     * 设置网络请求
     */
    private AsyncHttpClient asyncHttpClient;

    private static String TAG = "RenMinJianYiActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ren_min_jian_yi);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This is the login gate. Without a UserBean, initViews and initEvents never run, so the
        // widget fields stay null.
        if (MyApplication.getInstance().getUserBean() == null) {
            Intent intent = new Intent();
            intent.setClassName("com.sytebex.www.yangguangxinfang.guizhou", "com.sytebex.www.yangguangxinfang.guizhou.LoginActivity");
            // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it
            // are removed and that instance is brought to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here means Back from the login screen does not return to this empty form.
            finish();
        } else {
            userBean = MyApplication.getInstance().getUserBean();
            initViews();
            initEvents();
        }
    }

    private void initViews() {
        mNameET = (EditText) findViewById(R.id.ren_min_jian_yi_name);
        // Name, ID number (from getProp1) and mobile come from the logged-in user and are
        // disabled, so the user cannot edit them. They are still read back on submit.
        mNameET.setText(userBean.getName());
        mNameET.setEnabled(false);

        mIDNumET = (EditText) findViewById(R.id.ren_min_jian_yi_ID_num);
        mIDNumET.setText(userBean.getProp1());
        mIDNumET.setEnabled(false);

        // Address, fixed phone, email, title and content start empty for the user to fill in.
        mAddressET = (EditText) findViewById(R.id.ren_min_jian_yi_address);

        mTelephoneET = (EditText) findViewById(R.id.ren_min_jian_yi_telephone);
        mTelephoneET.setText(userBean.getMobile());
        mTelephoneET.setEnabled(false);

        mFixNumET = (EditText) findViewById(R.id.ren_min_jian_yi_fix_num);
        mEmailET = (EditText) findViewById(R.id.ren_min_jian_yi_e_mail);
        mThemeET = (EditText) findViewById(R.id.ren_min_jian_yi_title);
        mContentET = (EditText) findViewById(R.id.ren_min_jian_yi_content);

        mSummitBtn = (Button) findViewById(R.id.ren_min_jian_yi_summit);
    }

    private void initEvents() {
        mSummitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = mNameET.getText().toString().trim();
                idNum = mIDNumET.getText().toString().trim();
                address = mAddressET.getText().toString().trim();
                telephone = mTelephoneET.getText().toString().trim();
                fixNum = mFixNumET.getText().toString().trim();
                email = mEmailET.getText().toString().trim();
                theme = mThemeET.getText().toString().trim();
                content = mContentET.getText().toString().trim();

                if (checkLegal()) {
                    // Keys are set in a fixed order. Optional fields are sent as empty strings
                    // when left blank.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("visitorName", name);
                        jsonObject.put("idCard", idNum);
                        jsonObject.put("address", address);
                        jsonObject.put("mobilePhone", telephone);
                        jsonObject.put("telphone", fixNum);
                        jsonObject.put("email", email);
                        jsonObject.put("title", theme);
                        jsonObject.put("content", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The whole object goes to the server as one JSON string, not as separate form
                    // fields.
                    summitAction(jsonObject.toString());

                }
            }
        });
    }

    /**
     * 判断信息是否完备
     */
    private boolean checkLegal() {
        // Only name, title and content are required; address, fixed phone and email may be blank.
        // For example, title "A" with empty content shows the toast, returns false, and nothing is
        // sent.
        if (StrLegalJudgeUtil.isEmpty(name) || StrLegalJudgeUtil.isEmpty(theme) || StrLegalJudgeUtil.isEmpty(content)) {
            Toast.makeText(RenMinJianYiActivity.this, "请完善以上红色标记选项", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 提交操作
     */
    private void summitAction(String jsonObject) {
        ShowLoadDialog.getInstance().showActivityAnimation(this, "正在提交");
        asyncHttpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        // The server receives a single form field, appRmyj, whose value is the JSON text.
        param.put("appRmyj", jsonObject);
        Log.e(TAG, "提交数据格式" + jsonObject);
        // The request times out after 5000 ms, and the failure callback then shows the network
        // toast.
        asyncHttpClient.setTimeout(5000);
        asyncHttpClient.post(MyConstants.REN_MIN_JIAN_YI, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The dialog is closed before parsing, so a malformed reply cannot leave it
                // showing.
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "人民建议提交，服务器连接成功:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // "success".equals(...) sends a non-matching msg to the failure branch. A
                    // missing "msg" key instead throws JSONException, which is only logged, and no
                    // toast appears.
                    if ("success".equals(jsonObject.get("msg"))) {
                        Toast.makeText(RenMinJianYiActivity.this,"提交成功", Toast.LENGTH_SHORT).show();
                        // The form closes only after a confirmed success. On failure it stays open
                        // with its input kept.
                        RenMinJianYiActivity.this.finish();
                    } else {
                        Toast.makeText(RenMinJianYiActivity.this,"提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "人民建议提交，服务器连接失败:" + error);
                // Network errors get their own message, telling the user to check network
                // settings.
                Toast.makeText(RenMinJianYiActivity.this,"提交失败，请检查当前网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The up arrow finishes the activity. Other items go to the default handler.
     */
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
}
