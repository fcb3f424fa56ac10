/*
 * Drives the address book from the order confirmation screen through one full round. The list
 * shows the seeded address, and the add screen rejects missing fields one at a time. On the add
 * screen the province spinner drives the city and county spinners, and the saved address comes
 * back to the list through the activity result. The test then reads the stored default through
 * bzJIUHelper, moves the default back, deletes a row and leaves with a result.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUAddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The shipping addresses: list, add with the region cascade, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class JIUAddressListActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
        signIn();
    }

    /**
     * An adapter that is not set yet counts as 0, so a wait on the cascade keeps checking instead
     * of throwing.
     */
    private static int count(Spinner s) {
        return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
    }

    @Test
    public void addressesFromTheOrderScreen() {
        JIUOrderComfirmActivity confirm = launch(JIUOrderComfirmActivity.class, null);
        confirm.findViewById(R.id.lytAddress).performClick();
        JIUAddressListActivity screen = next(confirm, JIUAddressListActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lstAddress);
        // rows() leaves out the header and footer, so 1 means the seeded address alone; its view
        // is list child 1, behind the header.
        waitFor("the addresses", () -> rows(list) == 1);
        assertEquals("张三", ((TextView) inRow(list, 1, R.id.txtUserName)).getText().toString());

        screen.findViewById(R.id.txtModify).performClick();
        // peek leaves the intent in place for next() to start the add screen, and keeps the
        // request so the add screen's result can be handed back below.
        Intent addIntent = shadowOf(screen).peekNextStartedActivity();
        JIUAddAddressActivity add = next(screen, JIUAddAddressActivity.class);
        // An empty form fails on the recipient first.
        add.findViewById(R.id.btnLogin).performClick();
        waitForToast("请填写收件人");
        Spinner province = (Spinner) add.findViewById(R.id.txtPwd);
        Spinner city = (Spinner) add.findViewById(R.id.txtPwd2);
        Spinner county = (Spinner) add.findViewById(R.id.txtCounty);
        // The counts 2, 2 and 3 for the default province show that the cascade has filled all
        // three spinners before any selection is made.
        waitFor("the cities of the first province", () -> count(province) == 2 && count(city) == 2 && count(county) == 3);
        province.setSelection(1); // 浙江省
        waitFor("Hangzhou's districts", () -> "杭州市".equals(city.getSelectedItem()) && "西湖区".equals(county.getSelectedItem()));
        ((EditText) add.findViewById(R.id.txtUserID)).setText("李四");
        ((EditText) add.findViewById(R.id.txtPhoneNumber)).setText("西湖路1号");
        // Recipient and street are filled but the phone is still empty, so the next rule in order
        // refuses.
        add.findViewById(R.id.btnLogin).performClick();
        waitForToast("请填写电话号码");
        ((EditText) add.findViewById(R.id.txtEmail)).setText("13900000003");
        add.findViewById(R.id.btnLogin).performClick();
        waitForToast("新增成功");
        assertTrue(add.isFinishing());
        // Replaying the add screen's result code makes the list reload, from 1 row to 2.
        shadowOf(screen).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor("the new address", () -> rows(list) == 2);

        bzJIUHelper shop = new bzJIUHelper();
        // The new address is expected to be the user's default, with the region ids that the
        // cascade picked.
        EnJIUAddressInfo added = shop.GetUserDefaultShippingAddress(userId());
        assertEquals("李四 13900000003 西湖路1号 city-hz c-xihu", added.getConsignee() + " " + added.getTel() + " "
                + added.getAddress() + " " + added.getCityId() + " " + added.getCountyId());

        // List child 1 is the seeded a-1 row; setting it as default moves the default away from
        // the new address.
        inRow(list, 1, R.id.txtDefault).performClick();
        waitForToast("设置成功");
        assertEquals("a-1", shop.GetUserDefaultShippingAddress(userId()).getID());

        // Child 2 is the added address; it is only removed once the dialog is confirmed.
        inRow(list, 2, R.id.txtDelete).performClick();
        confirm();
        waitFor("one address left", () -> rows(list) == 1);

        // Back ends the list with result code 1 for the screen that opened it.
        screen.findViewById(R.id.imgBack).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
