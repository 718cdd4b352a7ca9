/*
 * Connects a DialogEditLoveStatus to its layout. The constructor finds the edtInput EditText by id
 * in the source view, failing if it is missing or not an EditText. unbind clears the field and
 * throws IllegalStateException if it is called twice.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogEditLoveStatus_ViewBinding implements Unbinder {
  private DialogEditLoveStatus target;

  public DialogEditLoveStatus_ViewBinding(DialogEditLoveStatus target, View source) {
    this.target = target;

    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", EditText.class);
  }

  @Override
  public void unbind() {
    DialogEditLoveStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInput = null;
  }
}
