/*
 * Connects a MainFragment to its inflated layout. The constructor looks up each view under the
 * source root by resource id and stores it in a field of the fragment. For twelve of those views
 * it also installs a click listener that forwards to a handler method on the fragment. Each
 * clickable view is kept in a private field here so that unbind can later detach its listener.
 * Bind once after the layout exists, and call unbind at most once afterwards, since a second call
 * throws.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.daimajia.slider.library.SliderLayout;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;
import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; a null value marks the bindings as already cleared,
   * which unbind checks before doing anything else.
   */
  private MainFragment target;

  /**
   * Views that received a click listener, kept so unbind can remove each listener. The last two
   * have no matching field on the target, so these references are the only ones kept for them.
   */
  private View heartbeatClickable;
  private View ivAvaBoyClickable;
  private View ivAvaGirlClickable;
  private View tvNicknameBoyClickable;
  private View tvLoveStatusClickable;
  private View tvNicknameGirlClickable;
  private View tvAgeBoyClickable;
  private View tvZodiacBoyClickable;
  private View tvAgeGirlClickable;
  private View tvZodiacGirlClickable;
  private View addNewStoryClickable;
  private View viewWaveClickable;

  /**
   * Every lookup goes through the required-view helpers, which throw with the quoted description
   * if the id is missing under source; castView also throws if the view is not of the named class.
   * The layout must therefore contain all these ids with matching types. Lookups run in this
   * order, so a failure partway leaves earlier fields on the target already assigned.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
    // Reused for each view that is both a field and a click target, so one lookup serves the cast,
    // the saved reference and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.heartbeat, "field 'mHeartBeatView' and method 'onClickHeartBeatView'");
    target.mHeartBeatView = Utils.castView(view, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
    heartbeatClickable = view;
    // The debouncing listener drops clicks that come in before it re-enables itself after a
    // handled click. The handler is called on the target parameter captured by this anonymous
    // class, not on this.target, so it does not depend on the field that unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeartBeatView();
      }
    });
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'tvCopyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAvaBoy, "field 'ivAvaBoy' and method 'onClickInfoBoy'");
    target.ivAvaBoy = Utils.castView(view, R.id.ivAvaBoy, "field 'ivAvaBoy'", ShapeImageView.class);
    ivAvaBoyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfoBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvaGirl, "field 'ivAvaGirl' and method 'onClickInfoGirl'");
    target.ivAvaGirl = Utils.castView(view, R.id.ivAvaGirl, "field 'ivAvaGirl'", ShapeImageView.class);
    ivAvaGirlClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfoGirl();
      }
    });
    // Plain fields with no click handler use findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.mWaveLoadingView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWaveLoadingView'", WaveLoadingView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNicknameBoy, "field 'tvNicknameBoy' and method 'onClickNicknameBoy'");
    target.tvNicknameBoy = Utils.castView(view, R.id.tvNicknameBoy, "field 'tvNicknameBoy'", TextView.class);
    tvNicknameBoyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoveStatus, "field 'tvLoveStatus' and method 'onClickLoveStatus'");
    target.tvLoveStatus = Utils.castView(view, R.id.tvLoveStatus, "field 'tvLoveStatus'", TextView.class);
    tvLoveStatusClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoveStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNicknameGirl, "field 'tvNicknameGirl' and method 'onClickNicknameGirl'");
    target.tvNicknameGirl = Utils.castView(view, R.id.tvNicknameGirl, "field 'tvNicknameGirl'", TextView.class);
    tvNicknameGirlClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameGirl();
      }
    });
    // root and viewNativeFAN are stored as plain View, so no cast or type check is made for them.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.viewNativeFAN = Utils.findRequiredView(source, R.id.viewNativeFAN, "field 'viewNativeFAN'");
    view = Utils.findRequiredView(source, R.id.tvAgeBoy, "field 'tvAgeBoy' and method 'onClickAgeBoy'");
    target.tvAgeBoy = Utils.castView(view, R.id.tvAgeBoy, "field 'tvAgeBoy'", TextView.class);
    tvAgeBoyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgeBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZodiacBoy, "field 'tvZodiacBoy' and method 'onClickZodiacBoy'");
    target.tvZodiacBoy = Utils.castView(view, R.id.tvZodiacBoy, "field 'tvZodiacBoy'", TextView.class);
    tvZodiacBoyClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZodiacBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgeGirl, "field 'tvAgeGirl' and method 'onClickAgeGirl'");
    target.tvAgeGirl = Utils.castView(view, R.id.tvAgeGirl, "field 'tvAgeGirl'", TextView.class);
    tvAgeGirlClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgeGirl();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZodiacGirl, "field 'tvZodiacGirl' and method 'onClickZodiacGirl'");
    target.tvZodiacGirl = Utils.castView(view, R.id.tvZodiacGirl, "field 'tvZodiacGirl'", TextView.class);
    tvZodiacGirlClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZodiacGirl();
      }
    });
    // The ad container must be a LinearLayout or the cast fails at bind time.
    target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'native_ad_container'", LinearLayout.class);
    // Only a click handler is bound here; the description names just the method, because the
    // fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ivAddNewStory, "method 'onClickAddNewStory'");
    addNewStoryClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddNewStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewWave, "method 'onClickViewWave'");
    viewWaveClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewWave();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is read into a local and this.target is cleared first, so a second call hits
    // the null check and throws instead of clearing everything twice.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references into the view tree, which lets those
    // views be collected while the fragment object itself lives on.
    target.slider = null;
    target.mHeartBeatView = null;
    target.tvCopyright = null;
    target.ivAvaBoy = null;
    target.ivAvaGirl = null;
    target.mWaveLoadingView = null;
    target.tvTopTitle = null;
    target.tvBottomTitle = null;
    target.tvDayCounter = null;
    target.tvNicknameBoy = null;
    target.tvLoveStatus = null;
    target.tvNicknameGirl = null;
    target.root = null;
    target.viewNativeFAN = null;
    target.tvAgeBoy = null;
    target.tvZodiacBoy = null;
    target.tvAgeGirl = null;
    target.tvZodiacGirl = null;
    target.native_ad_container = null;

    // Each listener captured the fragment, so removing the listeners drops the views' references
    // back to it; the saved view references are then nulled as well. These calls assume the
    // constructor finished, since every clickable field is dereferenced without a null check.
    heartbeatClickable.setOnClickListener(null);
    heartbeatClickable = null;
    ivAvaBoyClickable.setOnClickListener(null);
    ivAvaBoyClickable = null;
    ivAvaGirlClickable.setOnClickListener(null);
    ivAvaGirlClickable = null;
    tvNicknameBoyClickable.setOnClickListener(null);
    tvNicknameBoyClickable = null;
    tvLoveStatusClickable.setOnClickListener(null);
    tvLoveStatusClickable = null;
    tvNicknameGirlClickable.setOnClickListener(null);
    tvNicknameGirlClickable = null;
    tvAgeBoyClickable.setOnClickListener(null);
    tvAgeBoyClickable = null;
    tvZodiacBoyClickable.setOnClickListener(null);
    tvZodiacBoyClickable = null;
    tvAgeGirlClickable.setOnClickListener(null);
    tvAgeGirlClickable = null;
    tvZodiacGirlClickable.setOnClickListener(null);
    tvZodiacGirlClickable = null;
    addNewStoryClickable.setOnClickListener(null);
    addNewStoryClickable = null;
    viewWaveClickable.setOnClickListener(null);
    viewWaveClickable = null;
  }
}
