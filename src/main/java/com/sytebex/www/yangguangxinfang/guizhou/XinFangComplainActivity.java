/*
 * Petition form for a department chosen on an earlier screen. The department name, its id, a
 * source label and an ext3 value arrive as intent extras, and the user's name, ID number and phone
 * are copied from the logged-in user and locked. With no logged-in user the screen opens
 * LoginActivity and closes. Submitting checks that name, title and content are filled, packs every
 * field into one JSON object and posts it as the appXf form parameter to MyConstants.TOU_SU; on a
 * success reply the server's petition number is shown and the form closes.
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
import android.widget.TextView;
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

/**
 * 投诉请求：向选定的信访部门提交信访件
 */
public class XinFangComplainActivity extends ActionBarActivity {

    private TextView mOrgTV;
    private EditText mNameET, mIDNumET, mTelephoneET, mAddressET, mTitleET, mContentET;
    private Button mSummitBtn;

    /**
     * Copy of the logged-in user taken in onCreate; initViews reads its name, prop1 and mobile.
     */
    private UserBean userBean;
    /**
     * Intent extras kept for the request: org is only displayed, while orgId, source and ext3 are
     * sent as addOrgId, source and ext3.
     */
    private String org, orgId, source, ext3;
    /**
     * Trimmed field values, captured again on each submit tap.
     */
    private String name, idNum, telephone, address, title, content;

    /**
     * Replaced by a new client on every submit.
     */
    private AsyncHttpClient asyncHttpClient;

    private static String TAG = "XinFangComplainActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_fang_complain);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        org = intent.getStringExtra("org");
        orgId = intent.getStringExtra("orgid");
        source = intent.getStringExtra("source");
        ext3 = intent.getStringExtra("ext3");

        // The login check runs before any view lookup, so initViews and initEvents are reached
        // only with a non-null user. The explicit class name starts LoginActivity in this package,
        // and FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LoginActivity in the
        // task instead of stacking a new one.
        if (MyApplication.getInstance().getUserBean() == null) {
            Intent loginIntent = new Intent();
            loginIntent.setClassName("com.sytebex.www.yangguangxinfang.guizhou", "com.sytebex.www.yangguangxinfang.guizhou.LoginActivity");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            // finish() removes the empty form, so only the login screen stays in its place.
            finish();
        } else {
            userBean = MyApplication.getInstance().getUserBean();
            initViews();
            initEvents();
        }
    }

    private void initViews() {
        mOrgTV = (TextView) findViewById(R.id.xin_fang_complain_org);
        mOrgTV.setText(org);

        mNameET = (EditText) findViewById(R.id.xin_fang_complain_name);
        // The identity fields come from the logged-in user and are disabled, so the user cannot
        // edit them; prop1 is the value shown in the ID number field.
        mNameET.setText(userBean.getName());
        mNameET.setEnabled(false);

        mIDNumET = (EditText) findViewById(R.id.xin_fang_complain_ID_num);
        mIDNumET.setText(userBean.getProp1());
        mIDNumET.setEnabled(false);

        mTelephoneET = (EditText) findViewById(R.id.xin_fang_complain_telephone);
        mTelephoneET.setText(userBean.getMobile());
        mTelephoneET.setEnabled(false);

        // Address, title and content start empty for the user to fill in.
        mAddressET = (EditText) findViewById(R.id.xin_fang_complain_address);
        mTitleET = (EditText) findViewById(R.id.xin_fang_complain_title);
        mContentET = (EditText) findViewById(R.id.xin_fang_complain_content);
        mSummitBtn = (Button) findViewById(R.id.xin_fang_complain_summit);
    }

    private void initEvents() {
        mSummitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are read and trimmed again on each tap, so text changed after a
                // failed attempt is picked up.
                name = mNameET.getText().toString().trim();
                idNum = mIDNumET.getText().toString().trim();
                telephone = mTelephoneET.getText().toString().trim();
                address = mAddressET.getText().toString().trim();
                title = mTitleET.getText().toString().trim();
                content = mContentET.getText().toString().trim();

                // Only name, title and content are required; address may stay empty. isEmpty also
                // trims, so a title made only of spaces counts as empty and stops the submit
                // before anything is posted.
                if (StrLegalJudgeUtil.isEmpty(name) || StrLegalJudgeUtil.isEmpty(title) || StrLegalJudgeUtil.isEmpty(content)) {
                    Toast.makeText(XinFangComplainActivity.this, "请完善以上红色标记选项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In org.json, putting a null value removes the key, so an extra that the caller
                // never set, such as ext3, is left out of the body rather than sent as null.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("visitorName", name);
                    jsonObject.put("idCard", idNum);
                    jsonObject.put("mobilePhone", telephone);
                    jsonObject.put("address", address);
                    jsonObject.put("title", title);
                    jsonObject.put("content", content);
                    jsonObject.put("addOrgId", orgId);
                    jsonObject.put("source", source);
                    jsonObject.put("ext3", ext3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                summitAction(jsonObject.toString());
            }
        });
    }

    /**
     * 提交操作
     */
    private void summitAction(String jsonObject) {
        // The shared ShowLoadDialog first closes any dialog it still holds; both reply callbacks
        // below dismiss this one.
        ShowLoadDialog.getInstance().showActivityAnimation(this, "正在提交");
        asyncHttpClient = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        // The whole JSON text travels as one form field named appXf, not as a JSON request body.
        param.put("appXf", jsonObject);
        // The client's time limit is set to 5000 milliseconds before posting.
        asyncHttpClient.setTimeout(5000);
        asyncHttpClient.post(MyConstants.TOU_SU, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "投诉提交，服务器连接成功:" + content);
                try {
                    // A reply that is not JSON, or that lacks msg (or result on success), throws
                    // JSONException. The dialog is already gone at that point, no toast appears,
                    // and the form stays open.
                    JSONObject jsonObject = new JSONObject(content);
                    // The literal comes first, so a null from get cannot throw, and a msg that is
                    // not the string success never matches.
                    if ("success".equals(jsonObject.get("msg"))) {
                        Toast.makeText(XinFangComplainActivity.this, "提交成功，信访件编号：" + jsonObject.getString("result"), Toast.LENGTH_LONG).show();
                        XinFangComplainActivity.this.finish();
                    } else {
                        Toast.makeText(XinFangComplainActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "投诉提交，服务器连接失败:" + error);
                Toast.makeText(XinFangComplainActivity.this, "提交失败，请检查当前网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the form without submitting, as on the other screens.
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
