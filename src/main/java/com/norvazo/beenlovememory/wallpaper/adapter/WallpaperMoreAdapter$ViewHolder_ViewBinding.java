/*
 * Fills a WallpaperMoreAdapter row holder's image, video marker and progress bar from the row
 * view, and nulls the same three fields on unbind.
 */
package com.norvazo.beenlovememory.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WallpaperMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WallpaperMoreAdapter.ViewHolder target;

  public WallpaperMoreAdapter$ViewHolder_ViewBinding(WallpaperMoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names only appear in the error Utils raises for a missing or mistyped view.
    // Layout id iv feeds the field ivBgItem.
    target.ivBgItem = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivBgItem'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WallpaperMoreAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a repeated unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgItem = null;
    target.video = null;
    target.loading = null;
  }
}
