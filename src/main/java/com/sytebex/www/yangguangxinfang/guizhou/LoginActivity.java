/*
 * Runs the login screen: saved credentials from SharedPreferences prefill the fields, a button
 * posts them to the login endpoint, and on success the parsed user is stored in the application
 * object, the credentials and username history are saved, and the main screen opens. A popup under
 * the input area lists past usernames from the database, and each one can be picked or deleted.
 * Meanwhile a background thread downloads an XML file and fills version, name and url, then
 * messages a main-thread Handler. That handler compares the version with the installed versionCode
 * and offers an update dialog.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserDataBaseBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.http.HttpDownload;
import com.sytebex.www.yangguangxinfang.guizhou.util.DataBaseUtil;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyFileDownloadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyNetwork;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.XMLParse;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

    private static String TAG = "LoginActivity";

    private TextView nameTV, pwdTV;

    private Button loginButton;

    private TextView registerTV, forgetPwdTV;

    private AsyncHttpClient asyncHttpClient;

    private DataBaseUtil dataBaseUtils;
    /**
     * Past usernames from the database; reloaded each time the popup opens, so it reflects logins
     * and deletions since onCreate.
     */
    private List<UserDataBaseBean> mList;

    private ImageView userMoreImageView;
    private PopupWindow popupWindow;
    private ListView listView;
    private LinearLayout layout;

    private Intent intent;

    /**
     * Preferences file holding "name" and "password"; read by initViews and written only after a
     * successful login.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Written on the XML thread before it sends XML_DOWNLOAD_FINISH, and read on the main thread
     * only after that message arrives; each stays null if parsing fails or the key is absent.
     */
    private String version, name, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        //创建数据库并赋值
        dataBaseUtils = new DataBaseUtil();
        // The database must be created before selectUserData can read from it.
        dataBaseUtils.createDataBase(LoginActivity.this, UserDataBaseBean.class);
        mList = dataBaseUtils.selectUserData();

        // sp must be set before initViews, which reads the saved name and password from it.
        sp = getSharedPreferences("test", Context.MODE_PRIVATE);
        editor = sp.edit();
        initViews();
        initEvents();

        // The update check runs only with a network; without one a toast is shown, but login still
        // works.
        if (MyNetwork.getAvailableNetWorkInfo(LoginActivity.this)) {
            XMLInfoThread mXMLInfoThread = new XMLInfoThread();
            mXMLInfoThread.start();
        } else {
            Toast.makeText(LoginActivity.this, "请检查当前网络是否已正确连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        nameTV = (TextView) findViewById(R.id.login_name);
        // With nothing saved the default is null, and setText(null) leaves the field empty.
        nameTV.setText(sp.getString("name", null));
        pwdTV = (TextView) findViewById(R.id.login_password);
        pwdTV.setText(sp.getString("password", null));
        loginButton = (Button) findViewById(R.id.login_button);
        registerTV = (TextView) findViewById(R.id.login_register);
        forgetPwdTV = (TextView) findViewById(R.id.login_forget_password);
        userMoreImageView = (ImageView) findViewById(R.id.login_more);
        layout = (LinearLayout) findViewById(R.id.login_linear);
    }

    private void initEvents() {
        // Each view gets its own listener instance, and the view id chooses the action.
        loginButton.setOnClickListener(new ClickListener());
        registerTV.setOnClickListener(new ClickListener());
        forgetPwdTV.setOnClickListener(new ClickListener());
        userMoreImageView.setOnClickListener(new ClickListener());
    }

    // 登录
    private void loginAction(String userName, String password) {

        // Both response callbacks dismiss this dialog, so it closes whether the request succeeds
        // or fails.
        ShowLoadDialog.getInstance().showActivityAnimation(this, "正在登录");

        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("password", password);
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(MyConstants.LOGIN, params,
                new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "登录，服务器连接成功：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only a string value "true" counts as success; a missing "msg" key throws
                    // JSONException, which leads to the generic connection-failed toast.
                    if (jsonObject.get("msg").equals("true")) {
                        Gson gson = new Gson();
                        UserBean bean = gson.fromJson(jsonObject.getJSONObject("appuser").toString(), UserBean.class);
                        MyApplication.getInstance().setUserBean(bean);

                        // Persisting the fields lets initViews prefill them on the next launch.
                        editor.putString("name", nameTV.getText().toString().trim());
                        editor.putString("password", pwdTV.getText().toString().trim());
                        editor.commit();

                        // A local DataBaseUtil hides the field; saving the username makes it show
                        // up in the history popup.
                        DataBaseUtil dataBaseUtils = new DataBaseUtil();
                        dataBaseUtils.createDataBase(LoginActivity.this, UserDataBaseBean.class);
                        UserDataBaseBean userDataBean = new UserDataBaseBean();
                        userDataBean.setUserName(bean.getUsername());
                        dataBaseUtils.insertUserData(userDataBean, "userName");

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // UserBean is passed as an intent extra, so it must be Serializable or
                        // Parcelable.
                        intent.putExtra("userBean", bean);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from the
                        // main screen does not return here.
                        LoginActivity.this.finish();
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // On a rejected login the server's "result" text is shown as the message.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "与服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "登录，服务器连接失败：" + error);
                Toast.makeText(LoginActivity.this, "与服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_more:
                    // The arrow icon flips to "up" here and is reset in the dismiss listener
                    // below.
                    mList = dataBaseUtils.selectUserData();
                    userMoreImageView.setImageDrawable(getResources().getDrawable(R.drawable.login_more_up));
                    View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.user_more_list_view, null);
                    listView = (ListView) view.findViewById(R.id.my_list_view);
                    listView.setAdapter(new MyListAdapter(LoginActivity.this, mList));
                    popupWindow = new PopupWindow(view);
                    // Width matches the input layout; height is a fixed 200 pixels whatever the
                    // list length.
                    popupWindow.setWidth(layout.getWidth());
                    popupWindow.setHeight(200);
                    popupWindow.setFocusable(true);
                    // A background drawable plus outside-touchable lets taps outside the popup
                    // dismiss it.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(layout, 0, 0);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            userMoreImageView.setImageResource(R.drawable.login_more);
                        }
                    });
                    break;
                case R.id.login_button:

                    // Fields are checked after trimming, so whitespace-only input counts as empty,
                    // and the trimmed values are what get sent.
                    if (nameTV.getText().toString().trim().equals("")) {
                        Toast.makeText(LoginActivity.this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (pwdTV.getText().toString().trim().equals("")) {
                        Toast.makeText(LoginActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        loginAction(nameTV.getText().toString().trim(), pwdTV.getText().toString().trim());
                    }
                    break;
                case R.id.login_register:
                    intent = new Intent(LoginActivity.this, UserRegisterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.login_forget_password:
                    intent = new Intent(LoginActivity.this, FindPassWordActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    // 自定义列表适配器→历史记录下拉列表适配器
    @SuppressWarnings("unused")
    private class MyListAdapter extends BaseAdapter {
        /**
         * mContext is used only to inflate row views; dataList is replaced after each delete.
         */
        private Context mContext;
        private List<UserDataBaseBean> dataList;

        public MyListAdapter(Context context, List<UserDataBaseBean> list) {
            this.mContext = context;
            this.dataList = list;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows read dataList directly, so getItem and getItemId are not relied on.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse their ViewHolder and skip the inflate and findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.user_more_list_item, null);
                holder = new ViewHolder();
                holder.deleteImageView = (ImageView) convertView.findViewById(R.id.delete);
                holder.tv_msgTextView = (TextView) convertView.findViewById(R.id.tv_list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_msgTextView.setText(dataList.get(position).getUserName());
            // Listeners are set again on every bind because a recycled row may hold a listener for
            // an older position.
            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteUserData returns the new list, which replaces the adapter's copy; the
                    // activity's mList is refreshed on the next popup open.
                    dataList = dataBaseUtils.deleteUserData(dataList.get(position), "userName");
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a past username clears the password, so it must be typed again.
                    nameTV.setText(dataList.get(position).getUserName());
                    pwdTV.setText("");
                    popupWindow.dismiss();
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        // 历史用户名
        TextView tv_msgTextView;
        // 删除当前item
        ImageView deleteImageView;
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and
     * checkUpdate may show a dialog; the handler is also passed to downloadXML.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case MyConstants.XML_DOWNLOAD_FINISH:
                    try {
                        // Any exception from the update check is swallowed, such as parseInt
                        // failing on a null version.
                        checkUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MyConstants.SERVER_EXCEPTION:
                    Toast.makeText(LoginActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    class XMLInfoThread extends Thread {

        HashMap<String, String> mHashMap = new HashMap<String, String>();
        /**
         * The download URL is SERVER_URL followed by XML_FILE_NAME.
         */
        HttpDownload httpDownload = new HttpDownload(MyConstants.SERVER_URL + MyConstants.XML_FILE_NAME);

        public void run() {

            String xmlContent = httpDownload.downloadXML(myHandler);

            try {
                // If downloadXML returned null, getBytes throws here and is caught, so mHashMap
                // stays the empty map and all three fields become null.
                mHashMap = XMLParse.parseXml(new ByteArrayInputStream(xmlContent.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();

            }

            version = mHashMap.get("version");
            name = mHashMap.get("name");
            url = mHashMap.get("url");

            // XML_DOWNLOAD_FINISH is sent even after a failed download or parse; isUpdate then
            // throws and the handler swallows the error.
            Message msg = myHandler.obtainMessage();

            msg.what = MyConstants.XML_DOWNLOAD_FINISH;

            myHandler.sendMessage(msg);

        }
    }

    public void checkUpdate() throws Exception {

        // The notice dialog appears only when the server version is strictly newer.
        if (isUpdate()) {

            MyFileDownloadDialog myDialog = new MyFileDownloadDialog(this, name, url);

            myDialog.showNoticeDialog();
        }

    }

    public boolean isUpdate() throws Exception {

        // For example, server "5" against installed 4 returns true, and "4" against 4 returns
        // false; a non-numeric version throws NumberFormatException.
        int newVersion = Integer.parseInt(version);

        int oldVersion = getOldVersionCode();

        if (newVersion > oldVersion) {// 升级

            return true;

        } else {
            // 不升级

            return false;
        }

    }

    public int getOldVersionCode() {

        int old_version = 0;

        try {

            // The package name is hardcoded; if it is not found, old_version stays 0, so any
            // positive server version counts as newer.
            old_version = this.getPackageManager().getPackageInfo(

                    "com.sytebex.www.yangguangxinfang.guizhou", 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        return old_version;

    }
}
