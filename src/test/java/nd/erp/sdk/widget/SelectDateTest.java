/*
 * Robolectric tests of the SelectDate picker activity. The intent carries the start time, a
 * minimum date and an optional maximum date. The day, hour and minute wheels rewrite the time bar
 * as they move. Confirm finishes with RESULT_OK and the shown text under RETURN_DATE; cancel
 * finishes with RESULT_CANCELED and no result intent.
 */
package nd.erp.sdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import nd.erp.android.control.wheel.WheelView;
import nd.erp.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectDateTest {

    /** Opens the picker as the repair delay page does: on the current delay date, which is also the minimum. */
    private SelectDate open(String time) {
        // The same string serves as both start time and minimum, so day index 0 is the start day.
        Intent intent = new Intent().putExtra(SelectDate.PARAM_DATE, time).putExtra(SelectDate.PARAM_MINDATE, time);
        return Robolectric.buildActivity(SelectDate.class, intent).setup().get();
    }

    private String shown(SelectDate picker) {
        return ((TextView) picker.findViewById(R.id.selectDate_showTimeBar)).getText().toString();
    }

    @Test
    public void confirmReturnsThePickedTime() {
        SelectDate picker = open("2026-12-20 10:15");
        assertEquals("2026-12-20 10:15", shown(picker));
        ((WheelView) picker.findViewById(R.id.selectDate_date)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.selectDate_hour)).setCurrentItem(14);
        ((WheelView) picker.findViewById(R.id.selectDate_minu)).setCurrentItem(3);
        // Traced from the minimum 2026-12-20: day index 2 gives the 22nd, hour index 14 gives 14,
        // and minute index 3 gives 45.
        assertEquals("2026-12-22 14:45", shown(picker));
        // The returned extra must match the time bar exactly.
        picker.findViewById(R.id.selectDate_btnConfirm).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2026-12-22 14:45", shadow.getResultIntent().getStringExtra(SelectDate.RETURN_DATE));
    }

    @Test
    public void cancelReturnsNothing() {
        SelectDate picker = open("2026-12-20 10:15");
        ((WheelView) picker.findViewById(R.id.selectDate_hour)).setCurrentItem(8);
        // The hour wheel was moved first, and the cancel must still return no intent, so the
        // change is dropped.
        picker.findViewById(R.id.selectDate_btnCancel).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void dayWheelSpansMinToMaxDate() {
        // The minimum and maximum are passed as dates without a time.
        Intent intent = new Intent().putExtra(SelectDate.PARAM_DATE, "2026-12-20 10:15")
                .putExtra(SelectDate.PARAM_MINDATE, "2026-12-20").putExtra(SelectDate.PARAM_MAXDATE, "2026-12-27");
        SelectDate picker = Robolectric.buildActivity(SelectDate.class, intent).setup().get();
        WheelView days = (WheelView) picker.findViewById(R.id.selectDate_date);
        days.setCurrentItem(7); // the day wheel is cyclic: past the last day comes the first
        assertEquals("2026-12-20 10:15", shown(picker));
        days.setCurrentItem(6);
        // Index 7 wraps back to the 20th and index 6 is the 26th, so the day wheel holds seven
        // days starting at the minimum.
        assertEquals("2026-12-26 10:15", shown(picker));
    }
}
