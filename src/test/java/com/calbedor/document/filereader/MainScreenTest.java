/*
 * Exercises the main screen and the per-type file screen end to end: searching, opening viewers by
 * extension, the more-action dialog, type counts during a rescan, sorting, the remove-ads button,
 * Back handling, first-launch billing, the upgrade dialog and session counting. Each test builds a
 * fresh MainActivity through main(), which writes dated files first and waits for the scan, then
 * reads lists through list(), which lays the whole window out at 2000x2000. rows() polls until the
 * list text matches, because filtering and scanning update the list asynchronously. Preferences
 * and remote values set through PageMultiDexApplication and remote() steer which dialogs and
 * screens appear.
 */
package com.calbedor.document.filereader;

import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.data.AppPreferences;
import com.calbedor.document.filereader.ui.BillingActivity;
import com.calbedor.document.filereader.ui.BookmarkActivity;
import com.calbedor.document.filereader.ui.CSVFileViewerActivity;
import com.calbedor.document.filereader.ui.FileActivity;
import com.calbedor.document.filereader.ui.FileBrowserActivity;
import com.calbedor.document.filereader.ui.HistoryActivity;
import com.calbedor.document.filereader.ui.MainActivity;
import com.calbedor.document.filereader.ui.OfficeViewerActivity;
import com.calbedor.document.filereader.ui.PdfViewerActivity;
import com.calbedor.document.filereader.ui.SettingActivity;
import com.docreader.app.core.helper.DeleteEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

