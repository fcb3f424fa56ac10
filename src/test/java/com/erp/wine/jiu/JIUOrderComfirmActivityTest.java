/*
 * Tests the order path that starts from a filled cart and an address. The confirmation screen sums
 * the cart and shows the default address. Ordering replaces it with the payment screen and clears
 * the cart, and payment goes through UPPayAssistEx, whose next answer the test sets. A second test
 * shows which check refuses an order first.
 */
package com.erp.wine.jiu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;

/** The order made from the cart, then its payment. */
@RunWith(RobolectricTestRunner.class)
public class JIUOrderComfirmActivityTest {

    /**
     * One helper for both tests, used to fill the cart and delete the address directly rather than
     * through the screens.
     */
    private final bzJIUHelper shop = new bzJIUHelper();

    @Before
    public void start() {
        JiuTestSupport.start();
        signIn();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void orderFromTheCartThenPay() {
        shop.InsertShoppingCar("p-01", userId());
        shop.InsertShoppingCar("p-03", userId());
        JIUOrderComfirmActivity confirm = launch(JIUOrderComfirmActivity.class, null);
        // The count text appears once loading finishes, and the other fields are read only after
        // it.
        waitFor("the order", () -> text(confirm, R.id.txtCount).equals("共2个产品"));
        assertEquals("五四路100号", text(confirm, R.id.txtAddress));
        assertEquals("张三  13800000001", text(confirm, R.id.txtUserPhone));
        // One unit each of p-01 and p-03 add up to 2598.0.
        assertEquals("总金额：￥2598.0", text(confirm, R.id.txtTotalPrice));
        ((EditText) confirm.findViewById(R.id.txtMemo)).setText("请尽快送达");
        confirm.findViewById(R.id.txtOrder).performClick();
        JIUOrderPayActivity pay = next(confirm, JIUOrderPayActivity.class);
        assertTrue(confirm.isFinishing());
        // After ordering, the first entry of the cart lookup carries the error number 801 instead
        // of a product.
        assertEquals("801", shop.GetUserShopingCar(userId()).get(0).geterrorNo());

        waitFor("the order to pay", () -> text(pay, R.id.txtOrderNO).startsWith("订单编号：JD"));
        assertEquals("商品数：2", text(pay, R.id.txtNum));
        assertEquals("需支付金额：2598.0", text(pay, R.id.txtMoney));
        // With no answer set, the payment fails and the button turns into a retry.
        pay.findViewById(R.id.txtOrder).performClick();
        waitForToast("支付失败");
        assertEquals("继续支付", text(pay, R.id.txtOrder));

        // Sets the payment's next answer, so the second tap is paid: the success text shows and
        // the button hides.
        UPPayAssistEx.answerNextPayWith("success");
        pay.findViewById(R.id.txtOrder).performClick();
        waitFor("the paid order", () -> pay.findViewById(R.id.txtSucess).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.findViewById(R.id.txtOrder).getVisibility());
    }

    @Test
    public void anOrderNeedsACartAndAnAddress() {
        JIUOrderComfirmActivity confirm = launch(JIUOrderComfirmActivity.class, null);
        waitFor("the address", () -> text(confirm, R.id.txtAddress).equals("五四路100号"));
        // The cart is empty, so ordering is refused and the screen stays open.
        confirm.findViewById(R.id.txtOrder).performClick();
        waitForToast("订单提交失败购物车为空");
        assertFalse(confirm.isFinishing());

        // The seeded address is deleted directly; a new screen has to be launched to see that,
        // because the first one has already loaded.
        assertEquals("1", shop.DeleteShoppingAddress("a-1").getsuccessNo());
        JIUOrderComfirmActivity again = launch(JIUOrderComfirmActivity.class, null);
        waitFor("no address", () -> text(again, R.id.txtAddress).equals("暂未设置收件地址"));
        again.findViewById(R.id.txtOrder).performClick();
        // The cart is still empty here, yet the address message appears, so the address is checked
        // before the cart.
        waitForToast("请先设置收货地址");
    }
}
