/*
 * Connects MainActivity's views and click handlers to its layout. Fields are filled from required
 * views, and tvTitle, viewStory and viewSetting get debounced listeners that call onClickViewMain,
 * onClickViewStory and onClickViewSetting. The three clicked views are kept in fields only so
 * unbind can detach their listeners, which capture the activity.
 */
package com.norvazo.beenlovememory.main.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.jetradarmobile.snowfall.SnowfallView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the tvTitle view; view7f0a066d holds viewStory and view7f0a0664 holds viewSetting.
   */
  private View view7f0a05e3;

  private View view7f0a066d;

  private View view7f0a0664;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainBG = Utils.findRequiredView(source, R.id.mainBG, "field 'mainBG'");
    // tvTitle is both a field and a click target, so one lookup feeds both, and castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClickViewMain'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view7f0a05e3 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewMain();
      }
    });
    target.ivStory = Utils.findRequiredViewAsType(source, R.id.ivStory, "field 'ivStory'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.container_promotion = Utils.findRequiredViewAsType(source, R.id.container_promotion, "field 'container_promotion'", FrameLayout.class);
    target.viewSnowFall = Utils.findRequiredViewAsType(source, R.id.viewSnowFall, "field 'viewSnowFall'", SnowfallView.class);
    // viewStory and viewSetting have no field; they are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.viewStory, "method 'onClickViewStory'");
    view7f0a066d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetting, "method 'onClickViewSetting'");
    view7f0a0664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBG = null;
    target.tvTitle = null;
    target.ivStory = null;
    target.ivSetting = null;
    target.viewAds = null;
    target.ivMain = null;
    target.container_promotion = null;
    target.viewSnowFall = null;

    // Detaching the listeners drops the reference to the activity that they hold through the
    // captured target.
    view7f0a05e3.setOnClickListener(null);
    view7f0a05e3 = null;
    view7f0a066d.setOnClickListener(null);
    view7f0a066d = null;
    view7f0a0664.setOnClickListener(null);
    view7f0a0664 = null;
  }
}
