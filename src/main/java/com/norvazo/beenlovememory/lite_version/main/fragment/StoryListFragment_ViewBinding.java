/*
 * Assigns the StoryListFragment's RecyclerView field from the root view by id and clears it on
 * unbind, which throws IllegalStateException if called a second time.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class StoryListFragment_ViewBinding implements Unbinder {
  private StoryListFragment target;

  public StoryListFragment_ViewBinding(StoryListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or it is not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
