/*
 * Exercises the goods posting screen. A setUp signs in a seeded goods user and opens the screen;
 * the tests then fill the fields and add camera photos through the picker. They check the toasts,
 * the stub's goods and files rows, and what My goods shows afterwards. The grid's last cell adds a
 * photo, so after n photos it holds n + 1 cells. Other tests cover the required fields, removing a
 * photo through the viewer's result, a camera with no storage and a signed-out poster.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.R;
import com.erp.wine.repairs.view.ActRepairsPhotoViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import nd.erp.sdk.widget.XListView;
import stub.GoodsApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.view.GoodsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExGoodsSubmitActivityTest {

    private ExGoodsSubmitActivity submit;
    private GridView photos;

    @Before
    public void start() {
        GoodsTestSupport.start("13800000001");
        submit = launch(ExGoodsSubmitActivity.class, null);
        photos = (GridView) submit.findViewById(R.id.grdPhoto);
    }

    /**
     * cells is the count expected after the new photo, so the first photo turns 1 cell into 2.
     */
    private void addPhoto(int cells) throws Exception {
        click(photos, photos.getAdapter().getCount() - 1);
        takePhoto(submit);
        waitFor("the photo", () -> photos.getAdapter().getCount() == cells);
    }

    @Test
    public void postGoodsWithPhotosThenMyGoodsListsIt() throws Exception {
        ((EditText) submit.findViewById(R.id.txtGoodsTitle)).setText("九成新吉他");
        ((EditText) submit.findViewById(R.id.txtGoodsPrice)).setText("800");
        ((EditText) submit.findViewById(R.id.txtGoodsMemo)).setText("附琴包");
        addPhoto(2);
        addPhoto(3);
        submit.findViewById(R.id.txtUpload).performClick();
        waitForToast("提交成功，等待客服审核，感谢您的支持！");
        assertTrue(submit.isFinishing());

        // Five seeded rows plus the new one, which the stub puts at index 0.
        assertEquals(6, GoodsApi.goods.size()); // saved once, after its pictures
        JSONObject posted = GoodsApi.goods.get(0);
        assertEquals("九成新吉他", posted.getString("GoodsName"));
        assertEquals("u1", posted.getString("SubmitUserId"));
        assertEquals("800", posted.getString("SoldPrice"));
        // Counts the stored files whose SysCode is the new goods id: two photos taken, two files.
        int pictures = 0;
        for (JSONObject f : GoodsApi.files)
            if (f.getString("SysCode").equals(posted.getString("GoodsId")))
                pictures++;
        assertEquals(2, pictures);
        assertTrue(posted.getString("PicPath").contains("/files/goods/"));

        ExMyGoodsActivity mine = launch(ExMyGoodsActivity.class, null);
        XListView list = (XListView) mine.findViewById(R.id.lstNews);
        // My goods lists the new post above this user's seeded goods, and both wait for review.
        waitFor("my goods", () -> texts(list, R.id.txtTitle).equals(Arrays.asList("九成新吉他", "旧手表")));
        assertEquals(Arrays.asList("待审核", "待审核"), texts(list, R.id.txtStatus));
    }

    @Test
    public void titleAndPhotoAreRequiredAndPhotosCanBeRemoved() throws Exception {
        submit.findViewById(R.id.imgSubmit).performClick();
        waitForToast("请填写商品名称 ");
        ((EditText) submit.findViewById(R.id.txtGoodsTitle)).setText("九成新吉他");
        submit.findViewById(R.id.imgSubmit).performClick();
        waitForToast("请填选择商品照片");

        addPhoto(2);
        // Cell 0 is now a photo rather than the add cell, so the tap opens the viewer, showing
        // page 1 of 1.
        click(photos, 0);
        ActRepairsPhotoViewGroup viewer = next(submit, ActRepairsPhotoViewGroup.class);
        assertEquals("1/1", text(viewer, R.id.txtPageInfo));
        viewer.findViewById(R.id.btnDelete).performClick();
        assertTrue(viewer.isFinishing());
        // Deleting finishes the viewer with an empty ReturnImages list. Handing that result back
        // by hand stands in for the system delivering it, and it leaves only the add cell.
        Intent back = shadowOf(viewer).getResultIntent();
        assertEquals(new ArrayList<String>(), back.getSerializableExtra("ReturnImages"));
        shadowOf(submit).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), back);
        assertEquals(1, photos.getAdapter().getCount());

        submit.findViewById(R.id.imgSubmit).performClick();
        waitForToast("请填选择商品照片");
        assertFalse(submit.isFinishing());
        // Still the five seeded goods, so the refused submit saved nothing.
        assertEquals(5, GoodsApi.goods.size());
    }

    @Test
    public void photoWithoutStorageLeavesTheScreenUsable() throws Exception {
        // With storage unmounted the camera step has nowhere to write. The test only requires the
        // latest dialog to close and the grid to keep its single add cell.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(photos, 0);
        takePhoto(submit);
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void signedOutPosterIsSentToLogin() {
        // Restarting without a phone clears the signed-in user. Launching the screen sends it to
        // login at once, and the upload tap then toasts and opens login a second time.
        GoodsTestSupport.start(null);
        submit = launch(ExGoodsSubmitActivity.class, null);
        opened(submit, LoginActivity.class);
        submit.findViewById(R.id.txtUpload).performClick();
        waitForToast("您需要登录后才能提交商品");
        opened(submit, LoginActivity.class);
    }
}
