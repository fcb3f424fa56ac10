/*
 * Puts three products in the cart directly, then opens the cart through home, my center and its
 * order entry. It checks the store grouping, the totals and edit mode. In edit mode the checkout
 * button becomes delete-all with the count, and each product row gets add, minus and delete
 * controls that change the count and the total.
 */
package com.erp.wine.jiu;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.jiu.bz.bzJIUHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.jiu.JiuTestSupport.*;
import static org.junit.Assert.*;

/** The cart, grouped by store, edited and checked out. */
@RunWith(RobolectricTestRunner.class)
public class JIUShopCarListActivityTest {

    @Before
    public void start() {
        JiuTestSupport.start();
    }

    @Test
    public void cartGroupsByStoreEditsAndChecksOut() {
        // Cart inserts use the session user, so a sign-in is needed first.
        signIn();
        bzJIUHelper shop = new bzJIUHelper();
        // Each insert is checked, so the cart is known to hold exactly these three products before
        // the screen opens.
        for (String product : new String[]{"p-01", "p-02", "p-03"})
            assertEquals("1", shop.InsertShoppingCar(product, userId()).getsuccessNo());
        JIUMainActivity home = launch(JIUMainActivity.class, null);
        home.findViewById(R.id.lytMy).performClick();
        JIUMyCenterActivity center = next(home, JIUMyCenterActivity.class);
        center.findViewById(R.id.lytMyOrder).performClick();
        JIUShopCarListActivity cart = next(center, JIUShopCarListActivity.class);

        TextView order = (TextView) cart.findViewById(R.id.txtOrder);
        TextView total = (TextView) cart.findViewById(R.id.txtTotalPrice);
        // The checkout button counts the products, 3 here, and is filled once the cart has loaded.
        waitFor("the cart", () -> order.getText().toString().equals("结算(3)"));
        assertEquals("总金额：￥2686.0", total.getText().toString());
        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.lstShopingCar);
        // Two stores; the first holds two products and starts expanded, so its product rows are
        // list children.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(list.isGroupExpanded(0));

        // Checking out opens the confirmation screen; the cart stays behind and is used below.
        order.performClick();
        next(cart, JIUOrderComfirmActivity.class);

        // Edit mode relabels the edit button and turns checkout into delete-all with the same
        // count.
        cart.findViewById(R.id.txtModify).performClick();
        assertEquals("完成", ((TextView) cart.findViewById(R.id.txtModify)).getText().toString());
        assertEquals("全部删除(3)", order.getText().toString());
        // row 0 is the first store, rows 1 and 2 its products
        assertEquals(View.VISIBLE, inRow(list, 1, R.id.imgAdd).getVisibility());
        inRow(list, 1, R.id.imgAdd).performClick();
        waitFor("one more", () -> order.getText().toString().equals("全部删除(4)"));
        // One more unit of the row-1 product raises the total from 2686.0 to 4185.0, so its unit
        // price is 1499.
        assertEquals("总金额：￥4185.0", total.getText().toString());
        inRow(list, 1, R.id.imgMinus).performClick();
        waitFor("one less", () -> order.getText().toString().equals("全部删除(3)"));
        inRow(list, 1, R.id.imgDelete).performClick();
        // The row delete only takes effect once the dialog is confirmed, and it removes one of the
        // three products.
        confirm();
        waitFor("the deleted row", () -> order.getText().toString().equals("全部删除(2)"));

        // Delete-all empties the cart: the empty view and the go-shopping button show, the list
        // hides, and the count and total go to 0.
        order.performClick();
        waitFor("the empty cart", () -> cart.findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btnGoShopping).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("全部删除(0)", order.getText().toString());
        assertEquals("总金额：￥0.0", total.getText().toString());
        // Delete-all on an already empty cart fails with a toast.
        order.performClick();
        waitForToast("删除失败");
    }
}
