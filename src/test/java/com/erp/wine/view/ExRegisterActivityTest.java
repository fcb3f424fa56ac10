/*
 * Checks the sign-up screen against the goods stub with nobody signed in. fill types the phone and
 * both passwords, then taps the button. Each test then checks the toast, the stub's users table
 * and the signed-in user.
 */
package com.erp.wine.view;

import android.widget.EditText;

import com.erp.wine.AppVariable;
import com.erp.wine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.view.GoodsTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ExRegisterActivityTest {

    private ExRegisterActivity register;

    @Before
    public void start() {
        GoodsTestSupport.start(null);
        register = launch(ExRegisterActivity.class, null);
    }

    private void fill(String phone, String pwd, String pwd2) {
        ((EditText) register.findViewById(R.id.txtUserID)).setText(phone);
        ((EditText) register.findViewById(R.id.txtPwd)).setText(pwd);
        ((EditText) register.findViewById(R.id.txtPwd2)).setText(pwd2);
        register.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void signUpSignsInAndOpensMain() {
        fill("13900000009", "abc123", "abc123");
        next(register, MainActivity.class);
        waitForToast("恭喜您，注册成功！");
        assertEquals("13900000009", AppVariable.INSTANCE.getECUserInfo().getUserPhone());
        // The stub stores the password as typed, so the row found by phone holds it unchanged.
        assertEquals("abc123", GoodsApi.row("users", "UserPhone", "13900000009").getString("UserPassword"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void emptyDifferentOrTakenIsRefused() {
        fill("13900000009", "", "");
        waitForToast("用户名和密码不能为空");
        fill("13900000009", "abc123", "");
        waitForToast("请再次输入密码");
        fill("13900000009", "abc123", "abc124");
        waitForToast("您两次输入的密码不匹配，请重新输入");
        // A mismatch clears the second password field, and none of the three refusals writes a
        // user row.
        assertEquals("", text(register, R.id.txtPwd2));
        assertNull(GoodsApi.row("users", "UserPhone", "13900000009"));

        // 13800000001 is a seeded user, so registering it again fails, leaves nobody signed in and
        // keeps the screen open.
        fill("13800000001", "abc123", "abc123");
        waitForToast("注册失败");
        assertNull(AppVariable.INSTANCE.getECUserInfo());
        assertFalse(register.isFinishing());
    }
}
