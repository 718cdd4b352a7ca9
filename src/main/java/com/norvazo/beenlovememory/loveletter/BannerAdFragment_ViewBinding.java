/*
 * Binds the AdView field of BannerAdFragment from the given source view and clears it on unbind.
 * There is no single-argument constructor, so the caller must pass the view to search.
 */
package com.norvazo.beenlovememory.loveletter;

import android.view.View;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.google.android.gms.ads.AdView;

import butterknife.internal.Utils;

public class BannerAdFragment_ViewBinding implements Unbinder {
  private BannerAdFragment target;

  public BannerAdFragment_ViewBinding(BannerAdFragment target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    BannerAdFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
  }
}
