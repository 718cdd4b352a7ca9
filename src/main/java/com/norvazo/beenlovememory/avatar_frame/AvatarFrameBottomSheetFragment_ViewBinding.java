/*
 * Points the fragment's list field at the RecyclerView with that id in the given view, and clears
 * it on unbind. A second unbind throws IllegalStateException.
 */
package com.norvazo.beenlovememory.avatar_frame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class AvatarFrameBottomSheetFragment_ViewBinding implements Unbinder {
  private AvatarFrameBottomSheetFragment target;

  public AvatarFrameBottomSheetFragment_ViewBinding(AvatarFrameBottomSheetFragment target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AvatarFrameBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
