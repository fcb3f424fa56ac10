/*
 * Follows repair bills after they are filed: a manager assigns a bill to a handler, an owner
 * aborts a pending bill, and another owner rates a finished one. accept signs in as user 3001 and
 * returns ActRepairsAcceptBills once its header text has loaded. process opens
 * ActRepairsHandleProcess and waits for the loading indicator to go away. Screens started by the
 * screen under test (the class tree, the person picker, the rating page) are reached with next or
 * launch, and their results are handed back with receiveResult. Each outcome is checked on the
 * server's copy of the bill, read with bill.
 */
package com.erp.wine.repairs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.view.ActRepairsAcceptBills;
import com.erp.wine.repairs.view.ActRepairsHandleProcess;
import com.erp.wine.repairs.view.ActRepairsPraise;
import com.erp.wine.repairs.view.ActRepairsTypeSelect;
import com.erp.wine.repairs.view.NDSelectPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nd.erp.sdk.widget.HorizontalListView;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.repairs.RepairsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairsBillTest {

    private ActRepairsAcceptBills accept(int billId) {
        signIn("3001", "陈经理");
        ActRepairsAcceptBills accept = launch(ActRepairsAcceptBills.class, new Intent().putExtra("BillID", billId));
        // The header stays empty until the bill has loaded, so non-empty header text shows the
        // bill has arrived.
        waitFor("the bill header", () -> ((TextView) accept.findViewById(R.id.txtRepairInfo)).getText().length() > 0);
        return accept;
    }

    /** The manager sees the bill with its picture and voice, picks a class and a handler, and assigns it. */
    @Test
    public void managerAssignsBill() {
        ActRepairsAcceptBills accept = accept(101);
        // The user line joins the filer's name and address.
        assertEquals("张三 03#1202", ((TextView) accept.findViewById(R.id.txtUserInfo)).getText().toString());
        assertEquals(View.VISIBLE, accept.findViewById(R.id.lytBtnMoreInfo).getVisibility());
        // Bill 101 shows one image in its gallery and a five-second voice note, which loads after
        // the header.
        assertEquals(1, ((Gallery) accept.findViewById(R.id.glyImages)).getAdapter().getCount());
        waitFor("the voice", () -> accept.findViewById(R.id.lytVoiceContent).getVisibility() == View.VISIBLE);
        assertEquals("5''", ((TextView) accept.findViewById(R.id.txtVoiceSeconds)).getText().toString());

        // the class tree: open a top class, take a leaf
        accept.findViewById(R.id.lytMoreType).performClick();
        ActRepairsTypeSelect types = next(accept, ActRepairsTypeSelect.class);
        ListView tree = (ListView) types.findViewById(R.id.tViewTypes);
        // Tapping top row 0 opens that class in place and the list grows to five rows; the leaf at
        // row 2 is saved later as ClsCode 0102, and tapping it finishes the type screen.
        tapRow(tree, 0);
        assertEquals(5, tree.getAdapter().getCount());
        tapRow(tree, 2);
        assertTrue(types.isFinishing());
        shadowOf(accept).receiveResult(new Intent(accept, ActRepairsTypeSelect.class), shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());
        assertEquals("电梯", ((TextView) accept.findViewById(R.id.lytTypeName)).getText().toString());

        HorizontalListView persons = (HorizontalListView) accept.findViewById(R.id.listAcceptPerson);
        // The strip holds three handlers, and row 1 is the one later saved as Uid 2002.
        waitFor("the handlers", () -> persons.getAdapter() != null && persons.getAdapter().getCount() == 3);
        persons.performItemClick(null, 1, 1);
        ((LinearLayout) accept.findViewById(R.id.lytAcceptMType)).getChildAt(1).performClick();
        accept.findViewById(R.id.btnAcceptBill).performClick();
        waitForToast("任务分配成功");
        assertTrue(accept.isFinishing());
        // The result code tells the list screen to refresh, and the bill moves to State 2.
        assertEquals(BaseConst.RETURN_REFRESH_LIST, shadowOf(accept).getResultCode());
        assertEquals(2, bill(101).getIntValue("State"));
        assertEquals("2002", bill(101).getJSONObject("Task").getString("Uid"));
        assertEquals("0102", bill(101).getString("ClsCode"));
        assertEquals("2", bill(101).getString("AcceptType"));
    }

    /** A handler found by name among the server's persons goes to the front of the strip and gets the bill. */
    @Test
    public void handlerFromPersonPicker() {
        ActRepairsAcceptBills accept = accept(102);
        HorizontalListView persons = (HorizontalListView) accept.findViewById(R.id.listAcceptPerson);
        waitFor("the handlers", () -> persons.getAdapter() != null && persons.getAdapter().getCount() == 3);
        // Row 0 is tapped first so that the picker's later choice has to override it.
        persons.performItemClick(null, 0, 0); // 李师傅, before the picker's choice
        accept.findViewById(R.id.imgBtnModify).performClick();
        // The modify button starts NDSelectPerson; the test launches the captured intent itself so
        // that it can drive the picker.
        Intent intent = started(accept);
        NDSelectPerson picker = launch(NDSelectPerson.class, intent);
        ((TabHost) picker.findViewById(R.id.selectperson_tabhost)).setCurrentTab(1);
        ListView all = (ListView) picker.findViewById(R.id.selectperson_list);
        waitFor("all handlers", () -> rows(all) == 3);
        ((TextView) picker.findViewById(R.id.selectperson_edit)).setText("王");
        waitFor("the handlers named 王", () -> rows(all) == 1);
        tapRow(all, 0);
        assertTrue(picker.isFinishing());
        shadowOf(accept).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picked handler is added at the front of the strip, making four entries, and is the
        // one assigned.
        assertEquals(4, persons.getAdapter().getCount());
        assertEquals("王师傅", ((java.util.Map<?, ?>) persons.getAdapter().getItem(0)).get("UserName"));
        accept.findViewById(R.id.btnAcceptBill).performClick();
        waitForToast("任务分配成功");
        assertEquals("2002", bill(102).getJSONObject("Task").getString("Uid"));
    }

    /** A handler picked before the strip has loaded (the screen made anew meanwhile) gets the bill. */
    @Test
    public void handlerPickedBeforeTheStripLoads() {
        signIn("3001", "陈经理");
        // The screen is only created, not resumed and not waited on, so its strip has not loaded
        // when the picker's answer arrives.
        ActRepairsAcceptBills accept = Robolectric.buildActivity(ActRepairsAcceptBills.class,
                new Intent().putExtra("BillID", 102)).create().get();
        accept.findViewById(R.id.imgBtnModify).performClick();
        // The result is built by hand with the picker's code and name keys, in the form the picker
        // returns it.
        shadowOf(accept).receiveResult(shadowOf(accept).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(NDSelectPerson.PARAMS_PERSONCODE, "2002").putExtra(NDSelectPerson.PARAMS_PERSONNAME, "王师傅"));
        accept.findViewById(R.id.btnAcceptBill).performClick();
        waitForToast("任务分配成功");
        assertEquals("2002", bill(102).getJSONObject("Task").getString("Uid"));
    }

    /** Error path: without a handler the server refuses and the screen stays. */
    @Test
    public void assignWithoutHandlerIsRefused() {
        ActRepairsAcceptBills accept = accept(102);
        // With no handler chosen the server refuses, a failure toast is shown and the bill stays
        // at State 1.
        accept.findViewById(R.id.btnAcceptBill).performClick();
        waitForToast("数据提交失败");
        assertFalse(accept.isFinishing());
        assertEquals(1, bill(102).getIntValue("State"));
    }

    private ActRepairsHandleProcess process(String billId) {
        ActRepairsHandleProcess process = launch(ActRepairsHandleProcess.class, new Intent().putExtra("RepairBillID", billId));
        waitFor("the flow", () -> process.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        return process;
    }

    /** A pending bill's header and flow; the owner aborts it. */
    @Test
    public void followAndAbortBill() {
        signIn("1001", "张三");
        ActRepairsHandleProcess process = process("101");
        ListView flow = (ListView) process.findViewById(R.id.listHandleStep);
        assertEquals(1, flow.getAdapter().getCount());
        // Each flow row shows the actor's name, two spaces, then the step; a pending bill has only
        // its submit step.
        assertEquals("张三  提交报修", ((TextView) flow.getAdapter().getView(0, null, flow).findViewById(R.id.txtFlowContent)).getText().toString());
        // The abort button appears after a separate check, so it is waited for.
        waitFor("the abort button", () -> process.findViewById(R.id.lytModify).getVisibility() == View.VISIBLE);
        assertEquals("中止", ((TextView) process.findViewById(R.id.btnModify)).getText().toString());

        process.findViewById(R.id.lytModify).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the abort, which is followed by result code 1 and State 4.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("单据已成功作废");
        assertEquals(1, shadowOf(process).getResultCode());
        assertEquals(4, bill(101).getIntValue("State"));
    }

    /** A finished bill is rated once with its fees shown; after that the rate button is gone. */
    @Test
    public void rateFinishedBill() {
        signIn("1002", "李四");
        ActRepairsHandleProcess process = process("105");
        // For its owner, user 1002, the finished bill shows the rate label.
        waitFor("the rate button", () -> "评价".equals(((TextView) process.findViewById(R.id.btnModify)).getText().toString()));
        // Row 2 of the flow is the handler's finish step.
        assertEquals("王师傅  维修完成", ((TextView) ((ListView) process.findViewById(R.id.listHandleStep)).getAdapter()
                .getView(2, null, null).findViewById(R.id.txtFlowContent)).getText().toString());
        process.findViewById(R.id.imgBtnModify).performClick();
        ActRepairsPraise praise = next(process, ActRepairsPraise.class);
        // The fees load after the rating page opens and are shown with the 元 suffix.
        waitFor("the fees", () -> "32.5元".equals(((TextView) praise.findViewById(R.id.txtTotalFee)).getText().toString()));
        assertEquals("12.5元", ((TextView) praise.findViewById(R.id.txtFee)).getText().toString());

        ((ImageButton) praise.findViewById(R.id.imgBtnUnCompleteSolved)).performClick();
        ((android.widget.RatingBar) praise.findViewById(R.id.rBarSerSpeed)).setRating(2);
        ((EditText) praise.findViewById(R.id.txtMemo)).setText("来得有点慢");
        ((Button) praise.findViewById(R.id.btnSubmitPraise)).performClick();
        // The not-fully-solved button gives Finish 2, the speed bar's rating of 2 is saved as
        // Point3, and DscId 105 links the rating to the bill.
        waitForToast("评价成功，谢谢您的反馈");
        assertTrue(praise.isFinishing());
        assertEquals(2, stub.RepairsApi.estimates.get(0).getIntValue("Finish"));
        assertEquals(2, stub.RepairsApi.estimates.get(0).getIntValue("Point3"));
        assertEquals(105, stub.RepairsApi.estimates.get(0).getIntValue("DscId"));

        // Reopening the bill still shows the rate label but hides the action block, so the bill
        // can be rated only once.
        ActRepairsHandleProcess again = process("105");
        waitFor("the bill", () -> "评价".equals(((TextView) again.findViewById(R.id.btnModify)).getText().toString()));
        assertEquals(View.GONE, again.findViewById(R.id.lytModify).getVisibility());
    }
}
