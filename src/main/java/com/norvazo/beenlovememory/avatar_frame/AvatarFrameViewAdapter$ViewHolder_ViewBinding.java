/*
 * Assigns the view holder's frame field from the item view by id, and clears it on unbind, which
 * may be called only once.
 */
package com.norvazo.beenlovememory.avatar_frame;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class AvatarFrameViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvatarFrameViewAdapter.ViewHolder target;

  public AvatarFrameViewAdapter$ViewHolder_ViewBinding(AvatarFrameViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field frame if the item layout lacks an ImageView with
    // that id.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvatarFrameViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
  }
}
