package com.norvazo.beenlovememory.buyapp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norvazo.beenlovememory.R;
import butterknife.internal.Utils;
import android.widget.TextView;

/**
 * Wires BuyAppActivity's fields and click handlers to its layout; findRequiredView fails at bind
 * time if an id is missing, and the description names the field or method.
 */
public class BuyAppActivity_ViewBinding implements Unbinder {
  private BuyAppActivity target;

  public BuyAppActivity_ViewBinding(final BuyAppActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.btnBuyNow, "field 'tvBuyNow' and method 'onClickBuyNow'");
    target.tvBuyNow = Utils.castView(view, R.id.btnBuyNow, "field 'tvBuyNow'", TextView.class);
    // Rapid repeat taps are dropped, so the handler does not open two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBuyNow();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "method 'onClickEnterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEnterCode();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind() {
    target.tvBuyNow = null;
    target.tvStatus = null;
  }
}
