package com.erp.wine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server, a clean database, and waiting for work on other threads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stub server, points the settings at it and forgets the last test's database and user. */
    public static stub.StubServer setUp() {
        stub.StubServer server = stub.StubServer.start();
        try {
            Field f = AppDBHelper.class.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, null);
            Field path = AppDBHelper.class.getDeclaredField("DB_PATH");
            path.setAccessible(true);
            new java.io.File((String) path.get(null), "owner").delete();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppVariable.INSTANCE.cleanJIUUserInfo();
        AppVariable.INSTANCE.setContext(org.robolectric.RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds (work posted to the thread pool finishes meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity starts another one, checks its class, and launches it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName()))
            fail("started " + started[0].getComponent().getClassName() + ", not " + type.getName());
        return launch(type, started[0]);
    }
}
