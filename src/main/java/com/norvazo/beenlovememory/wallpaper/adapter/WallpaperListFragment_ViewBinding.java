/*
 * Binds the fragment's list field to the RecyclerView with id list and clears it on unbind. The
 * constructor fails through Utils when that view is missing or is not a RecyclerView.
 */
package com.norvazo.beenlovememory.wallpaper.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WallpaperListFragment_ViewBinding implements Unbinder {
  private WallpaperListFragment target;

  public WallpaperListFragment_ViewBinding(WallpaperListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperListFragment target = this.target;
    // Clearing target before the field makes a second unbind throw, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
