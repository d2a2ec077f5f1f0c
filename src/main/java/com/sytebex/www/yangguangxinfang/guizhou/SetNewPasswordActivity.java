/*
 * Sets a new password for the account named by the "userName" extra. On submit, both fields must
 * be non-empty and equal; resetPasswordAction then posts the username and password to
 * RESET_PASSWORD. If msg is "success", it blanks the "password" entry in the private "test"
 * preferences, opens LoginActivity and finishes. Otherwise the server's "result" text is shown in
 * a toast. The loading dialog is closed in both callbacks.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNewPasswordActivity extends ActionBarActivity implements View.OnClickListener {

    private EditText newPasswordET, againPasswordET;
    private Button summitButton;


    private String newPasswordStr, againPasswordStr;
    /**
     * This comes from the "userName" extra. getStringExtra returns null when the extra is missing,
     * and the value is sent unchanged.
     */
    private String userName;

    private Intent intent;

    private AsyncHttpClient asyncHttpClient;
    private String TAG = "SetNewPasswordActivity";

    private SharedPreferences sp;
    /**
     * The editor is created once in onCreate and reused by the success callback.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_new_passwrod);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        intent = getIntent();
        userName = intent.getStringExtra("userName");

        // Preferences are opened in private mode. The success path writes to the "password" key of
        // this file.
        sp = getSharedPreferences("test", MODE_PRIVATE);
        editor = sp.edit();

        initViews();
        initEvents();
    }

    private void initViews() {
        newPasswordET = (EditText) findViewById(R.id.set_new_password_new_password);
        againPasswordET = (EditText) findViewById(R.id.set_new_password_again);
        summitButton = (Button) findViewById(R.id.set_new_password_button);
    }

    private void initEvents() {
        summitButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_new_password_button:
                newPasswordStr = newPasswordET.getText().toString().trim();
                againPasswordStr = againPasswordET.getText().toString().trim();

                // Emptiness is checked before equality, so two blank fields give the "cannot be
                // empty" toast, not the mismatch toast.
                if (newPasswordStr.equals("") || againPasswordStr.equals("")) {
                    Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!newPasswordStr.equals(againPasswordStr)) {
                    Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    newPasswordET.setText("");
                    againPasswordET.setText("");
                } else {
                    resetPasswordAction(userName, newPasswordStr);
                }
                break;
            default:
                break;
        }
    }

    private void resetPasswordAction(String userName, String password) {
        ShowLoadDialog.getInstance().showActivityAnimation(SetNewPasswordActivity.this, "正在提交");
        RequestParams param = new RequestParams();
        param.put("username", userName);
        param.put("password", password);

        asyncHttpClient = new AsyncHttpClient();
        // The request times out after 10000 ms, which leads to the failure callback.
        asyncHttpClient.setTimeout(10000);
        asyncHttpClient.post(MyConstants.RESET_PASSWORD, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The dialog is closed before parsing, so it closes even if the reply is
                // malformed.
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "重置密码,服务器连接成功：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // get("msg") throws JSONException when the key is missing. That is caught
                    // below and only logged, with no toast.
                    if (jsonObject.get("msg").equals("success")) {
                        Toast.makeText(SetNewPasswordActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();

                        // The stored password is set to an empty string, so the value under that
                        // key no longer holds the old password.
                        editor.putString("password", "");
                        // commit() writes synchronously, before LoginActivity is started.
                        editor.commit();

                        Intent intent = new Intent(SetNewPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);

                        SetNewPasswordActivity.this.finish();

                    } else {
                        // On a non-success reply, the server's own "result" text is shown to the
                        // user.
                        Toast.makeText(SetNewPasswordActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                // A connection failure shows a generic submit-failed toast and logs the error.
                Toast.makeText(SetNewPasswordActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "重置密码，服务器连接失败：" + error);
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
