/*
 * Binds the WallEventListAdapter row holder's image and progress bar from its row view, failing
 * through Utils if either id is absent or of another type, and nulls both on unbind.
 */
package com.norvazo.beenlovememory.wallpaper.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WallEventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallEventListAdapter.ViewHolder target;

  public WallEventListAdapter$ViewHolder_ViewBinding(WallEventListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WallEventListAdapter.ViewHolder target = this.target;
    // Since target is cleared before the fields, a second unbind throws rather than repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItem = null;
    target.pb = null;
  }
}
