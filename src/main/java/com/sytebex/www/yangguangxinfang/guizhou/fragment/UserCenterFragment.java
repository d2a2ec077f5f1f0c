/*
 * Builds the user-center screen, with three expandable panels for personal details, password
 * change and app info, plus help, update-check and exit actions. onCreateView sends the user to
 * LoginActivity when the application singleton holds no user. Otherwise it caches the inflated
 * tree, finds the widgets and routes every click to onClick, which dispatches by view id. Personal
 * details and password changes go through asynchronous POST requests keyed by the cached user's
 * username. The update check downloads an XML descriptor on a worker thread, stores version, name
 * and url in fields, then messages myHandler, which compares versions on the handler's thread.
 */
package com.sytebex.www.yangguangxinfang.guizhou.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.LoginActivity;
import com.sytebex.www.yangguangxinfang.guizhou.MyApplication;
import com.sytebex.www.yangguangxinfang.guizhou.R;
import com.sytebex.www.yangguangxinfang.guizhou.UseHelpActivity;
import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.http.HttpDownload;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyFileDownloadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.XMLParse;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tag for the Log calls in both HTTP response handlers.
     */
    private String TAG = "UserCenterFragment";
    /**
     * Inflated once and kept across onCreateView calls, so widget references found in it stay
     * valid when the fragment's view is recreated.
     */
    private View view;

    private RelativeLayout linear1;
    private LinearLayout personalLinear;
    private ImageView personalImageView;
    private TextView userNameTV;
    private TextView realNameTV;
    private TextView addressTV;
    private TextView telephoneTV;
    private TextView idCardTV;
    private TextView eMailTV;
    private TextView codeTV;
    private TextView genderTV;

    private RelativeLayout linear2;
    private LinearLayout modifyLinear;
    private ImageView passwordImageView;
    private EditText oldPasswordET;
    private EditText newPasswordET;
    private EditText againPasswordET;
    private Button passwordSummitBtn;

    private RelativeLayout linear3;

    private RelativeLayout linear4;
    private LinearLayout aboutLinear;
    private ImageView aboutImageView;
    private TextView appTV;
    private TextView versionTV;
    private TextView supportTV;

    private Button checkUpdateBtn;
    private Button exitButton;

    private AsyncHttpClient asyncHttpClient;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Logged-in user taken from the application singleton in onCreateView; onClick reads its
     * username for both server requests.
     */
    private UserBean bean;

    /**
     * Set from the trimmed EditText contents each time the submit button is pressed.
     */
    private String oldPasswordStr;
    private String newPasswordStr;
    private String againPasswordStr;

    /**
     * Written by XMLInfoThread on its own thread and read by checkUpdate after the finish message
     * arrives; the writes come before sendMessage, so the handler sees them.
     */
    private String url;
    private String version;
    private String name;

    /**
     * @param page 当前页面的页码
     * @return 传入当前页码，将当前页码绑定到Bundle对象中，Bundle对象绑定到Fragment中
     */
    public static UserCenterFragment newInstance(int page) {
        // The page number is stored in the arguments under "index"; nothing in this class reads it
        // back.
        Bundle args = new Bundle();
        args.putInt("index", page);
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Inflating only when view is null means later calls reuse the same tree instead of
        // building a new one.
        if (view == null) {
            view = getActivity().getLayoutInflater().inflate(R.layout.user_center, null);
        }
        // With no user, LoginActivity is started and null is returned, so initViews and initEvents
        // do not run and bean stays unset.
        if (MyApplication.getInstance().getUserBean() == null) {
            Intent intent = new Intent();
            intent.setClassName("com.sytebex.www.yangguangxinfang.guizhou",
                    "com.sytebex.www.yangguangxinfang.guizhou.LoginActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除历史栈，存在的话，则直接启用它之上的Activity
            startActivity(intent);
        } else {
            bean = MyApplication.getInstance().getUserBean();
            // The cached tree may still be attached to the previous container; detaching it lets
            // the framework add it again without an "already has a parent" error.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            // This preferences file holds the "name" and "password" entries that exit and a
            // successful password change clear.
            sp = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
            editor = sp.edit();

            // initEvents uses the widget fields, so initViews must run first.
            initViews();
            initEvents();
            rootView = view;
        }

        return rootView;
    }


    /**
     * Finds each widget of the four sections in the cached tree and fills the fixed about-panel
     * texts, including the version name of the installed package.
     */
    private void initViews() {
        linear1 = (RelativeLayout) view.findViewById(R.id.user_center_linear_1);
        personalLinear = (LinearLayout) view.findViewById(R.id.user_center_personal_linear);
        personalImageView = (ImageView) view.findViewById(R.id.user_center_personal_image_view);
        userNameTV = (TextView) view.findViewById(R.id.user_center_user_name);
        realNameTV = (TextView) view.findViewById(R.id.user_center_real_name);
        addressTV = (TextView) view.findViewById(R.id.user_center_address);
        telephoneTV = (TextView) view.findViewById(R.id.user_center_telephone);
        idCardTV = (TextView) view.findViewById(R.id.user_center_id_card);
        eMailTV = (TextView) view.findViewById(R.id.user_center_e_mail);
        codeTV = (TextView) view.findViewById(R.id.user_center_code);
        genderTV = (TextView) view.findViewById(R.id.user_center_gender);

        linear2 = (RelativeLayout) view.findViewById(R.id.user_center_linear_2);
        modifyLinear = (LinearLayout) view.findViewById(R.id.user_center_modify_password);
        passwordImageView = (ImageView) view.findViewById(R.id.user_center_password_image_view);
        oldPasswordET = (EditText) view.findViewById(R.id.user_center_old_password);
        newPasswordET = (EditText) view.findViewById(R.id.user_center_new_password);
        againPasswordET = (EditText) view.findViewById(R.id.user_center_password_again);
        passwordSummitBtn = (Button) view.findViewById(R.id.user_center_password_summit);

        linear3 = (RelativeLayout) view.findViewById(R.id.user_center_linear_3);

        linear4 = (RelativeLayout) view.findViewById(R.id.user_center_linear_4);
        aboutLinear = (LinearLayout) view.findViewById(R.id.user_center_about);
        aboutImageView = (ImageView) view.findViewById(R.id.user_center_about_image_view);
        appTV = (TextView) view.findViewById(R.id.user_center_app_name);
        appTV.setText("应用名：贵州手机信访");
        versionTV = (TextView) view.findViewById(R.id.user_center_version);
        // Flags 0 asks PackageManager for the basic package record, which includes versionName.
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTV.setText("版本号：" + info.versionName);
        supportTV = (TextView) view.findViewById(R.id.user_center_support);
        supportTV.setText("软件支持：Example Corp");

        checkUpdateBtn = (Button) view.findViewById(R.id.user_center_check_update);

        exitButton = (Button) view.findViewById(R.id.user_center_exit_button);

    }

    /**
     * Every listener is this fragment, so all seven views share one onClick that branches on the
     * view id.
     */
    private void initEvents() {

        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        passwordSummitBtn.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);

        checkUpdateBtn.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    /**
     * Nothing is loaded lazily; the panels fetch or show their data only when tapped.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // The three panels behave as an accordion: opening one hides the other two and resets
        // their arrow icons, and tapping an open header closes it.
        switch (v.getId()) {
            case R.id.user_center_linear_1:
                // The personal panel is not opened here; onSuccess of the request opens it, so a
                // network failure leaves it closed.
                if (personalLinear.getVisibility() == View.VISIBLE) {
                    personalLinear.setVisibility(View.GONE);
                    personalImageView.setImageResource(R.drawable.konw_more);
                } else {
                    //连接服务器请求数据
                    String userName = bean.getUsername();
                    getPersonalInformationAction(userName);

                    modifyLinear.setVisibility(View.GONE);
                    passwordImageView.setImageResource(R.drawable.konw_more);

                    //如果关于下拉信息还显示就隐藏
                    aboutLinear.setVisibility(View.GONE);
                    aboutImageView.setImageResource(R.drawable.konw_more);
                }
                break;
            case R.id.user_center_linear_2:
                if (modifyLinear.getVisibility() == View.VISIBLE) {
                    modifyLinear.setVisibility(View.GONE);
                    passwordImageView.setImageResource(R.drawable.konw_more);
                } else {
                    modifyLinear.setVisibility(View.VISIBLE);
                    passwordImageView.setImageResource(R.drawable.login_more);

                    //如果个人信息下拉信息还显示就隐藏
                    personalLinear.setVisibility(View.GONE);
                    personalImageView.setImageResource(R.drawable.konw_more);

                    //如果关于下拉信息还显示就隐藏
                    aboutLinear.setVisibility(View.GONE);
                    aboutImageView.setImageResource(R.drawable.konw_more);
                }
                break;
            case R.id.user_center_password_summit:
                //新密码和再次输入密码不一样无法提交
                oldPasswordStr = oldPasswordET.getText().toString().trim();
                newPasswordStr = newPasswordET.getText().toString().trim();
                againPasswordStr = againPasswordET.getText().toString().trim();
                // Mismatch is checked before emptiness: old "", new "a", again "b" gives the
                // mismatch toast and clears both new fields, while old "" with matching new fields
                // gives the empty-password toast.
                if (!againPasswordStr.equals(newPasswordStr)) {
                    Toast.makeText(getContext(), "您两次输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                    newPasswordET.setText("");
                    againPasswordET.setText("");
                } else {
                    // An empty old password also blocks the request, so the server is only called
                    // with three non-empty trimmed values.
                    if (oldPasswordStr.equals("") || newPasswordStr.equals("") || againPasswordStr.equals("")) {
                        Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        modifyPassword(bean.getUsername(), oldPasswordStr, newPasswordStr);
                    }
                }
                break;
            case R.id.user_center_linear_3:
                // Opening help leaves the panels as they are.
                Intent intent = new Intent(getActivity(), UseHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.user_center_linear_4:
                if (aboutLinear.getVisibility() == View.VISIBLE) {
                    aboutLinear.setVisibility(View.GONE);
                    aboutImageView.setImageResource(R.drawable.konw_more);
                } else {
                    aboutLinear.setVisibility(View.VISIBLE);
                    aboutImageView.setImageResource(R.drawable.login_more);

                    //如果个人信息下拉信息还显示就隐藏
                    personalLinear.setVisibility(View.GONE);
                    personalImageView.setImageResource(R.drawable.konw_more);

                    //如果修改密码没去掉下拉信息还显示就隐藏
                    modifyLinear.setVisibility(View.GONE);
                    passwordImageView.setImageResource(R.drawable.konw_more);
                }
                break;
            case R.id.user_center_check_update:
                // This loading dialog is dismissed in the handler's XML_DOWNLOAD_FINISH branch.
                ShowLoadDialog.getInstance().showActivityAnimation(getContext(), "请稍后");
                // The download runs off the handler's thread; results come back only through
                // myHandler messages.
                XMLInfoThread mXMLInfoThread = new XMLInfoThread();
                mXMLInfoThread.start();
                break;
            case R.id.user_center_exit_button:
                // commit writes synchronously, so the cleared name and password are stored before
                // System.exit ends the process.
                editor.putString("name", "");
                editor.putString("password", "");
                editor.commit();
                System.exit(0);//退出应用
                break;
        }
    }


    /**
     * Created during field initialization, so it is bound to the looper of the thread constructing
     * the fragment; it is also handed to downloadXML.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MyConstants.SERVER_EXCEPTION:
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_LONG).show();
                    break;
                case MyConstants.XML_DOWNLOAD_FINISH:
                    // checkUpdate can throw, for example a NumberFormatException when version is
                    // null or not numeric; that case is reported with the same server-error toast.
                    try {
                        ShowLoadDialog.getInstance().dismiss();
                        checkUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    //检查更新
    public void checkUpdate() throws Exception {
        // When the server version is newer, the download dialog receives the name and url parsed
        // from the XML.
        if (isUpdate()) {
            MyFileDownloadDialog myDialog = new MyFileDownloadDialog(getContext(), name, url);
            myDialog.showNoticeDialog();
        } else {
            Toast.makeText(getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    //判断服务器上的版本是否比当前版本新
    public boolean isUpdate() throws Exception {
        // Compares integer version codes, not version names: server "12" against installed 11
        // returns true, while an equal 11 returns false and shows the already-latest toast.
        int newVersionCode = Integer.parseInt(version);
        return newVersionCode > getOldVersionCode();
    }

    //获取当前安装的版本号
    public int getOldVersionCode() {
        // Stays 0 if the package lookup fails, so any positive server version then counts as
        // newer.
        int old_version = 0;
        try {
            // Looks up the package by a fixed name, not getPackageName, so the result depends on
            // that name matching the installed package.
            old_version = getContext().getPackageManager().getPackageInfo("com.sytebex.www.yangguangxinfang.guizhou", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return old_version;
    }


    class XMLInfoThread extends Thread {
        /**
         * Starts empty, so if parsing fails the three get calls below return null.
         */
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        HttpDownload httpDownload = new HttpDownload(MyConstants.SERVER_URL + MyConstants.XML_FILE_NAME);

        public void run() {
            // The downloaded text is turned back into bytes with the platform default charset
            // before parsing.
            String str = httpDownload.downloadXML(myHandler);
            try {
                // Parse failures are only printed; the finish message is still sent and the
                // handler then deals with the null version.
                mHashMap = XMLParse.parseXml(new ByteArrayInputStream(str.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            version = mHashMap.get("version");
            name = mHashMap.get("name");
            url = mHashMap.get("url");

            // obtainMessage takes a pooled Message already targeted at myHandler.
            Message msg = myHandler.obtainMessage();
            msg.what = MyConstants.XML_DOWNLOAD_FINISH;
            myHandler.sendMessage(msg);
        }
    }

    //根据用户名查看个人信息
    private void getPersonalInformationAction(String userName) {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        ShowLoadDialog.getInstance().showActivityAnimation(getActivity(), "正在加载");
        // A new client is created for each request and stored in the field shared with
        // modifyPassword.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", userName);
        //设置链接超时时间
        asyncHttpClient.setTimeout(5 * 1000);
        asyncHttpClient.post(MyConstants.GET_PERSONAL_INFORMATION, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "个人信息查询，服务器连接成功:" + content);

                //显示个人信息
                personalLinear.setVisibility(View.VISIBLE);
                personalImageView.setImageResource(R.drawable.login_more);

                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // get throws JSONException when "msg" is absent, which lands in the catch
                    // below with the same failure toast.
                    if (jsonObject.get("msg").equals("success")) {
                        // getString throws on any missing key, so fields set before that key keep
                        // their new text while the catch shows the failure toast.
                        JSONObject json = jsonObject.getJSONObject("appuser");

                        userNameTV.setText("用户名：" + json.getString("username"));
                        realNameTV.setText("姓名：" + json.getString("name"));
                        addressTV.setText("地址：" + json.getString("address"));
                        telephoneTV.setText("手机号码：" + json.getString("mobile"));
                        idCardTV.setText("身份证号：" + json.getString("prop1"));

                        // An empty email, and likewise an empty zipcode below, shows the "none"
                        // placeholder instead of a blank value.
                        if (json.getString("email").equals("")) {
                            eMailTV.setText("电子邮箱：无");
                        } else {
                            eMailTV.setText("电子邮箱：" + json.getString("email"));
                        }
                        if (json.getString("zipcode").equals("")) {
                            codeTV.setText("邮编：无");
                        } else {
                            codeTV.setText("邮编：" + json.getString("zipcode"));
                        }


                        // Only "M" and "F" are mapped; any other value leaves the gender text as
                        // it was.
                        if (json.getString("gender").equals("M")) {
                            genderTV.setText("性别：男");
                        } else if (json.getString("gender").equals("F")) {
                            genderTV.setText("性别：女");
                        }

                    } else {
                        Toast.makeText(getActivity(), "个人信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "个人信息获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                Toast.makeText(getActivity(), "个人信息获取失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "个人信息查询，服务器连接失败:" + error);
            }
        });
    }

    //修改密码
    private void modifyPassword(String userName, String oldPassword, String newPassword) {
        // The dialog is dismissed in both callbacks, like the personal-information request.
        ShowLoadDialog.getInstance().showActivityAnimation(getActivity(), "正在加载");
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", userName);
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);
        asyncHttpClient.post(MyConstants.MODIFY_PASSWORD, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "修改密码，服务器连接成功:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // On success the stored password is cleared and LoginActivity replaces the
                    // host activity, so the user must sign in with the new password.
                    if (jsonObject.get("msg").equals("success")) {
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        editor.putString("password", "");
                        editor.commit();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        // The server's "result" value is appended to the failure toast, so its
                        // wording comes from the response.
                        Toast.makeText(getContext(), "修改失败," + jsonObject.get("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed: the dialog is already dismissed and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                Toast.makeText(getActivity(), "修改密码失败", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "修改密码，服务器连接失败:" + error);
            }
        });
    }
}
