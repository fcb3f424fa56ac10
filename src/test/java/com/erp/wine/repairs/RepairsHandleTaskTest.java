/*
 * Drives the staff screen ActRepairsHandleBill through its pages: progress report, delay, finish
 * with fees, and transfer to a colleague. start signs in as handler 2001 and opens task 501 of
 * bill 103, then waits until the header shows the bill's text, so each test begins with the task
 * loaded. page taps a menu entry and waits until a view on that entry's page is found and shown;
 * submit then presses that page's own submit button. Results are checked on the server's copy of
 * bill 103, read with bill.
 */
package com.erp.wine.repairs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.view.ActRepairsHandleBill;
import com.touchmenotapps.widget.radialmenu.progress.widget.RadialProgressWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import nd.erp.sdk.widget.HorizontalListView;
import nd.erp.sdk.widget.ToDoTimeList;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.repairs.RepairsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The staff member handles task 501 of bill 103 (30% done, due in two days). */
@RunWith(RobolectricTestRunner.class)
public class RepairsHandleTaskTest {

    private ActRepairsHandleBill handle;

    @Before
    public void start() {
        signIn("2001", "李师傅");
        handle = launch(ActRepairsHandleBill.class, new Intent().putExtra("BillID", 103).putExtra("TaskID", 501));
        waitFor("the bill header", () -> "厨房没有水".equals(((TextView) handle.findViewById(R.id.txtRepairInfo)).getText().toString()));
    }

    private <T extends View> T page(int menu, int id) {
        handle.findViewById(menu).performClick();
        View[] found = new View[1];
        // The array lets the polling lambda hand back the view it found; isShown also requires the
        // view and all its ancestors to be visible.
        waitFor("the page", () -> (found[0] = handle.findViewById(id)) != null && found[0].isShown());
        @SuppressWarnings("unchecked") T view = (T) found[0];
        return view;
    }

    /** Taps the submit button of the page that holds the view (pages next to it hold one too). */
    private void submit(View inPage) {
        // The view must sit inside a ViewPager page: the loop climbs to the page that is the
        // pager's direct child and searches only there, because a search from the activity could
        // return another page's button.
        View v = inPage;
        while (!(v.getParent() instanceof ViewPager))
            v = (View) v.getParent();
        v.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void reportProgress() {
        RadialProgressWidget radial = (RadialProgressWidget) handle.findViewById(R.id.cycleReportProcess);
        // Progress starts at the task's 30; setting 60 and submitting stores Percent 60 and closes
        // the screen.
        waitFor("the task's progress", () -> radial.getCurrentValue() == 30);
        radial.setCurrentValue(60);
        handle.findViewById(R.id.imgBtnSubmit).performClick();
        waitForToast("进度反馈成功");
        assertTrue(handle.isFinishing());
        assertEquals(60, bill(103).getJSONObject("Task").getIntValue("Percent"));
    }

    @Test
    public void delayToNextDay() {
        TextView delayDate = page(R.id.lytDelay, R.id.txtDelayDate);
        waitFor("the dates", () -> delayDate.getText().length() > 0);
        // Dates are compared as text to the minute, in the default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long due = bill(103).getJSONObject("Task").getLongValue("EDate");
        assertEquals(f.format(new Date(due)), ((TextView) handle.findViewById(R.id.txtFinishDate)).getText().toString());
        assertEquals("剩余1天", ((TextView) handle.findViewById(R.id.txtLeftDays)).getText().toString());
        // The proposed delay is one day past the due date: 24 × 3,600,000 ms = 86,400,000 ms added
        // to EDate.
        assertEquals(f.format(new Date(due + 24 * 3600_000L)), delayDate.getText().toString());
        ((EditText) handle.findViewById(R.id.txtDelayMemo)).setText("等配件");
        submit(delayDate);
        waitForToast("申请延单成功");
        // After the delay, the server's new EDate formats to the date that was shown.
        assertEquals(delayDate.getText().toString(), f.format(new Date(bill(103).getJSONObject("Task").getLongValue("EDate"))));
    }

    @Test
    public void delayQuickPickWithoutTaskInfo() {
        // TaskID 0 on bill 101 gives the screen no task to base dates on, and this replaces the
        // handle opened in start.
        handle = launch(ActRepairsHandleBill.class, new Intent().putExtra("BillID", 101).putExtra("TaskID", 0));
        TextView delayDate = page(R.id.lytDelay, R.id.txtDelayDate);
        ((ToDoTimeList) handle.findViewById(R.id.oftenTimes)).getLayout().getChildAt(1).performClick();
        // The quick pick at index 1 then leaves the date empty instead of computing one.
        assertEquals("", delayDate.getText().toString());
    }

    @Test
    public void finishWithFees() {
        View modify = page(R.id.lytFinish, R.id.imgBtnModifyMetFee);
        modify.performClick();
        EditText metFee = (EditText) handle.findViewById(R.id.txtMetFee);
        metFee.setText("12.5");
        // The done action turns the typed value into the label, so 12.5 is shown as 12.5元.
        metFee.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("12.5元", ((TextView) handle.findViewById(R.id.lblMetFee)).getText().toString());
        handle.findViewById(R.id.imgBtnModifyUserFee).performClick();
        ((EditText) handle.findViewById(R.id.txtUserFee)).setText("30");
        // metFee is passed only to find the finish page and its submit button.
        submit(metFee);
        waitForToast("提交成功");
        // The wait dialog is closed, State becomes 3, and both fees are saved as typed: 12.5 and
        // 30.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(BaseConst.RETURN_REFRESH_LIST, shadowOf(handle).getResultCode());
        assertEquals(3, bill(103).getIntValue("State"));
        assertEquals(12.5, bill(103).getJSONObject("Task").getDoubleValue("MFee"), 0.001);
        assertEquals(30, bill(103).getJSONObject("Task").getDoubleValue("UFee"), 0.001);
    }

    @Test
    public void feeOfALoneDotIsFree() {
        page(R.id.lytFinish, R.id.imgBtnModifyMetFee).performClick();
        EditText metFee = (EditText) handle.findViewById(R.id.txtMetFee);
        // A lone dot is not a number, so the label shows the free text instead of a price.
        metFee.setText(".");
        metFee.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("免费", ((TextView) handle.findViewById(R.id.lblMetFee)).getText().toString());
    }

    @Test
    public void transferToColleague() {
        LinearLayout groups = page(R.id.lytTransfer, R.id.lytMain);
        // The page has four children: the first is a group label, and the second is that group's
        // strip of two repairers.
        waitFor("the groups", () -> groups.getChildCount() == 4);
        assertEquals("维修组", ((TextView) ((LinearLayout) groups.getChildAt(0)).getChildAt(0)).getText().toString());
        HorizontalListView repairers = (HorizontalListView) ((LinearLayout) groups.getChildAt(1)).getChildAt(0);
        assertEquals(2, repairers.getAdapter().getCount());
        // Tapping row 1 asks for confirmation; after confirming, the toast names the chosen
        // colleague and the task's Uid becomes 2002.
        tapRow(repairers, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已成功将维修单转给 王师傅  处理");
        assertEquals(BaseConst.RETURN_REFRESH_LIST, shadowOf(handle).getResultCode());
        assertEquals("2002", bill(103).getJSONObject("Task").getString("Uid"));
    }
}
