/*
 * Drives the four-step owner sign-up, from phone number through SMS code and password to
 * MainActivity, and separately checks what steps two and three refuse. The full run reaches each
 * step with next, which follows the intent the previous step started. The side tests launch one
 * step directly, with a UsrRegister extra holding what the earlier steps would have filled in.
 * OwnerApi.reset and cleanUserInfo run before each test, so one test's account, codes or login are
 * not seen by the next.
 */
package com.erp.wine.owner.view;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.owner.entity.UsrRegister;
import com.erp.wine.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.erp.android.util.PDescHelper;
import stub.OwnerApi;

import static com.erp.wine.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * One number serves as the phone typed in step one, the key in OwnerApi.smsCodes and the
     * expected login account.
     */
    private static final String PHONE = "13900000009";

    @Before
    public void start() {
        setUp();
        OwnerApi.reset();
        AppVariable.INSTANCE.cleanUserInfo();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpSignsTheNewOwnerInAndOpensMain() throws Exception {
        RegisterActivity step1 = launch(RegisterActivity.class, null);
        Button next = (Button) step1.findViewById(R.id.btnStep1);
        // The first step's button stays disabled until a phone number is typed.
        assertFalse(next.isEnabled());
        type(step1, R.id.txtPhoneNumber, PHONE);
        next.performClick();
        Register2Activity step2 = next(step1, Register2Activity.class);
        // resending (the button the countdown enables) asks the server for a new code, which replaces the first
        OwnerApi.smsCodes.put(PHONE, "sent before");
        step2.findViewById(R.id.btnGetIdenCode).performClick();
        // Waits for the map value to differ from the marker, because the first code is already in
        // the map before the resend.
        waitFor("a new code", () -> !"sent before".equals(OwnerApi.smsCodes.get(PHONE)));
        // The code is read after the wait, so the typed value is the replacement, and step two
        // must accept it.
        type(step2, R.id.txtIdenCode, OwnerApi.smsCodes.get(PHONE));
        step2.findViewById(R.id.btnStep2).performClick();
        Register3Activity step3 = next(step2, Register3Activity.class);
        type(step3, R.id.txtPassword, "abc123");
        type(step3, R.id.txtRePassword, "abc123");
        ((CheckBox) step3.findViewById(R.id.chkRead)).setChecked(true);
        step3.findViewById(R.id.btnStep3).performClick();
        Register4Activity step4 = next(step3, Register4Activity.class);
        // The last step shows the phone number as the login account.
        assertEquals("您的登录账号为：" + PHONE, ((TextView) step4.findViewById(R.id.txtHit7)).getText().toString());

        // The server stores the ERP_MD5encrypt hash of the typed password; the check after this
        // guards against a hash that equals its input.
        String hash = PDescHelper.ERP_MD5encrypt("abc123");
        assertEquals(hash, OwnerApi.find(OwnerApi.users, "MobileNo", PHONE).getString("Password"));
        assertNotEquals("abc123", hash);

        step4.findViewById(R.id.btnStep4).performClick();
        Intent[] main = new Intent[1];
        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // capture only effectively final locals.
        waitFor("MainActivity", () -> (main[0] = shadowOf(step4).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        // Finishing step four logs the new owner in: the current user, the userid request header
        // and the local login row all carry the same user ID.
        EnUserInfo user = AppVariable.INSTANCE.getCurrentUser();
        assertEquals(PHONE, user.getTelephone());
        assertEquals(user.getUserID(), AppVariable.INSTANCE.getReqHeader().get("userid"));
        // getUserForLogin reads the locally saved login row, which keeps the hash, not the plain
        // text, as its password.
        EnUserInfo row = new DaUser().getUserForLogin();
        assertEquals(user.getUserID(), row.getUserID());
        assertEquals(hash, row.getPassword());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        // The server holds 4321 for this phone, so typing 1234 must be refused.
        OwnerApi.smsCodes.put(PHONE, "4321");
        UsrRegister reg = new UsrRegister();
        reg.setSMobileNo(PHONE);
        Register2Activity step2 = launch(Register2Activity.class,
                new Intent().putExtra("usrRegister", reg));
        type(step2, R.id.txtIdenCode, "1234");
        step2.findViewById(R.id.btnStep2).performClick();
        waitForToast("服务器出错:验证码错误");
        // A refused code starts no screen and leaves step two open.
        assertNull(shadowOf(step2).getNextStartedActivity());
        assertFalse(step2.isFinishing());
    }

    @Test
    public void passwordStepNeedsTermsAndTwoEqualPasswordsOfSixOrMore() {
        // reg carries a phone and a code, as if step two had already passed.
        UsrRegister reg = new UsrRegister();
        reg.setSMobileNo(PHONE);
        reg.setIdenCode(4321);
        Register3Activity step3 = launch(Register3Activity.class,
                new Intent().putExtra("usrRegister", reg));
        Button register = (Button) step3.findViewById(R.id.btnStep3);
        CheckBox terms = (CheckBox) step3.findViewById(R.id.chkRead);
        type(step3, R.id.txtPassword, "abc123");
        type(step3, R.id.txtRePassword, "abc123");
        // The button needs three things at once: the terms box checked, two equal passwords, and
        // at least six characters. Traced: abc123 twice without the terms box gives disabled;
        // checking the box gives enabled; abc124 as the repeat gives disabled; abc twice (three
        // characters) gives disabled.
        assertFalse(register.isEnabled());
        terms.setChecked(true);
        assertTrue(register.isEnabled());
        type(step3, R.id.txtRePassword, "abc124");
        assertFalse(register.isEnabled());
        type(step3, R.id.txtPassword, "abc");
        type(step3, R.id.txtRePassword, "abc");
        assertFalse(register.isEnabled());
    }
}
