/*
 * Drives the registration screen opened from the login screen through one full sign-up, the checks
 * that run when a field loses focus, and the checks that run on submit. Each test opens a fresh
 * registration activity. It enters values with fill, which also fires the field's focus-lost
 * listener, or with the shared type helper. It reads results from toasts, field texts and the test
 * server's stored accounts. The sign-up test then logs in with the new account.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;

/** J4 register. */
public class RegisterTest extends AppTest {

    /**
     * A valid ID card number ending in the check character X. The sign-up test expects it back
     * unchanged in the stored account's prop1, and the submit test restores it to get past the
     * ID-card check.
     */
    private static final String ID_CARD = "11010519491231002X";

    private UserRegisterActivity open() {
        LoginActivity login = start();
        tap(login, R.id.login_register);
        return next(login);
    }

    /** The user types into the field and then leaves it. */
    private static void fill(UserRegisterActivity a, int id, String value) {
        EditText field = (EditText) a.findViewById(id);
        field.setText(value);
        // Calling the listener with hasFocus false imitates leaving the field, which is when the
        // screen runs its per-field check; a field with no listener set would throw a
        // NullPointerException here.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    private static void fillAll(UserRegisterActivity a, String name) {
        fill(a, R.id.register_user_name, name);
        type(a, R.id.register_pwd, "pw1234");
        fill(a, R.id.register_pwd_again, "pw1234");
        fill(a, R.id.register_real_name, "王五");
        fill(a, R.id.register_id_card, ID_CARD);
        type(a, R.id.register_telphone, "13900000003");
    }

    @Test
    public void newAccountIsStoredAndCanLogIn() {
        UserRegisterActivity register = open();
        fillAll(register, "wangwu01");
        ((Spinner) register.findViewById(R.id.register_security_problem_spinner)).setSelection(1);
        ((RadioButton) register.findViewById(R.id.register_radio_female)).setChecked(true);
        type(register, R.id.register_security_problem_answer, "李");
        waitFor(() -> true);
        tap(register, R.id.register_summit);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());

        // The stored record shows how the form maps: the female radio button becomes gender F,
        // spinner position 1 becomes the question text, and the ID card goes into prop1.
        JsonObject stored = server.user("wangwu01");
        assertEquals("F", stored.get("gender").getAsString());
        assertEquals("您母亲的姓名是？", stored.get("pwquestion").getAsString());
        assertEquals(ID_CARD, stored.get("prop1").getAsString());
        login("wangwu01", "pw1234");
        assertEquals("王五", MyApplication.getInstance().getUserBean().getName());
    }

    @Test
    public void leavingAFieldChecksIt() {
        UserRegisterActivity a = open();
        fill(a, R.id.register_user_name, "Ab");
        assertToast("用户名输入必须是4-16小写英文字母，数字或者其组合");
        assertEquals("", text(a, R.id.register_user_name));
        // zhangsan meets the format rule, so the clash is known only from the server's reply,
        // hence waitForToast; the name is then cleared just like a badly formed one.
        fill(a, R.id.register_user_name, "zhangsan");
        waitForToast("用户名已存在，请重新输入");
        assertEquals("", text(a, R.id.register_user_name));

        type(a, R.id.register_pwd, "abc");
        fill(a, R.id.register_pwd_again, "abd");
        assertToast("您两次输入的密码不一致,请重新输入");
        assertEquals("", text(a, R.id.register_pwd));

        fill(a, R.id.register_real_name, "Wang");
        assertToast("请确认您的真实姓名是否填写正确");
        fill(a, R.id.register_id_card, "520102199001011231");
        assertToast("请检查身份证号是否填写正确");

        // the seeded 张三 holds this ID card
        fill(a, R.id.register_real_name, "王五");
        fill(a, R.id.register_id_card, "52010219900101123X");
        waitForToast("用户名和身份证号不匹配，请重新输入");
        assertEquals("", text(a, R.id.register_id_card));
    }

    @Test
    public void submitChecksRequiredFieldsIdCardAndMobile() {
        UserRegisterActivity a = open();
        tap(a, R.id.register_summit);
        assertToast("请完成以上必填选项");
        fillAll(a, "wangwu02");
        type(a, R.id.register_id_card, "520102199002301238");
        tap(a, R.id.register_summit);
        assertToast("请检查身份证号是否填写正确");
        type(a, R.id.register_id_card, ID_CARD);
        type(a, R.id.register_telphone, "1390000000");
        tap(a, R.id.register_summit);
        assertToast("请检查手机号码是否填写正确");
        // the repeat field is changed but never left before submitting
        type(a, R.id.register_telphone, "13900000003");
        type(a, R.id.register_pwd_again, "pw9999");
        tap(a, R.id.register_summit);
        assertToast("您两次输入的密码不一致,请重新输入");
        // None of the refused submits may have created the account.
        assertNull(server.user("wangwu02"));
    }
}
