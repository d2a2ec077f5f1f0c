/*
 * Lets the user choose a petition office inside one area and opens XinFangComplainActivity for
 * that office. onCreate reads the "area" extra from the launching intent and runs one switch case
 * per known area. Each case labels the top button with the area itself and the numbered buttons
 * with its counties, districts and zones, fills parallel fields with each entry's office name,
 * office id and source label, and hides the buttons the area has no entry for. onClick later reads
 * those fields by the tapped button's suffix and forwards them as extras. The action bar's up
 * arrow finishes the activity.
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

/**
 * Implements View.OnClickListener itself so one onClick method serves all sixteen buttons, telling
 * them apart by view id instead of by separate listener objects.
 */
public class ChooseDepartmentActivity_2 extends ActionBarActivity implements View.OnClickListener{
    /**
     * The unsuffixed button is the area-level office and button_1 to button_15 are its subordinate
     * units; suffix N here matches suffix N in the four string groups below and R.id.btn_N in the
     * layout.
     */
    private Button button,button_1,button_2,button_3,button_4,button_5,button_6,button_7,button_8,button_9,button_10,button_11,button_12,button_13,button_14,button_15;
    /**
     * Holds the "area" extra exactly as received; it must equal one of the case labels in onCreate
     * character for character, because a Java String switch compares with equals.
     */
    private String area;
    /**
     * Display names of the receiving offices, sent as the "org" extra; a field's suffix ties it to
     * the button with the same suffix.
     */
    private String addorg,addorg_1,addorg_2,addorg_3,addorg_4,addorg_5,addorg_6,addorg_7,addorg_8,addorg_9,addorg_10,addorg_11,addorg_12,addorg_13,addorg_14,addorg_15;
    /**
     * Office ids kept as decimal strings rather than numbers, and forwarded unchanged as the
     * "orgid" extra.
     */
    private String addorgId,addorgId_1,addorgId_2,addorgId_3,addorgId_4,addorgId_5,addorgId_6,addorgId_7,addorgId_8,addorgId_9,addorgId_10,addorgId_11,addorgId_12,addorgId_13,addorgId_14,addorgId_15;
    /**
     * Per-entry channel label forwarded as "source"; area-level entries get "市手机信访", and each
     * lower entry gets "县手机信访" or "区手机信访" as set in its case, not worked out from the button text.
     */
    private String source,source_1,source_2,source_3,source_4,source_5,source_6,source_7,source_8,source_9,source_10,source_11,source_12,source_13,source_14,source_15;
    /**
     * Forwarded as the "ext3" extra alongside the other three values for the same suffix.
     */
    private String ext3,ext3_1,ext3_2,ext3_3,ext3_4,ext3_5,ext3_6,ext3_7,ext3_8,ext3_9,ext3_10,ext3_11,ext3_12,ext3_13,ext3_14,ext3_15;
    /**
     * Keeps the intent that started this activity; the field shares its name with the inherited
     * getIntent() method but is only assigned from it.
     */
    private Intent getIntent;
    /**
     * Rebuilt on every click, so extras put for an earlier tap never carry over into the next
     * launch.
     */
    private Intent sendIntent;
    /**
     * Wires up the views before reading the area, because every switch case below calls setText or
     * setVisibility on the buttons and would hit null fields if the lookups had not run yet.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_department_activity_2);

        // The back drawable replaces the default up arrow; pressing it reaches
        // onOptionsItemSelected as android.R.id.home, which closes this screen.
        ActionBar actionBar = getSupportActionBar();//返回
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Each button is looked up by its own id and registered with this activity as listener;
        // the id used here is the same one onClick switches on, so the two lists have to stay in
        // step.
        button = (Button) findViewById(R.id.btn);
        button.setOnClickListener(this);
        button_1 = (Button) findViewById(R.id.btn_1);
        button_1.setOnClickListener(this);
        button_2 = (Button) findViewById(R.id.btn_2);
        button_2.setOnClickListener(this);
        button_3 = (Button) findViewById(R.id.btn_3);
        button_3.setOnClickListener(this);
        button_4 = (Button) findViewById(R.id.btn_4);
        button_4.setOnClickListener(this);
        button_5 = (Button) findViewById(R.id.btn_5);
        button_5.setOnClickListener(this);
        button_6 = (Button) findViewById(R.id.btn_6);
        button_6.setOnClickListener(this);
        button_7 = (Button) findViewById(R.id.btn_7);
        button_7.setOnClickListener(this);
        button_8 = (Button) findViewById(R.id.btn_8);
        button_8.setOnClickListener(this);
        button_9 = (Button) findViewById(R.id.btn_9);
        button_9.setOnClickListener(this);
        button_10 = (Button) findViewById(R.id.btn_10);
        button_10.setOnClickListener(this);
        button_11 = (Button) findViewById(R.id.btn_11);
        button_11.setOnClickListener(this);
        button_12 = (Button) findViewById(R.id.btn_12);
        button_12.setOnClickListener(this);
        button_13 = (Button) findViewById(R.id.btn_13);
        button_13.setOnClickListener(this);
        button_14= (Button) findViewById(R.id.btn_14);
        button_14.setOnClickListener(this);
        button_15 = (Button) findViewById(R.id.btn_15);
        button_15.setOnClickListener(this);

        // The "area" value has to be present: switching on a null String throws a
        // NullPointerException, so an intent without this extra makes onCreate fail.
        getIntent = getIntent();
        area = getIntent.getStringExtra("area");
        // In every matched case each of the sixteen buttons either gets text plus office data or
        // is set to GONE, so no visible button is left without data. A new area case must keep
        // that pairing, and when adding a unit the text, name, id and source for its suffix must
        // all be set together.
        switch (area){
            // Fourteen entries: the prefecture office, suffixes 1 to 12, then suffix 15; suffixes
            // 13 and 14 are hidden, so the development zone sits on the last button, leaving a gap
            // in the numbering.
            case "黔南布依族苗族自治州":
                button.setText("黔南布依族苗族自治州");
                addorg = "中共黔南州委黔南州人民政府信访局";
                addorgId = "659";
                source =  "市手机信访";
                button_1.setText("福泉市");
                addorg_1 = "福泉市群众工作中心";
                addorgId_1 = "2932";
                source_1 = "县手机信访";
                button_2.setText("瓮安县");
                addorg_2 = "瓮安县信访局";
                addorgId_2 = "2933";
                source_2 = "县手机信访";
                button_3.setText("都匀市");
                addorg_3 = "都匀市信访局";
                addorgId_3 = "671";
                source_3 = "县手机信访";
                button_4.setText("贵定县");
                addorg_4 = "贵定县信访局";
                addorgId_4 = "5871";
                source_4 = "县手机信访";
                button_5.setText("龙里县");
                addorg_5 = "中共龙里县委龙里县人民政府信访局";
                addorgId_5 = "2952";
                source_5 = "县手机信访";
                button_6.setText("惠水县");
                addorg_6 = "惠水县信访局";
                addorgId_6 = "2953";
                source_6 = "县手机信访";
                button_7.setText("长顺县");
                addorg_7 = "长顺县信访局";
                addorgId_7 = "2954";
                source_7 = "县手机信访";
                button_8.setText("罗甸县");
                addorg_8 = "罗甸县信访局";
                addorgId_8 = "2955";
                source_8 = "县手机信访";
                button_9.setText("平塘县");
                addorg_9 = "平塘县信访局";
                addorgId_9 = "3158";
                source_9 = "县手机信访";
                button_10.setText("独山县");
                addorg_10 = "独山县信访局";
                addorgId_10 = "2957";
                source_10 = "县手机信访";
                button_11.setText("荔波县");
                addorg_11 = "荔波县信访局";
                addorgId_11 = "2958";
                source_11 = "县手机信访";
                button_12.setText("三都县");
                addorg_12 = "中共三都水族自治县委、三都水族自治县人民政府信访局";
                addorgId_12 = "2959";
                source_12 = "县手机信访";
                // This entry sits on button_15 instead of button_13, and its source is "区手机信访"
                // while the counties above use "县手机信访".
                button_15.setText("都匀经济开发区");
                addorg_15 = "都匀经济开发区办公室";
                addorgId_15 = "2960";
                source_15 = "区手机信访";
                // GONE rather than INVISIBLE, so the hidden buttons take no room in the layout and
                // the remaining ones close up.
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                break;
            // The only case that fills all sixteen buttons, so nothing is hidden here.
            case "遵义市":
                button.setText("遵义市");
                addorg = "中共遵义市委遵义市人民政府信访局";
                addorgId = "300";
                source = "市手机信访";
                button_1.setText("红花岗区");
                addorg_1 = "遵义市红花岗区信访局";
                addorgId_1 = "126";
                source_1 = "区手机信访";
                button_2.setText("汇川区");
                addorg_2 = "中共汇川区委汇川区人民政府信访局";
                addorgId_2 = "8219";
                source_2 = "区手机信访";
                button_3.setText("新蒲新区");
                addorg_3 = "中共遵义市新蒲新区政法委员会";
                addorgId_3 = "1788";
                source_3 = "区手机信访";
                button_4.setText("仁怀市");
                addorg_4 = "仁怀市信访局";
                addorgId_4 = "1329";
                source_4 = "县手机信访";
                button_5.setText("赤水市");
                addorg_5 = "赤水市信访局";
                addorgId_5 = "2686";
                source_5 = "县手机信访";
                button_6.setText("遵义县");
                addorg_6 = "中共遵义县委遵义县人民政府信访局";
                addorgId_6 = "1302";
                source_6 = "县手机信访";
                button_7.setText("桐梓县");
                addorg_7 = "中共桐梓县委桐梓县人民政府信访局";
                addorgId_7 = "1696";
                source_7 = "县手机信访";
                button_8.setText("习水县");
                addorg_8 = "习水县群众工作中心(习水县信访局)";
                addorgId_8 = "1324";
                source_8 = "县手机信访";
                button_9.setText("湄潭县");
                addorg_9 = "中共湄潭县委湄潭县人民政府信访局";
                addorgId_9 = "1352";
                source_9 = "县手机信访";
                button_10.setText("凤冈县");
                addorg_10 = "中共凤冈县委凤冈县人民政府信访局";
                addorgId_10 = "1304";
                source_10 = "县手机信访";
                button_11.setText("余庆县");
                addorg_11 = "中共余庆县委群众工作委员会";
                addorgId_11 = "1393";
                source_11 = "县手机信访";
                button_12.setText("绥阳县");
                addorg_12 = "中共绥阳县委、绥阳县人民政府信访局";
                addorgId_12 = "1383";
                source_12 = "县手机信访";
                button_13.setText("正安县");
                addorg_13 = "中共正安县委正安县人民政府信访局";
                addorgId_13 = "2139";
                source_13 = "县手机信访";
                button_14.setText("道真自治县");
                addorg_14 = "中共道真仡佬族苗族自治县委县人民政府信访局";
                addorgId_14 = "966";
                source_14 = "县手机信访";
                button_15.setText("务川自治县");
                addorg_15 = "务川自治县信访局";
                addorgId_15 = "1385";
                source_15 = "县手机信访";
                break;
            // Ten entries, suffixes 0 to 9; suffixes 10 to 15 are hidden. Source labels are set
            // one by one, for example 平坝区 carries "县手机信访" while 西秀区 carries "区手机信访".
            case "安顺市":
                button.setText("安顺市");
                addorg = "中共安顺市委群众工作部（安顺市信访局）";
                addorgId = "563";
                source = "市手机信访";
                button_1.setText("西秀区");
                addorg_1 = "中国共产党安顺市西秀区群众工作部";
                addorgId_1 = "7455";
                source_1 = "区手机信访";
                button_2.setText("平坝区");
                addorg_2 = "安顺市平坝区信访局";
                addorgId_2 = "1012";
                source_2 = "县手机信访";
                button_3.setText("普定县");
                addorg_3 = "中共普定县委群众工作部（普定县信访局）";
                addorgId_3 = "1037";
                source_3 = "县手机信访";
                button_4.setText("镇宁布依族苗族自治县");
                addorg_4 = "中共镇宁布依族苗族自治县委群众工作部（信访局）";
                addorgId_4 = "1050";
                source_4 = "县手机信访";
                button_5.setText("关岭布依族苗族自治县");
                addorg_5 = "关岭县信访局";
                addorgId_5 = "571";
                source_5 = "县手机信访";
                button_6.setText("紫云苗族布依族自治县");
                addorg_6 = "紫云自治县信访局";
                addorgId_6 = "568";
                source_6 = "县手机信访";
                button_7.setText("经济技术开发区");
                addorg_7 = "安顺开发区公共突发事件应急管理（信访投诉）中心";
                addorgId_7 = "951";
                source_7 = "县手机信访";
                button_8.setText("黄果树风景名胜区");
                addorg_8 = "黄果树风景名胜区信访中心";
                addorgId_8 = "1064";
                source_8 = "区手机信访";
                button_9.setText("龙宫风景名胜区");
                addorg_9 = "龙宫风景名胜区工管委综合办公室";
                addorgId_9 = "1055";
                source_9 = "县手机信访";
                button_10.setVisibility(View.GONE);
                button_11.setVisibility(View.GONE);
                button_12.setVisibility(View.GONE);
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                button_15.setVisibility(View.GONE);
                break;
            // Twelve entries; suffix 11 is skipped and 金沙县 goes on button_12, so button_11, 13, 14
            // and 15 are the hidden ones.
            case "毕节市":
                button.setText("毕节市");
                addorg = "毕节市信访局";
                addorgId = "576";
                source = "市手机信访";
                button_1.setText("威宁县");
                addorg_1 = "威宁县信访局";
                addorgId_1 = "8946";
                source_1 = "县手机信访";
                button_2.setText("赫章县");
                addorg_2 = "贵州省赫章县信访局";
                addorgId_2 = "6057";
                source_2 = "县手机信访";
                button_3.setText("双山新区");
                addorg_3 = "双山新区信访局";
                addorgId_3 = "8698";
                source_3 = "区手机信访";
                button_4.setText("七星关区");
                addorg_4 = "毕节市七星关区信访局";
                addorgId_4 = "1009";
                source_4 = "区手机信访";
                button_5.setText("织金县");
                addorg_5 = "织金县信访局";
                addorgId_5 = "786";
                source_5 = "县手机信访";
                button_6.setText("毕节经济开发区");
                addorg_6 = "中共贵州毕节经济开发区工委群工部";
                addorgId_6 = "699";
                source_6 = "区手机信访";
                button_7.setText("百里杜鹃风景名胜管理区");
                addorg_7 = "贵州百里杜鹃风景名胜区信访局";
                addorgId_7 = "2090";
                source_7 = "县手机信访";
                button_8.setText("黔西县");
                addorg_8 = "黔西县信访局";
                addorgId_8 = "1001";
                source_8 = "县手机信访";
                button_9.setText("纳雍县");
                addorg_9 = "中共纳雍县委群众工作部（信访局）";
                addorgId_9 = "908";
                source_9 = "县手机信访";
                button_10.setText("大方县");
                addorg_10 = "大方县信访局";
                addorgId_10 = "1010";
                source_10 = "县手机信访";
                // Assigned to suffix 12, so a tap on btn_12 forwards addorg_12, addorgId_12 and
                // source_12, which are the values set here.
                button_12.setText("金沙县");
                addorg_12 = "金沙县信访局";
                addorgId_12 = "1419";
                source_12 = "县手机信访";
                button_11.setVisibility(View.GONE);
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                button_15.setVisibility(View.GONE);
                break;
            // Six entries: suffixes 0 to 4 and 6, with button_5 hidden between them, and suffixes
            // 7 to 15 hidden.
            case "六盘水市":
                button.setText("六盘水市");
                addorg = "六盘水市群众工作中心";
                addorgId = "716";
                source = "市手机信访";
                button_1.setText("六枝特区");
                addorg_1 = "六枝特区信访局";
                addorgId_1 = "135";
                source_1 = "区手机信访";
                button_2.setText("盘县");
                addorg_2 = "盘县信访局";
                addorgId_2 = "138";
                source_2 = "县手机信访";
                button_3.setText("水城县");
                addorg_3 = "水城县信访局";
                addorgId_3 = "5862";
                source_3 = "县手机信访";
                button_4.setText("钟山区");
                addorg_4 = "六盘水市钟山区信访局";
                addorgId_4 = "700";
                source_4 = "区手机信访";
                // Hiding button_5 and filling button_6 means the development zone is reached
                // through btn_6 in onClick, not btn_5.
                button_5.setVisibility(View.GONE);
                button_6.setText("钟山经济开发区");
                addorg_6 = "钟山经济开发区社会事务局";
                addorgId_6 = "763";
                source_6 = "区手机信访";
                button_7.setVisibility(View.GONE);
                button_8.setVisibility(View.GONE);
                button_9.setVisibility(View.GONE);
                button_10.setVisibility(View.GONE);
                button_11.setVisibility(View.GONE);
                button_12.setVisibility(View.GONE);
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                button_15.setVisibility(View.GONE);
                break;
            // Thirteen entries, suffixes 0 to 12; suffixes 13 to 15 are hidden. The last two
            // entries are development zones labelled "区手机信访".
            case "铜仁市":
                button.setText("铜仁市");
                addorg = "铜仁市信访局";
                addorgId = "657";
                source = "市手机信访";
                button_1.setText("碧江区");
                addorg_1 = "贵州省铜仁市碧江区信访局";
                addorgId_1 = "2974";
                source_1 = "区手机信访";
                button_2.setText("万山区");
                addorg_2 = "铜仁市万山区信访局";
                addorgId_2 = "3018";
                source_2 = "区手机信访";
                button_3.setText("玉屏县");
                addorg_3 = "玉屏侗族自治县信访局";
                addorgId_3 = "3021";
                source_3 = "县手机信访";
                button_4.setText("松桃县");
                addorg_4 = "松桃苗族自治县信访局";
                addorgId_4 = "3022";
                source_4 = "县手机信访";
                button_5.setText("江口县");
                addorg_5 = "江口县信访局";
                addorgId_5 = "3024";
                source_5 = "县手机信访";
                button_6.setText("印江县");
                addorg_6 = "印江土家族苗族自治县信访局";
                addorgId_6 = "3549";
                source_6 = "县手机信访";
                button_7.setText("德江县");
                addorg_7 = "德江县信访局";
                addorgId_7 = "3026";
                source_7 = "县手机信访";
                button_8.setText("石阡县");
                addorg_8 = "石阡县信访局";
                addorgId_8 = "3027";
                source_8 = "县手机信访";
                button_9.setText("沿河县");
                addorg_9 = "沿河土家族自治县委信访局";
                addorgId_9 = "3028";
                source_9 = "县手机信访";
                button_10.setText("思南县");
                addorg_10 = "中共思南县委群众工作部";
                addorgId_10 = "3029";
                source_10 = "县手机信访";
                button_11.setText("大龙开发区");
                addorg_11 = "中共贵州大龙经济开发区工作委员会群众工作中心";
                addorgId_11 = "3030";
                source_11 = "区手机信访";
                button_12.setText("铜仁高新区");
                addorg_12 = "高新区群工办";
                addorgId_12 = "3032";
                source_12 = "区手机信访";
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                button_15.setVisibility(View.GONE);
                break;
            // Ten entries, suffixes 0 to 9; suffixes 10 to 15 are hidden, the same shape as the
            // 安顺市 case.
            case "黔西南布依族苗族自治州":
                button.setText("黔西南布依族苗族自治州");
                addorg = "黔西南州信访局";
                addorgId = "660";
                source = "市手机信访";
                button_1.setText("兴仁县");
                addorg_1 = "兴仁县信访局";
                addorgId_1 = "672";
                source_1 = "县手机信访";
                button_2.setText("兴义市");
                addorg_2 = "兴义市信访局";
                addorgId_2 = "2971";
                source_2 = "县手机信访";
                button_3.setText("贞丰县");
                addorg_3 = "贞丰县信访局";
                addorgId_3 = "2977";
                source_3 = "县手机信访";
                button_4.setText("普安县");
                addorg_4 = "普安县信访局";
                addorgId_4 = "3019";
                source_4 = "县手机信访";
                button_5.setText("安龙县");
                addorg_5 = "安龙县信访局";
                addorgId_5 = "8819";
                source_5 = "县手机信访";
                button_6.setText("晴隆县");
                addorg_6 = "晴隆县信访局";
                addorgId_6 = "3044";
                source_6 = "县手机信访";
                button_7.setText("册亨县");
                addorg_7 = "册亨县信访局";
                addorgId_7 = "8249";
                source_7 = "县手机信访";
                button_8.setText("望谟县");
                addorg_8 = "望谟县信访局";
                addorgId_8 = "3048";
                source_8 = "县手机信访";
                button_9.setText("义龙试验区");
                addorg_9 = "义龙试验区群众工作部";
                addorgId_9 = "8844";
                source_9 = "县手机信访";
                button_10.setVisibility(View.GONE);
                button_11.setVisibility(View.GONE);
                button_12.setVisibility(View.GONE);
                button_13.setVisibility(View.GONE);
                button_14.setVisibility(View.GONE);
                button_15.setVisibility(View.GONE);
                break;
            // An area that matches no label leaves every button with its layout text and visible,
            // and all office fields stay at their default null, which onClick then forwards as
            // extras.
            default:
                break;
        }

    }



    /**
     * Only the home/up item is handled here; returning true marks it consumed so no further
     * handling happens for it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishing pops this screen and shows whatever activity is beneath it in the back
            // stack, without passing back a result.
            case android.R.id.home:
                finish();
                return true;
            // Every other menu item falls through to the superclass, which decides the return
            // value.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turns a tap into a launch of XinFangComplainActivity carrying four extras, "org", "orgid",
     * "source" and "ext3", taken from the fields whose suffix matches the tapped button's id.
     * Example: with area "遵义市", a tap on btn_3 sends org "中共遵义市新蒲新区政法委员会", orgid "1788" and source
     * "区手机信访".
     */
    @Override
    public void onClick(View v) {
        // Created before the id is known, so the default branch still builds an intent but never
        // starts it.
        sendIntent = new Intent(this,XinFangComplainActivity.class);
        // The ids compared here are the same ones registered in onCreate; a button added there
        // without a case here would be clickable but do nothing.
        switch (v.getId()){
            // The unsuffixed button pairs with the unsuffixed fields, so it opens the complaint
            // screen for the area-level office itself.
            case R.id.btn:
                sendIntent.putExtra("org",addorg);
                sendIntent.putExtra("orgid",addorgId);
                sendIntent.putExtra("source",source);
                sendIntent.putExtra("ext3",ext3);
                startActivity(sendIntent);
                break;
            // Each numbered case repeats the same four puts with its own suffix, then starts the
            // activity; startActivity leaves this screen on the back stack, so after going back
            // the user can pick another office.
            case R.id.btn_1:
                sendIntent.putExtra("org",addorg_1);
                sendIntent.putExtra("orgid",addorgId_1);
                sendIntent.putExtra("source",source_1);
                sendIntent.putExtra("ext3",ext3_1);
                startActivity(sendIntent);
                break;
            case R.id.btn_2:
                sendIntent.putExtra("org",addorg_2);
                sendIntent.putExtra("orgid",addorgId_2);
                sendIntent.putExtra("source",source_2);
                sendIntent.putExtra("ext3",ext3_2);
                startActivity(sendIntent);
                break;
            case R.id.btn_3:
                sendIntent.putExtra("org",addorg_3);
                sendIntent.putExtra("orgid",addorgId_3);
                sendIntent.putExtra("source",source_3);
                sendIntent.putExtra("ext3",ext3_3);
                startActivity(sendIntent);
                break;
            case R.id.btn_4:
                sendIntent.putExtra("org",addorg_4);
                sendIntent.putExtra("orgid",addorgId_4);
                sendIntent.putExtra("source",source_4);
                sendIntent.putExtra("ext3",ext3_4);
                startActivity(sendIntent);
                break;
            case R.id.btn_5:
                sendIntent.putExtra("org",addorg_5);
                sendIntent.putExtra("orgid",addorgId_5);
                sendIntent.putExtra("source",source_5);
                sendIntent.putExtra("ext3",ext3_5);
                startActivity(sendIntent);
                break;
            case R.id.btn_6:
                sendIntent.putExtra("org",addorg_6);
                sendIntent.putExtra("orgid",addorgId_6);
                sendIntent.putExtra("source",source_6);
                sendIntent.putExtra("ext3",ext3_6);
                startActivity(sendIntent);
                break;
            case R.id.btn_7:
                sendIntent.putExtra("org",addorg_7);
                sendIntent.putExtra("orgid",addorgId_7);
                sendIntent.putExtra("source",source_7);
                sendIntent.putExtra("ext3",ext3_7);
                startActivity(sendIntent);
                break;
            case R.id.btn_8:
                sendIntent.putExtra("org",addorg_8);
                sendIntent.putExtra("orgid",addorgId_8);
                sendIntent.putExtra("source",source_8);
                sendIntent.putExtra("ext3",ext3_8);
                startActivity(sendIntent);
                break;
            case R.id.btn_9:
                sendIntent.putExtra("org",addorg_9);
                sendIntent.putExtra("orgid",addorgId_9);
                sendIntent.putExtra("source",source_9);
                sendIntent.putExtra("ext3",ext3_9);
                startActivity(sendIntent);
                break;
            case R.id.btn_10:
                sendIntent.putExtra("org",addorg_10);
                sendIntent.putExtra("orgid",addorgId_10);
                sendIntent.putExtra("source",source_10);
                sendIntent.putExtra("ext3",ext3_10);
                startActivity(sendIntent);
                break;
            case R.id.btn_11:
                sendIntent.putExtra("org",addorg_11);
                sendIntent.putExtra("orgid",addorgId_11);
                sendIntent.putExtra("source",source_11);
                sendIntent.putExtra("ext3",ext3_11);
                startActivity(sendIntent);
                break;
            case R.id.btn_12:
                sendIntent.putExtra("org",addorg_12);
                sendIntent.putExtra("orgid",addorgId_12);
                sendIntent.putExtra("source",source_12);
                sendIntent.putExtra("ext3",ext3_12);
                startActivity(sendIntent);
                break;
            case R.id.btn_13:
                sendIntent.putExtra("org",addorg_13);
                sendIntent.putExtra("orgid",addorgId_13);
                sendIntent.putExtra("source",source_13);
                sendIntent.putExtra("ext3",ext3_13);
                startActivity(sendIntent);
                break;
            case R.id.btn_14:
                sendIntent.putExtra("org",addorg_14);
                sendIntent.putExtra("orgid",addorgId_14);
                sendIntent.putExtra("source",source_14);
                sendIntent.putExtra("ext3",ext3_14);
                startActivity(sendIntent);
                break;
            // In the 黔南布依族苗族自治州 case this is the button carrying the development zone, because
            // suffixes 13 and 14 are hidden there.
            case R.id.btn_15:
                sendIntent.putExtra("org",addorg_15);
                sendIntent.putExtra("orgid",addorgId_15);
                sendIntent.putExtra("source",source_15);
                sendIntent.putExtra("ext3",ext3_15);
                startActivity(sendIntent);
                break;
            // Reached only for views with other ids; no activity is started.
            default:
                break;
        }
    }
}
