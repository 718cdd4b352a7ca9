/*
 * Connects a DialogSetPIN to its layout. The constructor finds the edtPIN and edtPINAgain
 * EditTexts by id in the source view, failing if either is missing or of the wrong type. unbind
 * clears both fields and throws IllegalStateException if it is called twice.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogSetPIN_ViewBinding implements Unbinder {
  private DialogSetPIN target;

  public DialogSetPIN_ViewBinding(DialogSetPIN target, View source) {
    this.target = target;

    target.edtPIN = Utils.findRequiredViewAsType(source, R.id.edtPIN, "field 'edtPIN'", EditText.class);
    target.edtPINAgain = Utils.findRequiredViewAsType(source, R.id.edtPINAgain, "field 'edtPINAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    DialogSetPIN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPIN = null;
    target.edtPINAgain = null;
  }
}
