package com.norvazo.beenlovememory.buyapp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvazo.beenlovememory.R;

/**
 * Wires BuyAppActivity's fields and click handlers to its layout; findRequiredView fails at bind
 * time if an id is missing, and the description names the field or method.
 */
public class BuyAppActivity$$ViewBinder<T extends BuyAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBuyNow, "field 'tvBuyNow' and method 'onClickBuyNow'");
    target.tvBuyNow = finder.castView(view, R.id.btnBuyNow, "field 'tvBuyNow'");
    // Rapid repeat taps are dropped, so the handler does not open two choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBuyNow();
      }
    });
    target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'"), R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.btnEnterCode, "method 'onClickEnterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEnterCode();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvBuyNow = null;
    target.tvStatus = null;
  }
}
