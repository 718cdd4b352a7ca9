/*
 * Connects the three @BindView fields of AppAdsActivity to views found by id, and sets them back
 * to null on unbind.
 */
package com.norvazo.beenlovememory.appads.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class AppAdsActivity_ViewBinding implements Unbinder {
  private AppAdsActivity target;

  public AppAdsActivity_ViewBinding(AppAdsActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppAdsActivity_ViewBinding(AppAdsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AppAdsActivity target = this.target;
    // A second unbind fails at once; clearing target first is what makes any later call reach this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.viewAds = null;
  }
}
