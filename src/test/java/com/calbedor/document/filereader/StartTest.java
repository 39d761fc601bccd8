/*
 * Follows app start from SplashActivity into MainActivity over files written by dated. The test
 * expects Main to count files per document type and list them newest first by modification time,
 * or to show its empty layout when there are none.
 */
package com.calbedor.document.filereader;

import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.calbedor.document.filereader.ui.MainActivity;
import com.calbedor.document.filereader.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, then Main's type counts and newest-first list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Files a minute apart, oldest first; splash; Main from its intent, laid out. */
    private static MainActivity start(String... names) throws Exception {
        dated(names);
        grant();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After three seconds the splash has started nothing; one more second later it must have
        // opened Main, whose intent then builds Main.
        idle(3000);
        assertNull(next(splash));
        idle(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened(splash, MainActivity.class)).setup().get();
        // The list is ready only once the progress bar is gone; laying out the decor view then
        // binds the rows read below.
        idleUntil(() -> main.progressBar.getVisibility() == View.GONE);
        layout(main.getWindow().getDecorView(), 1080, 1080);
        return main;
    }

    @Test
    public void splashOpensMainWithCountsAndNewestFirst() throws Exception {
        MainActivity main = start("old.docx", "mid.pdf", "new.csv");
        // Each file adds one to All files and to its own type, so old.docx, mid.pdf and new.csv
        // give 3 and one each for Word, PDF and CSV.
        assertEquals("All files 3, Excel 0, PDF 1, Word 1, PowerPoint 0, Text 0, CSV 1, RTF 0",
                rows(main.rvFileType, ", ", R.id.tvTypeName, R.id.tvTypeCount));
        assertEquals("new.csv, mid.pdf, old.docx", rows(main.rvFile, ", ", R.id.tvFileName));
        assertEquals(View.GONE, main.emptyLayout.getVisibility());
    }

    @Test
    public void noDocumentsShowsEmptyLayout() throws Exception {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.emptyLayout.getVisibility());
        assertEquals(View.GONE, main.rvFile.getVisibility());
    }
}
