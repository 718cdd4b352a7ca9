/*
 * Fills one grid cell's LiveWallpaperAdapter.ViewHolder with its thumbnail, premium sticker,
 * loading spinner and video badge. Each view is looked up by id in the cell's view with
 * findRequiredViewAsType, which fails if the id is missing or the view has the wrong type. unbind
 * nulls all four fields and throws on a second call.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.github.ybq.android.spinkit.SpinKitView;

import butterknife.internal.Utils;

public class LiveWallpaperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveWallpaperAdapter.ViewHolder target;

  public LiveWallpaperAdapter$ViewHolder_ViewBinding(LiveWallpaperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.premium_sticker = Utils.findRequiredViewAsType(source, R.id.premium_sticker, "field 'premium_sticker'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", SpinKitView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveWallpaperAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above instead of touching
    // the holder again.
    this.target = null;

    target.thumbnail = null;
    target.premium_sticker = null;
    target.loading = null;
    target.ivVideo = null;
  }
}
