/*
 * Drives OpenAppActivity, the screen that takes documents from other apps through VIEW or SEND
 * intents. Content URIs go to the Names provider under the "docs" authority, which reports each
 * URI's last segment as its display name, and content registers a stream whose bytes are that same
 * name. For a content URI the activity is expected to copy the data into DocumentReader/.temp on
 * external storage, clearing what was there, and then start the viewer matching the extension with
 * the copied path. Tests advance the main looper by fixed delays: about four seconds with VIP set
 * in setUp, four more without it.
 */
package com.calbedor.document.filereader;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.calbedor.document.filereader.ui.CSVFileViewerActivity;
import com.calbedor.document.filereader.ui.OfficeViewerActivity;
import com.calbedor.document.filereader.ui.OpenAppActivity;
import com.calbedor.document.filereader.ui.PdfViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/** Documents handed over by other apps, through OpenAppActivity. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    /**
     * The permission pair reported back to the activity in the denial test, both as denied.
     */
    private static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * Where copied content is expected to land; set in setUp because each test gets its own
     * external storage directory.
     */
    private File temp;

    /** Names a URI by its last segment. */
    public static class Names extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{u.getLastPathSegment()});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // The copy target; the tests expect the activity to empty it before each copy.
        temp = new File(Environment.getExternalStorageDirectory(), "DocumentReader/.temp");
        Robolectric.setupContentProvider(Names.class, "docs");
        // VIP skips the interstitial wait; interstitialWaitsFourMoreSeconds clears the flag to
        // measure the longer delay.
        PageMultiDexApplication.setVip(true);
    }

    @Test
    public void viewCopiesContentToTempAndOpensPdf() throws Exception {
        // A leftover subfolder in temp, which must be gone after the copy, showing the folder is
        // cleared first.
        new File(temp, "old/a").mkdirs();
        // After 3900 ms nothing has started yet; assertOpens idles 100 ms more, so the viewer
        // starts at about four seconds.
        OpenAppActivity a = open(new Intent(Intent.ACTION_VIEW, content("report.pdf")), 3900);
        assertNull(next(a));
        assertOpens(a, PdfViewerActivity.class, "report.pdf");
        // The copy holds the name as its bytes because content registered the name as the stream's
        // content.
        assertEquals("report.pdf", new String(Files.readAllBytes(new File(temp, "report.pdf").toPath())));
        assertFalse(new File(temp, "old").exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sendOpensCsvAndOffice() {
        // Only used to check that the manifest routes a PDF share to OpenAppActivity; it is never
        // launched.
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, content("s.pdf"));
        assertEquals(OpenAppActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        for (String name : new String[]{"t.csv", "w.docx"}) {
            // These SEND intents carry no MIME type, so the viewer follows the display name: csv
            // to the CSV viewer, docx to the office viewer.
            Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, content(name));
            assertOpens(open(send, 3900), name.endsWith("csv") ? CSVFileViewerActivity.class
                    : OfficeViewerActivity.class, name);
        }
    }

    @Test
    public void fileUriOpensItsOwnPath() {
        // A file URI is opened where it lies rather than copied; the file is never created, since
        // only the handed path is compared.
        File own = new File(temp.getParentFile(), "own.pdf");
        assertEquals(own.getPath(), openedPath(open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(own)), 4000), PdfViewerActivity.class));
    }

    @Test
    public void noUriToastsAndFinishes() {
        // A VIEW intent with no data has no URI to open, so a toast and finish are expected.
        assertLeaves(open(new Intent(Intent.ACTION_VIEW), 4000), R.string.unable_to_open_file_from_here);
    }

    @Test
    public void deniedPermissionLeaves() {
        // No grant here, so the activity is left asking; the result is then delivered directly
        // with request code 100 and both permissions denied.
        OpenAppActivity a = Robolectric.buildActivity(OpenAppActivity.class, new Intent(Intent.ACTION_VIEW))
                .setup().get();
        a.onRequestPermissionsResult(100, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertLeaves(a, R.string.permission_require);
    }

    @Test
    public void interstitialWaitsFourMoreSeconds() {
        // Without VIP an interstitial comes first; 7900 ms is the VIP case's 3900 plus four
        // seconds, and again nothing has started before assertOpens adds 100 ms.
        PageMultiDexApplication.setVip(false);
        OpenAppActivity a = open(new Intent(Intent.ACTION_VIEW, content("report.pdf")), 7900);
        assertNull(next(a));
        assertOpens(a, PdfViewerActivity.class, "report.pdf");
    }

    private static Uri content(String name) {
        // Registering the stream is what lets the resolver open this URI, so content URIs must be
        // made through here.
        Uri uri = Uri.parse("content://docs/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
        return uri;
    }

    /**
     * Grants storage permission first so the activity goes straight to handling the intent, then
     * advances the main looper by millis.
     */
    private static OpenAppActivity open(Intent intent, long millis) {
        grant();
        OpenAppActivity a = Robolectric.buildActivity(OpenAppActivity.class, intent).setup().get();
        idle(millis);
        return a;
    }

    private void assertOpens(OpenAppActivity a, Class<?> viewer, String name) {
        idle(100);
        // The viewer must be handed the copy at temp/name, not the content URI.
        assertEquals(new File(temp, name).getPath(), openedPath(a, viewer));
    }

    private static void assertLeaves(OpenAppActivity a, int toast) {
        // The toast must be the latest one shown, and the activity must be finishing as well.
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
