/*
 * Checks the office document screen under Robolectric. Each test writes a file into the test's
 * external storage through TestSupport.put, opens OfficeViewerActivity with the path in the
 * "filePath" extra, and waits until the text view exists before reading what it shows. Word, Excel
 * and PowerPoint files are built in memory with Apache POI, while plain text and RTF are written
 * as raw UTF-8. Besides rendering, the tests cover the history entry and read count recorded on
 * opening, the share chooser, the back button, and the message shown when parsing fails.
 */
package com.calbedor.document.filereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.calbedor.document.filereader.TestSupport.*;

import android.content.Intent;
import android.widget.TextView;

import com.calbedor.document.filereader.ui.OfficeViewerActivity;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {

    /**
     * Produces a document's bytes on demand; the lambdas handed to file fill the stream with a POI
     * document or raw text, and may throw whatever checked exception POI raises.
     */
    private interface Writer {
        void write(OutputStream out) throws Exception;
    }

    private static File file(String name, Writer writer) throws Exception {
        // The whole document is serialised into memory first, so put writes the finished bytes
        // under the given name in one step.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(out);
        return put(name, out.toByteArray());
    }

    private static File text(String name, String content) throws Exception {
        return file(name, out -> out.write(content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * One writer serves both workbook kinds, xlsx through XSSFWorkbook and xls through
     * HSSFWorkbook, each getting one sheet whose first cell holds the text both spreadsheet cases
     * expect; the workbook is closed once written.
     */
    private static Writer sheet(Workbook workbook) {
        return out -> {
            workbook.createSheet("S").createRow(0).createCell(0).setCellValue("sheet cell");
            workbook.write(out);
            workbook.close();
        };
    }

    /**
     * setup runs create, start and resume, but the text view may not exist right after, so the
     * looper is idled until it appears, for at most five seconds; every caller also gets the check
     * that the header shows the file's name.
     */
    private static OfficeViewerActivity open(File file) throws InterruptedException {
        Intent intent = new Intent().putExtra("filePath", file.getPath());
        OfficeViewerActivity activity = Robolectric.buildActivity(OfficeViewerActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.officeText) != null);
        assertEquals(file.getName(), activity.headerTitle.getText().toString());
        return activity;
    }

    private static String shown(OfficeViewerActivity activity) {
        return ((TextView) activity.appFrame.findViewById(R.id.officeText)).getText().toString();
    }

    @Test
    public void showsTheTextOfEachFormat() throws Exception {
        // Each file sits at the same index as its expected text below, so the two arrays must be
        // kept in step when a format is added.
        File[] files = {
                file("a.docx", out -> {
                    XWPFDocument doc = new XWPFDocument();
                    doc.createParagraph().createRun().setText("word paragraph");
                    doc.write(out);
                }),
                file("b.xlsx", sheet(new XSSFWorkbook())),
                file("c.xls", sheet(new HSSFWorkbook())),
                file("d.pptx", out -> {
                    XMLSlideShow show = new XMLSlideShow();
                    show.createSlide().createTextBox().setText("slide text");
                    show.write(out);
                }),
                file("e.ppt", out -> {
                    HSLFSlideShow show = new HSLFSlideShow();
                    show.createSlide().createTextBox().setText("slide text");
                    show.write(out);
                }),
                text("f.txt", "line one\nline two\n"),
                text("g.rtf", "{\\rtf1\\ansi{\\fonttbl\\f0 Arial;}\\f0 rich \\b bold\\b0  text\\par}"),
        };
        // Only containment is checked, so surrounding text passes; the text file's trailing
        // newline is left out of its expectation, and the RTF case passes only if control words
        // such as \b are dropped from what is shown.
        String[] expected = {"word paragraph", "sheet cell", "sheet cell", "slide text", "slide text",
                "line one\nline two", "rich bold text"};
        for (int i = 0; i < files.length; i++) {
            // The file name is the assertion message, so a failure names the format that broke.
            assertTrue(files[i].getName(), shown(open(files[i])).contains(expected[i]));
        }
    }

    @Test
    public void recordsHistorySharesAndLeaves() throws Exception {
        File file = text("notes.txt", "hello");
        OfficeViewerActivity activity = open(file);
        assertNotNull(activity.viewModel.getHistoryByPath(file.getPath()));
        // One opening of a fresh test's viewer brings the read count to 1.
        assertEquals(1, PageMultiDexApplication.getPrefs().getReadCount());
        tap(activity.btnShare);
        Intent chooser = next(activity);
        // The share button starts a chooser; the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the URI's ending is compared, since the part before the file name depends on the
        // provider that shares it.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/notes.txt"));
        tap(activity.btnBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadableFileShowsMessageAndScreenStaysUsable() throws Exception {
        // Both files hold plain text under a document extension, so parsing fails; the shown text
        // must equal the error string exactly, and back must still close the screen afterwards.
        for (String name : new String[]{"broken.docx", "broken.rtf"}) {
            OfficeViewerActivity activity = open(text(name, "not a document"));
            assertEquals(activity.getString(R.string.office_file_cannot_be_read), shown(activity));
            tap(activity.btnBack);
            assertTrue(activity.isFinishing());
        }
    }
}
