/*
 * Wires a MainFragment to the views of its layout and later undoes that wiring. The constructor
 * looks up each view by id under the given root, stores it in the fragment's fields, and attaches
 * click listeners that forward to fragment methods. It keeps its own references to the five
 * clickable views so that unbind can detach their listeners. unbind must be called at most once
 * after construction; a second call throws.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;
import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that as its already-cleared
   * check.
   */
  private MainFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment's own field is cleared separately.
   */
  private View viewWaveLoading;

  private View viewHeart;

  private View viewHeartBeat;

  private View viewInfoMale;

  private View viewInfoFemale;

  /**
   * Any id missing from source makes the required-view lookup throw, and the quoted description
   * names the field or method in that error.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // The same looked-up view serves both the field assignment and the click handler, so the
    // listener is on exactly the view the fragment holds.
    view = Utils.findRequiredView(source, R.id.waveLoadingView, "field 'waveLoadingView' and method 'onChangeDate'");
    target.waveLoadingView = Utils.castView(view, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    viewWaveLoading = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so onChangeDate is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDate();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ShapeImageView.class);
    target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ShapeImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHeart, "field 'ivHeart' and method 'choiceColorHeart'");
    target.ivHeart = Utils.castView(view, R.id.ivHeart, "field 'ivHeart'", ImageView.class);
    viewHeart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceColorHeart();
      }
    });
    target.tvDplNameOne = Utils.findRequiredViewAsType(source, R.id.tvDplNameOne, "field 'tvDplNameOne'", TextView.class);
    target.tvDplNameTwo = Utils.findRequiredViewAsType(source, R.id.tvDplNameTwo, "field 'tvDplNameTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heartbeat, "field 'heartbeat' and method 'choiceColorHeartBeat'");
    target.heartbeat = Utils.castView(view, R.id.heartbeat, "field 'heartbeat'", HeartBeatView.class);
    viewHeartBeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceColorHeartBeat();
      }
    });
    target.progress_avatarOne = Utils.findRequiredViewAsType(source, R.id.progress_avatarOne, "field 'progress_avatarOne'", ProgressBar.class);
    target.progress_avatarTwo = Utils.findRequiredViewAsType(source, R.id.progress_avatarTwo, "field 'progress_avatarTwo'", ProgressBar.class);
    // This view is only a click target: no fragment field receives it, so only this binding keeps
    // a reference for later cleanup.
    view = Utils.findRequiredView(source, R.id.viewInfoMale, "method 'clickInfoMale'");
    viewInfoMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInfoMale();
      }
    });
    // Looked up by the id viewInfoFeMale while the handler is clickInfoFemale; renaming either
    // side must keep the layout id in step.
    view = Utils.findRequiredView(source, R.id.viewInfoFeMale, "method 'clickInfoFemale'");
    viewInfoFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInfoFemale();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first, making any later unbind fail fast
    // instead of clearing twice.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveLoadingView = null;
    target.tvTopTitle = null;
    target.tvCenterTitle = null;
    target.tvBottomTitle = null;
    target.ivAvaOne = null;
    target.ivAvaTwo = null;
    target.ivHeart = null;
    target.tvDplNameOne = null;
    target.tvDplNameTwo = null;
    target.heartbeat = null;
    target.progress_avatarOne = null;
    target.progress_avatarTwo = null;

    // Each listener captures the fragment, so leaving it on a view that outlives the fragment
    // would keep the fragment reachable.
    viewWaveLoading.setOnClickListener(null);
    viewWaveLoading = null;
    viewHeart.setOnClickListener(null);
    viewHeart = null;
    viewHeartBeat.setOnClickListener(null);
    viewHeartBeat = null;
    viewInfoMale.setOnClickListener(null);
    viewInfoMale = null;
    viewInfoFemale.setOnClickListener(null);
    viewInfoFemale = null;
  }
}
