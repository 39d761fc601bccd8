/*
 * Opens a CSV file named in the launching intent, parses it off the main thread and shows it as a
 * table with column headers and row numbers, plus print and share actions. initViewAndLoad reads
 * the path and starts FileLoadTask. The task's background step calls parseCsv, which fills the
 * shared row and header lists. Its completion step hands those lists to a CsvTableAdapter and
 * records the file in the reading history. Leaving the screen may first bring up a rating dialog,
 * and back, print and share each act only after their button's ripple finishes.
 */
package com.calbedor.document.filereader.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.PageMultiDexApplication;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.data.entity.History;
import com.calbedor.document.filereader.ui.tableview.TableView;

import androidx.lifecycle.ViewModelProviders;

import com.docreader.app.core.file.FileUtils;
import com.docreader.app.core.helper.AdsManager;
import com.docreader.app.core.helper.AppHelper;
import com.docreader.app.core.helper.ViewModelFactoryProvider;
import com.docreader.app.core.listener.DialogCallback;
import com.docreader.app.core.ui.BaseActivity;
import com.docreader.app.core.ui.FileViewModel;
import com.docreader.app.core.ui.csv.CsvParser;
import com.docreader.app.core.ui.csv.CsvTableAdapter;
import com.docreader.app.core.ui.csv.CsvTableListener;
import com.docreader.app.core.ui.csv.PrintHelper;
import com.docreader.app.core.ui.csv.model.CellValue;
import com.docreader.app.core.ui.csv.model.ColumnHeader;
import com.docreader.app.core.ui.csv.model.RowHeader;
import com.docreader.app.core.ui.table.adapter.TableAdapterBase;
import com.docreader.app.core.ui.table.border.TableBorderDecorator;
import com.docreader.app.core.ui.table.filter.TableFilterDecorator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CSVFileViewerActivity extends BaseActivity {

	@BindView(R.id.headerTitle)
	public TextView headerTitle;
	@BindView(R.id.btnBack)
	public RippleView btnBack;
	@BindView(R.id.btnPrint)
	public RippleView btnPrint;
	@BindView(R.id.btnShare)
	public RippleView btnShare;
	@BindView(R.id.tableView)
	public TableView mTableView;
	/**
	 * rows and rowHeaders get one entry per data row; the first row holds the column headers.
	 * rawRows gets one entry per parsed row, including the header row.
	 */
	public List<List<CellValue>> rows = new ArrayList<>();
	/**
	 * One ColumnHeader per field of the first parsed row, with the column index as its id.
	 */
	public List<ColumnHeader> headers = new ArrayList<>();
	public ArrayList<List<String>> rawRows = new ArrayList<>();
	public List<RowHeader> rowHeaders = new ArrayList<>();

	/**
	 * Only when this is true does initViewAndLoad attach a TableFilterDecorator.
	 */
	public boolean useFilter = false;

	public FileViewModel viewModel;

	/**
	 * Set only when the intent carries a non-empty path; share and the history update read it.
	 */
	public File file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_csv_viewer);
		ButterKnife.bind(this);
		initViewAndLoad();

		if (PageMultiDexApplication.shouldShowAds()) {
			AdsManager.getInstance().showBanner(this, "BANNER_ADS_CSV_VIEWER_ID");
		}
	}

	@Override
	public void onBackPressed() {
		// Once enough files were opened, ask for a rating before leaving.
		if (PageMultiDexApplication.getPrefs().shouldShowRate() &&
				PageMultiDexApplication.getPrefs().getReadCount() >= FirebaseRemoteConfig.getInstance().getLong("LIMIT_OPEN_FILE_TO_RATE")) {
			// Both buttons leave with the same slide transition, and only declining turns the
			// prompt off for good; with a limit of 5, the prompt appears once the read count
			// reaches 5.
			DialogCallback mDialogCallback = new DialogCallback() {
				@Override
				public void onPositiveClick() {
					// Calls the base implementation directly, so this override and its prompt are
					// not entered again.
					CSVFileViewerActivity.super.onBackPressed();
					CSVFileViewerActivity.this.overridePendingTransition(R.anim.slide_from_left,
							R.anim.slide_to_right);
				}

				@Override
				public void onNegativeClick() {
					PageMultiDexApplication.getPrefs().setShowRate(false);
					CSVFileViewerActivity.super.onBackPressed();
					CSVFileViewerActivity.this.overridePendingTransition(R.anim.slide_from_left,
							R.anim.slide_to_right);
				}
			};
			AppHelper.showRateDialog(this, "read_csv", mDialogCallback);
		} else {
			// No prompt is due, so the screen closes at once.
			super.onBackPressed();
			this.overridePendingTransition(R.anim.slide_from_left,
					R.anim.slide_to_right);
		}
	}

	@OnClick(R.id.btnBack)
	public void btnBackClicked() {
		btnBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				onBackPressed();
			}
		});
	}

	@OnClick(R.id.btnPrint)
	public void btnPrintClicked(){
		btnPrint.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				printTable();
			}
		});
	}

	@OnClick(R.id.btnShare)
	public void btnShareClicked(){
		btnShare.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				// Shares the original file on disk, not the parsed table.
				AppHelper.shareFile(CSVFileViewerActivity.this, file.getPath());
			}
		});
	}

	public final void initViewAndLoad(){
		viewModel = ViewModelProviders
				.of(this, ViewModelFactoryProvider.getFactory(this))
				.get(FileViewModel.class);
		// This is the same key BookmarkActivity uses when it starts this screen.
		String path = getIntent().getStringExtra(CSVFileViewerActivity.class.getCanonicalName());
		if (path != null && !path.equals("")) {
			file = new File(path);
			headerTitle.setText(FileUtils.getFileName(file.getPath()));

			// The decorator is created for its effect on mTableView and is not stored.
			new TableBorderDecorator(mTableView);

			if (useFilter) {
				new TableFilterDecorator(mTableView);
			}

			// Parsing runs off the main thread; the table adapter is attached only when it
			// completes.
			new FileLoadTask(file.getPath()).execute();

		} else {
			// A missing or empty path closes the screen, and that route can still show the rating
			// dialog first.
			onBackPressed();
		}
	}


	/**
	 * Runs on FileLoadTask's worker thread and appends to the shared lists without clearing them,
	 * so a second call would duplicate every entry.
	 */
	public boolean parseCsv(String path){

		try {
			List<String[]> allRows = new CsvParser(this).parse(
					new FileInputStream(new File(path)));
			if (allRows.size() > 0) {
				for (int i = 0; i < allRows.size(); i++) {
					String[] row = allRows.get(i);
					List<CellValue> cells = new ArrayList<>();
					List<String> rawcells = new ArrayList<>();
					// Rows with fewer than two fields add empty lists to rows and rawRows.
					if (row.length > 1) {
						for (int j = 0; j < row.length; j++) {
							// The first row holds the column headers.
							if (i == 0) {
								headers.add(new ColumnHeader(String.valueOf(j), row[j]));
							} else {
								// The cell id is "column-row"; for example, the third field of row
								// index 3 gets "2-3".
								cells.add(new CellValue(j + "-" + i, row[j]));
							}
							// Concatenating with "" turns a null field into the text "null".
							rawcells.add("" + row[j]);
						}
					}
					if (i > 0) {
						// Data rows are labelled from 1 because index 0 is the header line.
						rowHeaders.add(new RowHeader(String.valueOf(i), String.valueOf(i)));
						rows.add(cells);
					}
					rawRows.add(rawcells);
				}
			}
			// An empty file also counts as success and yields an empty table.
			return true;
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the lists stay empty and the load reports failure.
			e.printStackTrace();
			return false;
		}
	}

	public void printTable()
	{
		// Prints rawRows, header row included, on A4 under a fixed title, once the load has
		// finished: a cancelled load may still be filling rawRows.
		if (mTableView.getAdapter() != null) PrintHelper.print(this,
				rawRows,
				"Title",
				PrintAttributes.MediaSize.ISO_A4,
				PrintAttributes.Margins.NO_MARGINS);
	}

	/**
	 * An inner class, so its callbacks can reach the activity's lists, file and viewModel.
	 */
	public class FileLoadTask extends AsyncTask<Void, Void, Boolean> {

		public ProgressDialog progressDialog;
		public String filePath;

		public FileLoadTask(String path) {
			filePath = path;
		}

		@Override
		public Boolean doInBackground(Void... voids) {
			return parseCsv(filePath);
		}

		@Override
		public void onPostExecute(Boolean loaded) {
			super.onPostExecute(loaded);

			// The loading dialog is dismissed before either the table or the error appears.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (!loaded) {
				Toast.makeText(CSVFileViewerActivity.this, R.string.office_file_cannot_be_read, Toast.LENGTH_LONG).show();
				// On failure the screen closes rather than showing an empty table.
				onBackPressed();
				return;
			}

			TableAdapterBase<ColumnHeader, RowHeader, CellValue> adapter = new CsvTableAdapter();
			mTableView.setAdapter(adapter);
			mTableView.setTableViewListener(new CsvTableListener(mTableView));

			// The data is set after the adapter is attached to the view.
			adapter.setData(headers, rowHeaders, rows);
			// Record the file in the reading history.
			History history = viewModel.getHistoryByPath(file.getPath());
			// An existing entry only gets a new timestamp, so reopening a file updates its entry
			// rather than adding another.
			if (history == null){
				history = new History(file.getPath(), new Date().getTime());
				viewModel.insertHistory(history);
			} else {
				history.setDate(new Date().getTime());
				viewModel.updateHistory(history);
			}
			// This counter is what onBackPressed compares with LIMIT_OPEN_FILE_TO_RATE.
			PageMultiDexApplication.getPrefs().setReadCount(PageMultiDexApplication.getPrefs().getReadCount() + 1L);
		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(CSVFileViewerActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.loading_files));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			// Back and outside touches cannot close the dialog; its Cancel button is the only way
			// to dismiss it early.
			progressDialog.setCancelable(false);
			progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							// A cancelled AsyncTask skips onPostExecute, so no adapter is attached
							// and no history is recorded.
							cancel(true);
						}
					});
			progressDialog.show();

			super.onPreExecute();
		}
	}
}
