package com.calbedor.document.filereader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calbedor.document.filereader.ui.OfficeViewerActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

/** Helpers the screen tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after five seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger's tap; Robolectric draws no frames, so the ripple's frames are drawn here until it completes. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas c = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            v.draw(c);
            idle(10);
        }
    }

    /** Remote-config defaults, as key, value pairs. */
    static void remote(Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of((String) kv[i], kv[i + 1]));
        }
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent opened(Activity a, Class<?> screen) {
        Intent i = next(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The path the next started activity, a viewer of that class, was handed. */
    static String openedPath(Activity a, Class<?> viewer) {
        return opened(a, viewer).getStringExtra(viewer == OfficeViewerActivity.class ? "filePath" : viewer.getCanonicalName());
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Writes a file in this test's storage. */
    static File put(String name, byte[] data) throws IOException {
        // FileProvider keeps the first storage root it saw; each test has a new one (a real app has one).
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        File f = file(name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return f;
    }

    /** Files holding their names, a minute apart, oldest first. */
    static void dated(String... names) throws IOException {
        for (int i = 0; i < names.length; i++) {
            put(names[i], names[i].getBytes()).setLastModified(1_600_000_000_000L + i * 60_000L);
        }
    }

    static <T extends View> T layout(T v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
        return v;
    }

    /** Per row the ids' non-empty texts joined by " ", rows by sep. */
    static String rows(ViewGroup list, String sep, int... ids) {
        StringJoiner s = new StringJoiner(sep);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringJoiner row = new StringJoiner(" ");
            for (int id : ids) {
                CharSequence t = ((TextView) list.getChildAt(i).findViewById(id)).getText();
                if (t.length() > 0) {
                    row.add(t);
                }
            }
            s.add(row.toString());
        }
        return s.toString();
    }

    /** Robolectric has no print service: this records the job PrintManager is given. */
    @Implements(PrintManager.class)
    public static class Printer {
        static String job;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter a, PrintAttributes attributes) {
            job = name;
            adapter = a;
            return null;
        }
    }
}
