/*
 * Opens the one local file passed as the "filePath" extra, extracts its text by extension and
 * shows it in a selectable text view, with back and share buttons and a banner for users who are
 * shown ads. onCreate starts TextLoadTask: its background step calls extractText, and its
 * main-thread step adds the text through showText, records history through the view model and
 * raises the stored read count. That count feeds onBackPressed, which may put a rate dialog before
 * leaving. Extraction is static and dispatches to one reader per format, each closing its streams
 * through try-with-resources.
 */
package com.calbedor.document.filereader.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.data.entity.History;
import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.listener.DialogCallback;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.FileViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Shows the text of a txt, rtf, doc, docx, xls, xlsx, ppt or pptx file, with share. The text is
 * extracted off the main thread (rtf with the JDK's RTF reader, Office formats with Apache POI)
 * and shown in a selectable text view inside appFrame; a file that cannot be read shows a message
 * there instead.
 */
public class OfficeViewerActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.btnBack)
    public RippleView btnBack;
    @BindView(R.id.btnShare)
    public RippleView btnShare;
    @BindView(R.id.headerTitle)
    public TextView headerTitle;
    @BindView(R.id.appFrame)
    public LinearLayout appFrame;

    /**
     * Set only after the path check, so it stays null when the activity finishes early.
     */
    public FileViewModel viewModel;

    /**
     * Read by the share button and handed to the load task.
     */
    public String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_viewer);
        ButterKnife.bind(this);

        filePath = getIntent().getStringExtra("filePath");
        // Without a path there is nothing to show, so the activity closes before any view model or
        // task is created; the return keeps the rest of onCreate from running.
        if (filePath == null || filePath.isEmpty()) {
            finish();
            return;
        }
        viewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.getFactory(this))
                .get(FileViewModel.class);
        headerTitle.setText(FileUtils.getFileName(filePath));
        // As an inner class, the task holds this activity until it finishes.
        new TextLoadTask(filePath).execute();

        if (PageMultiDexApplication.shouldShowAds()) {
            AdsManager.getInstance().showBanner(this, "BANNER_ADS_OFFICE_VIEWER_ID");
        }
    }

    /**
     * Leaves like the other viewers: once the read count reaches the configured limit while a
     * rating is still wanted, the rate dialog comes first; declining stops further asking.
     */
    @Override
    public void onBackPressed() {
        // Example: with a read count of 5 and a remote limit of 5 the dialog shows, and at 4 it
        // does not; once setShowRate(false) is stored, this branch is skipped on later visits.
        if (PageMultiDexApplication.getPrefs().shouldShowRate()
                && PageMultiDexApplication.getPrefs().getReadCount()
                >= FirebaseRemoteConfig.getInstance().getLong("LIMIT_OPEN_FILE_TO_RATE")) {
            AppHelper.showRateDialog(this, "read_office", new DialogCallback() {
                @Override
                public void onPositiveClick() {
                    // Calls the base implementation directly, since calling onBackPressed here
                    // would show the dialog again.
                    OfficeViewerActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }

                @Override
                public void onNegativeClick() {
                    // In this method only the negative answer stops future asking; the positive
                    // answer leaves shouldShowRate unchanged here.
                    PageMultiDexApplication.getPrefs().setShowRate(false);
                    OfficeViewerActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            });
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBackClicked() {
        // The click only attaches a listener; leaving happens when the ripple animation completes.
        btnBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btnShare)
    public void btnShareClicked() {
        // Sharing likewise waits for the ripple to complete, and uses the path given at start.
        btnShare.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                AppHelper.shareFile(OfficeViewerActivity.this, filePath);
            }
        });
    }

    /**
     * Adds the text view holding {@code text} to appFrame (id {@code R.id.officeText}); the
     * layout's scroll view around appFrame scrolls it.
     */
    public void showText(String text) {
        // Each call adds a new view; the load task calls this once per load.
        TextView textView = new TextView(this);
        textView.setId(R.id.officeText);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8 dp converted to pixels for this screen, for example 16 px at density 2.0 after
        // rounding.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(this, R.color.black));
        // Selectable, so the user can copy text out of the document.
        textView.setTextIsSelectable(true);
        textView.setText(text);
        appFrame.addView(textView);
    }

    /**
     * Reads the document's text by extension (lower case). Throws when the file is missing,
     * damaged, encrypted or of another type.
     */
    public static String extractText(File file) throws Exception {
        // Lower-casing with Locale.ROOT makes "DOCX" match "docx" whatever the device language;
        // the choice of reader rests on the extension alone, not on the file's content.
        String extension = FileUtils.getExtension(file.getPath()).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "txt":
                return readTxt(file);
            case "rtf":
                return readRtf(file);
            case "docx":
                // Both resources close in reverse order when the block exits, even if getText
                // throws.
                try (InputStream in = new FileInputStream(file);
                     XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    return extractor.getText();
                }
            case "doc":
                try (InputStream in = new FileInputStream(file);
                     WordExtractor extractor = new WordExtractor(in)) {
                    return extractor.getText();
                }
            case "xls":
            case "xlsx":
                // Both spreadsheet formats share one reader because WorkbookFactory detects the
                // format from the content.
                return readWorkbook(file);
            case "pptx":
                return readPptx(file);
            case "ppt":
                return readPpt(file);
            default:
                // Thrown as an IOException so the load task's catch shows the cannot-be-read
                // message.
                throw new IOException("Unsupported file type: " + extension);
        }
    }

    private static String readTxt(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips each line ending (\n, \r or \r\n) and the loop puts \n only between
            // lines, so a trailing newline is dropped and Windows line endings become \n.
            while ((line = reader.readLine()) != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        }
        return text.toString();
    }

    /** The RTF reader accepts any bytes, so a file that does not start like RTF is refused first. */
    private static String readRtf(File file) throws Exception {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            // Exactly the length of the five-character RTF opening checked below.
            byte[] header = new byte[5];
            // The mark comes before the read so that reset can rewind to the start and the parser
            // sees the header again.
            in.mark(header.length);
            int read = in.read(header);
            // A short read, for example from a 3-byte file, fails the length check before any
            // comparison.
            if (read < header.length
                    || !"{\\rtf".equals(new String(header, StandardCharsets.US_ASCII))) {
                throw new IOException("Not an RTF file");
            }
            in.reset();
            Document document = new DefaultStyledDocument();
            // Parses into the empty document from offset 0; getText then returns the plain text
            // without formatting.
            new RTFEditorKit().read(in, document, 0);
            return document.getText(0, document.getLength());
        }
    }

    /** One heading line per sheet, then one line per row with the cells separated by tabs. */
    private static String readWorkbook(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        DataFormatter formatter = new DataFormatter();
        // Formula cells show their last saved result instead of being recalculated.
        formatter.setUseCachedValuesForFormulaCells(true);
        try (InputStream in = new FileInputStream(file);
             Workbook workbook = WorkbookFactory.create(in)) {
            for (Sheet sheet : workbook) {
                // A blank line separates sheets: two sheets give "Sheet1\n…\n\nSheet2\n…".
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(sheet.getSheetName()).append('\n');
                // Iterates only rows stored in the sheet, so rows absent from the file produce no
                // line.
                for (Row row : sheet) {
                    StringBuilder line = new StringBuilder();
                    // getLastCellNum is one past the last cell, or -1 for a row with no cells, in
                    // which case the loop runs zero times and an empty line is written. Missing
                    // cells in between leave empty fields, so columns stay aligned: cells at 0 and
                    // 2 give "a\t\tc".
                    for (int c = 0; c < row.getLastCellNum(); c++) {
                        if (c > 0) {
                            line.append('\t');
                        }
                        Cell cell = row.getCell(c);
                        if (cell != null) {
                            line.append(formatter.formatCellValue(cell));
                        }
                    }
                    text.append(line).append('\n');
                }
            }
        }
        return text.toString();
    }

    private static String readPptx(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        try (InputStream in = new FileInputStream(file);
             XMLSlideShow slideShow = new XMLSlideShow(in)) {
            for (XSLFSlide slide : slideShow.getSlides()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                for (XSLFShape shape : slide.getShapes()) {
                    // Only text shapes contribute; pictures, tables and group shapes add nothing.
                    if (shape instanceof XSLFTextShape) {
                        text.append(((XSLFTextShape) shape).getText()).append('\n');
                    }
                }
            }
        }
        return text.toString();
    }

    private static String readPpt(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        try (InputStream in = new FileInputStream(file);
             HSLFSlideShow slideShow = new HSLFSlideShow(in)) {
            for (HSLFSlide slide : slideShow.getSlides()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                // Each inner list is one block of paragraphs, joined into one string by getText.
                for (List<HSLFTextParagraph> paragraphs : slide.getTextParagraphs()) {
                    text.append(HSLFTextParagraph.getText(paragraphs)).append('\n');
                }
            }
        }
        return text.toString();
    }

    /**
     * Extracts the text in the background; on the main thread shows it (or the cannot-be-read
     * message) and, after a successful read, records the history and raises the read count.
     */
    public class TextLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * Kept in the task so the history entry uses the same path that was read.
         */
        public String path;

        public TextLoadTask(String path) {
            this.path = path;
        }

        @Override
        public String doInBackground(Void... voids) {
            try {
                // new File does not check that the file exists; a missing file fails inside the
                // reader and lands in the catch.
                return extractText(new File(path));
            } catch (Exception | LinkageError e) {
                // LinkageError: javax.swing (RTF) is absent from device runtimes.
                e.printStackTrace();
                // null marks failure for onPostExecute; a successful read of an empty file returns
                // "" and is shown as empty text instead.
                return null;
            }
        }

        @Override
        public void onPostExecute(String text) {
            // The activity may be gone when the background work ends; its views must not be
            // touched then, so the result is dropped.
            if (isDestroyed()) {
                return;
            }
            if (text == null) {
                // A failed read is neither recorded in history nor counted toward the read count.
                showText(getString(R.string.office_file_cannot_be_read));
                return;
            }
            showText(text);
            // Looked up by path, so reopening a file updates its date instead of adding a second
            // entry.
            History history = viewModel.getHistoryByPath(path);
            if (history == null) {
                viewModel.insertHistory(new History(path, new Date().getTime()));
            } else {
                history.setDate(new Date().getTime());
                viewModel.updateHistory(history);
            }
            // Reads, adds one and writes back: a count of 4 becomes 5, which onBackPressed
            // compares with the remote limit.
            PageMultiDexApplication.getPrefs().setReadCount(
                    PageMultiDexApplication.getPrefs().getReadCount() + 1);
        }
    }
}
