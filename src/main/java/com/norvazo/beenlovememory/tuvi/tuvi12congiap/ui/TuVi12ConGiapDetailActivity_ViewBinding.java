/*
 * Binds the detail activity's short-description TextView from its window's view tree and clears it
 * in unbind.
 */
package com.norvazo.beenlovememory.tuvi.tuvi12congiap.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class TuVi12ConGiapDetailActivity_ViewBinding implements Unbinder {
  private TuVi12ConGiapDetailActivity target;

  /**
   * The decor view is the root, so the content view must be set before this runs.
   */
  public TuVi12ConGiapDetailActivity_ViewBinding(TuVi12ConGiapDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuVi12ConGiapDetailActivity_ViewBinding(TuVi12ConGiapDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no tvShortDes or it is not a TextView.
    target.tvShortDes = Utils.findRequiredViewAsType(source, R.id.tvShortDes, "field 'tvShortDes'", TextView.class);
  }

  @Override
  public void unbind() {
    TuVi12ConGiapDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the clear.
    this.target = null;

    target.tvShortDes = null;
  }
}
