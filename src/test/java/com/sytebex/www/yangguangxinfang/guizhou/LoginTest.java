/*
 * Exercises the login screen. It checks that its controls exist, and that a right password opens
 * MainActivity and is offered again on the next launch. It also covers the refusals for empty
 * fields, a wrong password and an unknown name. The last test fills the drop-down of earlier user
 * names, then deletes one entry and picks another.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J2 log in, J3 earlier log-ins. */
public class LoginTest extends AppTest {

    @Test
    public void launcherStartsLoginAndRightPasswordOpensMainScreen() {
        LoginActivity start = start();
        for (int id : new int[] { R.id.login_name, R.id.login_password, R.id.login_button, R.id.login_register,
                R.id.login_forget_password, R.id.login_more }) {
            // The test fails if any of these six controls is missing from the layout.
            assertNotNull(start.findViewById(id));
        }
        MainActivity main = login();
        assertNotNull(main.getSupportActionBar());
        assertToast("登录成功");
        // A fresh launch after a successful log-in comes up with the last name and password
        // already filled in.
        LoginActivity again = start();
        assertEquals("zhangsan", text(again, R.id.login_name));
        assertEquals("123456", text(again, R.id.login_password));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = start();
        // The name is checked before the password, and each tap reports only the first empty
        // field.
        tap(login, R.id.login_button);
        assertToast("用户名不能为空！");
        type(login, R.id.login_name, "zhangsan");
        tap(login, R.id.login_button);
        assertToast("密码不能为空！");
        type(login, R.id.login_password, "bad");
        tap(login, R.id.login_button);
        // Wrong-password and unknown-name messages come after the server answers, so these wait
        // for the toast instead of asserting at once.
        waitForToast("密码错误");
        type(login, R.id.login_name, "nobody");
        tap(login, R.id.login_button);
        waitForToast("用户名不存在");
        // No user is stored after any of these failed attempts.
        assertNull(MyApplication.getInstance().getUserBean());
    }

    @Test
    public void earlierNamesDropDownNewestFirstAndCanBeDeleted() {
        login("zhangsan", "123456");
        login("lisi", "123456");
        // Logging in as the same name twice leaves one entry in the drop-down, so the count below
        // is 2 and not 3.
        login("lisi", "123456");
        LoginActivity login = start();
        tap(login, R.id.login_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.my_list_view);
        ListAdapter names = list.getAdapter();
        assertEquals(2, names.getCount());
        // The most recent log-in comes first: the second account is listed above the first.
        assertEquals("lisi", nameAt(names, 0, list));
        assertEquals("zhangsan", nameAt(names, 1, list));

        // The row's delete button removes that name from the adapter straight away.
        names.getView(1, null, list).findViewById(R.id.delete).performClick();
        assertEquals(1, names.getCount());
        assertEquals("lisi", nameAt(names, 0, list));

        // Picking a row copies its name into the name field and leaves the password empty.
        names.getView(0, null, list).performClick();
        assertEquals("lisi", text(login, R.id.login_name));
        assertEquals("", text(login, R.id.login_password));
    }

    /**
     * Reads the text of the tv_list_item label in the row the adapter builds at the given
     * position.
     */
    private static String nameAt(ListAdapter adapter, int position, ListView parent) {
        View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(R.id.tv_list_item)).getText().toString();
    }
}
