/*
 * ButterKnife-style binder that fills the activity's image and ad container fields and clears them
 * on unbind.
 */
package com.norvazo.beenlovememory.zodiac.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacMainActivity_ViewBinding implements Unbinder {
  private ZodiacMainActivity target;

  public ZodiacMainActivity_ViewBinding(ZodiacMainActivity target) {
    // With no source view given, the window's decor view is searched, so the content must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ZodiacMainActivity_ViewBinding(ZodiacMainActivity target, View source) {
    this.target = target;

    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ZodiacMainActivity target = this.target;
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.viewAds = null;
  }
}
