/*
 * Connects SelfieFaceActivity to its layout. The constructor looks up the crop view and three
 * buttons in the given root, failing if any is absent. It routes each button's clicks through
 * debouncing listeners to onClickOther, onClickUse and onClickClose. The clicked views are kept in
 * fields so unbind can detach their listeners and clear every reference, including the activity's
 * faceCropView.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.view.View;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfieFaceActivity_ViewBinding implements Unbinder {
  private SelfieFaceActivity target;

  private View view7f0a0107;

  private View view7f0a0108;

  private View view7f0a02db;

  public SelfieFaceActivity_ViewBinding(SelfieFaceActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public SelfieFaceActivity_ViewBinding(final SelfieFaceActivity target, View source) {
    this.target = target;

    View view;
    target.faceCropView = Utils.findRequiredViewAsType(source, R.id.faceCropView, "field 'faceCropView'", FaceCropView.class);
    view = Utils.findRequiredView(source, R.id.btnSelfieOther, "method 'onClickOther'");
    view7f0a0107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelfieUse, "method 'onClickUse'");
    view7f0a0108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUse();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelfieClose, "method 'onClickClose'");
    view7f0a02db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    SelfieFaceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceCropView = null;

    view7f0a0107.setOnClickListener(null);
    view7f0a0107 = null;
    view7f0a0108.setOnClickListener(null);
    view7f0a0108 = null;
    view7f0a02db.setOnClickListener(null);
    view7f0a02db = null;
  }
}
