/*
 * Binds the bottom sheet fragment's icon, title and RecyclerView from its content view, raising
 * through Utils if any id is missing or of another type. unbind nulls all three fields.
 */
package com.norvazo.beenlovememory.wallpaper.event.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WallpaperEventBottomSheetFragment_ViewBinding implements Unbinder {
  private WallpaperEventBottomSheetFragment target;

  public WallpaperEventBottomSheetFragment_ViewBinding(WallpaperEventBottomSheetFragment target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperEventBottomSheetFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw, so each binding clears only
    // once and the fragment's view fields read null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.list = null;
  }
}
