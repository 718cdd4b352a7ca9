/*
 * Wires StoryListFragment's views: it finds the RecyclerView for the list field and gives the fab
 * a debounced click listener that calls onClickAddStory. Unbind reverses both and clears the
 * stored references.
 */
package com.norvazo.beenlovememory.lovestory.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class StoryListFragment_ViewBinding implements Unbinder {
  private StoryListFragment target;

  private View viewFab;

  public StoryListFragment_ViewBinding(final StoryListFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClickAddStory'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddStory();
      }
    });
  }

  @Override
  public void unbind() {
    StoryListFragment target = this.target;
    // A second unbind call fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
