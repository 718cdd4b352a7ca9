/*
 * Binds PassCodeActivity2's forgot button and passcode view, and sends button taps through a
 * debouncing listener to onClickForgot. The one-argument constructor searches the window's decor
 * view, so the layout must be set first. unbind clears the fields, detaches the listener and
 * throws if called twice.
 */
package com.norvazo.beenlovememory.passcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.hanks.passcodeview.PasscodeView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PassCodeActivity2_ViewBinding implements Unbinder {
  private PassCodeActivity2 target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnForgotPwdView;

  public PassCodeActivity2_ViewBinding(PassCodeActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassCodeActivity2_ViewBinding(final PassCodeActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnForgotPwd, "field 'btnForgotPwd' and method 'onClickForgot'");
    target.btnForgotPwd = Utils.castView(view, R.id.btnForgotPwd, "field 'btnForgotPwd'", TextView.class);
    btnForgotPwdView = view;
    // The debouncing wrapper keeps rapid repeated taps from calling onClickForgot more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgot();
      }
    });
    target.passcodeView = Utils.findRequiredViewAsType(source, R.id.passcodeView, "field 'passcodeView'", PasscodeView.class);
  }

  @Override
  public void unbind() {
    PassCodeActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.btnForgotPwd = null;
    target.passcodeView = null;

    // Detaching the listener stops a later tap from reaching the released activity.
    btnForgotPwdView.setOnClickListener(null);
    btnForgotPwdView = null;
  }
}
