/*
 * Handles a document that another app passes in with a view or send intent. Once storage
 * permissions are granted, it copies the shared content into a temp folder under external storage,
 * stores the copy's path in filePath, and starts a four-second splash timer. When that timer ends,
 * it may show an interstitial ad, waiting up to four more seconds for one to load. It then sends
 * the path, by file extension, to the PDF, CSV or office viewer, or shows a toast when no path was
 * obtained. filePath is the state shared between intent reading and the timer callbacks, so
 * readIntentFilePath must run before the timer fires.
 */
package com.calbedor.document.filereader.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;

import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.Analytics;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.file.FileUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class OpenAppActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Path of the local copy of the shared file, or null when none was obtained.
     * readIntentFilePath writes it, and the splash and ad timer callbacks read it to pick a
     * viewer.
     */
    public String filePath;
    /**
     * Holds the running splash countdown so that a restart can cancel the old one and onDestroy
     * can stop it.
     */
    public CountDownTimer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        PageMultiDexApplication.getInstance().setOpenFromOtherApp(true);
        startLoadData();
    }

    /**
     * EasyPermissions calls this method again with request code 100 once both permissions are
     * granted, which is why onPermissionsGranted can stay empty. The code here and the one passed
     * to requestPermissions must stay equal.
     */
    @AfterPermissionGranted(100)
    private void startLoadData() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With both permissions present, the file is read before the timer starts, because the
        // timer's onFinish depends on filePath already being set.
        if (EasyPermissions.hasPermissions(this, perms)) {
            readIntentFilePath();
            startSplashTimer();
        } else {
            // Without the permissions, only the request is made here. The flow resumes through the
            // annotation above or ends in onPermissionsDenied.
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permission_require),
                    100, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can dispatch it to the callbacks below and
        // to the method annotated with code 100.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, getResources().getString(R.string.permission_require), Toast.LENGTH_LONG).show();
        // A denial only leaves the screen; no timer was started, so nothing else runs.
        onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    /**
     * Deletes a file or a whole directory tree depth first. It returns false and stops at the
     * first entry that cannot be removed, so a partial failure can leave some children behind. If
     * listing a directory returns null, requireNonNull throws NullPointerException.
     */
    public final boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String child : Objects.requireNonNull(file.list())) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }
        // Runs after the children are gone, since a directory that still has entries cannot be
        // deleted. For a path that does not exist it returns false.
        return file.delete();
    }

    // Copies the shared content into the app's temporary folder and returns the copy's path
    public final String copyUriToTempFile(Uri uri) {
        String nameFile;
        // Every copy goes into this one fixed hidden folder, which is wiped before each copy.
        String pathFolder = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "DocumentReader" + File.separator + ".temp";

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // Without a cursor, the URI's own path component is returned as is and no copy is made.
        if (null == cursor) {
            return uri.getPath();
        }
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

        cursor.moveToFirst();
        // An empty result set gives null, which later leads to the unable-to-open toast.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }

        nameFile = cursor.getString(nameIndex);
        // When the provider gives no display name, the media data column, if it exists, is
        // returned as the path instead of making a copy.
        if (null == nameFile) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String dataPath = index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            return dataPath;
        }

        // Keeping only the last name segment places the copy directly in the temp folder; a
        // display name of a/../x.pdf becomes x.pdf.
        nameFile = new File(nameFile).getName();
        // Empty, . and .. would name the folder itself or its parent rather than a file, so they
        // are rejected.
        if (nameFile.isEmpty() || ".".equals(nameFile) || "..".equals(nameFile)) {
            cursor.close();
            return null;
        }

        File tempDir = new File(pathFolder);
        // Clearing the folder first means only the latest shared file is kept. The delete result
        // is ignored, and mkdirs then recreates the folder.
        deleteRecursively(tempDir);
        tempDir.mkdirs();
        File tempFile = new File(tempDir, nameFile);
        String path = tempFile.getPath();

        cursor.close();

        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            int available = inputStream.available();
            // The buffer matches the reported available bytes, capped at 1 MiB, and falls back to
            // 1 MiB when available reports 0. For example, 4096 available gives a 4096-byte buffer
            // and 5,000,000 gives 1,048,576.
            byte[] buffer = new byte[available > 0 ? Math.min(available, 1 << 20) : 1 << 20];
            int byteRead;

            while (true) {
                if ((byteRead = inputStream.read(buffer)) == -1) {
                    break;
                }
                // Only byteRead bytes are written, since the last read may not fill the buffer.
                outputStream.write(buffer, 0, byteRead);
            }

            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The copy failed: there is no file to open.
        return null;
    }

    /**
     * Sets filePath from the launching intent. A view intent supplies the URI as its data, and a
     * send intent supplies it as the EXTRA_STREAM extra. Any other action leaves filePath as it
     * was, which is null on a fresh activity.
     */
    public final void readIntentFilePath() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    filePath = copyUriToTempFile(uri);
                } else {
                    filePath = null;
                }
            } else if (Intent.ACTION_SEND.equals(action)) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    filePath = copyUriToTempFile(uri);
                } else {
                    filePath = null;
                }
            }
        }
    }

    public final void openViewerForFile(String path) {
        // The extension is compared lowercased and trimmed, so Report.PDF goes to the PDF viewer.
        // Each extra key must match what its viewer reads; for the PDF viewer that is its
        // canonical class name.
        switch (FileUtils.getExtension(path).toLowerCase().trim()) {
            case "pdf":
                Intent pdfViewerIntent = new Intent(this, PdfViewerActivity.class);
                pdfViewerIntent.putExtra(PdfViewerActivity.class.getCanonicalName(), path);
                startActivity(pdfViewerIntent);
                break;
            case "csv":
                Intent csvViewerIntent = new Intent(this, CSVFileViewerActivity.class);
                csvViewerIntent.putExtra(CSVFileViewerActivity.class.getCanonicalName(), path);
                startActivity(csvViewerIntent);
                break;
            // Any other extension, including none, goes to the office viewer. It is started for a
            // result with request code 1, with the path under the filePath key.
            default:
                Intent intent = new Intent();
                intent.setClass(this, OfficeViewerActivity.class);
                intent.putExtra("filePath", path);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Waits four seconds on the splash screen, then hands filePath to a viewer. Calling it again
     * cancels the previous countdown so only one onFinish runs.
     */
    public final void startSplashTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // filePath is null when no intent URI was found or the copy failed.
                if (filePath != null) {
                    PageMultiDexApplication.getInstance().setOpenFromHome(false);
                    // The interstitial is tried only when both the global ad switch and the user
                    // preference allow it; otherwise the viewer opens at once.
                    if (PageMultiDexApplication.shouldShowAds() && PageMultiDexApplication.getPrefs().shouldShowInterstitial()) {
                        if (AdsManager.getInstance().isReady()) {
                            // Both callbacks open the viewer, so the file opens whether the ad is
                            // closed or fails. A failure also logs an event and starts loading the
                            // next interstitial.
                            AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                                @Override
                                public void onAdClosed() {
                                    openViewerForFile(filePath);
                                }

                                @Override
                                public void onAdFailed() {
                                    Analytics.logEvent("count_interstitial_ads_open_app");
                                    AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_OPEN_APP_ID"));
                                    openViewerForFile(filePath);
                                }
                            }, OpenAppActivity.this);
                        } else {
                            // Waits up to four more seconds for the interstitial to become ready
                            adTimer = new CountDownTimer(4000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Polls once per second. The first tick that finds an ad ready
                                    // cancels this timer, so its onFinish cannot open the viewer a
                                    // second time.
                                    if (AdsManager.getInstance().isReady()) {
                                        adTimer.cancel();
                                        AdsManager.getInstance().showInterstitial(new AdsManager.AdsCallback() {
                                            @Override
                                            public void onAdClosed() {
                                                openViewerForFile(filePath);
                                            }

                                            @Override
                                            public void onAdFailed() {
                                                Analytics.logEvent("count_interstitial_ads_open_app");
                                                AdsManager.getInstance().loadInterstitial(FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ADS_OPEN_APP_ID"));
                                                openViewerForFile(filePath);
                                            }
                                        }, OpenAppActivity.this);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Reached only if no ad became ready in time, so the file
                                    // opens without one.
                                    openViewerForFile(filePath);
                                }
                            }.start();
                        }
                    } else {
                        openViewerForFile(filePath);
                    }

                } else {
                    Toast.makeText(OpenAppActivity.this,
                            getResources().getString(R.string.unable_to_open_file_from_here),
                            Toast.LENGTH_SHORT).show();
                }

                // Runs on every branch, right after the viewer is started or the ad wait begins;
                // the ad callbacks open the viewer later through OpenAppActivity.this.
                finish();
            }
        };
        splashTimer.start();
    }

    /**
     * Second countdown, used only while waiting for an interstitial; its own onTick reads it to
     * cancel itself.
     */
    public CountDownTimer adTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from opening a viewer or toasting after the
        // activity is destroyed.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
