/*
 * Binds MainActivity's views and click handlers with ButterKnife. The constructor looks up each
 * required view by id in the source view and stores ivBG, tvTitle and mViewAds in the activity's
 * fields. It also attaches debounced click listeners that call the activity's onClick methods. The
 * clickable views are kept here so unbind can detach their listeners; unbind clears everything and
 * may run only once per binding.
 */
package com.norvazo.beenlovememory.lite_version.main.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; tvTitle is both an
   * activity field and a click source.
   */
  private View viewTvTitle;

  private View viewIvMenu;

  private View viewIvShare;

  private View viewIvBack;

  private View viewIvRating;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
    // Looked up once as a plain View and then cast, because the same view feeds both the tvTitle
    // field and the onClickRatingTitle handler; the description string names both in any lookup
    // failure message.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClickRatingTitle'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRatingTitle();
      }
    });
    target.mViewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'mViewAds'", FrameLayout.class);
    // ivMenu, ivShare, ivBack and ivRating are click-only: no activity field receives them, but a
    // missing id still fails the bind.
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'onClickMenu'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClickShareSS'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShareSS();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRating, "method 'onClickRatingImage'");
    viewIvRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRatingImage();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; a null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBG = null;
    target.tvTitle = null;
    target.mViewAds = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRating.setOnClickListener(null);
    viewIvRating = null;
  }
}
