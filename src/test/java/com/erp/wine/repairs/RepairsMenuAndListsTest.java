/*
 * Drives the repairs screens under Robolectric against the stub's bill data. Each test signs in a
 * user whose id sets the role, launches a screen and waits for its background load. It then clicks
 * menu cells, list rows or filter buttons and checks the Intent the screen starts next, without
 * launching it. The checks tie each menu title or bill state to a target activity class and to the
 * extras it carries: RepairType, RoleType, BillID, TaskID or RepairBillID. signIn must come first
 * in each test, because it resets the stub and sets up the user the screens read.
 */
package com.erp.wine.repairs;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.view.ActRepairsAcceptBills;
import com.erp.wine.repairs.view.ActRepairsAddBill;
import com.erp.wine.repairs.view.ActRepairsAppMain;
import com.erp.wine.repairs.view.ActRepairsBillList;
import com.erp.wine.repairs.view.ActRepairsBillListImportance;
import com.erp.wine.repairs.view.ActRepairsHandleBill;
import com.erp.wine.repairs.view.ActRepairsHandleProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.repairs.RepairsTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RepairsMenuAndListsTest {

    /** The twelve titles of the main menu open filing with the bill type, the lists by role and the query. */
    @Test
    public void mainMenuOpensEachFunction() {
        signIn("3001", "陈经理");
        ActRepairsAppMain main = launch(ActRepairsAppMain.class, null);
        // The name passed to signIn is what the header shows.
        assertEquals("陈经理", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        GridView grid = (GridView) main.findViewById(R.id.gdvMainView);
        // All twelve cells are present, but the cases below cover only seven of them, and each is
        // found by its title rather than by a fixed position.
        assertEquals(12, grid.getAdapter().getCount());
        // Each case holds the menu title, the expected activity, the expected RepairType extra and
        // the expected RoleType extra; null expects the extra to be absent, since
        // getSerializableExtra returns null for a missing key.
        Object[][] cases = {
                {"门禁故障", ActRepairsAddBill.class, BaseEnum.RepairType.MenJinBad, null},
                {"投诉建议", ActRepairsAddBill.class, BaseEnum.RepairType.Suggest, null},
                {"新闻上报", ActRepairsAddBill.class, BaseEnum.RepairType.SubmitNews, null},
                {"待我处理", ActRepairsBillList.class, BaseEnum.RepairType.Other, BaseEnum.RoleType.Staff},
                {"重大事件", ActRepairsBillList.class, BaseEnum.RepairType.Other, BaseEnum.RoleType.Checker},
                {"待受理", ActRepairsBillList.class, null, BaseEnum.RoleType.Manager},
                {"报修查询", ActRepairsBillListImportance.class, BaseEnum.RepairType.Other, BaseEnum.RoleType.Manager}};
        for (Object[] c : cases) {
            // Scans every adapter item for the title, and at stays -1 when none matches, which the
            // assert below turns into a failure naming the title; with duplicate titles the last
            // match wins.
            int at = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (c[0].equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText")))
                    at = i;
            assertTrue(c[0] + " in the menu", at >= 0);
            // performItemClick hands the null view to the grid's item listener along with the
            // position, and the id given equals the position.
            grid.performItemClick(null, at, at);
            // Robolectric's getNextStartedActivity removes the intent it returns, so each loop
            // pass sees only the intent from its own click.
            Intent intent = started(main);
            assertStarted(intent, (Class<?>) c[1]);
            assertEquals(c[0] + " type", c[2], intent.getSerializableExtra("RepairType"));
            assertEquals(c[0] + " role", c[3], intent.getSerializableExtra("RoleType"));
        }
    }

    /**
     * Opens the task list for a role, passed as the RoleType extra, and returns only once the
     * full-screen loading indicator is gone, so row counts read afterwards come from the first
     * load.
     */
    private ActRepairsBillList list(BaseEnum.RoleType role) {
        Intent intent = new Intent().putExtra("RoleType", role);
        ActRepairsBillList list = launch(ActRepairsBillList.class, intent);
        waitFor("the task list", () -> list.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        return list;
    }

    /** The manager's list by state and time span; a row opens the screen its state calls for, with the bill id it reads. */
    @Test
    public void managerListOpensAcceptOrProcess() {
        signIn("3001", "陈经理");
        ActRepairsBillList list = list(BaseEnum.RoleType.Manager);
        ListView rows = (ListView) list.findViewById(R.id.listBillList);
        // "全部" is marked: every bill of community 1 waiting to be accepted, newest first
        assertEquals(4, rows(rows));
        // Builds row 0's view straight from the adapter, so the check does not depend on the list
        // having laid out its children.
        assertEquals("单元门禁刷卡没反应", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtMessage)).getText().toString());
        tapRow(rows, 0);
        Intent intent = started(list);
        assertStarted(intent, ActRepairsAcceptBills.class);
        // A waiting bill sends BillID as an int extra; the default -1 makes a missing extra fail
        // the check instead of matching by chance.
        assertEquals(101, intent.getIntExtra("BillID", -1));

        // last week only: the bill of nine days ago goes
        ListView spans = (ListView) list.findViewById(R.id.listTimeSpan);
        // Position 1 in the time-span list picks the week. The bill list reloads in the
        // background, so the count is awaited rather than read at once.
        spans.performItemClick(null, 1, 1);
        waitFor("the week's bills", () -> rows(rows) == 3);

        ((TextView) list.findViewById(R.id.btnHandling)).performClick();
        // The row count and the hidden loader are awaited together, so the row tapped next belongs
        // to the finished reload.
        waitFor("bills in hand", () -> rows(rows) == 2 && list.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        tapRow(rows, 0);
        intent = started(list);
        assertStarted(intent, ActRepairsHandleProcess.class);
        // A bill in hand opens the process screen instead, and its id travels as a String extra
        // named RepairBillID, unlike the int BillID of a waiting bill.
        assertEquals("103", intent.getStringExtra("RepairBillID"));
    }

    /** Staff see only their own tasks; an open one opens the handling screen with bill and task ids. */
    @Test
    public void staffListOpensHandling() {
        signIn("2001", "李师傅");
        ActRepairsBillList list = list(BaseEnum.RoleType.Staff);
        ListView rows = (ListView) list.findViewById(R.id.listBillList);
        assertEquals(2, rows(rows));
        // For staff the same state button is labelled overdue, so clicking it filters by a
        // different state than it does for the manager.
        assertEquals("超期", ((TextView) list.findViewById(R.id.btnHandling)).getText().toString());
        tapRow(rows, 0);
        Intent intent = started(list);
        assertStarted(intent, ActRepairsHandleBill.class);
        assertEquals(103, intent.getIntExtra("BillID", -1));
        // An open task needs both ids, each sent as an int extra: bill 103 and task 501.
        assertEquals(501, intent.getIntExtra("TaskID", -1));

        ((TextView) list.findViewById(R.id.btnHandling)).performClick();
        waitFor("overdue tasks", () -> rows(rows) == 1);
        assertEquals("电梯按钮失灵", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtMessage)).getText().toString());

        // another handler's finished bill is not in this list
        ((TextView) list.findViewById(R.id.btnFinished)).performClick();
        // An empty result shows the no-data label rather than an empty list, so the wait checks
        // that label.
        waitFor("finished tasks", () -> list.findViewById(R.id.txtNodataLabel).getVisibility() == View.VISIBLE);
    }

    /** The bill query groups the pending repairs by type, complaints apart; a child opens the bill's process. */
    @Test
    public void billQueryGroupsByType() {
        signIn("3001", "陈经理");
        Intent start = new Intent().putExtra("RoleType", BaseEnum.RoleType.Manager);
        ActRepairsBillListImportance query = launch(ActRepairsBillListImportance.class, start);
        ExpandableListView groups = (ExpandableListView) query.findViewById(R.id.home_expandableListView);
        waitFor("the groups", () -> groups.getVisibility() == View.VISIBLE);
        // The pending state yields two groups, whose names sit under the map key groupname.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("门禁报修", ((Map<?, ?>) groups.getExpandableListAdapter().getGroup(0)).get("groupname"));
        assertEquals("灯泡损坏", ((Map<?, ?>) groups.getExpandableListAdapter().getGroup(1)).get("groupname"));
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(1));
        assertTrue(groups.isGroupExpanded(0));

        // An ExpandableListView's flat positions count group headers and expanded children
        // together. With group 0 expanded, position 0 is its header and position 1 is its first
        // child, which is why this click opens bill 101.
        groups.performItemClick(null, 1, 1);
        Intent intent = started(query);
        assertStarted(intent, ActRepairsHandleProcess.class);
        assertEquals("101", intent.getStringExtra("RepairBillID"));

        ((TextView) query.findViewById(R.id.btnFinished)).performClick();
        // The finished button switches the query to a single group of complaints; the wait also
        // rechecks visibility, since the adapter is replaced while loading.
        waitFor("the complaints", () -> groups.getVisibility() == View.VISIBLE && groups.getExpandableListAdapter().getGroupCount() == 1
                && "投诉建议".equals(((Map<?, ?>) groups.getExpandableListAdapter().getGroup(0)).get("groupname")));

        ((ListView) query.findViewById(R.id.listTimeSpan)).performItemClick(null, 2, 2);
        // Time span position 2 narrows the finished complaints until none remain, and the no-data
        // layout shows instead of the groups.
        waitFor("no finished complaints", () -> query.findViewById(R.id.lytNodataLabel).getVisibility() == View.VISIBLE);
    }

    /** A news report (type 8) is grouped under its own title. */
    @Test
    public void newsReportGroupedAsNews() {
        signIn("3001", "陈经理");
        // Changes the stub's bill 101 before launch, so the query reads MType 8 when it builds its
        // groups, and the news title then comes first.
        bill(101).put("MType", 8);
        ActRepairsBillListImportance query = launch(ActRepairsBillListImportance.class,
                new Intent().putExtra("RoleType", BaseEnum.RoleType.Manager));
        ExpandableListView groups = (ExpandableListView) query.findViewById(R.id.home_expandableListView);
        waitFor("the groups", () -> groups.getVisibility() == View.VISIBLE);
        assertEquals("新闻上报", ((Map<?, ?>) groups.getExpandableListAdapter().getGroup(0)).get("groupname"));
    }
}
