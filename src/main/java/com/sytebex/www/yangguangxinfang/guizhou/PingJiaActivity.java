/*
 * Shows the rating screen for one petition and sends new ratings for the petition department, the
 * responsible unit (the "company" views), or both. onCreate reads the petition id, two "isxs"
 * flags and a JSON array of stored ratings from the launching Intent. From the flags it sets type
 * to "1", "2" or "3" and inflates the matching layout. When nothing may be rated, type stays null
 * and the submit button is hidden. Spinner listeners keep grade1 and grade2 current, and onClick
 * reads the text inputs, validates them for the current type and passes one JSON string to
 * asynPost. On a "success" reply, asynPost starts MainActivity.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaActivity extends ActionBarActivity implements View.OnClickListener {

    private static String TAG="PingJiaActivity";
    private LinearLayout pingJiaLinear;
    private Button summitButton;
    private AsyncHttpClient asyncHttpClient;
    private View view;
    private Spinner departmentSpinner;
    private Spinner companySpinner;
    private EditText departmentEditText;
    private EditText companyEditText;

    private String xfId;//信访id
    /**
     * Which side may be rated now: "1" means the company side only, "2" the department side only,
     * and "3" both. It stays null in the read-only branches, and those branches hide the submit
     * button.
     */
    private String type;
    private String type1;
    private String type2;
    /**
     * Only the exact string "1" counts as set. isxs1 decides whether the company side is editable
     * (type "1" or "3"), and isxs2 decides whether the department side is editable (type "2" or
     * "3").
     */
    private String isxs1;//是否属实
    private String isxs2;
    /**
     * grade1 is the company-side grade and grade2 the department-side grade. In editable branches
     * each holds the selected spinner text; in read-only branches each holds the grade taken from
     * jsonArray.
     */
    private String grade1;//等级
    private String grade2;
    /**
     * content1 belongs to the company side and content2 to the department side. onClick overwrites
     * them from the text inputs before it validates them.
     */
    private String content1;//内容
    private String content2;

    private Intent intent;
    /**
     * Stored ratings parsed from the "satisfingJsonArray" extra. Each entry carries "type" ("1"
     * for company, "2" for department), "grade" and "content". It stays null if the extra cannot
     * be parsed.
     */
    private JSONArray jsonArray;
    private JSONObject jsonObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ping_jia_activity);

        pingJiaLinear= (LinearLayout) findViewById(R.id.ping_jia_linear);
        summitButton= (Button) findViewById(R.id.ping_jia_ti_jiao);
        summitButton.setOnClickListener(this);
        asyncHttpClient=new AsyncHttpClient();

        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        intent=getIntent();
        xfId=intent.getStringExtra("xfid");//信访id
        isxs1=intent.getStringExtra("isxs1");
        isxs2=intent.getStringExtra("isxs2");
        try {
            jsonArray=new JSONArray(intent.getStringExtra("satisfingJsonArray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Branches on the two flags. isxs2 "1" with isxs1 "1" gives type "3". isxs2 "1" alone
        // gives type "2". isxs1 "1" alone gives type "1". Neither flag set gives a read-only view
        // of the stored ratings.
        if(isxs2.equals("1")){//信访部门属实
            if(isxs1.equals("1")){//type=3，对责任单位和信访部门都进行评价
                type="3";

                // The layout is inflated with no parent and then added to pingJiaLinear. Because
                // no parent was given, the root's layout attributes from XML are not applied.
                view = LayoutInflater.from(this).inflate(R.layout.xinfang_id_query_result_no_pingjia, null);
                pingJiaLinear.addView(view);
                departmentSpinner= (Spinner) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_spinner);
                // A Spinner reports its initial selection through onItemSelected after layout. So
                // grade2 holds the first entry's text even if the user never opens the spinner,
                // and onClick compares that text with the prompt entry.
                departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        grade2=departmentSpinner.getSelectedItem().toString();

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                departmentEditText= (EditText) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_input);//部门

                companySpinner= (Spinner) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_company_spinner);
                // Same pattern for the company side: grade1 follows the company spinner from its
                // first reported selection on.
                companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        grade1=companySpinner.getSelectedItem().toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                companyEditText= (EditText) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_company_input);

            }else {//type=2,不用对责任单位评价
                type="2";

                view = LayoutInflater.from(this).inflate(R.layout.xinfang_id_query_result_no_pingjia, null);
                pingJiaLinear.addView(view);
                // Same layout as type "3" with the company block hidden. For type "2",
                // companySpinner and companyEditText stay unset and grade1 is never written, and
                // onClick reads only department fields.
                LinearLayout companyLayout= (LinearLayout) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_linear_layout_1);
                companyLayout.setVisibility(View.GONE);
                Toast.makeText(this,"责任单位不满足评价条件，暂不可以评价",Toast.LENGTH_SHORT).show();

                departmentSpinner= (Spinner) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_spinner);
                departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        grade2=departmentSpinner.getSelectedItem().toString();

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                departmentEditText= (EditText) view.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_input);//部门

            }
        }else {//信访部门不属实

            if(isxs1.equals("1")){//type=1，只对责任单位进行评价
                type="1";

                // Looks for the stored department entry. get returns the raw value and equals("2")
                // matches only the string "2", not the number 2. If several entries match, the
                // last one wins.
                for (int i = 0; i <jsonArray.length() ; i++) {
                    try {
                        JSONObject temp_obj=jsonArray.getJSONObject(i);
                        if(temp_obj.get("type").equals("2")){
                            grade2=temp_obj.getString("grade");
                            content2=temp_obj.getString("content");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A blank stored comment is shown as the placeholder text instead of an empty
                // line.
                if(content2.equals("")){
                    content2="用户未填写";
                }

                // Shows the stored department rating as text, with an editable company spinner and
                // input below it for the new rating.
                view = LayoutInflater.from(this).inflate(R.layout.xinfang_id_query_result_pingjia_one, null);
                pingJiaLinear.addView(view);
                TextView tv1= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_tv1);
                tv1.setText("满意程度："+grade2);
                TextView tv2= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_tv2);
                tv2.setText("评价内容：\n"+content2);

                companySpinner= (Spinner) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_company_spinner);
                companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        grade1=companySpinner.getSelectedItem().toString();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                companyEditText= (EditText) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_company_input);
            }else {
                // One stored entry means only the department has been rated. The unit cannot be
                // rated yet, so its input block and the submit button are hidden. Array lengths
                // other than 1 and 2 add no view, and with nothing to rate the button is hidden.
                if(jsonArray.length()==1){//责任单位不满足评价条件，不可以再评论

                    for (int i = 0; i <jsonArray.length() ; i++) {
                        try {
                            JSONObject temp_obj=jsonArray.getJSONObject(i);
                            if(temp_obj.get("type").equals("2")){
                                grade2=temp_obj.getString("grade");
                                content2=temp_obj.getString("content");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(content2.equals("")){
                        content2="用户未填写";
                    }

                    View view = LayoutInflater.from(this).inflate(R.layout.xinfang_id_query_result_pingjia_one, null);
                    pingJiaLinear.addView(view);
                    TextView tv1= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_tv1);
                    tv1.setText("满意程度："+grade2);
                    TextView tv2= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_tv2);
                    tv2.setText("评价内容：\n"+content2);

                    LinearLayout companyLayout= (LinearLayout) view.findViewById(R.id.xinfang_id_query_result_pingjia_one_linear_layout_1);
                    companyLayout.setVisibility(View.GONE);
                    summitButton.setVisibility(View.GONE);
                    Toast.makeText(this,"责任单位暂不满足评价条件",Toast.LENGTH_SHORT).show();

                }else if(jsonArray.length()==2){//责任单位和信访部门都已评价，不再评论

                    // Entries are matched by their "type" string: "1" fills the company fields and
                    // "2" the department fields. Entries with any other type are ignored.
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        try {
                            JSONObject temp_obj=jsonArray.getJSONObject(i);

                            if(temp_obj.get("type").equals("1")){
                                grade1=temp_obj.getString("grade");
                                content1=temp_obj.getString("content");
                            }
                            if(temp_obj.get("type").equals("2")){
                                grade2=temp_obj.getString("grade");
                                content2=temp_obj.getString("content");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(content1.equals("")){
                        content1="用户未填写";
                    }
                    if(content2.equals("")){
                        content2="用户未填写";
                    }

                    // The two-part layout shows both stored ratings: department text from
                    // grade2/content2 and company text from grade1/content1.
                    View view = LayoutInflater.from(this).inflate(R.layout.xinfang_id_query_result_pingjia_two, null);
                    pingJiaLinear.addView(view);
                    TextView department_tv1= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_two_department_level);
                    department_tv1.setText("满意程度："+grade2);

                    TextView department_tv2= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_two_department_content);
                    department_tv2.setText("评价内容：\n"+content2);

                    TextView company_tv1= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_two_company_level);
                    company_tv1.setText("满意程度："+grade1);

                    TextView company_tv2= (TextView) view.findViewById(R.id.xinfang_id_query_result_pingjia_two_company_content);
                    company_tv2.setText("评价内容：\n"+content1);

                    summitButton.setVisibility(View.GONE);

                }else {
                    summitButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action-bar up arrow arrives as android.R.id.home, and finishing returns to the
            // screen below instead of starting a new one.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

        // Each failed check shows a toast and breaks out of the switch, so the request is built
        // only after the branch for the current type has filled all four values.
        switch (v.getId()){
            case R.id.ping_jia_ti_jiao://点击提交按钮，发送数据到服务器
                String zrdwGrade=null;
                String zrdwContent=null;
                String xfbmGrade=null;
                String xfbmContent=null;

                // For type "1" only the company side is sent. The department values are set to
                // empty strings, so all five keys still reach the request.
                if(type.equals("1")){
                    content1=companyEditText.getText().toString().trim();
                    // A grade still equal to the prompt entry means the user has not picked a real
                    // grade. The grade check runs before the text check, so only one toast
                    // appears.
                    if((grade1.equals("请选择(必选)"))){
                        Toast.makeText(this,"请选择对责任单位的满意程度",Toast.LENGTH_SHORT).show();
                        break;
                    }else if(content1.equals("")){
                        Toast.makeText(this,"请填写对责任单位的评价内容",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        zrdwGrade=grade1;
                        zrdwContent=content1;
                        xfbmGrade="";
                        xfbmContent="";
                    }
                }
                // For type "2" the mirror rule applies: the department side is validated and sent,
                // and the company values are empty strings.
                if(type.equals("2")){
                    content2=departmentEditText.getText().toString().trim();
                    if((grade2.equals("请选择(必选)"))){
                        Toast.makeText(this,"请选择对信访部门的满意程度",Toast.LENGTH_SHORT).show();
                        break;
                    }else if(content2.equals("")){
                        Toast.makeText(this,"请填写对信访部门的评价内容",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        zrdwGrade="";
                        zrdwContent="";
                        xfbmGrade=grade2;
                        xfbmContent=content2;
                    }

                }
                // For type "3" both grades must be chosen and both texts must be non-empty. A
                // single toast covers a gap on either side.
                if(type.equals("3")){
                    content2=departmentEditText.getText().toString().trim();
                    content1=companyEditText.getText().toString().trim();
                    if((grade1.equals("请选择(必选)")) || grade2.equals("请选择(必选)")){
                        Toast.makeText(this,"请选择对信访部门和责任单位的满意程度",Toast.LENGTH_SHORT).show();
                        break;
                    }else if((content1.equals("")) || (content2.equals(""))){
                        Toast.makeText(this,"请填写对信访部门和责任单位的评价内容",Toast.LENGTH_SHORT).show();
                        break;
                    }else {
                        zrdwGrade=grade1;
                        zrdwContent=content1;
                        xfbmGrade=grade2;
                        xfbmContent=content2;
                    }
                }

                // zrdwGrade/zrdwContent carry the company-side values and xfbmGrade/xfbmContent
                // the department-side values, next to the petition id.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("xfId",xfId);
                    jsonObject.put("zrdwGrade",zrdwGrade);
                    jsonObject.put("zrdwContent",zrdwContent);
                    jsonObject.put("xfbmGrade",xfbmGrade);
                    jsonObject.put("xfbmContent",xfbmContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                asynPost(jsonObject.toString());

                break;

            default:
                break;
        }
    }

    /**
     * 发送POST请求到服务器
     */
    public void asynPost(String jsonObject){
        // The whole rating object travels as one string inside the form field "appMydpj" of a
        // POST, not as a JSON request body.
        RequestParams params=new RequestParams();
        params.put("appMydpj", jsonObject);
        Log.e("","jsonObject=="+jsonObject);
        asyncHttpClient.post(MyConstants.SUMMIT_PING_JIA, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e(TAG,"提交评价，服务器连接成功："+content);

                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(content);
                    // The reply must be a JSON object with a "msg" key. A missing key or a
                    // non-JSON reply throws JSONException and ends in the catch with no toast.
                    // Only the exact string "success" counts as success.
                    if(jsonObject.get("msg").equals("success")){
                        Toast.makeText(PingJiaActivity.this,"评价成功",Toast.LENGTH_SHORT).show();

                        // MainActivity is started on top of this screen, and this activity is not
                        // finished here.
                        Intent intent=new Intent(PingJiaActivity.this,MainActivity.class);
                        startActivity(intent);

                    }else {
                        Toast.makeText(PingJiaActivity.this,"评价失败,请稍后重试",Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Log.e(TAG,"提交评价，服务器连接失败："+error);
                Toast.makeText(PingJiaActivity.this,"网络繁忙，请稍后重试",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
