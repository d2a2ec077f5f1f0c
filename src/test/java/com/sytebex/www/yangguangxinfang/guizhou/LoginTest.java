package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** J2 log in. */
public class LoginTest extends AppTest {

    @Test
    public void rightPasswordOpensMainScreenAndSavesName() {
        MainActivity main = login();
        assertNotNull(main.getSupportActionBar());
        assertToast("登录成功");
        LoginActivity again = launch(LoginActivity.class, new Intent());
        assertEquals("zhangsan", text(again, R.id.login_name));
        assertEquals("123456", text(again, R.id.login_password));
    }

    @Test
    public void wrongPasswordShowsServerReason() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_name, "zhangsan");
        type(login, R.id.login_password, "bad");
        tap(login, R.id.login_button);
        waitForToast("密码错误");
        assertTrue(MyApplication.getInstance().getUserBean() == null);
    }
}
