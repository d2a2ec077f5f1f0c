/*
 * Follows a petition from the query screen into its result, handling steps, attachments and
 * rating. A result is found by petitioner name plus petition number. Each sample number on the
 * test server sets up one case: with or without steps and attachments, not included for rating,
 * not yet sorted, department side only, unit side only, or already rated. The rating tests check
 * the refusal toasts, the form's required fields, which blocks are shown or hidden, and what the
 * server stores. They also check that a stored rating comes back with the next query.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ta.util.http.AsyncHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J12 query, J13 handling steps, J14 attachments, J15 rating. */
public class QueryTest extends AppTest {

    /**
     * Logs in and opens the query tile's screen.
     */
    private static QueryEvaluateActivity queryScreen() {
        MainActivity main = login();
        tap(main, R.id.query);
        return next(main);
    }

    /**
     * Queries under the first account's real name, waits for the result screen to be started, and
     * returns it.
     */
    private static XinFangIDQueryResultActivity find(String number) {
        QueryEvaluateActivity query = queryScreen();
        type(query, R.id.xinfang_evaluate_name, "张三");
        type(query, R.id.xinfang_evaluate_num, number);
        tap(query, R.id.xinfang_evaluate_query);
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        return next(query);
    }

    /**
     * Opens a petition's result and taps the rate button to reach PingJiaActivity.
     */
    private static PingJiaActivity rate(String number) {
        XinFangIDQueryResultActivity result = find(number);
        tap(result, R.id.query_result_evaluate);
        return next(result);
    }

    @Test
    public void queryNeedsBothFieldsAndShowsTheFoundPetition() {
        QueryEvaluateActivity query = queryScreen();
        tap(query, R.id.xinfang_evaluate_query);
        // Both fields are required. A name that does not match the number gives the no-result
        // toast after the server answers.
        assertToast("请填写信访人姓名和信访件编号");
        type(query, R.id.xinfang_evaluate_name, "李四");
        type(query, R.id.xinfang_evaluate_num, "20240001");
        tap(query, R.id.xinfang_evaluate_query);
        waitForToast("查询无结果，请确认信访人姓名和信访件编号是否填写正确");

        XinFangIDQueryResultActivity found = find("20240001");
        assertEquals("信访标题：道路维修问题", text(found, R.id.query_result_title));
        assertEquals("信访时间：2024-03-01 08:30:00", text(found, R.id.query_result_time));
        assertEquals("信访内容：小区门口道路破损严重，请求维修。", text(found, R.id.query_result_content));
        assertEquals("信访状态：已办结", text(found, R.id.query_result_state));
        // A petition with no title shows 信访人未填写 in place of a title.
        assertEquals("信访标题：信访人未填写", text(find("20240002"), R.id.query_result_title));
    }

    @Test
    public void handlingStepsAreListedOrReportedMissing() {
        XinFangIDQueryResultActivity result = find("20240001");
        tap(result, R.id.query_result_banli_process);
        BanLiProcessActivity steps = next(result);
        ListAdapter rows = ((ListView) steps.findViewById(R.id.banli_process_list_view)).getAdapter();
        // Petition 20240001 has two handling steps. The second row shows who sent it, how it was
        // handled, where it went and when.
        assertEquals(2, rows.getCount());
        View second = rows.getView(1, null, null);
        assertEquals("贵阳市信访局", ((TextView) second.findViewById(R.id.banli_process_company)).getText().toString());
        assertEquals("交办", ((TextView) second.findViewById(R.id.banli_process_way)).getText().toString());
        assertEquals("云岩区信访局", ((TextView) second.findViewById(R.id.banli_process_where)).getText().toString());
        assertEquals("2024-03-05 10:30:00", ((TextView) second.findViewById(R.id.banli_process_time)).getText().toString());

        XinFangIDQueryResultActivity none = find("20240002");
        tap(none, R.id.query_result_banli_process);
        // Petition 20240002 has no steps, so no list screen opens and only a toast appears.
        assertToast("该信访件暂无相关办理流程");

        // a reply whose petition lacks its visit time still reads the steps that follow it
        Intent partial = none.getIntent();
        // Removes the visitorTime key and its trailing comma from the JSON the screen was given,
        // then relaunches the screen with that changed intent. The same toast shows the reply is
        // still read without that field.
        partial.putExtra("xfInfo", partial.getStringExtra("xfInfo").replaceAll("\"visitorTime\":\"[^\"]*\",", ""));
        XinFangIDQueryResultActivity noTime = launch(XinFangIDQueryResultActivity.class, partial);
        tap(noTime, R.id.query_result_banli_process);
        assertToast("该信访件暂无相关办理流程");
    }

