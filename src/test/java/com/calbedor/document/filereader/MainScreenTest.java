package com.calbedor.document.filereader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** Issue 3: the main screen and the file-type screen, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final long T = 1_600_000_000_000L;
    private static final long M = 60_000L;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static File put(String name, int size, long time) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(time);
        return f;
    }

    private static MainActivity main() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (m.fileAdapter != null) {
            TestSupport.idleUntil(() -> m.progressBar.getVisibility() == View.GONE);
        }
        return m;
    }

    /** A finger's tap on a RippleView; Robolectric draws no frames, so the ripple is drawn out here. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Canvas c = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            v.draw(c);
            idle(10);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent opened(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RecyclerView list(Activity a, int id) {
        View d = a.getWindow().getDecorView();
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        d.measure(spec, spec);
        d.layout(0, 0, 2000, 2000);
        return a.findViewById(id);
    }

    private static String names(Activity a) {
        RecyclerView rv = list(a, R.id.rvFile);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(i > 0 ? ", " : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.tvFileName)).getText());
        }
        return s.toString();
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
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static void remote(String key, Object value) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of(key, value));
    }

    private static void searchOpen(MainActivity m, boolean open) {
        assertEquals(open ? View.GONE : View.VISIBLE, m.headerLayout.getVisibility());
        assertEquals(open ? View.VISIBLE : View.GONE, m.contentSearchLayout.getVisibility());
        assertEquals(open ? View.GONE : View.VISIBLE, m.appBarLayout.getVisibility());
    }

    @Test
    public void searchFiltersClearsAndCloses() throws Exception {
        put("Report.pdf", 1, T);
        put("notes.csv", 1, T + M);
        put("REPORT2.docx", 1, T + 2 * M);
        MainActivity m = main();
        String all = "REPORT2.docx, notes.csv, Report.pdf";
        View bar = m.findViewById(R.id.searchLayout);
        bar.performClick();
        idle(1000);
        searchOpen(m, true);
        m.edSearch.setText("report");
        rows(m, "REPORT2.docx, Report.pdf");
        tap(m.btnClearSearch);
        assertEquals("", m.edSearch.getText().toString());
        rows(m, all);
        m.edSearch.setText("notes");
        rows(m, "notes.csv");
        tap(m.btnCloseSearch);
        searchOpen(m, false);
        rows(m, all);
        bar.performClick();
        m.edSearch.setText("notes");
        rows(m, "notes.csv");
        m.onBackPressed();
        idle(1000);
        searchOpen(m, false);
        assertFalse(m.isFinishing());
        rows(m, all);
    }

    @Test
    public void rowOpensViewerByExtensionAfterFailedAd() throws Exception {
        put("a.PDF", 1, T);
        put("b.csv", 1, T + M);
        put("c.docx", 1, T + 2 * M);
        MainActivity m = main();
        rows(m, "c.docx, b.csv, a.PDF");
        Class<?>[] viewers = {OfficeViewerActivity.class, CSVFileViewerActivity.class, PdfViewerActivity.class};
        for (int i = 0; i < 3; i++) {
            list(m, R.id.rvFile).getChildAt(i).performClick();
            String key = i == 0 ? "filePath" : viewers[i].getCanonicalName();
            assertEquals(m.fileAdapter.getItems().get(i).getPath(), opened(m, viewers[i]).getStringExtra(key));
        }
    }

    @Test
    public void moreActionsRenameBookmarkDelete() throws Exception {
        File a = put("a.pdf", 1, T);
        File b = put("b.csv", 1, T + M);
        MainActivity m = main();
        rows(m, "b.csv, a.pdf");
        Dialog d = more(m, 1);
        d.findViewById(R.id.btnRename).performClick();
        EditText name = d.findViewById(R.id.edNewName);
        name.setText(" ");
        d.findViewById(R.id.btnConfirmRename).performClick();
        assertEquals(m.getString(R.string.more_action_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists() && d.isShowing());
        name.setText("z");
        d.findViewById(R.id.btnConfirmRename).performClick();
        assertFalse(a.exists());
        rows(m, "b.csv, z.pdf");
        more(m, 1).findViewById(R.id.btnAddBookmark).performClick();
        rows(Robolectric.buildActivity(BookmarkActivity.class).setup().get(), "z.pdf");
        more(m, 0).findViewById(R.id.btnDelete).performClick();
        assertFalse(b.exists());
        rows(m, "z.pdf");
    }

    @Test
    public void typeTileOpensFileScreenWithSearchSortAndRemoveAds() throws Exception {
        put("a.pdf", 20, T);
        put("b.pdf", 10, T + M);
        put("c.csv", 1, T + 2 * M);
        MainActivity m = main();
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
            rows(f, i % 2 == 0 ? "a.pdf, b.pdf" : "b.pdf, a.pdf");
        }
        View removeAds = f.findViewById(R.id.btnRemoveAds);
        tap(removeAds);
        opened(f, BillingActivity.class);
        PageMultiDexApplication.setVip(true);
        tap(removeAds);
        assertEquals(f.getString(R.string.you_are_the_vip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void backWithRatingFlagAsksAndEitherAnswerEnds() throws Exception {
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
        remote("REMOVE_ADS_STATE", 1);
        opened(main(), BillingActivity.class);
        MainActivity m = main();
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(View.VISIBLE, m.btnRemoveAds.getVisibility());
    }

    @Test
    public void upgradeDialogLaterIsForGoodUpdateOpensStore() throws Exception {
        main();
        assertNull(ShadowDialog.getLatestDialog());
        remote("VERSION_CODE", 6);
        main();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateLater).performClick();
        main();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        PageMultiDexApplication.getPrefs().setUpgradeDismissed(false);
        MainActivity m = main();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow).performClick();
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void sessionsLabelNewCountLaunchesThenConvert() throws Exception {
        AppPreferences p = PageMultiDexApplication.getPrefs();
        main();
        main();
        assertEquals("new", p.getUserPredict());
        assertEquals(1, p.getLaunchCount());
        p.setLaunchCount(3);
        p.setNewSession(true);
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
        assertEquals(View.GONE, m.btnRemoveAds.getVisibility());
        View[] buttons = {m.btnBookmark, m.btnHistory, m.btnDirectoryBrowsing, m.btnSetting};
        Class<?>[] screens = {BookmarkActivity.class, HistoryActivity.class, FileBrowserActivity.class, SettingActivity.class};
        for (int i = 0; i < 4; i++) {
            tap(buttons[i]);
            opened(m, screens[i]);
        }
    }
}
