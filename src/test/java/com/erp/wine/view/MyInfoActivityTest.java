/*
 * Robolectric tests of the owner profile. They cover renaming, choosing one of the owner's houses,
 * and adding an address by walking the level list from province down to room. Results are checked
 * in three places: the OwnerApi stub tables, the in-memory current user and the user DaUser
 * stores. start() runs the common setup and logs in owner 1. Each level loads asynchronously, so
 * find() polls the adapter until the wanted entry appears, and pick() taps it.
 */
package com.erp.wine.view;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.OwnerApi;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.OwnerTestSupport.login;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    @Before
    public void start() {
        setUp();
        login("1");
    }

    /**
     * Waits for the house list, then checks it holds the owner's two houses; the second, at
     * position 1, is the one the tests choose.
     */
    private static ListView houses(SetAddressActivity set) {
        ListView list = (ListView) set.findViewById(R.id.lvMyAddressList);
        waitFor("the houses", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("温泉花园A1号楼302", list.getAdapter().getItem(1));
        return list;
    }

    /** Waits until the level list shows the entry and taps it. */
    private static void pick(ListView list, String text) {
        int at = find(list, text);
        // The found index serves as both position and id, with no view.
        list.performItemClick(null, at, at);
    }

    private static int find(ListView list, String text) {
        // The single-element array lets the lambda hand back the index. The assignment inside the
        // return stores i and yields true, since i is never negative.
        int[] at = {-1};
        waitFor(text, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (text.equals(list.getAdapter().getItem(i)))
                    return (at[0] = i) >= 0;
            return false;
        });
        return at[0];
    }

    @Test
    public void renameChooseAHouseAndAddANewAddress() {
        MyInfoActivity info = launch(MyInfoActivity.class, null);
        TextView address = (TextView) info.findViewById(R.id.tvMyAddress);
        assertEquals("温泉花园A1号楼301", address.getText().toString());
        ((EditText) info.findViewById(R.id.tvMyName)).setText("张三丰");
        // Leaving for the address page saves the typed name; the stub row is polled because the
        // save lands later.
        address.performClick();
        SetAddressActivity set = next(info, SetAddressActivity.class);
        waitFor("the new name", () -> "张三丰".equals(OwnerApi.find(OwnerApi.users, "UserID", "1").getString("UserName")));

        // Choosing the second house closes the page and sets the estate on the current user, the
        // door code in DaUser's stored user and the stub user's LiveEstateId.
        houses(set).performItemClick(null, 1, 1);
        waitFor("the house to be set", set::isFinishing);
        assertEquals("50002", AppVariable.INSTANCE.getCurrentUser().getEstateID());
        assertEquals("A1-302", new DaUser().getUserForLogin().getDoorCode());
        assertEquals("50002", OwnerApi.find(OwnerApi.users, "UserID", "1").getString("LiveEstateId"));

        NewAddressActivity add = launch(NewAddressActivity.class, null);
        ListView levels = (ListView) add.findViewById(R.id.lvSelectAddress);
        ListView crumbs = (ListView) add.findViewById(R.id.lvSelectedList);
        // The new-address page opens with three breadcrumbs already filled, and the level list
        // reaches the estate's buildings.
        assertEquals(3, crumbs.getAdapter().getCount());
        pick(levels, "温泉花园");
        find(levels, "A区2号楼");
        // back to the province level through the breadcrumb, then down again
        crumbs.performItemClick(null, 0, 0);
        // Tapping crumb 0 clears every breadcrumb, and the levels show the two provinces.
        assertEquals(0, crumbs.getAdapter().getCount());
        assertEquals(2, levels.getAdapter().getCount());
        pick(levels, "福建省");
        pick(levels, "福州市");
        pick(levels, "鼓楼区");
        pick(levels, "温泉花园");
        // At the building level the wanted building is at position 1 of three entries, and the
        // third is a non-building entry.
        assertEquals(1, find(levels, "A区2号楼"));
        assertEquals(3, levels.getAdapter().getCount());
        assertEquals("会所", levels.getAdapter().getItem(2));
        pick(levels, "A区2号楼");
        pick(levels, "102");
        // Picking the room ends the walk: the page opens MyInfoActivity with the new address. The
        // estate and partition are stored on the user, and the stub house records owner 1.
        assertEquals(5, crumbs.getAdapter().getCount());
        MyInfoActivity again = next(add, MyInfoActivity.class);
        assertEquals("温泉花园A2号楼102", ((TextView) again.findViewById(R.id.tvMyAddress)).getText().toString());
        assertEquals("50004", AppVariable.INSTANCE.getCurrentUser().getEstateID());
        assertEquals("101", AppVariable.INSTANCE.getCurrentUser().getPartitionID());
        assertEquals("50004", new DaUser().getUserForLogin().getEstateID());
        assertEquals("1", OwnerApi.find(OwnerApi.list("houses"), "estateId", "50004").getString("owner"));
    }

    @Test
    public void refusedRenameKeepsTheOldName() {
        MyInfoActivity info = launch(MyInfoActivity.class, null);
        ((EditText) info.findViewById(R.id.tvMyName)).setText(" ");
        info.findViewById(R.id.imgBack).performClick();
        waitForToast("保存失败，请重试");
        assertEquals("张业主", AppVariable.INSTANCE.getCurrentUser().getUserName());

        MyInfoActivity again = launch(MyInfoActivity.class, null);
        ((EditText) again.findViewById(R.id.tvMyName)).setText("张三丰");
        again.findViewById(R.id.imgBack).performClick();
        waitFor("the new name", () -> "张三丰".equals(AppVariable.INSTANCE.getCurrentUser().getUserName()));
    }

    @Test
    public void houseTakenByAnotherOwnerIsNotSet() {
        SetAddressActivity set = launch(SetAddressActivity.class, null);
        ListView list = houses(set);
        // The stub hands house 50002 to another owner after the list has loaded, so choosing it
        // fails. A toast appears, the page stays open and the user keeps house 50001.
        OwnerApi.find(OwnerApi.list("houses"), "estateId", "50002").put("owner", "4");
        list.performItemClick(null, 1, 1);
        waitForToast("设置失败，请重试");
        assertFalse(set.isFinishing());
        assertEquals("50001", AppVariable.INSTANCE.getCurrentUser().getEstateID());
        assertEquals("A1-301", new DaUser().getUserForLogin().getDoorCode());
    }
}
