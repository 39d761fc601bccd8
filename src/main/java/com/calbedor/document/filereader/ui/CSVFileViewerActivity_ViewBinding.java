/*
 * Connects CSVFileViewerActivity's header title, table and three buttons to a layout. Debounced
 * clicks on back, print and share are routed to their handler methods. The constructor stores each
 * view it finds on the target, while unbind clears those fields and the three listeners and throws
 * if called again.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;
import com.calbedor.document.filereader.ui.tableview.TableView;

public class CSVFileViewerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private CSVFileViewerActivity target;

  /**
   * The three button views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  public View btnBackView;

  public View btnPrintView;

  public View btnShareView;

  public CSVFileViewerActivity_ViewBinding(final CSVFileViewerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // quick double tap calls btnBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBackClicked();
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPrint, "field 'btnPrint' and method 'btnPrintClicked'");
    target.btnPrint = Utils.castView(view, R.id.btnPrint, "field 'btnPrint'", RippleView.class);
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPrintClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'btnShareClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", RippleView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShareClicked();
      }
    });
    // The table view is bound without a click handler; its interactions come from the listener set
    // in FileLoadTask.
    target.mTableView = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'mTableView'", TableView.class);
  }

  @Override
  public void unbind() {
    CSVFileViewerActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.btnPrint = null;
    target.btnShare = null;
    target.mTableView = null;

    // Listeners are removed from the views themselves, so the views no longer call into the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
