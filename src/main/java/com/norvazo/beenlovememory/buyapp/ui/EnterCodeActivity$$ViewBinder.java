package com.norvazo.beenlovememory.buyapp.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvazo.beenlovememory.R;

/**
 * Wires the email and code fields and the Activate button; each id is required, so a missing view
 * fails at bind time.
 */
public class EnterCodeActivity$$ViewBinder<T extends EnterCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'"), R.id.tvEmail, "field 'tvEmail'");
    target.tvCode = finder.castView(finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'"), R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.btnActivate, "method 'onClickActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickActivate();
      }
    });
  }

  /**
   * Only the fields are cleared; the Activate listener remains on its view.
   */
  @Override public void unbind(T target) {
    target.tvEmail = null;
    target.tvCode = null;
  }
}
