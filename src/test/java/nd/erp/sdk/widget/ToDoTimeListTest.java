package nd.erp.sdk.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToDoTimeListTest {

    /**
     * The eight labels in strip order; the last one is the catch-all entry.
     */
    private static final String[] SPANS = {"明天", "两天", "三天", "一周", "两周", "一月", "两月", "其他"};
    private ToDoTimeList strip;
    /** What the listener saw: the reported item's label and the strip's selected label at that moment. */
    private final List<String> reported = new ArrayList<String>();

    /** Hosted as on the repair delay page: a strip of 64 dp items whose listener reads the strip's label. */
    @Before
    public void host() {
        // A plain Activity hosts the strip as its whole content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        strip = new ToDoTimeList(activity);
        activity.setContentView(strip);
        strip.setDataSource(SPANS, v -> reported.add(((TextView) v).getText() + "/" + strip.getText()),
                (int) nd.erp.android.util.BaseHelper.dip2px(activity, 64));
        // Runs whatever is queued on the main looper before a test reads layout sizes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapSelectsTheItemAndReportsIt() {
        // Before any tap, the first label is selected.
        assertEquals("明天", strip.getText());
        View item = strip.getLayout().getChildAt(3);
        item.performClick();
        // Each item's tag holds its index in the labels, here 3.
        assertEquals(3, item.getTag());
        assertEquals("一周", strip.getText());
        // Both halves are equal, so the strip's label had already changed when the listener ran.
        assertEquals(List.of("一周/一周"), reported);
    }

    @Test
    public void releasePastTheEndSelectsTheLastItem() {
        long t = SystemClock.uptimeMillis();
        // Ten pixels past the right edge of the item layout, at y = 5.
        float x = strip.getLayout().getWidth() + 10;
        // Only an ACTION_UP is sent, with no preceding ACTION_DOWN, and the strip is still
        // expected to select and report the last item.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("其他", strip.getText());
        assertEquals(List.of("其他/其他"), reported);
    }
}
