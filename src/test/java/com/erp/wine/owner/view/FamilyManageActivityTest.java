/*
 * Checks, under Robolectric, that an owner's family list and renter list each show one row, and
 * that tapping that row opens MyInfoActivity with the person passed as a serialized EnUserInfo.
 * Every test runs setUp and then logs in as user 1. tapOnlyRow holds the checks both lists share.
 * The second test edits OwnerApi's users table before any screen is launched, so the screens
 * launched afterwards see the edited data.
 */
package com.erp.wine.owner.view;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.view.MyInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.erp.wine.AppTestSupport.*;
import static com.erp.wine.OwnerTestSupport.login;
import static stub.OwnerApi.find;
import static stub.OwnerApi.users;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyManageActivityTest {

    @Before
    public void start() {
        setUp();
        // Every test runs as user 1, and the family and renter rows asserted below are this
        // user's.
        login("1");
    }

    /** Waits for the one row of the list, taps it and returns the intent that opens MyInfoActivity. */
    private Intent tapOnlyRow(android.app.Activity screen, int listId, String name) {
        ListView list = (ListView) screen.findViewById(listId);
        // Polls until the list has an adapter, because calling getCount on a null adapter would
        // throw.
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // Each row is a Map, and its personName key holds the name that is shown.
        assertEquals(name, ((Map<?, ?>) list.getAdapter().getItem(0)).get("personName"));
        list.performItemClick(null, 0, 0);
        // Robolectric records the started intent instead of opening the screen, so the caller
        // launches it itself when it needs the page.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), intent.getComponent().getClassName());
        EnUserInfo person = (EnUserInfo) intent.getSerializableExtra("userInfo");
        // Community 11 and partition 101 come from the person's house; the test without houses
        // expects the community to be null.
        assertEquals("11", person.getCommunityID());
        assertEquals("101", person.getPartitionID());
        return intent;
    }

    @Test
    public void familyAndRenterRowsOpenThatPersonsInfo() {
        FamilyManageActivity family = launch(FamilyManageActivity.class, null);
        Intent intent = tapOnlyRow(family, R.id.family_list, "李家属");
        // Launching with the captured intent checks that its extras alone fill the page title,
        // name, phone and address.
        MyInfoActivity info = launch(MyInfoActivity.class, intent);
        assertEquals("家属资料", ((TextView) info.findViewById(R.id.tvPageName)).getText().toString());
        assertEquals("李家属", ((TextView) info.findViewById(R.id.tvMyName)).getText().toString());
        assertEquals("13800000002", ((TextView) info.findViewById(R.id.tvMyTelePhone)).getText().toString());
        assertEquals("温泉花园A1号楼A1-301", ((TextView) info.findViewById(R.id.tvMyAddress)).getText().toString());

        RenterManageActivity renters = launch(RenterManageActivity.class, null);
        intent = tapOnlyRow(renters, R.id.renter_list, "王租客");
        // The renter row also passes a title extra, and door code A1-302 belongs to the renter's
        // house.
        assertEquals("租客资料", intent.getStringExtra("title"));
        assertEquals("A1-302", ((EnUserInfo) intent.getSerializableExtra("userInfo")).getDoorCode());

        FamilyInfoActivity page = launch(FamilyInfoActivity.class, null);
        // Back on the family info page must start FamilyManageActivity, not just finish the page.
        page.findViewById(R.id.btnBack).performClick();
        assertEquals(FamilyManageActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A family member and a renter who live in no house open their info without an address. */
    @Test
    public void membersWithoutAHouseOpenTheirInfo() {
        // Users 2 and 3 lose their LiveEstateId, so neither the family member nor the renter lives
        // in a house.
        find(users, "UserID", "2").remove("LiveEstateId");
        find(users, "UserID", "3").remove("LiveEstateId");
        FamilyManageActivity family = launch(FamilyManageActivity.class, null);
        ListView list = (ListView) family.findViewById(R.id.family_list);
        waitFor("the family", () -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // With no house the row still opens the info screen, and the community ID is simply null.
        assertNull(((EnUserInfo) shadowOf(family).getNextStartedActivity().getSerializableExtra("userInfo")).getCommunityID());
        RenterManageActivity renters = launch(RenterManageActivity.class, null);
        ListView rows = (ListView) renters.findViewById(R.id.renter_list);
        waitFor("the renters", () -> rows.getAdapter() != null);
        rows.performItemClick(null, 0, 0);
        assertNull(((EnUserInfo) shadowOf(renters).getNextStartedActivity().getSerializableExtra("userInfo")).getCommunityID());
    }
}