/** The main screen and the file-type screen, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Base time in milliseconds and one minute, used to date files a minute apart.
     */
    private static final long T = 1_600_000_000_000L;
    private static final long M = 60_000L;

    @Before
    public void setUp() {
        grant();
    }

    /** Main over files a minute apart, oldest first. */
    private static MainActivity main(String... files) throws Exception {
        dated(files);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (m.fileAdapter != null) {
            TestSupport.idleUntil(() -> m.progressBar.getVisibility() == View.GONE);
        }
        return m;
    }

    private static RecyclerView list(Activity a, int id) {
        layout(a.getWindow().getDecorView(), 2000, 2000);
        return a.findViewById(id);
    }

    private static String names(Activity a) {
        return TestSupport.rows(list(a, R.id.rvFile), ", ", R.id.tvFileName);
    }

    /** Waits for the list to show these names, in order. */
    private static void rows(Activity a, String expected) throws Exception {
        try {
            TestSupport.idleUntil(() -> expected.equals(names(a)));
        } catch (AssertionError e) {
            assertEquals(expected, names(a));
        }
    }

    private static Dialog more(MainActivity m, int row) {
        list(m, R.id.rvFile).getChildAt(row).findViewById(R.id.btnRowAction).performClick();
        // Idling 100 ms lets the dialog appear before it is fetched.
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static void searchOpen(MainActivity m, boolean open) {
        // An open search hides the header and the app bar and shows the search layout; closed is
        // the reverse.
        assertEquals(open ? View.GONE : View.VISIBLE, m.headerLayout.getVisibility());
        assertEquals(open ? View.VISIBLE : View.GONE, m.contentSearchLayout.getVisibility());
        assertEquals(open ? View.GONE : View.VISIBLE, m.appBarLayout.getVisibility());
    }

    @Test
    public void searchFiltersClearsAndCloses() throws Exception {
        MainActivity m = main("Report.pdf", "notes.csv", "REPORT2.docx");
        // Newest first: main() dates files oldest first, so Report.pdf, given first, ends last.
        String all = "REPORT2.docx, notes.csv, Report.pdf";
        View bar = m.findViewById(R.id.searchLayout);
        bar.performClick();
        idle(1000);
        searchOpen(m, true);
        m.edSearch.setText("report");
        // Matching ignores case: "report" finds REPORT2.docx and Report.pdf but not notes.csv.
        rows(m, "REPORT2.docx, Report.pdf");
        tap(m.btnClearSearch);
        assertEquals("", m.edSearch.getText().toString());
        rows(m, all);
        m.edSearch.setText("notes");
        rows(m, "notes.csv");
        // Closing the search restores the full list even though the field still holds "notes".
        tap(m.btnCloseSearch);
        searchOpen(m, false);
        rows(m, all);
        bar.performClick();
        m.edSearch.setText("notes");
        rows(m, "notes.csv");
        // Back while searching closes the search and leaves the screen open.
        m.onBackPressed();
        idle(1000);
        searchOpen(m, false);
        assertFalse(m.isFinishing());
        rows(m, all);
    }

    @Test
    public void rowOpensViewerByExtensionAfterFailedAd() throws Exception {
        MainActivity m = main("a.PDF", "b.csv", "c.docx");
        // a.PDF, last in the list, opens the PDF viewer, so extensions match without regard to
        // case; row i is checked against adapter item i.
        rows(m, "c.docx, b.csv, a.PDF");
        Class<?>[] viewers = {OfficeViewerActivity.class, CSVFileViewerActivity.class, PdfViewerActivity.class};
        for (int i = 0; i < 3; i++) {
            list(m, R.id.rvFile).getChildAt(i).performClick();
            assertEquals(m.fileAdapter.getItems().get(i).getPath(), openedPath(m, viewers[i]));
        }
    }

    @Test
    public void moreActionsRenameBookmarkDelete() throws Exception {
        MainActivity m = main("a.pdf", "b.csv");
        File a = file("a.pdf"), b = file("b.csv");
        rows(m, "b.csv, a.pdf");
        // Row 1 is a.pdf, the older file.
        Dialog d = more(m, 1);
        d.findViewById(R.id.btnRename).performClick();
        EditText name = d.findViewById(R.id.edNewName);
        // A blank name shows the empty-name toast and leaves both the file and the dialog in
        // place.
        name.setText(" ");
        d.findViewById(R.id.btnConfirmRename).performClick();
        assertEquals(m.getString(R.string.more_action_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && d.isShowing());
        // Only the base name is typed, yet the row becomes z.pdf, so the extension is kept.
        name.setText("z");
        d.findViewById(R.id.btnConfirmRename).performClick();
        assertFalse(a.exists());
        rows(m, "b.csv, z.pdf");
        more(m, 1).findViewById(R.id.btnAddBookmark).performClick();
        rows(Robolectric.buildActivity(BookmarkActivity.class).setup().get(), "z.pdf");
        // Row 0 is now b.csv; deleting it removes it from disk and from the list.
        more(m, 0).findViewById(R.id.btnDelete).performClick();
        assertFalse(b.exists());
        rows(m, "z.pdf");
    }

    @Test
    public void deleteDuringScanRescansEachFileOnce() throws Exception {
        dated("a.pdf", "b.csv");
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the delete event arrives while the first
        // scan is still pending; running both afterwards must still count each file once.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.onDeleteEvent(new DeleteEvent());
        scans.forEach(Runnable::run);
        idle(100);
        // Two files give All files 2, with PDF 1 and CSV 1, not doubled by the second scan.
        assertEquals("All files 2, Excel 0, PDF 1, Word 0, PowerPoint 0, Text 0, CSV 1, RTF 0",
                TestSupport.rows(list(m, R.id.rvFileType), ", ", R.id.tvTypeName, R.id.tvTypeCount));
    }

    @Test
    public void typeTileOpensFileScreenWithSearchSortAndRemoveAds() throws Exception {
        // Sizes of 20, 10 and 1 bytes with dates a minute apart make the size and date sorts give
        // opposite orders.
        put("a.pdf", new byte[20]).setLastModified(T);
        put("b.pdf", new byte[10]).setLastModified(T + M);
        put("c.csv", new byte[1]).setLastModified(T + 2 * M);
        MainActivity m = main();
        // Tile 2 is PDF in the tile order shown above; the file screen is built from the intent
        // the main screen started.
        list(m, R.id.rvFileType).getChildAt(2).performClick();
        FileActivity f = Robolectric.buildActivity(FileActivity.class, opened(m, FileActivity.class)).setup().get();
        assertEquals("PDF", ((TextView) f.findViewById(R.id.headerTitle)).getText().toString());
        rows(f, "b.pdf, a.pdf");
        ((EditText) f.findViewById(R.id.edSearch)).setText("A");
        rows(f, "a.pdf");
        tap(f.findViewById(R.id.btnClearSearch));
        rows(f, "b.pdf, a.pdf");
        int[] sorts = {R.id.btnSortNameAsc, R.id.btnSortNameDesc, R.id.btnSortSize, R.id.btnSortDate};
        for (int i = 0; i < 4; i++) {
            tap(f.findViewById(R.id.btnSort));
            ShadowDialog.getLatestDialog().findViewById(sorts[i]).performClick();
            // Name ascending gives a, b; descending gives b, a; size puts the 20-byte a.pdf first;
            // date puts the newer b.pdf first.
            rows(f, i % 2 == 0 ? "a.pdf, b.pdf" : "b.pdf, a.pdf");
        }
        View removeAds = f.findViewById(R.id.btnRemoveAds);
        tap(removeAds);
        opened(f, BillingActivity.class);
        // Once VIP, the same button shows a toast and starts nothing.
        PageMultiDexApplication.setVip(true);
        tap(removeAds);
        assertEquals(f.getString(R.string.you_are_the_vip), ShadowToast.getTextOfLatestToast());
        assertNull(next(f));
    }

    @Test
    public void backWithRatingFlagAsksAndEitherAnswerEnds() throws Exception {
        // Each answer is tried on a fresh main screen, where Back first shows the rating dialog
        // instead of finishing.
        for (int answer : new int[]{R.id.btnSkip, R.id.btnRate}) {
            MainActivity m = main();
            m.onBackPressed();
            assertFalse(m.isFinishing());
            ShadowDialog.getLatestDialog().findViewById(answer).performClick();
            assertTrue(m.isFinishing());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsEnds() throws Exception {
        PageMultiDexApplication.getPrefs().setShowRate(false);
        MainActivity m = main();
        // Back at 5000 ms and again 2500 ms later each show the exit toast, as the gap is over two
        // seconds; the third Back comes 1500 ms after the second and finishes.
        for (int ms : new int[]{5000, 2500, 1500}) {
            assertFalse(m.isFinishing());
            ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
            m.onBackPressed();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(m.getString(R.string.click_exit_again), ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void firstLaunchOpensBillingOnlyOnce() throws Exception {
        // With REMOVE_ADS_STATE at 1 the first main screen opens billing, a second does not, and
        // the remove-ads button shows.
        remote("REMOVE_ADS_STATE", 1);
        opened(main(), BillingActivity.class);
        MainActivity m = main();
        assertNull(next(m));
        assertEquals(View.VISIBLE, m.btnRemoveAds.getVisibility());
    }

    @Test
    public void upgradeDialogLaterIsForGoodUpdateOpensStore() throws Exception {
        main();
        // Without a VERSION_CODE remote value no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        remote("VERSION_CODE", 6);
        main();
        // Later stores the dismissal, so the next main screen shows no dialog and the shown count
        // stays at 1 until upgradeDismissed is cleared.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateLater).performClick();
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        PageMultiDexApplication.getPrefs().setUpgradeDismissed(false);
        MainActivity m = main();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow).performClick();
        Intent store = next(m);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Update now opens the store page for the app's own package.
        assertEquals("market://details?id=com.calbedor.document.filereader", store.getDataString());
    }

    @Test
    public void sessionsLabelNewCountLaunchesThenConvert() throws Exception {
        AppPreferences p = PageMultiDexApplication.getPrefs();
        main();
        // A second main screen in the same session leaves the launch count at 1.
        main();
        assertEquals("new", p.getUserPredict());
        assertEquals(1, p.getLaunchCount());
        p.setLaunchCount(3);
        p.setNewSession(true);
        // A new session from 3 counts the launch to 4 and keeps the "new" label; the next new
        // session, at 4, relabels the user convert_free_user without counting further.
        main();
        assertEquals("new", p.getUserPredict());
        assertEquals(4, p.getLaunchCount());
        p.setNewSession(true);
        main();
        assertEquals("convert_free_user", p.getUserPredict());
        assertEquals(4, p.getLaunchCount());
    }

    @Test
    public void headerButtonsOpenTheirScreens() throws Exception {
        MainActivity m = main();
        // With no remote values set, the remove-ads button stays hidden.
        assertEquals(View.GONE, m.btnRemoveAds.getVisibility());
        View[] buttons = {m.btnBookmark, m.btnHistory, m.btnDirectoryBrowsing, m.btnSetting};
        Class<?>[] screens = {BookmarkActivity.class, HistoryActivity.class, FileBrowserActivity.class, SettingActivity.class};
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            opened(m, screens[i]);
        }
    }
}
