/*
 * Connects BookmarkActivity's view fields and back-button handler to a layout. The constructor
 * finds each required view in source, stores it on the target and routes debounced clicks on
 * btnBack to btnBackClicked. unbind reverses this and may be called only once.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;

public class BookmarkActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as gone.
   */
  private BookmarkActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field is nulled.
   */
  public View btnBackView;

  public BookmarkActivity_ViewBinding(final BookmarkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'btnBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", RippleView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBackClicked();
      }
    });
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rvFile, "field 'rvFile'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookmarkActivity target = this.target;
    // A second call to unbind fails here instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.rvFile = null;
    target.emptyLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
