/*
 * Opens a CSV file in the real viewer and checks how it parses and shows the table, how it records
 * history and read counts, how it prints and shares, and when Back asks for a rating. Each test
 * writes data.csv through csv(), opens it with open(), which waits for loading to end, and reads
 * the table back by view tags in table(). The Printer shadow from TestSupport captures the print
 * job so its name and rows can be checked.
 */
package com.calbedor.document.filereader;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calbedor.document.filereader.TestSupport.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.document.filereader.data.AppPreferences;
import com.calbedor.document.filereader.data.entity.History;
import com.calbedor.document.filereader.ui.CSVFileViewerActivity;
import com.calbedor.document.filereader.ui.dialog.AppReviewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.calbedor.document.filereader.ui.tableview.TableView.TAG_CELL;
import static com.calbedor.document.filereader.ui.tableview.TableView.TAG_COLUMN_HEADER;
import static com.calbedor.document.filereader.ui.tableview.TableView.TAG_ROW_HEADER;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.Printer.class)
public class CsvViewerTest {

    private static File csv(String text) throws Exception {
        return put("data.csv", text.getBytes(StandardCharsets.UTF_8));
    }

    private static CSVFileViewerActivity open(String path) throws InterruptedException {
        // The viewer takes its path under an extra keyed by its own canonical class name; open()
        // then waits until the latest dialog is no longer showing before returning.
        Intent intent = new Intent().putExtra(CSVFileViewerActivity.class.getCanonicalName(), path);
        CSVFileViewerActivity activity = Robolectric.buildActivity(CSVFileViewerActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The table as text: column headers, then one line per row (row header, cells), "|" between. */
    private static String table(View t) {
        StringBuilder s = new StringBuilder();
        // Each loop stops at the first index whose tag is missing, so only columns and rows
        // numbered from 0 without gaps are read; the header line ends with a trailing "|".
        for (int c = 0; t.findViewWithTag(TAG_COLUMN_HEADER + c) != null; c++) {
            s.append(((TextView) t.findViewWithTag(TAG_COLUMN_HEADER + c)).getText()).append('|');
        }
        for (int r = 0; t.findViewWithTag(TAG_ROW_HEADER + r) != null; r++) {
            s.append('\n').append(((TextView) t.findViewWithTag(TAG_ROW_HEADER + r)).getText());
            for (int c = 0; t.findViewWithTag(TAG_CELL + c + ":" + r) != null; c++) {
                s.append('|').append(((TextView) t.findViewWithTag(TAG_CELL + c + ":" + r)).getText());
            }
        }
        return s.toString();
    }

    @Test
    public void showsHeadersNumberedRowsAndQuotedCells() throws Exception {
        // Input covers a byte-order mark, CRLF endings, a quoted comma, doubled quotes, a
        // one-field line and a quoted line break; the expected table drops the mark, unquotes the
        // cells, numbers rows from 1 and shows the one-field line as a row of two empty cells.
        File file = csv("\uFEFFname,note\r\n\"Smith, J\",\"say \"\"hi\"\"\"\r\nalone\r\nx,\"two\nlines\"\n");
        CSVFileViewerActivity activity = open(file.getPath());
        assertEquals("data.csv", activity.headerTitle.getText().toString());
        assertEquals("name|note|\n1|Smith, J|say \"hi\"\n2||\n3|x|two\nlines", table(activity.mTableView));
        assertEquals("1", activity.headers.get(1).getId());
    }

    @Test
    public void missingOrEmptyPathLeaves() {
        // Both a null and an empty path finish the activity at once.
        for (String path : new String[]{null, ""}) {
            Intent intent = new Intent().putExtra(CSVFileViewerActivity.class.getCanonicalName(), path);
            assertTrue(Robolectric.buildActivity(CSVFileViewerActivity.class, intent).setup().get().isFinishing());
        }
    }

    @Test
    public void recordsHistoryOnceAndCountsEachLoad() throws Exception {
        String path = csv("a,b\n1,2\n").getPath();
        CSVFileViewerActivity first = open(path);
        History history = first.viewModel.getHistoryByPath(path);
        // Backdating the entry shows that the second open updates it rather than adding another;
        // two loads in this test give a read count of 2.
        history.setDate(1);
        first.viewModel.updateHistory(history);
        List<History> all = open(path).viewModel.getHistory();
        assertEquals(1, all.size());
        assertTrue(all.get(0).getDate() > 1);
        assertEquals(2, PageMultiDexApplication.getPrefs().getReadCount());
    }

    @Test
    public void printsEveryRowAndSharesTheFile() throws Exception {
        CSVFileViewerActivity activity = open(csv("a,b\n1,2\n").getPath());
        tap(activity.btnPrint);
        assertEquals("Title", TestSupport.Printer.job);
        assertEquals(asList(asList("a", "b"), asList("1", "2")),
                ReflectionHelpers.getField(TestSupport.Printer.adapter, "rows"));
        tap(activity.btnShare);
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing wraps an ACTION_SEND, carrying the file as its stream, in a chooser.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/data.csv"));
    }

    /** Opens with the read count at count, presses Back and answers the rating dialog with button (0: none shown). */
    private static boolean leaves(long count, int button) throws Exception {
        PageMultiDexApplication.getPrefs().setReadCount(count);
        // Each open adds one to the read count, so Back is pressed at count + 1.
        CSVFileViewerActivity activity = open(csv("a,b\n").getPath());
        tap(activity.btnBack);
        // A rating dialog appears exactly when a button is given, and the activity finishes
        // straight away just when none appears.
        assertEquals(button != 0, ShadowDialog.getLatestDialog() instanceof AppReviewDialog);
        assertEquals(button == 0, activity.isFinishing());
        if (button != 0) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
        return activity.isFinishing();
    }

    @Test
    public void backAsksForRatingOnceReadCountReachesLimit() throws Exception {
        AppPreferences prefs = PageMultiDexApplication.getPrefs();
        // Show-rate starts set, so at a count of 3 Back asks; the flag is set again by hand after
        // Rate, Skip clears it so even at 6 no dialog appears, and with it set again a count of 2
        // is below the point where Back asks.
        assertTrue(leaves(2, R.id.btnRate));
        prefs.setShowRate(true);
        assertTrue(leaves(2, R.id.btnSkip));
        assertFalse(prefs.shouldShowRate());
        assertTrue(leaves(5, 0));
        prefs.setShowRate(true);
        assertTrue(leaves(1, 0));
    }
}