    @Test
    public void attachmentsOfAllKindsOpenTheirDownloadInTheBrowser() throws Exception {
        XinFangIDQueryResultActivity result = find("20240001");
        tap(result, R.id.query_result_banli_fujian);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.fujian_list_view);
        String[] kinds = { "答复意见", "受理告知附件", "复查附件", "复核附件", "复查告知", "复核告知", "延期告知" };
        // Seven attachment kinds, one row each, are listed in this fixed order.
        assertEquals(kinds.length, list.getAdapter().getCount());
        for (int i = 0; i < kinds.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(kinds[i], ((TextView) row.findViewById(R.id.fujian_list_item_type)).getText().toString());
        }
        // Row 1 is 受理告知附件. Clicking it sends an ACTION_VIEW intent whose URL carries the file name
        // and server path as query parameters, and fetching that URL returns the file's content.
        list.performItemClick(null, 1, 1);
        Intent browser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        assertEquals("受理告知书.doc", url.getQueryParameter("name"));
        assertEquals("upload/20240001/2.doc", url.getQueryParameter("downloadUrl"));
        assertEquals("受理告知书（信访件20240001）", AsyncHttpClient.request(url.toString(), null, 5000));

        XinFangIDQueryResultActivity none = find("20240002");
        tap(none, R.id.query_result_banli_fujian);
        assertToast("没有相关附件");
    }

    @Test
    public void ratingIsRefusedUnlessSortedAndIncluded() {
        // 20240006 is refused as not included for rating, and 20240007 as not yet sorted by staff.
        tap(find("20240006"), R.id.query_result_evaluate);
        assertToast("该件暂无纳入满意度评价");
        tap(find("20240007"), R.id.query_result_evaluate);
        assertToast("该件工作人员暂未分检");
    }

    @Test
    public void ratingBothSidesIsCheckedStoredAndShownNextTime() {
        PingJiaActivity rate = rate("20240001");
        Spinner department = (Spinner) rate.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_spinner);
        Spinner company = (Spinner) rate.findViewById(R.id.xinfang_id_query_result_no_pingjia_company_spinner);
        // Both spinners open on a required-choice prompt. The form asks for grades before it asks
        // for comment text.
        assertEquals("请选择(必选)", department.getSelectedItem());
        tap(rate, R.id.ping_jia_ti_jiao);
        assertToast("请选择对信访部门和责任单位的满意程度");
        department.setSelection(1);
        company.setSelection(3);
        waitFor(() -> true);
        tap(rate, R.id.ping_jia_ti_jiao);
        assertToast("请填写对信访部门和责任单位的评价内容");
        type(rate, R.id.xinfang_id_query_result_no_pingjia_department_input, "很好");
        type(rate, R.id.xinfang_id_query_result_no_pingjia_company_input, "太慢");
        tap(rate, R.id.ping_jia_ti_jiao);
        waitForToast("评价成功");
        assertEquals(MainActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());

        JsonArray ratings = server.petition("20240001").getAsJsonArray("xfSatisficing");
        // The server now holds two rating entries for this petition, one for each side.
        assertEquals(2, ratings.size());
        assertEquals("1", ratings.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("不满意", ratings.get(0).getAsJsonObject().get("grade").getAsString());
        Intent next = find("20240001").getIntent();
        // The next query for the same petition carries the stored rating, including the unit
        // comment "太慢", in its intent.
        assertTrue(next.getStringExtra("xfSatisficing").contains("太慢"));
    }

    @Test
    public void departmentOnlyHidesTheUnitBlock() {
        PingJiaActivity rate = rate("20240002");
        // When only the department may be rated, a toast says so, the unit block is hidden and
        // only the department comment is required.
        assertToast("责任单位不满足评价条件，暂不可以评价");
        assertEquals(View.GONE, rate.findViewById(R.id.xinfang_id_query_result_no_pingjia_linear_layout_1).getVisibility());
        ((Spinner) rate.findViewById(R.id.xinfang_id_query_result_no_pingjia_department_spinner)).setSelection(2);
        waitFor(() -> true);
        tap(rate, R.id.ping_jia_ti_jiao);
        assertToast("请填写对信访部门的评价内容");
        type(rate, R.id.xinfang_id_query_result_no_pingjia_department_input, "一般");
        tap(rate, R.id.ping_jia_ti_jiao);
        waitForToast("评价成功");
        // A department-only rating is stored with type "2".
        assertEquals("2", server.petition("20240002").getAsJsonArray("xfSatisficing").get(0)
                .getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void unitOnlyShowsTheDepartmentsEarlierRating() {
        PingJiaActivity rate = rate("20240003");
        // When only the unit may be rated, the department's earlier rating is shown, with 用户未填写
        // for an empty comment.
        assertEquals("满意程度：满意", text(rate, R.id.xinfang_id_query_result_pingjia_one_tv1));
        assertEquals("评价内容：\n用户未填写", text(rate, R.id.xinfang_id_query_result_pingjia_one_tv2));
        tap(rate, R.id.ping_jia_ti_jiao);
        assertToast("请选择对责任单位的满意程度");
        ((Spinner) rate.findViewById(R.id.xinfang_id_query_result_pingjia_one_company_spinner)).setSelection(1);
        waitFor(() -> true);
        type(rate, R.id.xinfang_id_query_result_pingjia_one_company_input, "满意");
        tap(rate, R.id.ping_jia_ti_jiao);
        waitForToast("评价成功");
    }

    @Test
    public void earlierRatingsAreShownReadOnly() {
        PingJiaActivity one = rate("20240004");
        // 20240004 has one earlier rating and 20240005 has two. Both are shown read-only, with the
        // submit button hidden.
        assertToast("责任单位暂不满足评价条件");
        assertEquals("评价内容：\n处理及时", text(one, R.id.xinfang_id_query_result_pingjia_one_tv2));
        assertEquals(View.GONE, one.findViewById(R.id.ping_jia_ti_jiao).getVisibility());

        PingJiaActivity two = rate("20240005");
        assertEquals("满意程度：不满意", text(two, R.id.xinfang_id_query_result_pingjia_two_department_level));
        assertEquals("评价内容：\n用户未填写", text(two, R.id.xinfang_id_query_result_pingjia_two_department_content));
        assertEquals("满意程度：满意", text(two, R.id.xinfang_id_query_result_pingjia_two_company_level));
        assertEquals("评价内容：\n修好了", text(two, R.id.xinfang_id_query_result_pingjia_two_company_content));
        assertEquals(View.GONE, two.findViewById(R.id.ping_jia_ti_jiao).getVisibility());

        // neither side may be rated and nothing was rated before: nothing to submit
        Intent neither = new Intent().putExtra("xfid", "20240006").putExtra("isxs1", "0")
                .putExtra("isxs2", "0").putExtra("satisfingJsonArray", "[]");
        // With isxs1 and isxs2 both "0" and an empty rating array, the screen hides the submit
        // button.
        assertEquals(View.GONE, launch(PingJiaActivity.class, neither).findViewById(R.id.ping_jia_ti_jiao).getVisibility());
    }
}
