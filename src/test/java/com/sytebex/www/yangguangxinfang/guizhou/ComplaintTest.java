/*
 * End-to-end tests of the complaint and suggestion screens against the test server. Each test logs
 * in the seeded user, moves from the main screen through the choice screens by tapping, and checks
 * the prefilled form, the required-field toast, the submit reply and what the server stored. One
 * test also checks which office buttons each area screen hides and what extras an office button
 * sends, and another checks the prompt and the toast for areas that have their own apps.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J10 complaint (found again by J12 query), J11 suggestion. */
public class ComplaintTest extends AppTest {

    /**
     * Logs in, taps the complaint entry on the main screen and opens the area chooser it starts.
     */
    private static ChooseDepartmentActivity chooseDepartment() {
        MainActivity main = login();
        tap(main, R.id.tousu_qingqiu);
        return next(main);
    }

    @Test
    public void complaintToACityOfficeGetsANumberThatQueryFinds() {
        ChooseDepartmentActivity choose = chooseDepartment();
        // button_3 leads to the 六盘水市 office list, and btn_6 there is the office whose name the
        // form shows and whose id, 763, the server record must carry.
        tap(choose, R.id.button_3);
        ChooseDepartmentActivity_2 offices = next(choose);
        tap(offices, R.id.btn_6);
        XinFangComplainActivity form = next(offices);
        assertEquals("钟山经济开发区社会事务局", text(form, R.id.xin_fang_complain_org));
        assertEquals("张三", text(form, R.id.xin_fang_complain_name));
        // The name comes from the logged-in user and is locked.
        assertFalse(form.findViewById(R.id.xin_fang_complain_name).isEnabled());

        // The first submit leaves title and content empty, so only the required-field toast
        // appears and nothing is posted.
        tap(form, R.id.xin_fang_complain_summit);
        assertToast("请完善以上红色标记选项");
        type(form, R.id.xin_fang_complain_title, "路面积水");
        type(form, R.id.xin_fang_complain_content, "雨后路面积水严重。");
        tap(form, R.id.xin_fang_complain_summit);
        // The reply arrives on a background thread, so waitForToast pumps the main looper until
        // the success toast shows the number the server assigned.
        waitForToast("提交成功，信访件编号：20240008");
        assertTrue(form.isFinishing());
        // The stored record confirms that the intent extras reached the request body: addOrgId
        // comes from the orgid extra and source from the source extra.
        JsonObject stored = server.petition("20240008");
        assertEquals(763, stored.get("addOrgId").getAsInt());
        assertEquals("区手机信访", stored.get("source").getAsString());

        // Logging in again starts from the login screen, because login() clears the user first.
        MainActivity main = login();
        tap(main, R.id.query);
        QueryEvaluateActivity query = next(main);
        type(query, R.id.xinfang_evaluate_name, "张三");
        type(query, R.id.xinfang_evaluate_num, "20240008");
        tap(query, R.id.xinfang_evaluate_query);
        // The result screen opens only after the server replies; peekNextStartedActivity waits
        // without removing the intent, which next() then takes.
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        XinFangIDQueryResultActivity result = next(query);
        assertEquals("信访编号：20240008", text(result, R.id.query_result_xinfang_num));
        assertEquals("信访标题：路面积水", text(result, R.id.query_result_title));
        assertEquals("信访状态：未办结", text(result, R.id.query_result_state));
    }

