/*
 * Files repair and complaint bills from ActRepairsAddBill and checks what the repairs server
 * stores, along with the locally kept buildings, floors and houses that drive the address wheels.
 * open signs in as user 1001, launches with a RepairType and waits until the full-screen loading
 * indicator is gone, which is when the building config has loaded. The photo tests write a real
 * JPEG where the camera leaves its shot. They then hand the picker's answer back with
 * receiveResult, because Robolectric never runs the started activity. Saved bills are found in
 * stub.RepairsApi.bills by their Memo text.
 */
package com.erp.wine.repairs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaEstBuilding;
import com.erp.wine.da.DaEstInfo;
import com.erp.wine.da.DaEstLayer;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnEstBuilding;
import com.erp.wine.entity.EnEstInfo;
import com.erp.wine.entity.EnEstLayer;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.view.ActRepairsAddBill;
import com.erp.wine.repairs.view.ActRepairsSelectPicPopupWindow;
import com.erp.wine.repairs.view.ActRepairsTypeSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import nd.erp.android.control.wheel.WheelView;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.repairs.RepairsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepairsAddBillTest {

    private ActRepairsAddBill open(BaseEnum.RepairType type) {
        signIn("1001", "张三");
        // The RepairType extra sets the bill's kind: MenJinBad is saved with MType 2, and Suggest
        // with MType 7.
        ActRepairsAddBill add = launch(ActRepairsAddBill.class, new Intent().putExtra("RepairType", type));
        waitFor("the building config", () -> add.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        return add;
    }

    /** A door fault at the owner's own door, told of a similar open bill, with text and a photo: the server keeps both. */
    @Test
    public void fileRepairWithTextAndPhoto() throws Exception {
        ActRepairsAddBill add = open(BaseEnum.RepairType.MenJinBad);
        // The similar-bill notice appears after its own request, so it is waited for separately
        // from the config.
        waitFor("the similar-bill notice", () -> add.findViewById(R.id.lytToptip).getVisibility() == View.VISIBLE);
        // The notice text gives a count of one similar open bill.
        assertTrue(((TextView) add.findViewById(R.id.txtTopNotice)).getText().toString().contains("1条同类报修"));
        // the community's buildings are kept locally, the wheels stand on the owner's door
        assertEquals(2, DaEstBuilding.getEstBuilding("1").size());
        // MaxTagLength reads back as 4 from the local key-pair config.
        assertEquals("4", new DaKeyPairConfig().getKeyPairConfig("1001", "MaxTagLength"));
        assertEquals("03#1202", add.getAddress());
        // another building and back: the floor wheel stands on building 03's first floor, the cell wheel holds its cells
        WheelView buildings = (WheelView) add.findViewById(R.id.wheelBuilding);
        // Moving to index 0 and back to 1 rebuilds the floor and cell wheels for building 03 and
        // puts them on its first floor, so 03#1202 becomes 03#1101.
        buildings.setCurrentItem(0);
        buildings.setCurrentItem(1);
        assertEquals("03#1101", add.getAddress());

        // no content yet
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no content only raises a toast, and the later submit on this same screen
        // still works.
        waitForToast("您还没有填写报修内容哦");

        // Choosing text reporting makes the text area visible.
        add.findViewById(R.id.txtReportWayText).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.lytText).getVisibility());
        ((EditText) add.findViewById(R.id.txtReportText)).setText("单元门打不开");

        // a device with its storage mounted: the camera leaves its shot in repair.jpg, the picker answers RETURN_RESULT_GETPHOTO with myAction 1
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "NDProperty/Repairs/Image");
        dir.mkdirs();
        // The file must exist before the picker's result arrives; a 64 by 48 bitmap compressed as
        // JPEG at quality 80 is enough to be read back.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "repair.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        add.findViewById(R.id.txtReportWayPhoto).performClick();
        GridView photos = (GridView) add.findViewById(R.id.grdPhoto);
        // Before any photo the grid has one cell, and tapping it starts the picker; one kept photo
        // raises the count to two.
        tapRow(photos, 0);
        Intent picker = started(add);
        assertStarted(picker, ActRepairsSelectPicPopupWindow.class);
        // The picker never runs, so its result is delivered to the add screen by hand.
        shadowOf(add).receiveResult(picker, BaseConst.RETURN_RESULT_GETPHOTO, new Intent().putExtra("myAction", 1));
        waitFor("the photo", () -> photos.getAdapter().getCount() == 2);

        add.findViewById(R.id.btnSubmit).performClick();
        waitForToast("提交成功");
        // A successful submit closes the screen.
        assertTrue(add.isFinishing());
        // The loop keeps the last bill whose memo matches; if none matches, saved stays null and
        // assertNotNull fails.
        JSONObject saved = null;
        for (JSONObject b : stub.RepairsApi.bills.values())
            if ("单元门打不开".equals(b.getString("Memo")))
                saved = b;
        assertNotNull(saved);
        // The bill keeps the address the wheels showed at submit time, which is after the building
        // switch.
        assertEquals("03#1101", saved.getString("Address"));
        assertEquals(2, saved.getIntValue("MType"));
        assertEquals(1, saved.getIntValue("PType"));
        // One photo gives one file entry of FileType 2, linked to the bill by a DescId equal to
        // the bill's DscId, and its NewFileName must be among the files the server received.
        assertEquals(1, saved.getJSONArray("Files").size());
        JSONObject file = saved.getJSONArray("Files").getJSONObject(0);
        assertEquals(2, file.getIntValue("FileType"));
        assertEquals(saved.getIntValue("DscId"), file.getIntValue("DescId"));
        assertTrue(stub.StubServer.start().files.containsKey(file.getString("NewFileName")));
    }

    /** A complaint has no place; its class comes from the tree of complaint classes. */
    @Test
    public void complaintPicksItsClass() {
        ActRepairsAddBill add = open(BaseEnum.RepairType.Suggest);
        // A complaint hides the position block, so no address wheels take part.
        assertEquals(View.GONE, add.findViewById(R.id.lytPosition).getVisibility());
        add.findViewById(R.id.lytMoreType).performClick();
        ActRepairsTypeSelect types = next(add, ActRepairsTypeSelect.class);
        ListView tree = (ListView) types.findViewById(R.id.tViewTypes);
        waitFor("the classes", () -> tree.getAdapter() != null);
        // the fee class (type 20) is not one a complaint can take
        assertEquals(2, tree.getAdapter().getCount());
        // Row 1 opens a top class in place, and the leaf then tapped at row 3 is saved as ClsCode
        // 0202.
        tapRow(tree, 1);
        tapRow(tree, 3);
        // The type screen finished with a result, which is handed back to the add screen.
        shadowOf(add).receiveResult(new Intent(add, ActRepairsTypeSelect.class), shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());
        assertEquals("噪音扰民", ((TextView) add.findViewById(R.id.lytTypeName)).getText().toString());

        add.findViewById(R.id.txtReportWayText).performClick();
        ((EditText) add.findViewById(R.id.txtReportText)).setText("楼上装修太吵");
        add.findViewById(R.id.btnSubmit).performClick();
        waitForToast("提交成功");
        JSONObject saved = null;
        for (JSONObject b : stub.RepairsApi.bills.values())
            if ("楼上装修太吵".equals(b.getString("Memo")))
                saved = b;
        // The picked leaf's code and the complaint kind, MType 7, are both saved on the bill.
        assertEquals("0202", saved.getString("ClsCode"));
        assertEquals(7, saved.getIntValue("MType"));
    }

    /** The buildings, floors and houses fetched for a community are each saved in one transaction. */
    @Test
    public void buildingConfigSavesReportSuccess() {
        signIn("1001", "张三");
        // Each add method gets a one-item list holding an empty entity and must report success.
        assertTrue(DaEstBuilding.addEstBuilding(Collections.singletonList(new EnEstBuilding())));
        assertTrue(DaEstLayer.addEstLayer(Collections.singletonList(new EnEstLayer())));
        assertTrue(DaEstInfo.addEstInfo(Collections.singletonList(new EnEstInfo())));
    }

    /** An owner whose floor the building lacks stands on that building's first floor and its doors. */
    @Test
    public void unknownFloorTakesTheBuildingsFirstFloor() {
        signIn("1001", "张三");
        // Set after sign-in, this floor name replaces the current user's floor with one that
        // building 03 does not have.
        AppVariable.INSTANCE.getCurrentUser().setLayerName("99");
        ActRepairsAddBill add = launch(ActRepairsAddBill.class, new Intent().putExtra("RepairType", BaseEnum.RepairType.MenJinBad));
        waitFor("the building config", () -> add.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        // The address falls back to 03#1101, the same result as after a building switch.
        assertEquals("03#1101", add.getAddress());
    }

    /** Refreshing the places keeps one set of tag wheels. */
    @Test
    public void refreshKeepsTheTagWheels() {
        ActRepairsAddBill add = open(BaseEnum.RepairType.MenJinBad);
        LinearLayout tags = (LinearLayout) add.findViewById(R.id.lytTagOperat);
        // The count is taken after the first load, so the reload must replace the tag wheels
        // rather than add a second set.
        int wheels = tags.getChildCount();
        add.findViewById(R.id.btnTimeSelect).performClick();
        // The loading indicator going away marks the end of the reload that btnTimeSelect started.
        waitFor("the reload", () -> add.findViewById(R.id.fullscreen_loading_indicator).getVisibility() == View.GONE);
        assertEquals(wheels, tags.getChildCount());
    }

    /** A photo taken while the storage is not mounted is not kept, and the wait closes. */
    @Test
    public void photoWithoutStorageClosesTheWait() throws Exception {
        ActRepairsAddBill add = open(BaseEnum.RepairType.MenJinBad);
        File dir = new File(Environment.getExternalStorageDirectory(), "NDProperty/Repairs/Image");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "repair.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Storage is unmounted after the file is written, so the file exists but the photo must
        // still not be kept.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        add.findViewById(R.id.txtReportWayPhoto).performClick();
        GridView photos = (GridView) add.findViewById(R.id.grdPhoto);
        tapRow(photos, 0);
        shadowOf(add).receiveResult(started(add), BaseConst.RETURN_RESULT_GETPHOTO, new Intent().putExtra("myAction", 1));
        // The wait dialog must close even though no photo was kept, and the grid keeps only its
        // one starting cell.
        waitFor("the wait to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, photos.getAdapter().getCount());
    }
}
