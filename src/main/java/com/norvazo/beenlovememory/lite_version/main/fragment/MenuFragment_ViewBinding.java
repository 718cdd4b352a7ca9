/*
 * Connects a MenuFragment's views to its fields and click handlers, and later undoes that link.
 * The constructor looks up each view in the given root by id. It assigns the image, text and
 * switch views and the hide-ads container straight into the fragment's fields. It wires each
 * clickable view to one fragment method through a debouncing listener, and keeps those clickable
 * views in this object's own fields. unbind clears the fragment fields, detaches those listeners
 * and may run only once after construction; a second call throws IllegalStateException.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MenuFragment target;

  /**
   * Clickable views are held here rather than in the fragment so unbind can remove their
   * listeners; each stays non-null from the end of the constructor until unbind.
   */
  private View viewChangeTopTitleColor;
  private View viewChangeLoveDaysColor;
  private View viewChangeTitleBottomColor;
  private View viewChangeNickname1Color;
  private View viewChangeNickname2Color;
  private View viewChangeLoveStatusColor;

  private View tvFanpage;
  private View tvHideAds;
  private View tvBackUI;

  private View viewLockScreenSettings;
  private View viewLoveLetter;
  private View viewBackup;
  private View viewChangeThemeColor;
  private View tvChangeFont;
  private View tvChangeWall;
  private View tvRating;
  private View tvFeedback;
  private View tvShare4Friend;

  /**
   * Every listed id must exist in source: a missing view, or one of the wrong class, makes the
   * lookup throw, and the quoted field or method string names the culprit in that error.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view in turn before it is stored in its own field.
    View view;
    // findRequiredViewAsType also casts to the given class, so a layout that declares this id as
    // something other than an ImageView fails here.
    target.ivTopTitleColor = Utils.findRequiredViewAsType(source, R.id.ivTopTitleColor, "field 'ivTopTitleColor'", ImageView.class);
    target.ivLoveDaysColor = Utils.findRequiredViewAsType(source, R.id.ivLoveDaysColor, "field 'ivLoveDaysColor'", ImageView.class);
    target.ivBottomTitleColor = Utils.findRequiredViewAsType(source, R.id.ivBottomTitleColor, "field 'ivBottomTitleColor'", ImageView.class);
    target.ivNickname1Color = Utils.findRequiredViewAsType(source, R.id.ivNickname1Color, "field 'ivNickname1Color'", ImageView.class);
    target.ivNickname2Color = Utils.findRequiredViewAsType(source, R.id.ivNickname2Color, "field 'ivNickname2Color'", ImageView.class);
    target.ivThemeColor = Utils.findRequiredViewAsType(source, R.id.ivThemeColor, "field 'ivThemeColor'", ImageView.class);
    target.ivLoveStatusColor = Utils.findRequiredViewAsType(source, R.id.ivLoveStatusColor, "field 'ivLoveStatusColor'", ImageView.class);

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);

    // The four switches are only assigned, with no listener attached here, so any reaction to
    // toggling them lives in the fragment.
    target.swLockScreen = Utils.findRequiredViewAsType(source, R.id.swLockScreen, "field 'swLockScreen'", SwitchCompat.class);
    target.swPIN = Utils.findRequiredViewAsType(source, R.id.swPIN, "field 'swPIN'", SwitchCompat.class);
    target.swNotibar = Utils.findRequiredViewAsType(source, R.id.swNotibar, "field 'swNotibar'", SwitchCompat.class);
    target.sw1Touch = Utils.findRequiredViewAsType(source, R.id.sw1Touch, "field 'sw1Touch'", SwitchCompat.class);

    // Found as a plain View with no cast and no click listener, unlike tvHideAds further down,
    // which gets onClickHideAds.
    target.viewHideAds = Utils.findRequiredView(source, R.id.viewHideAds, "field 'viewHideAds'");
    // The "method '...'" text serves only as the error description if this id is missing.
    view = Utils.findRequiredView(source, R.id.viewChangeTopTitleColor, "method 'onClickChangeTopTitleColor'");
    viewChangeTopTitleColor = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls the handler once; that guard is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor argument rather than this.target, so it still points at the
        // fragment after unbind; removing the listener in unbind is what stops these calls.
        target.onClickChangeTopTitleColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeLoveDaysColor, "method 'onClickChangeLoveDaysTitleColor'");
    viewChangeLoveDaysColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeLoveDaysTitleColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeTitleBottomColor, "method 'onClickChangeBottomTitleColor'");
    viewChangeTitleBottomColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeBottomTitleColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeNickname1Color, "method 'onClickChangeNickname1Color'");
    viewChangeNickname1Color = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeNickname1Color();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeNickname2Color, "method 'onClickChangeNickname2Color'");
    viewChangeNickname2Color = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeNickname2Color();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeLoveStatusColor, "method 'onClickChangeLoveStatusColor'");
    viewChangeLoveStatusColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeLoveStatusColor();
      }
    });
    // From here the handlers cover actions rather than colours; each block follows the same find,
    // store, attach pattern.
    view = Utils.findRequiredView(source, R.id.tvFanpage, "method 'onClickFanpage'");
    tvFanpage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFanpage();
      }
    });
    // Clicking this text view is the only hide-ads action bound here; the viewHideAds container
    // above has no listener.
    view = Utils.findRequiredView(source, R.id.tvHideAds, "method 'onClickHideAds'");
    tvHideAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHideAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBackUI, "method 'onClickBackUI'");
    tvBackUI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackUI();
      }
    });
    // Opens lock-screen settings; the lock-screen and PIN switches bound above are separate views
    // with no listeners here.
    view = Utils.findRequiredView(source, R.id.viewLockScreenSettings, "method 'onClickSettingLockScreen'");
    viewLockScreenSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingLockScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLoveLetter, "method 'onClickLoveLetter'");
    viewLoveLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoveLetter();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBackup, "method 'onClickBackup'");
    viewBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackup();
      }
    });
    // The theme colour click target is this container; ivThemeColor above only shows the colour
    // and has no listener.
    view = Utils.findRequiredView(source, R.id.viewChangeThemeColor, "method 'onClickChangeThemeColor'");
    viewChangeThemeColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeThemeColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeFont, "method 'onClickChangeFont'");
    tvChangeFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeWall, "method 'onClickChangeWall'");
    tvChangeWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeWall();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRating, "method 'onClickRate'");
    tvRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "method 'onClickFeedback'");
    tvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
    // Last click binding; a new clickable view needs a field, a block like this and a matching
    // clear in unbind.
    view = Utils.findRequiredView(source, R.id.tvShare4Friend, "method 'onClickShare4Friend'");
    tvShare4Friend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare4Friend();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local, then nulls the field before clearing anything, so a repeat
    // call fails at the guard instead of touching half-cleared state.
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy being torn down.
    target.ivTopTitleColor = null;
    target.ivLoveDaysColor = null;
    target.ivBottomTitleColor = null;
    target.ivNickname1Color = null;
    target.ivNickname2Color = null;
    target.ivThemeColor = null;
    target.ivLoveStatusColor = null;

    target.tvVersion = null;

    target.swLockScreen = null;
    target.swPIN = null;
    target.swNotibar = null;
    target.sw1Touch = null;

    target.viewHideAds = null;
    // Each listener is removed before the reference is dropped; otherwise the view would keep its
    // listener, which still calls the fragment.
    viewChangeTopTitleColor.setOnClickListener(null);
    viewChangeTopTitleColor = null;
    viewChangeLoveDaysColor.setOnClickListener(null);
    viewChangeLoveDaysColor = null;
    viewChangeTitleBottomColor.setOnClickListener(null);
    viewChangeTitleBottomColor = null;
    viewChangeNickname1Color.setOnClickListener(null);
    viewChangeNickname1Color = null;
    viewChangeNickname2Color.setOnClickListener(null);
    viewChangeNickname2Color = null;
    viewChangeLoveStatusColor.setOnClickListener(null);
    viewChangeLoveStatusColor = null;
    tvFanpage.setOnClickListener(null);
    tvFanpage = null;
    tvHideAds.setOnClickListener(null);
    tvHideAds = null;
    tvBackUI.setOnClickListener(null);
    tvBackUI = null;
    viewLockScreenSettings.setOnClickListener(null);
    viewLockScreenSettings = null;
    viewLoveLetter.setOnClickListener(null);
    viewLoveLetter = null;
    viewBackup.setOnClickListener(null);
    viewBackup = null;
    viewChangeThemeColor.setOnClickListener(null);
    viewChangeThemeColor = null;
    tvChangeFont.setOnClickListener(null);
    tvChangeFont = null;
    tvChangeWall.setOnClickListener(null);
    tvChangeWall = null;
    tvRating.setOnClickListener(null);
    tvRating = null;
    tvFeedback.setOnClickListener(null);
    tvFeedback = null;
    // Last pair; every clickable view assigned in the constructor has a matching clear here.
    tvShare4Friend.setOnClickListener(null);
    tvShare4Friend = null;
  }
}
