/*
 * Exercises PdfViewerActivity against PDFs built with PDFBox: three blank pages, optionally
 * password protected, saved as three.pdf. The path goes in the extra named after the activity's
 * canonical class name. The tests follow the page counter, which pads both numbers to two digits,
 * through jumps and scroll-direction changes, then check night-mode colours, printing, sharing,
 * and back handling with the review dialog. Printing goes through TestSupport.Printer, which keeps
 * the adapter handed to PrintManager so the test can write a print job itself.
 */
package com.calbedor.document.filereader;

import static com.calbedor.document.filereader.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.print.*;
import android.view.*;
import android.widget.EditText;

import com.calbedor.document.filereader.ui.PdfViewerActivity;
import com.calbedor.document.filereader.ui.dialog.AppReviewDialog;
import com.docreader.app.core.ui.print.PdfPrintAdapter;

import org.apache.pdfbox.pdmodel.*;
import org.apache.pdfbox.pdmodel.encryption.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.Printer.class)
public class PdfViewerTest {

    /**
     * Every call writes three.pdf, so a later call overwrites the file an open activity shows;
     * printsAndShares uses this to make the same path password protected.
     */
    private static File pdf(String password) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) doc.addPage(new PDPage());
            // The argument becomes the user password and the owner password is fixed, so a
            // protected file needs that password to open.
            if (password != null) doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            doc.save(out);
        }
        return put("three.pdf", out.toByteArray());
    }

    private static PdfViewerActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class);
        // A null file leaves the extra out, which the activity must treat as nothing to open.
        if (file != null) intent.putExtra(PdfViewerActivity.class.getCanonicalName(), file.getPath());
        PdfViewerActivity a = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        // Runs only work already due on the main looper, without advancing the clock.
        idle(0);
        return a;
    }

    /**
     * Opens the jump dialog, types the page and taps Go; the dialog is returned so callers can see
     * whether it stayed open.
     */
    private static Dialog goTo(PdfViewerActivity a, String page) {
        tap(a.btnJumpToPage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edPageNumber)).setText(page);
        tap(dialog.findViewById(R.id.btnGo));
        return dialog;
    }

    private static void assertToast(int id) {
        assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
    }

    private static String page(PdfViewerActivity a) {
        return a.tvCurrentPage.getText().toString();
    }

    @Test
    public void opensAndRecords() throws Exception {
        File file = pdf(null);
        PdfViewerActivity a = open(file);
        assertEquals("three.pdf", a.headerTitle.getText().toString());
        // Current and total pages, both zero padded: here page 1 of 3.
        assertEquals("01/03", page(a));
        assertNotNull(a.viewModel.getHistoryByPath(file.getPath()));
        assertEquals(1, PageMultiDexApplication.getPrefs().getReadCount());
    }

    @Test
    public void unreadableOrMissingLeaves() throws Exception {
        // Both names end in .pdf but neither holds a PDF, one being text and one zero bytes; each
        // must finish the activity with the empty-file toast.
        File text = put("note.pdf", "text".getBytes()), empty = put("empty.pdf", new byte[0]);
        for (File file : new File[]{text, empty}) {
            // Reset so a toast from the previous pass cannot satisfy the next check.
            ShadowToast.reset();
            assertTrue(open(file).isFinishing());
            assertToast(R.string.this_file_is_empty);
        }
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void jumpsToPage() throws Exception {
        PdfViewerActivity a = open(pdf(null));
        // An empty entry and page 4 of a three-page file are both rejected: the dialog stays open
        // and the page stays 01/03, while page 3 closes it.
        for (String bad : new String[]{"", "4"}) {
            assertTrue(goTo(a, bad).isShowing());
            assertEquals("01/03", page(a));
        }
        assertFalse(goTo(a, "3").isShowing());
        assertEquals("03/03", page(a));
    }

    @Test
    public void scrollsAndNightMode() throws Exception {
        PdfViewerActivity a = open(pdf(null));
        // Moving to page 2 first shows that switching scroll direction keeps the current page.
        goTo(a, "2");
        tap(a.btnScrollHorizontal);
        assertFalse(a.pdfView.isSwipeVertical());
        assertEquals("02/03", page(a));
        tap(a.btnScrollVertical);
        assertTrue(a.pdfView.isSwipeVertical());
        assertEquals("02/03", page(a));
        tap(a.btnViewMode);
        // Night mode swaps the icon, header colour and footer background; a second tap restores
        // the day set.
        assertMode(a, R.drawable.ic_mode_night, R.color.color161616, R.drawable.bg_color_13);
        tap(a.btnViewMode);
        assertMode(a, R.drawable.ic_mode_day, R.color.white, R.drawable.bg_color_12);
    }

    private static void assertMode(PdfViewerActivity a, int icon, int header, int footer) {
        assertEquals(icon, shadowOf(a.ivViewMode.getDrawable()).getCreatedFromResId());
        // The header is compared by colour value as a plain ColorDrawable, the footer by the
        // drawable resource it was created from.
        assertEquals(a.getColor(header), ((ColorDrawable) a.headerLayout.getBackground()).getColor());
        assertEquals(footer, shadowOf(a.footerLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void printsAndShares() throws Exception {
        File file = pdf(null);
        byte[] plain = Files.readAllBytes(file.toPath());
        PdfViewerActivity a = open(file);
        // Cleared so that a print tap handing nothing to PrintManager can be told apart.
        Printer.adapter = null;
        tap(a.btnPrint);
        assertTrue(Printer.adapter instanceof PdfPrintAdapter);
        File out = file("job.pdf");
        // Writes all pages to job.pdf as a print service would; the output must be byte-identical
        // to the source file.
        Printer.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out, ParcelFileDescriptor.parseMode("w")),
                null, new PrintDocumentAdapter.WriteResultCallback() {});
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
        Printer.adapter = null;
        // Replaces three.pdf at the same path with a protected copy, so the next print tap meets a
        // password.
        pdf("secret");
        tap(a.btnPrint);
        assertToast(R.string.cant_print_password_protected_pdf);
        // Then the file is cut to its first third and must be reported as malformed; through both
        // failures no adapter reaches PrintManager.
        Files.write(file.toPath(), Arrays.copyOf(plain, plain.length / 3));
        tap(a.btnPrint);
        assertToast(R.string.cannot_print_malformed_pdf);
        assertNull(Printer.adapter);
        // Sharing still works after the failed prints, with the stream still ending in three.pdf.
        tap(a.btnShare);
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/three.pdf"));
    }

    @Test
    public void backAndRating() throws Exception {
        File file = pdf(null);
        // With the count starting at 1, the first open's leaving back shows no dialog and the
        // second open's back shows the review dialog.
        PageMultiDexApplication.getPrefs().setReadCount(1);
        PdfViewerActivity a = open(file);
        // Hidden bars make the first back restore them instead of leaving.
        a.headerLayout.setVisibility(View.GONE);
        a.footerLayout.setVisibility(View.GONE);
        tap(a.btnBack);
        assertEquals(View.VISIBLE, a.headerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.footerLayout.getVisibility());
        assertFalse(a.isFinishing());
        tap(a.btnBack);
        assertTrue(a.isFinishing());
        a = open(file);
        tap(a.btnBack);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof AppReviewDialog && rate.isShowing());
        assertFalse(a.isFinishing());
        // Skipping closes the screen and turns the rate prompt off, so the third open leaves on
        // back with no dialog.
        tap(rate.findViewById(R.id.btnSkip));
        assertTrue(a.isFinishing());
        assertFalse(PageMultiDexApplication.getPrefs().shouldShowRate());
        a = open(file);
        tap(a.btnBack);
        assertTrue(a.isFinishing());
    }
}
