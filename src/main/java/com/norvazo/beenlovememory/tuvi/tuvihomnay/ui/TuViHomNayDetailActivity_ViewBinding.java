/*
 * Connects the detail activity's fields to its views and routes clicks on the share button to
 * shareFB. Views are looked up by id in the given root, and a missing or wrongly typed view throws
 * at bind time through the ButterKnife utilities. unbind nulls every field, detaches the click
 * listener, and can run only once.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TuViHomNayDetailActivity_ViewBinding implements Unbinder {
  private TuViHomNayDetailActivity target;

  private View btnShareView;

  public TuViHomNayDetailActivity_ViewBinding(TuViHomNayDetailActivity target) {
    // With no root given, the lookup searches the activity window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public TuViHomNayDetailActivity_ViewBinding(final TuViHomNayDetailActivity target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    View view;
    // The share view is looked up once, cast for the field, and kept in btnShareView so that
    // unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'shareFB'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", TextView.class);
    btnShareView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts a single
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFB();
      }
    });
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TuViHomNayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvToday = null;
    target.tvContent = null;
    target.loading = null;
    target.btnShare = null;
    target.viewAds = null;
    target.container = null;

    // Removing the listener stops later clicks from calling shareFB on an activity whose view
    // fields are now null.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
