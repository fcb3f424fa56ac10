/*
 * Runs the app under Robolectric for a set time. It starts the stub server, then builds the
 * activity named by the activity property and advances the paused main looper in 100 ms steps.
 * Whenever the current activity starts another, that one is built from the intent and becomes the
 * one watched. At the end the decor view is laid out at 480×800, drawn into target/screen.png, and
 * the visible non-empty texts are printed depth-first.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would (not a test): the stub server, the settings pointed at it, then the
 * launcher activity (-Dactivity= names another), each activity it starts in turn; after a few seconds it
 * writes target/screen.png and prints the texts on the screen.
 * Run: mvn -B test -Dtest=StartApp [-Dactivity=com.erp.wine.view.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        stub.StubServer.start();
        // The default is the launcher screen.
        String name = System.getProperty("activity", "com.erp.wine.view.WelComeActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Run length comes from the seconds property, e.g. -Dseconds=10 gives 10000 ms.
        long end = System.currentTimeMillis() + Integer.getInteger("seconds", 6) * 1000L;
        while (System.currentTimeMillis() < end) {
            // In paused looper mode, posted main-thread work runs only when idled; the sleep gives
            // background threads real time to finish.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Only the newest started intent is followed; the earlier activity is no longer
            // watched.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        // Fixed sizes make the picture independent of any window; measure and layout must come
        // before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writing fails unless the target directory exists, as it does in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
    }

    private static void printTexts(View v) {
        // Invisible or gone subtrees are skipped entirely, children included.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                printTexts(((ViewGroup) v).getChildAt(i));
    }
}
