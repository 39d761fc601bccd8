package com.calbedor.document.filereader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.document.filereader.ui.MainActivity;
import com.calbedor.document.filereader.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Issue 2's job "start": splash, then Main's type counts and newest-first list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Files a minute apart, oldest first; splash; Main from its intent, laid out. */
    private static MainActivity start(String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            File f = new File(Environment.getExternalStorageDirectory(), names[i]);
            f.createNewFile();
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        var next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idleUntil(() -> main.progressBar.getVisibility() == View.GONE);
        View screen = main.getWindow().getDecorView();
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        screen.measure(w, w);
        screen.layout(0, 0, 1080, 1080);
        return main;
    }

    /** Per row the ids' texts joined by " ", rows by ", ". */
    private static String rows(ViewGroup list, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                s.append(id == ids[0] ? (i > 0 ? ", " : "") : " ")
                        .append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
        }
        return s.toString();
    }

    @Test
    public void splashOpensMainWithCountsAndNewestFirst() throws Exception {
        MainActivity main = start("old.docx", "mid.pdf", "new.csv");
        assertEquals("All files 3, Excel 0, PDF 1, Word 1, PowerPoint 0, Text 0, CSV 1, RTF 0",
                rows(main.rvFileType, R.id.tvTypeName, R.id.tvTypeCount));
        assertEquals("new.csv, mid.pdf, old.docx", rows(main.rvFile, R.id.tvFileName));
        assertEquals(View.GONE, main.emptyLayout.getVisibility());
    }

    @Test
    public void noDocumentsShowsEmptyLayout() throws Exception {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.emptyLayout.getVisibility());
        assertEquals(View.GONE, main.rvFile.getVisibility());
    }
}
