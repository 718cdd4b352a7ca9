/*
 * ButterKnife-style binder that sets the fragment's RecyclerView field from its inflated view and
 * clears it on unbind.
 */
package com.norvazo.beenlovememory.zodiac.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacMenuListFragment_ViewBinding implements Unbinder {
  private ZodiacMenuListFragment target;

  public ZodiacMenuListFragment_ViewBinding(ZodiacMenuListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with id list, so onCreateView's null check on list
    // only matters without this binder.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZodiacMenuListFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