    @Test
    public void eachAreaShowsItsOfficesAndHidesItsUnusedButtons() {
        ChooseDepartmentActivity choose = chooseDepartment();
        // Each row holds the area button, the title the office screen shows, and the btn_ numbers
        // from 1 to 15 that should be hidden; for example 毕节市 hides 11, 13, 14 and 15 and shows
        // the other eleven.
        Object[][] areas = {
                { R.id.button_2, "遵义市", new int[] {} },
                { R.id.button_3, "六盘水市", new int[] { 5, 7, 8, 9, 10, 11, 12, 13, 14, 15 } },
                { R.id.button_4, "安顺市", new int[] { 10, 11, 12, 13, 14, 15 } },
                { R.id.button_5, "毕节市", new int[] { 11, 13, 14, 15 } },
                { R.id.button_6, "铜仁市", new int[] { 13, 14, 15 } },
                { R.id.button_8, "黔南布依族苗族自治州", new int[] { 13, 14 } },
                { R.id.button_9, "黔西南布依族苗族自治州", new int[] { 10, 11, 12, 13, 14, 15 } } };
        for (Object[] area : areas) {
            tap(choose, (Integer) area[0]);
            ChooseDepartmentActivity_2 offices = next(choose);
            assertEquals(area[1], text(offices, R.id.btn));
            List<Integer> hidden = new ArrayList<>();
            for (int k = 1; k <= 15; k++) {
                // Buttons are looked up by name, so btn_1 to btn_15 must all exist: a missing name
                // gives id 0 and a null view, which fails the test.
                int id = offices.getResources().getIdentifier("btn_" + k, "id", offices.getPackageName());
                Button b = (Button) offices.findViewById(id);
                if (b.getVisibility() == View.GONE) {
                    hidden.add(k);
                } else {
                    // A visible button must not show a text starting with 部门.
                    assertFalse(area[1] + " btn_" + k, b.getText().toString().startsWith("部门"));
                }
            }
            int[] expected = (int[]) area[2];
            // Comparing the string forms checks both which numbers are hidden and their ascending
            // order; for example 遵义市 expects [], so all 15 buttons are shown.
            assertEquals((String) area[1], Arrays.toString(expected), hidden.toString());
        }
        tap(choose, R.id.button_2);
        ChooseDepartmentActivity_2 zunyi = next(choose);
        tap(zunyi, R.id.btn_14);
        // The intent is only inspected, not opened, to check the extras an office button passes to
        // the form.
        Intent sent = shadowOf(zunyi).getNextStartedActivity();
        assertEquals("中共道真仡佬族苗族自治县委县人民政府信访局", sent.getStringExtra("org"));
        assertEquals("966", sent.getStringExtra("orgid"));
        assertEquals("县手机信访", sent.getStringExtra("source"));
    }

    @Test
    public void guiyangOffersItsAppOrPointsToTheInstalledOne() {
        ChooseDepartmentActivity choose = chooseDepartment();
        // button_1 shows a download prompt instead of starting a screen.
        tap(choose, R.id.button_1);
        assertEquals("该功能需要下载贵阳手机信访，是否下载？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // This package is registered as installed before button_7 is tapped, so the tap answers
        // with a toast pointing to that app.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.sytebex.www.yangguangxinfang.qiandongnan";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        tap(choose, R.id.button_7);
        assertToast("请使用黔东南手机信访");
    }

    @Test
    public void suggestionIsPrefilledCheckedAndStored() {
        MainActivity main = login();
        tap(main, R.id.jian_yi);
        RenMinJianYiActivity form = next(main);
        // The suggestion form is filled in from the seeded user's name, ID number and phone.
        assertEquals("张三", text(form, R.id.ren_min_jian_yi_name));
        assertEquals("52010219900101123X", text(form, R.id.ren_min_jian_yi_ID_num));
        assertEquals("13800000001", text(form, R.id.ren_min_jian_yi_telephone));
        type(form, R.id.ren_min_jian_yi_content, "建议增设公交线路。");
        tap(form, R.id.ren_min_jian_yi_summit);
        // Only the content is filled at this point, so the missing title brings up the
        // required-field toast.
        assertToast("请完善以上红色标记选项");
        type(form, R.id.ren_min_jian_yi_title, "公交线路");
        tap(form, R.id.ren_min_jian_yi_summit);
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // The server's first stored suggestion must carry the typed title and the prefilled name.
        assertEquals("公交线路", server.suggestions().get(0).get("title").getAsString());
        assertEquals("张三", server.suggestions().get(0).get("visitorName").getAsString());
    }
}
