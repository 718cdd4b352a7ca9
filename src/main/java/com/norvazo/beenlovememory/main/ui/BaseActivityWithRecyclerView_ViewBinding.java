/*
 * Binds R.id.list from a source view, by default the window's decor view, into the target's list
 * field. The lookup fails when the view is missing or is not a RecyclerView.
 */
package com.norvazo.beenlovememory.main.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class BaseActivityWithRecyclerView_ViewBinding implements Unbinder {
  private BaseActivityWithRecyclerView target;

  public BaseActivityWithRecyclerView_ViewBinding(BaseActivityWithRecyclerView target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivityWithRecyclerView_ViewBinding(BaseActivityWithRecyclerView target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  /**
   * Clears the field; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    BaseActivityWithRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
