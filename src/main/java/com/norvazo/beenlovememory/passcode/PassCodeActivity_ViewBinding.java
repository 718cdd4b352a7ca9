/*
 * Binds PassCodeActivity's passcode view and prompt text, searching the window's decor view unless
 * another root is given. A missing id fails construction, and a second unbind throws.
 */
package com.norvazo.beenlovememory.passcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import in.arjsna.passcodeview.PassCodeView;

import butterknife.internal.Utils;

public class PassCodeActivity_ViewBinding implements Unbinder {
  private PassCodeActivity target;

  public PassCodeActivity_ViewBinding(PassCodeActivity target) {
    // The layout must already be set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PassCodeActivity_ViewBinding(PassCodeActivity target, View source) {
    this.target = target;

    target.passCodeView = Utils.findRequiredViewAsType(source, R.id.pass_code_view, "field 'passCodeView'", PassCodeView.class);
    target.promptview = Utils.findRequiredViewAsType(source, R.id.promptview, "field 'promptview'", TextView.class);
  }

  @Override
  public void unbind() {
    PassCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passCodeView = null;
    target.promptview = null;
  }
}
