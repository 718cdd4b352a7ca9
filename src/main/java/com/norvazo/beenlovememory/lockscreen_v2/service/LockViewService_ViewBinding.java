/*
 * Connects the lock layout to the service. It fills the service's view fields and routes the
 * love-card click to onClickLoveCard, throwing if any required view is missing. unbind clears
 * those references and the click listener, and only one unbind is allowed.
 */
package com.norvazo.beenlovememory.lockscreen_v2.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockViewService_ViewBinding implements Unbinder {
  private LockViewService target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View view7f0a02bf;

  public LockViewService_ViewBinding(LockViewService target, View source) {
    this.target = target;

    View view;
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.ivNotch = Utils.findRequiredViewAsType(source, R.id.ivNotch, "field 'ivNotch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivLoveCard, "method 'onClickLoveCard'");
    view7f0a02bf = view;
    // The debouncing listener drops rapid repeat taps, so one tap triggers one onClickLoveCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoveCard();
      }
    });
  }

  @Override
  public void unbind() {
    LockViewService target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mPager = null;
    target.viewAds = null;
    target.ivNotch = null;

    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
  }
}
