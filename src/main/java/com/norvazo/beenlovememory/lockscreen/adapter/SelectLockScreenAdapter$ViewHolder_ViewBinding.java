/*
 * Fills the three view fields of a lock-screen item holder by id when the ViewHolder constructor
 * calls ButterKnife.bind, and nulls them again on unbind.
 */
package com.norvazo.beenlovememory.lockscreen.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class SelectLockScreenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLockScreenAdapter.ViewHolder target;

  public SelectLockScreenAdapter$ViewHolder_ViewBinding(final SelectLockScreenAdapter.ViewHolder viewHolder, View view) {
    this.target = viewHolder;
    // findRequiredViewAsType throws if the id is absent from the row or its view has another type.
    // The quoted field name appears in that error message.
    viewHolder.ivBG = Utils.findRequiredViewAsType(view, R.id.ivBG, "field 'ivBG'", ImageView.class);
    viewHolder.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ProgressBar.class);
    viewHolder.view = Utils.findRequiredViewAsType(view, R.id.view, "field 'view'", FrameLayout.class);

  }

  public void unbind() {
    SelectLockScreenAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      // target is cleared first, so a second unbind reaches the IllegalStateException below
      // instead of silently succeeding.
      this.target = null;
      viewHolder.ivBG = null;
      viewHolder.loading = null;
      viewHolder.view = null;

      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
