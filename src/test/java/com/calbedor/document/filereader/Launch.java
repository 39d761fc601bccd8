/*
 * Runs the app's real start-up path over a chosen folder of documents and reports what the main
 * screen shows, for checking by eye. Files are copied and permission granted before any activity
 * starts, and the main screen is built from the very intent the splash started, so it receives the
 * same extras.
 */
package com.calbedor.document.filereader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.document.filereader.ui.MainActivity;
import com.calbedor.document.filereader.ui.SplashActivity;
import com.docreader.app.core.file.data.model.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Starts the app in its host as a user would: `mvn -B test -Dtest=Launch -Ddocs=DIR`. The files of
 * DIR go into external storage, storage permission is granted, SplashActivity runs its four
 * seconds and hands over to MainActivity, whose file types and file list are printed; a picture
 * of the screen is saved as target/main-screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -Ddocs the working directory is used; listFiles returns null when the path is
        // not a readable directory, and then nothing is copied.
        File[] docs = new File(System.getProperty("docs", ".")).listFiles();
        File storage = Environment.getExternalStorageDirectory();
        if (docs != null) {
            for (File doc : docs) {
                // Only plain files are copied, so subfolders of DIR are left out.
                if (doc.isFile()) {
                    File copy = new File(storage, doc.getName());
                    Files.copy(doc.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // Keeping the source date lets the date-ordered file list follow the
                    // documents' own dates.
                    copy.setLastModified(doc.lastModified());
                }
            }
        }
        TestSupport.grant();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the paused main looper by four seconds runs the splash's delayed handover
        // without real waiting.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The hidden progress bar marks the file scan as done.
        TestSupport.idleUntil(() -> main.progressBar.getVisibility() == View.GONE);
        // Laying out at 1080x1920 gives the lists children to print and matches the bitmap size;
        // NATIVE graphics mode makes the drawing below produce real pixels.
        View screen = TestSupport.layout(main.getWindow().getDecorView(), 1080, 1920);

        System.out.println("File types:");
        for (int i = 0; i < main.rvFileType.getChildCount(); i++) {
            System.out.println("  " + texts(main.rvFileType.getChildAt(i)));
        }
        System.out.println("Files, in list order:");
        for (FileItem item : main.fileAdapter.getItems()) {
            System.out.println("  " + item.getName());
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /** The texts a view shows, joined. */
    private static String texts(View view) {
        // A TextView gives its own text even when empty; other non-group views give an empty
        // string, and groups join their children's non-empty texts with single spaces.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.append(joined.length() > 0 ? " " : "").append(text);
                }
            }
        }
        return joined.toString();
    }
}
