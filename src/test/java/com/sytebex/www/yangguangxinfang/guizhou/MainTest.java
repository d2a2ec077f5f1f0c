/*
 * Drives the main screen after a log-in. It checks the two pager pages and the six tiles that
 * start other screens, the notice screen's text and its up arrow, and the user-centre panels for
 * personal details, about and help. It also covers the password change with its input checks and
 * server-side check, the update check against the server's version, and exiting the app. The exit
 * test swaps in a SecurityManager so that System.exit becomes a catchable exception.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J7 main screen, J8 petition notice, J17 user centre. */
public class MainTest extends AppTest {

    /**
     * The tiles and screens arrays are paired by index. getNextStartedActivity removes the intent
     * it returns, so each loop pass sees only the activity its own tap started.
     */
    @Test
    public void twoPagesAndSixTilesEachOpeningItsScreen() {
        MainActivity main = login();
        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("主界面", pages.getPageTitle(0));
        assertEquals("用户中心", pages.getPageTitle(1));
        int[] tiles = { R.id.xinfang_xuzhi, R.id.zhengce_fagui, R.id.tousu_qingqiu, R.id.jian_yi, R.id.query, R.id.my_letter };
        Class<?>[] screens = { XinFangKnowActivity.class, PolicyLawActivity_Database.class, ChooseDepartmentActivity.class,
                RenMinJianYiActivity.class, QueryEvaluateActivity.class, MyLetterActivity.class };
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void noticeShowsItsTextAndUpArrowCloses() {
        MainActivity main = login();
        tap(main, R.id.xinfang_xuzhi);
        XinFangKnowActivity notice = next(main);
        // Digs from the content frame through two first children to reach the page, whose first
        // child is the TextView holding the notice string.
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(notice.getString(R.string.xinfang_know), ((TextView) page.getChildAt(0)).getText().toString());
        // Choosing the home item, which is the up arrow, finishes the notice screen.
        shadowOf(notice).clickMenuItem(android.R.id.home);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void personalInfoHelpAndAbout() {
        MainActivity main = login();
        tap(main, R.id.user_center_linear_1);
        // The personal panel is checked only once it has become visible.
        waitFor(() -> main.findViewById(R.id.user_center_personal_linear).getVisibility() == View.VISIBLE);
        assertEquals("用户名：zhangsan", text(main, R.id.user_center_user_name));
        assertEquals("姓名：张三", text(main, R.id.user_center_real_name));
        // Empty email and postcode fields are shown as 无.
        assertEquals("电子邮箱：无", text(main, R.id.user_center_e_mail));
        assertEquals("邮编：无", text(main, R.id.user_center_code));
        assertEquals("性别：男", text(main, R.id.user_center_gender));

        tap(main, R.id.user_center_linear_4);
        // Opening the about panel hides the personal panel again.
        assertEquals(View.GONE, main.findViewById(R.id.user_center_personal_linear).getVisibility());
        assertEquals("应用名：贵州手机信访", text(main, R.id.user_center_app_name));
        assertEquals("版本号：1.0", text(main, R.id.user_center_version));
        assertEquals("软件支持：Example Corp", text(main, R.id.user_center_support));

        tap(main, R.id.user_center_linear_3);
        assertEquals(UseHelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksInputAndOldPassword() {
        MainActivity main = login();
        tap(main, R.id.user_center_linear_2);
        type(main, R.id.user_center_old_password, "123456");
        type(main, R.id.user_center_new_password, "abc");
        type(main, R.id.user_center_password_again, "abd");
        tap(main, R.id.user_center_password_summit);
        // The mismatch is reported first. The next tap reports empty input, which shows the fields
        // were emptied after the mismatch.
        assertToast("您两次输入的密码不一致,请重新输入");
        tap(main, R.id.user_center_password_summit);
        assertToast("密码不能为空");
        type(main, R.id.user_center_old_password, "wrong");
        type(main, R.id.user_center_new_password, "abc");
        type(main, R.id.user_center_password_again, "abc");
        tap(main, R.id.user_center_password_summit);
        // A wrong old password is caught only after the server answers, so this waits for the
        // toast.
        waitForToast("修改失败,原密码错误");
        type(main, R.id.user_center_old_password, "123456");
        tap(main, R.id.user_center_password_summit);
        waitForToast("修改成功");
        // A successful change sends the user back to LoginActivity. The log-in that follows proves
        // the new password "abc" is now the one that works.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("zhangsan", "abc");
    }

    @Test
    public void checkUpdateOffersNewerVersionOrSaysLatest() {
        MainActivity main = login();
        // Clears earlier dialogs so the wait below can only be satisfied by this tap's dialog.
        ShadowAlertDialog.reset();
        tap(main, R.id.user_center_check_update);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否下载更新？", shadowOf(offer).getMessage().toString());
        offer.dismiss();
        // Once the server reports version "1", the same tap gives the already-latest toast instead
        // of the download dialog.
        server.setVersion("1");
        tap(main, R.id.user_center_check_update);
        waitForToast("当前已是最新版本");
    }

    @Test
    public void exitClearsSavedLogInAndEndsTheApp() {
        MainActivity main = login();
        // checkExit throws, so System.exit unwinds back into this test instead of ending the JVM.
        // checkPermission is left empty so every other check passes, including the reset to null
        // in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            tap(main, R.id.user_center_exit_button);
            // Reaching this line means the tap returned normally, without calling System.exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // The message carries the exit status, so "exit 0" confirms a normal exit code.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The manager is removed even when an assertion fails, so later tests can exit and run
            // normally.
            System.setSecurityManager(null);
        }
        // The saved name in the "test" preferences is set to an empty string rather than removed,
        // so the lookup gives "" and not the null default.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
                .getString("name", null));
    }
}
