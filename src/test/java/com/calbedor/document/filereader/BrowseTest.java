/*
 * Drives the folder browser, the history screen and the bookmark screen as a user would, over
 * files written into external storage, and checks both what the lists show and what is stored
 * afterwards. Each test builds real activities with Robolectric, taps rows found by row(), and
 * reads the result back through listing(), which lays a RecyclerView out before joining its rows.
 * A FileViewModel built on the same application seeds and reads history and bookmarks between
 * screens, so its changes show up in the next activity that is built.
 */
package com.calbedor.document.filereader;

import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.document.filereader.data.entity.Bookmark;
import com.calbedor.document.filereader.data.entity.History;
import com.calbedor.document.filereader.ui.BookmarkActivity;
import com.calbedor.document.filereader.ui.CSVFileViewerActivity;
import com.calbedor.document.filereader.ui.FileBrowserActivity;
import com.calbedor.document.filereader.ui.HistoryActivity;
import com.calbedor.document.filereader.ui.MainActivity;
import com.calbedor.document.filereader.ui.OfficeViewerActivity;
import com.calbedor.document.filereader.ui.PdfViewerActivity;
import com.docreader.app.core.ui.FileViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Folder browser, history and bookmarks through their screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    private Application app;
    /**
     * External storage root; the tests rely on TestSupport.put placing files beneath it, since
     * assertOpened compares opened paths with files under root.
     */
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // Storage permission is granted before any activity is built so the screens can list
        // external storage; Launch calls the same helper for that.
        grant();
    }

    @Test
    public void browserListsFoldersThenDocumentsAndNavigates() throws Exception {
        // Hidden names, images and hidden folders sit beside documents: the expected top listing
        // shows no dotted entry and no .png, and the folder counts skip them too, so b counts only
        // x and a.pdf.
        for (String n : new String[]{"a.txt", "D.pdf", "m.png", ".s.pdf", "C/q.csv", "C/.h.csv",
                "b/a.pdf", "b/n.png", "b/x/.keep", "b/.h/y.pdf"}) {
            put(n);
        }
        FileBrowserActivity a = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvFolder);
        // Folders come first, then documents, each in name order ignoring case (b before C, a.txt
        // before D.pdf); each row is its name and info text joined by a space.
        String top = "b 1 folders, 1 files|C 0 folders, 1 files|a.txt|D.pdf";
        assertEquals(top, listing(rv, R.id.tvFolderName, R.id.tvFolderInfo));
        row(rv, R.id.tvFolderName, "a.txt").performClick();
        // Tapping a.txt in the browser is expected to start no screen.
        assertNull(next(a));

        row(rv, R.id.tvFolderName, "b").performClick();
        assertEquals("b", title(a));
        row(rv, R.id.tvFolderName, "x").performClick();
        assertEquals("x", title(a));
        // x holds only the hidden .keep, so it shows as empty.
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyLayout).getVisibility());
        a.onBackPressed();
        assertEquals("b", title(a));
        // Back returns to b, which lists its one visible folder and then a.pdf, without n.png.
        assertEquals("x 0 folders, 0 files|a.pdf", listing(rv, R.id.tvFolderName, R.id.tvFolderInfo));
        row(rv, R.id.tvFolderName, "a.pdf").performClick();
        assertOpened(a, PdfViewerActivity.class, "b/a.pdf");

        a.onBackPressed();
        // At the storage root the header shows the file_selection string rather than a folder
        // name, and one more Back closes the screen.
        assertEquals(a.getString(R.string.file_selection), title(a));
        assertEquals(top, listing(rv, R.id.tvFolderName, R.id.tvFolderInfo));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewerRecordsHistoryAndHistoryScreenListsOpensAndRemoves() throws Exception {
        // Before any viewer has run, the history screen shows its empty layout.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(HistoryActivity.class).setup().get()
                .emptyLayout.getVisibility());
        String txt = put("a.txt").getPath();
        openInOfficeViewer(txt);
        FileViewModel vm = new FileViewModel(app);
        History h = vm.getHistoryByPath(txt);
        // Backdating the entry and reopening shows that a second open refreshes the date of the
        // same entry instead of adding one.
        h.setDate(5);
        vm.updateHistory(h);
        openInOfficeViewer(txt);
        assertEquals(1, vm.getHistory().size());
        assertTrue(vm.getHistoryByPath(txt).getDate() > 5);
        // Seeded dates 3, 2 and 4 against the fresh date of a.txt give the expected order a.txt,
        // x.pdf, y.csv, newest first; gone.doc is never written to disk.
        vm.insertHistory(new History(put("x.pdf").getPath(), 3));
        vm.insertHistory(new History(put("y.csv").getPath(), 2));
        vm.insertHistory(new History(root + "/gone.doc", 4));

        HistoryActivity ha = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals("a.txt|x.pdf|y.csv", listing(ha.rvFile, R.id.tvFileName));
        // Opening the history screen drops the entry of the missing file from the stored history
        // as well as from the list.
        assertNull(vm.getHistoryByPath(root + "/gone.doc"));
        row(ha.rvFile, R.id.tvFileName, "a.txt").performClick();
        assertOpened(ha, OfficeViewerActivity.class, "a.txt");
        row(ha.rvFile, R.id.tvFileName, "x.pdf").performClick();
        assertOpened(ha, PdfViewerActivity.class, "x.pdf");
        row(ha.rvFile, R.id.tvFileName, "y.csv").performClick();
        assertOpened(ha, CSVFileViewerActivity.class, "y.csv");
        // The row's action button removes the entry from both the list and the stored history,
        // leaving two.
        row(ha.rvFile, R.id.tvFileName, "x.pdf").findViewById(R.id.btnRowAction).performClick();
        assertEquals("a.txt|y.csv", listing(ha.rvFile, R.id.tvFileName));
        assertEquals(2, vm.getHistory().size());
    }

    @Test
    public void moreActionBookmarkIsListedOpenedAndRemoved() throws Exception {
        // Before anything is bookmarked, the bookmark screen shows its empty layout.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(BookmarkActivity.class).setup().get()
                .emptyLayout.getVisibility());
        File doc = put("b.docx");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen fills its list asynchronously, so the test waits for the row before
        // tapping its more-action button; idle(0) then lets the dialog appear.
        TestSupport.idleUntil(() -> row(m.rvFile, R.id.tvFileName, "b.docx") != null);
        row(m.rvFile, R.id.tvFileName, "b.docx").findViewById(R.id.btnRowAction).performClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddBookmark).performClick();
        // Size and date change after bookmarking, yet the info line below expects 3000 bytes and
        // the new date, so the bookmark screen reads them from the file when it opens.
        Files.write(doc.toPath(), new byte[3000]);
        doc.setLastModified(1_600_000_000_000L);
        FileViewModel vm = new FileViewModel(app);
        vm.insertBookmark(new Bookmark(root + "/gone.pdf"));
        vm.insertBookmark(new Bookmark(put("x.pdf").getPath()));

        BookmarkActivity b = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // x.pdf, bookmarked last, comes first; gone.pdf has no file and is neither listed nor
        // kept, leaving two stored bookmarks.
        assertEquals("x.pdf|b.docx", listing(b.rvFile, R.id.tvFileName));
        assertEquals(2, vm.getBookmarks().size());
        View r = row(b.rvFile, R.id.tvFileName, "b.docx");
        assertEquals(Formatter.formatShortFileSize(b, 3000) + " | " + new SimpleDateFormat("dd/MM/yyyy HH:mm")
                .format(new Date(1_600_000_000_000L)), text(r, R.id.tvFileInfo));
        r.performClick();
        assertOpened(b, OfficeViewerActivity.class, "b.docx");
        row(b.rvFile, R.id.tvFileName, "x.pdf").performClick();
        assertOpened(b, PdfViewerActivity.class, "x.pdf");
        // r was found before any removal; the x.pdf row is looked up afresh after b.docx goes, and
        // removing both leaves the screen empty and no bookmarks stored.
        r.findViewById(R.id.btnRowAction).performClick();
        row(b.rvFile, R.id.tvFileName, "x.pdf").findViewById(R.id.btnRowAction).performClick();
        assertEquals(View.VISIBLE, b.emptyLayout.getVisibility());
        assertTrue(vm.getBookmarks().isEmpty());
    }

    private static File put(String name) throws Exception {
        // The name's own bytes become the content, so each file is non-empty and its size equals
        // its name's length.
        return TestSupport.put(name, name.getBytes());
    }

    private static void openInOfficeViewer(String path) throws InterruptedException {
        OfficeViewerActivity o = Robolectric.buildActivity(OfficeViewerActivity.class,
                new Intent().putExtra("filePath", path)).setup().get();
        // Returns once the viewer has added a view to appFrame; the test reads history only after
        // this point.
        TestSupport.idleUntil(() -> o.appFrame.getChildCount() > 0);
    }

    private void assertOpened(Activity from, Class<?> viewer, String rel) {
        assertEquals(new File(root, rel).getPath(), openedPath(from, viewer));
    }

    private static String title(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.headerTitle);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String listing(RecyclerView rv, int... ids) {
        // Lays rv out at 1080x1920 so it has child views, then joins the rows with "|", each row
        // built from the texts of the given ids.
        return rows(layout(rv, 1080, 1920), "|", ids);
    }

    private static View row(RecyclerView rv, int nameId, String name) {
        // Only rows laid out within that size are searched, by exact name; null comes back when
        // none matches.
        listing(rv, nameId);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), nameId).equals(name)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }
}
