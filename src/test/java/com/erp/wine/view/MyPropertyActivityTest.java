/*
 * Robolectric test that a property message for logged-in owner 1 opens the repair bill it refers
 * to. It borrows rows() and title() from NoticeListActivityTest so that header rows are skipped.
 * The Intent the tap produces is launched directly, and the test waits for the bill page to load
 * its memo and user info.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.view.ActRepairsHandleProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.OwnerTestSupport.login;
import static com.erp.wine.view.NoticeListActivityTest.rows;
import static com.erp.wine.view.NoticeListActivityTest.title;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPropertyActivityTest {

    @Before
    public void start() {
        setUp();
        login("1");
    }

    @Test
    public void propertyMessageOpensItsRepairBill() {
        MyPropertyActivity property = launch(MyPropertyActivity.class, null);
        ListView list = (ListView) property.findViewById(R.id.lvMyPropertyList);
        waitFor("the property message", () -> rows(list) == 1);
        assertEquals("您的报修单已受理", title(list, 0));
        // The position is offset by the header count so the tap lands on the first message.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(property).getNextStartedActivity();
        assertEquals(ActRepairsHandleProcess.class.getName(), open.getComponent().getClassName());
        ActRepairsHandleProcess bill = launch(ActRepairsHandleProcess.class, open);
        TextView memo = (TextView) bill.findViewById(R.id.txtRepairInfo);
        waitFor("the repair bill", () -> "厨房没有水".equals(memo.getText().toString()));
        assertEquals("王五 01#0201", ((TextView) bill.findViewById(R.id.txtUserInfo)).getText().toString());
    }
}
