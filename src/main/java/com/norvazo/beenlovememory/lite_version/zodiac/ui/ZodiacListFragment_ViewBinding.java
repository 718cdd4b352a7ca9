/*
 * Binds ZodiacListFragment's RecyclerView field list from the inflated view by id, throwing if the
 * view is absent or of another type; unbind nulls the field and throws if called a second time.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacListFragment_ViewBinding implements Unbinder {
  private ZodiacListFragment target;

  public ZodiacListFragment_ViewBinding(ZodiacListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZodiacListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
