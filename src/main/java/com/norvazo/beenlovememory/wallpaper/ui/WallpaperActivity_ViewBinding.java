/*
 * Connects WallpaperActivity's annotated fields to views found under a root view. The fab's clicks
 * go to onClickFab through ButterKnife's debouncing listener, which ignores clicks that arrive in
 * quick succession. unbind undoes this by clearing the fields and the listener, and it may run
 * only once.
 */
package com.norvazo.beenlovememory.wallpaper.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WallpaperActivity_ViewBinding implements Unbinder {
  private WallpaperActivity target;

  private View fabView;

  public WallpaperActivity_ViewBinding(WallpaperActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public WallpaperActivity_ViewBinding(final WallpaperActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the view is missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFab();
      }
    });
  }

  @Override
  public void unbind() {
    WallpaperActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMain = null;
    target.viewAds = null;
    target.fab = null;

    // Removing the listener drops the view's reference to the activity through the anonymous click
    // handler.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
