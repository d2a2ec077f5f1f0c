/*
 * Looks up one petition case by the petitioner's name and the case number. A tap on the query
 * button reads both fields and shows a toast if either is empty; otherwise it posts them to the
 * QUERY endpoint. When result is "1", each section of the response is copied as a JSON string into
 * extras for XinFangIDQueryResultActivity, which is started before this screen finishes. When
 * result is 0, a toast asks the user to check both inputs.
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

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.sytebex.www.yangguangxinfang.guizhou.util.StrLegalJudgeUtil;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEvaluateActivity extends ActionBarActivity implements View.OnClickListener {

    private EditText name_EditText, num_EditText;
    private Button query_Button;
    private AsyncHttpClient asyncHttpClient;
    private String TAG = "QueryEvaluateActivity";
    /**
     * These hold the trimmed inputs from the most recent tap on the query button.
     */
    private String nameStr, numStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinfang_evaluate_fragment);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        initViews();
        initEvents();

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

    public void initViews() {
        name_EditText = (EditText) findViewById(R.id.xinfang_evaluate_name);
        num_EditText = (EditText) findViewById(R.id.xinfang_evaluate_num);
        query_Button = (Button) findViewById(R.id.xinfang_evaluate_query);
    }

    public void initEvents() {
        query_Button.setOnClickListener(this);
    }

    private Intent intent = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xinfang_evaluate_query:
                // Input is trimmed first, so whitespace-only input reaches isEmpty as an empty
                // string.
                nameStr = name_EditText.getText().toString().trim();
                numStr = num_EditText.getText().toString().trim();

                if (StrLegalJudgeUtil.isEmpty(nameStr) || StrLegalJudgeUtil.isEmpty(numStr)) {
                    Toast.makeText(QueryEvaluateActivity.this, "请填写信访人姓名和信访件编号", Toast.LENGTH_SHORT).show();
                } else {
                    queryAction(nameStr, numStr);

                }
                break;
            default:
                break;
        }
    }

    private void queryAction(String realName, String xfId) {
        // Each query creates a new client, which replaces the one in the field.
        ShowLoadDialog.getInstance().showActivityAnimation(QueryEvaluateActivity.this, "正在加载");
        asyncHttpClient = new AsyncHttpClient();

        RequestParams param = new RequestParams();
        // The form fields sent are visitorName for the name and xfjbh for the case number.
        param.put("visitorName", realName);
        param.put("xfjbh", xfId);

        asyncHttpClient.post(MyConstants.QUERY, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The dialog is closed before parsing, so it also closes when the response is not
                // valid JSON.
                ShowLoadDialog.getInstance().dismiss();
                Log.e(TAG, "信访件查询，服务器连接成功:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //处理查询结果
                    if (jsonObject.getString("result").equals("1")) {
                        Intent intent = new Intent(QueryEvaluateActivity.this, XinFangIDQueryResultActivity.class);
                        // Every key read here must be present with the type asked for. A missing
                        // or mistyped key throws JSONException, which the catch below only logs,
                        // so no screen opens and no message appears. Objects and arrays go into
                        // the extras as their JSON text, and the next screen receives them as
                        // strings.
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
                        // isxs1 and isxs2 are passed as plain strings, not JSON.
                        intent.putExtra("isxs1", jsonObject.getString("isxs1"));
                        intent.putExtra("isxs2", jsonObject.getString("isxs2"));
                        startActivity(intent);
                        // This screen finishes after the result screen starts, so Back from the
                        // results does not come back to this form.
                        QueryEvaluateActivity.this.finish();
                    }
                    // This check uses getInt, which also accepts the string "0". After a "1" it is
                    // false. Any other result value, such as 2, shows nothing.
                    if (jsonObject.getInt("result") == 0) {
                        Toast.makeText(QueryEvaluateActivity.this, "查询无结果，请确认信访人姓名和信访件编号是否填写正确", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A parse failure is only logged. The user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On connection failure the dialog is closed and a retry-later toast is shown.
                Log.e(TAG, "信访件查询，服务器连接失败:" + error);
                ShowLoadDialog.getInstance().dismiss();
                Toast.makeText(QueryEvaluateActivity.this, "服务器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
