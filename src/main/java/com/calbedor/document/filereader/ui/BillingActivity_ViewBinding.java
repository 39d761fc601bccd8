/*
 * Connects BillingActivity's view fields to the views of its inflated layout and routes clicks on
 * five buttons to the activity's handler methods. The constructor looks up each required view and
 * casts it to the field's type. For each button it also attaches a debouncing listener that calls
 * the matching method, and it keeps the button view here. unbind reverses all of this, nulling
 * every field on the activity and detaching the listeners, and it may run only once.
 */
package com.calbedor.document.filereader.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calbedor.document.filereader.R;
import com.smarteist.autoimageslider.SliderView;

public class BillingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a second call.
   */
  private BillingActivity target;

  /**
   * Button views are held here so unbind can detach their click listeners after the activity's own
   * fields are nulled.
   */
  public View btnCloseView;

  public View btnTrial3DaysView;

  public View btnBuyMonthlyView;

  public View btnLifetimeView;

  public View btnLoadMoreView;

  /**
   * Every lookup is required: findRequiredView fails with the given description when the id is
   * missing from the layout, and castView fails when the view has another type. The layout and the
   * annotated fields must stay in step.
   */
  public BillingActivity_ViewBinding(BillingActivity target, View view) {
    this.target = target;

    View view2;
    view2 = Utils.findRequiredView(view, R.id.btnClose, "field 'btnClose' and method 'btnCloseClicked'");
    target.btnClose = Utils.castView(view2, R.id.btnClose, "field 'btnClose'", RippleView.class);
    btnCloseView = view2;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches btnCloseClicked once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseClicked();
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which finds and casts in one
    // step.
    target.rvCloseLayout = Utils.findRequiredViewAsType(view, R.id.rvCloseLayout, "field 'rvCloseLayout'", RelativeLayout.class);
    target.tvClose = Utils.findRequiredViewAsType(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    target.tvBillingTitle = Utils.findRequiredViewAsType(view, R.id.tvBillingTitle, "field 'tvBillingTitle'", TextView.class);
    target.tvBillingSubtitle = Utils.findRequiredViewAsType(view, R.id.tvBillingSubtitle, "field 'tvBillingSubtitle'", TextView.class);
    target.tvBillingSubtitle2 = Utils.findRequiredViewAsType(view, R.id.tvBillingSubtitle2, "field 'tvBillingSubtitle2'", TextView.class);
    // Each remaining button repeats the close-button pattern with its own handler.
    view2 = Utils.findRequiredView(view, R.id.btnTrial3Days, "field 'btnTrial3Days' and method 'btnTrial3DaysClicked'");
    target.btnTrial3Days = Utils.castView(view2, R.id.btnTrial3Days, "field 'btnTrial3Days'", RippleView.class);
    btnTrial3DaysView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTrial3DaysClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.btnBuyMonthly, "field 'btnBuyMonthly' and method 'btnBuyMonthlyClicked'");
    target.btnBuyMonthly = Utils.castView(view2, R.id.btnBuyMonthly, "field 'btnBuyMonthly'", RippleView.class);
    btnBuyMonthlyView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBuyMonthlyClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.btnLifetime, "field 'btnLifetime' and method 'btnLifetimeClicked'");
    target.btnLifetime = Utils.castView(view2, R.id.btnLifetime, "field 'btnLifetime'", RippleView.class);
    btnLifetimeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLifetimeClicked();
      }
    });
    target.tvBillingButtonLabel = Utils.findRequiredViewAsType(view, R.id.tvBillingButtonLabel, "field 'tvBillingButtonLabel'", TextView.class);
    target.tvSubtitleBillingFreeTrial = Utils.findRequiredViewAsType(view, R.id.tvSubtitleBillingFreeTrial, "field 'tvSubtitleBillingFreeTrial'", TextView.class);
    target.tvTitleBillingMonthly = Utils.findRequiredViewAsType(view, R.id.tvTitleBillingMonthly, "field 'tvTitleBillingMonthly'", TextView.class);
    target.tvSubtitleBillingMonthly = Utils.findRequiredViewAsType(view, R.id.tvSubtitleBillingMonthly, "field 'tvSubtitleBillingMonthly'", TextView.class);
    target.tvTitleBillingLifetime = Utils.findRequiredViewAsType(view, R.id.tvTitleBillingLifetime, "field 'tvTitleBillingLifetime'", TextView.class);
    target.tvSubtitleBillingLifetime = Utils.findRequiredViewAsType(view, R.id.tvSubtitleBillingLifetime, "field 'tvSubtitleBillingLifetime'", TextView.class);
    target.tvPolicyDesc = Utils.findRequiredViewAsType(view, R.id.tvPolicyDesc, "field 'tvPolicyDesc'", TextView.class);
    target.ivMove = Utils.findRequiredViewAsType(view, R.id.ivMove, "field 'ivMove'", AppCompatImageView.class);
    target.ivMoveLifetime = Utils.findRequiredViewAsType(view, R.id.ivMoveLifetime, "field 'ivMoveLifetime'", AppCompatImageView.class);
    view2 = Utils.findRequiredView(view, R.id.btnLoadMore, "field 'btnLoadMore' and method 'btnLoadMoreClicked'");
    target.btnLoadMore = Utils.castView(view2, R.id.btnLoadMore, "field 'btnLoadMore'", RippleView.class);
    btnLoadMoreView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoadMoreClicked();
      }
    });
    target.sliderView = Utils.findRequiredViewAsType(view, R.id.sliderView, "field 'sliderView'", SliderView.class);
  }

  @Override
  public void unbind() {
    BillingActivity target = this.target;
    // A second unbind throws instead of running on already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no activity code may touch them once
    // unbind has run.
    target.btnClose = null;
    target.rvCloseLayout = null;
    target.tvClose = null;
    target.ivClose = null;
    target.tvBillingTitle = null;
    target.tvBillingSubtitle = null;
    target.tvBillingSubtitle2 = null;
    target.btnTrial3Days = null;
    target.btnBuyMonthly = null;
    target.btnLifetime = null;
    target.tvBillingButtonLabel = null;
    target.tvSubtitleBillingFreeTrial = null;
    target.tvTitleBillingMonthly = null;
    target.tvSubtitleBillingMonthly = null;
    target.tvTitleBillingLifetime = null;
    target.tvSubtitleBillingLifetime = null;
    target.tvPolicyDesc = null;
    target.ivMove = null;
    target.ivMoveLifetime = null;
    target.btnLoadMore = null;
    target.sliderView = null;

    // Detaching the listeners means the views no longer reach the activity through the anonymous
    // listener classes.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnTrial3DaysView.setOnClickListener(null);
    btnTrial3DaysView = null;
    btnBuyMonthlyView.setOnClickListener(null);
    btnBuyMonthlyView = null;
    btnLifetimeView.setOnClickListener(null);
    btnLifetimeView = null;
    btnLoadMoreView.setOnClickListener(null);
    btnLoadMoreView = null;
  }
}
