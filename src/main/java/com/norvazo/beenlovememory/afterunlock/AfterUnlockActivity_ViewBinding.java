/*
 * Looks up the activity's views by id, stores them in its fields, and attaches debounced click
 * listeners on the close and home buttons that call onCLickCLose and onCLickHome. The one-argument
 * constructor searches the window's decor view. unbind nulls every field, detaches both listeners
 * and throws if called twice.
 */
package com.norvazo.beenlovememory.afterunlock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AfterUnlockActivity_ViewBinding implements Unbinder {
  private AfterUnlockActivity target;

  /**
   * Kept so that unbind can remove the click listeners set in the constructor.
   */
  private View closeView;
  private View homeView;

  public AfterUnlockActivity_ViewBinding(AfterUnlockActivity target) {
    // Searches the whole window, so the content view must already be set or the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AfterUnlockActivity_ViewBinding(final AfterUnlockActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view has another type,
    // so a layout lacking any of these views fails at bind time.
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", WaveLoadingView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    target.ivAvaBoy = Utils.findRequiredViewAsType(source, R.id.ivAvaBoy, "field 'ivAvaBoy'", ImageView.class);
    target.ivAvaGirl = Utils.findRequiredViewAsType(source, R.id.ivAvaGirl, "field 'ivAvaGirl'", ImageView.class);
    target.tvNicknameBoy = Utils.findRequiredViewAsType(source, R.id.tvNicknameBoy, "field 'tvNicknameBoy'", TextView.class);
    target.tvNicknameGirl = Utils.findRequiredViewAsType(source, R.id.tvNicknameGirl, "field 'tvNicknameGirl'", TextView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mHeartBeatView = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCLickCLose'");
    closeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickCLose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "method 'onCLickHome'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickHome();
      }
    });
  }

  @Override
  public void unbind() {
    AfterUnlockActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBG = null;
    target.wave = null;
    target.tvTopTitle = null;
    target.tvDayCounter = null;
    target.tvBottomTitle = null;
    target.ivAvaBoy = null;
    target.ivAvaGirl = null;
    target.tvNicknameBoy = null;
    target.tvNicknameGirl = null;
    target.viewAds = null;
    target.tvTitle = null;
    target.mHeartBeatView = null;

    // The listeners capture target, so removing them drops the views' references back to the
    // activity.
    closeView.setOnClickListener(null);
    closeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
