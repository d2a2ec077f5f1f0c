/*
 * Walks the forgot-password path from the login screen. It enters a name to fetch its security
 * question, then answers it to reach SetNewPasswordActivity. There a matching pair of new
 * passwords resets the account, clears the saved password and lets the new one log in. The failure
 * cases are an unknown name, a user without a question and a wrong answer.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J5 forgot password, J6 set a new password. */
public class PasswordTest extends AppTest {

    /**
     * The touch on the answer field starts the question lookup for the typed name, which is why
     * later waits look for the question text or a lookup toast.
     */
    private FindPassWordActivity open(String name) {
        LoginActivity login = start();
        tap(login, R.id.login_forget_password);
        FindPassWordActivity find = next(login);
        type(find, R.id.find_password_input_user_name, name);
        find.findViewById(R.id.find_password_problem_answer)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return find;
    }

    @Test
    public void rightAnswerLeadsToNewPasswordThatLogsIn() {
        login();
        FindPassWordActivity find = open("zhangsan");
        waitFor(() -> text(find, R.id.find_password_security_problem).equals("您的出生地是？"));
        type(find, R.id.find_password_problem_answer, "贵阳");
        tap(find, R.id.find_password_button);
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        SetNewPasswordActivity set = next(find);

        // An empty new password is reported before a mismatch. Only two equal, non-empty entries
        // reach the server.
        tap(set, R.id.set_new_password_button);
        assertToast("新密码不能为空");
        type(set, R.id.set_new_password_new_password, "new111");
        type(set, R.id.set_new_password_again, "new112");
        tap(set, R.id.set_new_password_button);
        assertToast("您两次输入的密码不一致");
        type(set, R.id.set_new_password_new_password, "new111");
        type(set, R.id.set_new_password_again, "new111");
        tap(set, R.id.set_new_password_button);
        waitForToast("重置密码成功");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // After a reset, the password saved in the "test" preferences is an empty string.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
                .getString("password", null));
        login("zhangsan", "new111");
    }

    @Test
    public void unknownNameMissingQuestionAndWrongAnswer() {
        // Each case opens a fresh screen. An unknown name and a user with no security question are
        // both stopped at the lookup.
        open("nobody");
        waitForToast("请确认该用户名是否已注册");
        open("lisi");
        waitForToast("该用户未设置安全问题，找回密码功能无法使用");
        FindPassWordActivity find = open("zhangsan");
        waitFor(() -> !text(find, R.id.find_password_security_problem).isEmpty());
        type(find, R.id.find_password_problem_answer, "遵义");
        tap(find, R.id.find_password_button);
        waitForToast("安全问题答案错误");
        // A wrong answer starts no further screen.
        assertTrue(shadowOf(find).peekNextStartedActivity() == null);
    }
}
