/*
 * Attaches the fragment's status text view and progress bar from the inflated layout. Construction
 * fails if either id is missing.
 */
package com.norvazo.beenlovememory.open_ai;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class LoveStatusFragment_ViewBinding implements Unbinder {
  private LoveStatusFragment target;

  public LoveStatusFragment_ViewBinding(LoveStatusFragment target, View source) {
    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoveStatusFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat call hit the check above.
    this.target = null;

    target.status = null;
    target.loading = null;
  }
}
