/*
 * Fills and clears the view fields of FastScreenViewService, which ButterKnife.bind sets up in its
 * onCreate. The constructor looks up each id in the inflated view and writes the result into the
 * target's package-private fields. unbind reverses this by setting them to null.
 */
package com.norvazo.beenlovememory.fast_screen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;

import butterknife.internal.Utils;

public class FastScreenViewService_ViewBinding implements Unbinder {
  private FastScreenViewService target;

  /**
   * The findRequired lookups throw if an id is missing or its view has the wrong type, so a
   * mismatched layout fails at bind time rather than at first use.
   */
  public FastScreenViewService_ViewBinding(FastScreenViewService target, View source) {
    this.target = target;

    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivMain'", ImageView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.ivAvaBoy = Utils.findRequiredViewAsType(source, R.id.ivAvaBoy, "field 'ivAvaBoy'", ShapeImageView.class);
    target.ivAvaGirl = Utils.findRequiredViewAsType(source, R.id.ivAvaGirl, "field 'ivAvaGirl'", ShapeImageView.class);
    target.mHeartBeatView = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
    target.tvNicknameBoy = Utils.findRequiredViewAsType(source, R.id.tvNicknameBoy, "field 'tvNicknameBoy'", TextView.class);
    target.tvNicknameGirl = Utils.findRequiredViewAsType(source, R.id.tvNicknameGirl, "field 'tvNicknameGirl'", TextView.class);
  }

  @Override
  public void unbind() {
    FastScreenViewService target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.viewAds = null;
    target.root = null;
    target.ivAvaBoy = null;
    target.ivAvaGirl = null;
    target.mHeartBeatView = null;
    target.tvNicknameBoy = null;
    target.tvNicknameGirl = null;
  }
}
