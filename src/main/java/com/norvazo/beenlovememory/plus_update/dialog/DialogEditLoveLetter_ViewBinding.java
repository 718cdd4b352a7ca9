/*
 * Fills the dialog's edtInput field from the inflated layout and fails at once if that view is
 * missing or is not an EditText. unbind clears the field and throws if it is called a second time.
 */
package com.norvazo.beenlovememory.plus_update.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogEditLoveLetter_ViewBinding implements Unbinder {
  private DialogEditLoveLetter target;

  public DialogEditLoveLetter_ViewBinding(DialogEditLoveLetter target, View source) {
    this.target = target;

    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", EditText.class);
  }

  @Override
  public void unbind() {
    DialogEditLoveLetter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
  }
}
