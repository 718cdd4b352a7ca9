package com.norvazo.beenlovememory.buyapp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norvazo.beenlovememory.R;
import butterknife.internal.Utils;
import android.widget.TextView;

/**
 * Wires the email and code fields and the Activate button; each id is required, so a missing view
 * fails at bind time.
 */
public class EnterCodeActivity_ViewBinding implements Unbinder {
  private EnterCodeActivity target;

  public EnterCodeActivity_ViewBinding(final EnterCodeActivity target, View source) {
    this.target = target;
    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnActivate, "method 'onClickActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickActivate();
      }
    });
  }

  /**
   * Only the fields are cleared; the Activate listener remains on its view.
   */
  @Override public void unbind() {
    target.tvEmail = null;
    target.tvCode = null;
  }
}
