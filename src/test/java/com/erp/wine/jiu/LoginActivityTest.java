/*
 * Covers the login screen and registration. A good login closes with result code 1, sets the
 * session user and remembers the name and password in the key-pair config, while a missing field
 * is refused on the spot. Registration checks the repeated password, creates an account that can
 * then sign in, and refuses a taken name by clearing it.
 */
package com.erp.wine.jiu;

import android.widget.EditText;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
    }

    /**
     * Types into the field with the given id on any activity.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void goodLoginReturnsAndIsRemembered() {
        LoginActivity login = launch(LoginActivity.class, null);
        // login() types the seeded credentials, taps login and waits until the screen finishes.
        login(login);
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals("u-1001", AppVariable.INSTANCE.getJIUUserInfo().getID());
        DaKeyPairConfig saved = new DaKeyPairConfig();
        // Both values are stored in the GLOABAL_EC_USERINFO group, the same group that the my
        // center test checks after logout.
        assertEquals("zhangsan", saved.getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentUserID_GLOABAL"));
        assertEquals("123456", saved.getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentPassword_GLOABAL"));
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Only the name is typed, so the empty password alone must block the login.
        type(login, R.id.txtUserID, "zhangsan");
        login.findViewById(R.id.btnLogin).performClick();
        waitForToast("用户名和密码不能为空");
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerANewAccountButNotATakenOne() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.btnRegister).performClick();
        JIURegisterActivity register = next(login, JIURegisterActivity.class);
        type(register, R.id.txtUserID, "lisi");
        type(register, R.id.txtPwd, "654321");
        // The second password differs from the first in its last digit, so registration is refused
        // with a mismatch message.
        type(register, R.id.txtPwd2, "654320");
        register.findViewById(R.id.btnLogin).performClick();
        waitForToast("您两次输入的密码不匹配，请重新输入");
        type(register, R.id.txtPwd2, "654321");
        // Phone and email are filled for the registration that succeeds.
        type(register, R.id.txtPhoneNumber, "13900000002");
        type(register, R.id.txtEmail, "lisi@example.com");
        register.findViewById(R.id.btnLogin).performClick();
        waitForToast("恭喜您，注册成功！");
        assertTrue(register.isFinishing());

        // The original login screen is still open under the register screen and is reused for the
        // new account.
        type(login, R.id.txtUserID, "lisi");
        type(login, R.id.txtPwd, "654321");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the new account's login", login::isFinishing);
        assertEquals("lisi", AppVariable.INSTANCE.getJIUUserInfo().getUserName());

        // Launched directly, since the login screen has already finished.
        JIURegisterActivity again = launch(JIURegisterActivity.class, null);
        type(again, R.id.txtUserID, "zhangsan");
        type(again, R.id.txtPwd, "1");
        type(again, R.id.txtPwd2, "1");
        // Phone and email are empty here, yet the answer is the taken-account message; the name
        // field is cleared and the screen stays open.
        again.findViewById(R.id.btnLogin).performClick();
        waitForToast("账号已存在，请重新填写");
        assertEquals("", ((EditText) again.findViewById(R.id.txtUserID)).getText().toString());
        assertFalse(again.isFinishing());
    }
}
