/*
 * Connects a settings fragment to the views of its inflated layout and routes taps on 46 of those
 * views to the fragment's handler methods. The constructor looks up each view by resource id in
 * the given root, stores most of them in the fragment's own fields, and sets a debouncing click
 * listener on every clickable one. It also keeps its own reference to each clickable view, because
 * some have no fragment field. unbind() reverses this once: it clears the fragment's fields,
 * detaches every listener and drops those references, and any later call throws.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each instance serves one fragment and one inflated root view: construct it after inflation, and
 * call unbind once when that view is torn down. A new binder is needed for each newly inflated
 * view.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind reads it to tell a first call from a
   * repeated one, so it also acts as the bound or unbound flag.
   */
  private SettingFragment target;

  /**
   * Each bound* field holds the exact view that received a click listener so unbind can detach it;
   * unbind does not read these views back through the fragment, whose fields it has already nulled
   * by then.
   */
  private View boundViewNotificationSetting;

  private View boundViewLockScreenSettings;

  private View boundViewColorSetting;

  private View boundViewColorUpperTittle;

  private View boundViewColorCenterTittle;

  private View boundViewColorLowerTittle;

  private View boundViewNickname1ColorSetting;

  private View boundViewNickname2ColorSetting;

  private View boundViewLoveLetterColor;

  private View boundViewNoAds;

  private View boundViewAppAd;

  private View boundViewPremium;

  private View boundViewRestorePurchase;

  private View boundViewHideAds;

  /**
   * Holds the untyped View for the app-wall image; it is the same object the fragment stores as an
   * ImageView, so detaching here affects the fragment's view too.
   */
  private View boundIvAppWall;

  private View boundIvRemoveAd;

  /**
   * From here on, most bound* fields belong to views the fragment has no field for; for those,
   * this reference is the only way unbind can reach the view to remove its listener.
   */
  private View boundViewMilestones;

  private View boundViewCoupleQuiz;

  private View boundViewCoupleWalk;

  private View boundViewStickers;

  private View boundViewPasscode;

  private View boundViewAvatarFrame;

  private View boundViewThemeColorSetting;

  private View boundViewPrivacyPolicy;

  private View boundViewWeb;

  private View boundViewLoveClock;

  private View boundViewLoveSMS;

  private View boundViewShareFriend;

  private View boundViewInviteFriend;

  private View boundViewWallpaperSetting;

  private View boundViewFanpage;

  private View boundViewRate;

  private View boundViewFeedBack;

  private View boundViewUISetting;

  private View boundViewIOS;

  private View boundViewZodiac;

  private View boundViewTuVi;

  private View boundViewChangeFont;

  private View boundViewAppAds;

  private View boundTvLiteVersion;

  private View boundViewShapeAvatar;

  private View boundViewLoveLetter;

  private View boundViewBackup;

  private View boundViewChangeStyle;

  private View boundViewLanguage;

  private View boundViewSetupDateStart;

  /**
   * The root view must contain every id looked up below; the first id it lacks makes the library's
   * lookup throw IllegalStateException, and the views bound before that point stay assigned to the
   * fragment.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View view) {
    // Stored first so unbind can later find the fragment; the listeners below do not read this
    // field and use the final parameter instead.
    this.target = target;

    // The description string only feeds the lookup's error message. If viewNotificationSetting
    // were missing, the exception would name both the field and onClickSettingNoti, which points
    // straight at the layout or the fragment.
    View view1 = Utils.findRequiredView(view, R.id.viewNotificationSetting, "field 'viewNotificationSetting' and method 'onClickSettingNoti'");
    // The same view goes into two places: the fragment field for the fragment's own use, and the
    // binder's field so unbind can still reach the view after the fragment field is nulled.
    target.viewNotificationSetting = view1;
    boundViewNotificationSetting = view1;
    // The anonymous listener captures the constructor's final target parameter, so clearing
    // this.target in unbind does not stop it; only setOnClickListener(null) on the view breaks the
    // link to the fragment. The debouncing base class passes a tap to doClick only when its guard
    // allows, so a rapid second tap can be dropped.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        // The handler takes no arguments: the tapped view v is not passed on, so the fragment
        // tells taps apart only by which method runs.
        target.onClickSettingNoti();
      }
    });
    // The typed lookup checks the widget class at bind time, so a layout that uses a different
    // widget for switchNoti fails here with a message naming the field, not later with a
    // ClassCastException inside the fragment. Switches get no listener from this binder.
    target.switchNoti = Utils.findRequiredViewAsType(view, R.id.switchNoti, "field 'switchNoti'", SwitchCompat.class);
    target.switch1Touch = Utils.findRequiredViewAsType(view, R.id.switch1Touch, "field 'switch1Touch'", SwitchCompat.class);
    View view2 = Utils.findRequiredView(view, R.id.viewLockScreenSettings, "field 'viewLockScreenSettings' and method 'onClickSettingLockScreen'");
    target.viewLockScreenSettings = view2;
    boundViewLockScreenSettings = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickSettingLockScreen();
      }
    });
    // Bound without a listener, like the other switches, so unbind only needs to null the fragment
    // field for it.
    target.switchLockScreen = Utils.findRequiredViewAsType(view, R.id.switchLockScreen, "field 'switchLockScreen'", SwitchCompat.class);
    View view3 = Utils.findRequiredView(view, R.id.viewColorSetting, "field 'viewColorSetting' and method 'onClickSettingColor'");
    target.viewColorSetting = view3;
    boundViewColorSetting = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickSettingColor();
      }
    });
    // A plain View with no listener; it has no bound* field, so unbind only clears the fragment's
    // reference to it.
    target.viewGroupColorSetting = Utils.findRequiredView(view, R.id.viewGroupColorSetting, "field 'viewGroupColorSetting'");
    View view4 = Utils.findRequiredView(view, R.id.viewColorUpperTittle, "field 'viewColorUpperTittle' and method 'onChangeColorUpperTitle'");
    target.viewColorUpperTittle = view4;
    boundViewColorUpperTittle = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeColorUpperTitle();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.viewColorCenterTittle, "field 'viewColorCenterTittle' and method 'onChangeColorCenterTitle'");
    target.viewColorCenterTittle = view5;
    boundViewColorCenterTittle = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeColorCenterTitle();
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.viewColorLowerTittle, "field 'viewColorLowerTittle' and method 'onChangeColorLowerTitle'");
    target.viewColorLowerTittle = view6;
    boundViewColorLowerTittle = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeColorLowerTitle();
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.viewNickname1ColorSetting, "field 'viewNickname1ColorSetting' and method 'onChangeColoNickname1'");
    target.viewNickname1ColorSetting = view7;
    boundViewNickname1ColorSetting = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeColoNickname1();
      }
    });
    View view8 = Utils.findRequiredView(view, R.id.viewNickname2ColorSetting, "field 'viewNickname2ColorSetting' and method 'onChangeColorNickname2'");
    target.viewNickname2ColorSetting = view8;
    boundViewNickname2ColorSetting = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeColorNickname2();
      }
    });
    View view9 = Utils.findRequiredView(view, R.id.viewLoveLetterColor, "field 'viewLoveLetterColor' and method 'onClickChangeLoveLetterColor'");
    target.viewLoveLetterColor = view9;
    boundViewLoveLetterColor = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickChangeLoveLetterColor();
      }
    });
    // These colour swatch images are display-only here. None gets a listener, and each is typed as
    // ImageView so the fragment can set images or tints without casting.
    target.ivUpperTittleColor = Utils.findRequiredViewAsType(view, R.id.ivUpperTittleColor, "field 'ivUpperTittleColor'", ImageView.class);
    target.ivCenterTittleColor = Utils.findRequiredViewAsType(view, R.id.ivCenterTittleColor, "field 'ivCenterTittleColor'", ImageView.class);
    target.ivLowerTittleColor = Utils.findRequiredViewAsType(view, R.id.ivLowerTittleColor, "field 'ivLowerTittleColor'", ImageView.class);
    target.ivLoveLetterColor = Utils.findRequiredViewAsType(view, R.id.ivLoveLetterColor, "field 'ivLoveLetterColor'", ImageView.class);
    target.ivNickname1Color = Utils.findRequiredViewAsType(view, R.id.ivNickname1Color, "field 'ivNickname1Color'", ImageView.class);
    target.ivNickname2Color = Utils.findRequiredViewAsType(view, R.id.ivNickname2Color, "field 'ivNickname2Color'", ImageView.class);
    target.ivThemeColor = Utils.findRequiredViewAsType(view, R.id.ivThemeColor, "field 'ivThemeColor'", ImageView.class);
    // Display-only text; the lookup fails at bind time if the layout uses a view that is not a
    // TextView for this id.
    target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Tapping the no-ads row calls onClickBuyApp. The handler name differs from the field name,
    // and the description string records both so a missing view reports the method it was wired
    // to.
    View view10 = Utils.findRequiredView(view, R.id.viewNoAds, "field 'viewNoAds' and method 'onClickBuyApp'");
    target.viewNoAds = view10;
    boundViewNoAds = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickBuyApp();
      }
    });
    // Found as plain Views with no listener, so the fragment can use them only through View
    // methods such as visibility. The separate viewTuVi, viewZodiac and viewLoveSMS ids further
    // down carry the click handlers.
    target.tuvi_view = Utils.findRequiredView(view, R.id.tuvi_view, "field 'tuvi_view'");
    target.zodiac_view = Utils.findRequiredView(view, R.id.zodiac_view, "field 'zodiac_view'");
    target.love_sms_view = Utils.findRequiredView(view, R.id.love_sms_view, "field 'love_sms_view'");
    target.switchPassCode = Utils.findRequiredViewAsType(view, R.id.switchPassCode, "field 'switchPassCode'", SwitchCompat.class);
    View view11 = Utils.findRequiredView(view, R.id.viewAppAd, "field 'viewAppAd' and method 'onclickAppAd'");
    target.viewAppAd = view11;
    boundViewAppAd = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onclickAppAd();
      }
    });
    View view12 = Utils.findRequiredView(view, R.id.viewPremium, "field 'viewPremium' and method 'onClickPremium'");
    target.viewPremium = view12;
    boundViewPremium = view12;
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickPremium();
      }
    });
    target.tvStyle = Utils.findRequiredViewAsType(view, R.id.tvStyle, "field 'tvStyle'", TextView.class);
    target.tvPreviewFont = Utils.findRequiredViewAsType(view, R.id.tvPreviewFont, "field 'tvPreviewFont'", TextView.class);
    target.tvPremiumDetail = Utils.findRequiredViewAsType(view, R.id.tvPremiumDetail, "field 'tvPremiumDetail'", TextView.class);
    // Divider, progress bar and arrow are bound untyped next to the restore-purchase row. The
    // binder gives them no listener, leaving it to the fragment to change them around the restore
    // action.
    target.viewRestorePurchaseDivider = Utils.findRequiredView(view, R.id.viewRestorePurchaseDivider, "field 'viewRestorePurchaseDivider'");
    // The restore row is clickable, while its progress bar and arrow below are passive, so taps on
    // the row reach onClickRestorePurchase.
    View view13 = Utils.findRequiredView(view, R.id.viewRestorePurchase, "field 'viewRestorePurchase' and method 'onClickRestorePurchase'");
    target.viewRestorePurchase = view13;
    boundViewRestorePurchase = view13;
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickRestorePurchase();
      }
    });
    target.pbRestorePurchase = Utils.findRequiredView(view, R.id.pbRestorePurchase, "field 'pbRestorePurchase'");
    target.ivRestorePurchaseArrow = Utils.findRequiredView(view, R.id.ivRestorePurchaseArrow, "field 'ivRestorePurchaseArrow'");
    // Another passive switch; like swSnowFall below it gets only a typed field, with no click
    // wiring.
    target.switchFromZero = Utils.findRequiredViewAsType(view, R.id.switchFromZero, "field 'switchFromZero'", SwitchCompat.class);
    View view14 = Utils.findRequiredView(view, R.id.viewHideAds, "field 'viewHideAds' and method 'onClickHideAds'");
    target.viewHideAds = view14;
    boundViewHideAds = view14;
    view14.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickHideAds();
      }
    });
    target.tvDateStart = Utils.findRequiredViewAsType(view, R.id.tvDateStart, "field 'tvDateStart'", TextView.class);
    target.swSnowFall = Utils.findRequiredViewAsType(view, R.id.swSnowFall, "field 'swSnowFall'", SwitchCompat.class);
    target.viewGroupUISetting = Utils.findRequiredView(view, R.id.viewGroupUISetting, "field 'viewGroupUISetting'");
    target.ivGiftAds = Utils.findRequiredViewAsType(view, R.id.ivGiftAds, "field 'ivGiftAds'", ImageView.class);
    // Looked up untyped first because the binder needs the plain View for its own field, then
    // castView checks the same object is an ImageView for the fragment's typed field. A wrong
    // widget type throws IllegalStateException naming ivAppWall.
    View view15 = Utils.findRequiredView(view, R.id.ivAppWall, "field 'ivAppWall' and method 'onClickAppWall'");
    target.ivAppWall = Utils.castView(view15, R.id.ivAppWall, "field 'ivAppWall'", ImageView.class);
    // Keeps the untyped reference so unbind can remove the listener without depending on the
    // fragment's ivAppWall field.
    boundIvAppWall = view15;
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickAppWall();
      }
    });
    // Same two-step lookup and cast as the app-wall image, so one object serves as the fragment's
    // typed field and the binder's listener holder.
    View view16 = Utils.findRequiredView(view, R.id.ivRemoveAd, "field 'ivRemoveAd' and method 'onClickRemoveAd'");
    target.ivRemoveAd = Utils.castView(view16, R.id.ivRemoveAd, "field 'ivRemoveAd'", ImageView.class);
    boundIvRemoveAd = view16;
    view16.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickRemoveAd();
      }
    });
    // Arrow images are bound display-only; they get no bound* field and no listener.
    target.ivArrow1 = Utils.findRequiredViewAsType(view, R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(view, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
    // The description names only a method because the fragment has no field for this view. The
    // listener and the bound* field are therefore the only links the binder creates, and the
    // fragment cannot reach this view through a field.
    View view17 = Utils.findRequiredView(view, R.id.viewMilestones, "method 'onClickMilestones'");
    boundViewMilestones = view17;
    view17.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        // Runs onClickMilestones on the fragment captured at construction, even if that fragment's
        // view fields have since been cleared, unless unbind has already removed this listener.
        target.onClickMilestones();
      }
    });
    View view18 = Utils.findRequiredView(view, R.id.viewCoupleQuiz, "method 'onClickCoupleQuiz'");
    boundViewCoupleQuiz = view18;
    view18.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickCoupleQuiz();
      }
    });
    View view19 = Utils.findRequiredView(view, R.id.viewCoupleWalk, "method 'onClickCoupleWalk'");
    boundViewCoupleWalk = view19;
    view19.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickCoupleWalk();
      }
    });
    View view20 = Utils.findRequiredView(view, R.id.viewStickers, "method 'onClickStickers'");
    boundViewStickers = view20;
    view20.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickStickers();
      }
    });
    // The passcode row's tap goes to onSetPassCode, while the switchPassCode toggle bound earlier
    // gets no listener from this binder.
    View view21 = Utils.findRequiredView(view, R.id.viewPasscode, "method 'onSetPassCode'");
    boundViewPasscode = view21;
    view21.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onSetPassCode();
      }
    });
    // The lookup uses the layout id view_avatar_frame; only this id has to match the layout, not
    // the binder field's name.
    View view22 = Utils.findRequiredView(view, R.id.view_avatar_frame, "method 'onClickAvatarFrame'");
    boundViewAvatarFrame = view22;
    view22.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickAvatarFrame();
      }
    });
    // The theme row's handler is clickThemeColor, while ivThemeColor, bound earlier, only shows
    // the colour and has no listener.
    View view23 = Utils.findRequiredView(view, R.id.viewThemeColorSetting, "method 'clickThemeColor'");
    boundViewThemeColorSetting = view23;
    view23.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickThemeColor();
      }
    });
    View view24 = Utils.findRequiredView(view, R.id.viewPrivacyPolicy, "method 'onClickPrivacyPolicy'");
    boundViewPrivacyPolicy = view24;
    view24.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickPrivacyPolicy();
      }
    });
    View view25 = Utils.findRequiredView(view, R.id.viewWeb, "method 'clickWebversion'");
    boundViewWeb = view25;
    view25.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickWebversion();
      }
    });
    View view26 = Utils.findRequiredView(view, R.id.viewLoveClock, "method 'clickLoveClock'");
    boundViewLoveClock = view26;
    view26.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickLoveClock();
      }
    });
    View view27 = Utils.findRequiredView(view, R.id.viewLoveSMS, "method 'clickLoveSMS'");
    boundViewLoveSMS = view27;
    view27.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickLoveSMS();
      }
    });
    View view28 = Utils.findRequiredView(view, R.id.viewShareFriend, "method 'clickShareFriend'");
    boundViewShareFriend = view28;
    view28.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickShareFriend();
      }
    });
    View view29 = Utils.findRequiredView(view, R.id.viewInviteFriend, "method 'clickInviteFriend'");
    boundViewInviteFriend = view29;
    view29.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickInviteFriend();
      }
    });
    View view30 = Utils.findRequiredView(view, R.id.viewWallpaperSetting, "method 'clickChangeWallpaper'");
    boundViewWallpaperSetting = view30;
    view30.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickChangeWallpaper();
      }
    });
    View view31 = Utils.findRequiredView(view, R.id.viewFanpage, "method 'clickFanpage'");
    boundViewFanpage = view31;
    view31.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickFanpage();
      }
    });
    View view32 = Utils.findRequiredView(view, R.id.viewRate, "method 'clickRate'");
    boundViewRate = view32;
    view32.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickRate();
      }
    });
    View view33 = Utils.findRequiredView(view, R.id.viewFeedBack, "method 'clickFeedback'");
    boundViewFeedBack = view33;
    view33.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.clickFeedback();
      }
    });
    View view34 = Utils.findRequiredView(view, R.id.viewUISetting, "method 'onClickUISettings'");
    boundViewUISetting = view34;
    view34.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickUISettings();
      }
    });
    // Each of these rows is method-only: it must exist in the layout or binding fails, but the
    // fragment keeps no reference to it.
    View view35 = Utils.findRequiredView(view, R.id.viewIOS, "method 'onClickIOSVersion'");
    boundViewIOS = view35;
    view35.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickIOSVersion();
      }
    });
    View view36 = Utils.findRequiredView(view, R.id.viewZodiac, "method 'onClickZodiac'");
    boundViewZodiac = view36;
    view36.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickZodiac();
      }
    });
    View view37 = Utils.findRequiredView(view, R.id.viewTuVi, "method 'onClickTuVi'");
    boundViewTuVi = view37;
    view37.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickTuVi();
      }
    });
    View view38 = Utils.findRequiredView(view, R.id.viewChangeFont, "method 'onChangeFont'");
    boundViewChangeFont = view38;
    view38.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onChangeFont();
      }
    });
    View view39 = Utils.findRequiredView(view, R.id.viewAppAds, "method 'onClickAppAds'");
    boundViewAppAds = view39;
    view39.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickAppAds();
      }
    });
    // tvLiteVersion is handled as a plain View here; it is never cast to TextView, so any view
    // type with this id satisfies the binding.
    View view40 = Utils.findRequiredView(view, R.id.tvLiteVersion, "method 'onClickLiteVersion'");
    boundTvLiteVersion = view40;
    view40.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickLiteVersion();
      }
    });
    View view41 = Utils.findRequiredView(view, R.id.viewShapeAvatar, "method 'onClickShapeAvatar'");
    boundViewShapeAvatar = view41;
    view41.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickShapeAvatar();
      }
    });
    View view42 = Utils.findRequiredView(view, R.id.viewLoveLetter, "method 'onClickLoveLetter'");
    boundViewLoveLetter = view42;
    view42.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickLoveLetter();
      }
    });
    View view43 = Utils.findRequiredView(view, R.id.viewBackup, "method 'onClickBackup'");
    boundViewBackup = view43;
    view43.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickBackup();
      }
    });
    View view44 = Utils.findRequiredView(view, R.id.viewChangeStyle, "method 'onClickViewChangeStyle'");
    boundViewChangeStyle = view44;
    view44.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickViewChangeStyle();
      }
    });
    // The layout id is view_language while the binder field is boundViewLanguage; a rename in the
    // layout must be matched in this lookup.
    View view45 = Utils.findRequiredView(view, R.id.view_language, "method 'onClickViewLanguage'");
    boundViewLanguage = view45;
    view45.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        target.onClickViewLanguage();
      }
    });
    // Last binding: once this line runs without throwing, all 46 clickable views have listeners
    // and every fragment field listed in unbind has been assigned.
    View view46 = Utils.findRequiredView(view, R.id.viewSetupDateStart, "method 'onClickSetupDateStart'");
    boundViewSetupDateStart = view46;
    view46.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v)
      {
        // The start-date row's tap goes to onClickSetupDateStart; tvDateStart, bound earlier, is
        // the text the binder leaves for the fragment to update.
        target.onClickSetupDateStart();
      }
    });
  }

  /**
   * Must run at most once per binder; a second call throws. It clears fragment fields first, then
   * listeners, and always reaches the end unless the binder was already unbound.
   */
  public void unbind() {
    // Copied into a local so the field can be cleared at once while the method still has the
    // fragment to null its fields.
    SettingFragment target = this.target;
    // A repeated unbind lands here because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing now marks the binder as spent before any fragment field is touched.
    this.target = null;

    // Nulls every field the constructor assigned on the fragment, so any fragment code that reads
    // these views after unbind sees null instead of the old hierarchy. Method-only views are
    // absent from this list because the fragment never had fields for them.
    target.viewNotificationSetting = null;
    target.switchNoti = null;
    target.switch1Touch = null;
    target.viewLockScreenSettings = null;
    target.switchLockScreen = null;
    target.viewColorSetting = null;
    target.viewGroupColorSetting = null;
    target.viewColorUpperTittle = null;
    target.viewColorCenterTittle = null;
    target.viewColorLowerTittle = null;
    target.viewNickname1ColorSetting = null;
    target.viewNickname2ColorSetting = null;
    target.viewLoveLetterColor = null;
    target.ivUpperTittleColor = null;
    target.ivCenterTittleColor = null;
    target.ivLowerTittleColor = null;
    target.ivLoveLetterColor = null;
    target.ivNickname1Color = null;
    target.ivNickname2Color = null;
    target.ivThemeColor = null;
    target.tvVersion = null;
    target.viewNoAds = null;
    target.tuvi_view = null;
    target.zodiac_view = null;
    target.love_sms_view = null;
    target.switchPassCode = null;
    target.viewAppAd = null;
    target.viewPremium = null;
    target.tvStyle = null;
    target.tvPreviewFont = null;
    target.tvPremiumDetail = null;
    target.viewRestorePurchaseDivider = null;
    target.viewRestorePurchase = null;
    target.pbRestorePurchase = null;
    target.ivRestorePurchaseArrow = null;
    target.switchFromZero = null;
    target.viewHideAds = null;
    target.tvDateStart = null;
    target.swSnowFall = null;
    target.viewGroupUISetting = null;
    target.ivGiftAds = null;
    // The two cast images are cleared like the rest; their listeners are still attached until the
    // bound* fields are handled below.
    target.ivAppWall = null;
    target.ivRemoveAd = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;

    // Removing the listener breaks the path from the view to the fragment captured inside the
    // anonymous class; the next line then drops the binder's own hold on the view.
    boundViewNotificationSetting.setOnClickListener(null);
    boundViewNotificationSetting = null;
    boundViewLockScreenSettings.setOnClickListener(null);
    boundViewLockScreenSettings = null;
    boundViewColorSetting.setOnClickListener(null);
    boundViewColorSetting = null;
    boundViewColorUpperTittle.setOnClickListener(null);
    boundViewColorUpperTittle = null;
    boundViewColorCenterTittle.setOnClickListener(null);
    boundViewColorCenterTittle = null;
    boundViewColorLowerTittle.setOnClickListener(null);
    boundViewColorLowerTittle = null;
    boundViewNickname1ColorSetting.setOnClickListener(null);
    boundViewNickname1ColorSetting = null;
    boundViewNickname2ColorSetting.setOnClickListener(null);
    boundViewNickname2ColorSetting = null;
    boundViewLoveLetterColor.setOnClickListener(null);
    boundViewLoveLetterColor = null;
    boundViewNoAds.setOnClickListener(null);
    boundViewNoAds = null;
    boundViewAppAd.setOnClickListener(null);
    boundViewAppAd = null;
    boundViewPremium.setOnClickListener(null);
    boundViewPremium = null;
    boundViewRestorePurchase.setOnClickListener(null);
    boundViewRestorePurchase = null;
    boundViewHideAds.setOnClickListener(null);
    boundViewHideAds = null;
    // Works on the untyped references kept at bind time, since the fragment's ivAppWall and
    // ivRemoveAd fields were nulled above.
    boundIvAppWall.setOnClickListener(null);
    boundIvAppWall = null;
    boundIvRemoveAd.setOnClickListener(null);
    boundIvRemoveAd = null;
    // For this and the later method-only views, this bound* field is the only reference left, so
    // skipping it would leave the listener attached and still pointing at the fragment.
    boundViewMilestones.setOnClickListener(null);
    boundViewMilestones = null;
    boundViewCoupleQuiz.setOnClickListener(null);
    boundViewCoupleQuiz = null;
    boundViewCoupleWalk.setOnClickListener(null);
    boundViewCoupleWalk = null;
    boundViewStickers.setOnClickListener(null);
    boundViewStickers = null;
    boundViewPasscode.setOnClickListener(null);
    boundViewPasscode = null;
    boundViewAvatarFrame.setOnClickListener(null);
    boundViewAvatarFrame = null;
    boundViewThemeColorSetting.setOnClickListener(null);
    boundViewThemeColorSetting = null;
    boundViewPrivacyPolicy.setOnClickListener(null);
    boundViewPrivacyPolicy = null;
    boundViewWeb.setOnClickListener(null);
    boundViewWeb = null;
    boundViewLoveClock.setOnClickListener(null);
    boundViewLoveClock = null;
    boundViewLoveSMS.setOnClickListener(null);
    boundViewLoveSMS = null;
    boundViewShareFriend.setOnClickListener(null);
    boundViewShareFriend = null;
    boundViewInviteFriend.setOnClickListener(null);
    boundViewInviteFriend = null;
    boundViewWallpaperSetting.setOnClickListener(null);
    boundViewWallpaperSetting = null;
    boundViewFanpage.setOnClickListener(null);
    boundViewFanpage = null;
    boundViewRate.setOnClickListener(null);
    boundViewRate = null;
    boundViewFeedBack.setOnClickListener(null);
    boundViewFeedBack = null;
    boundViewUISetting.setOnClickListener(null);
    boundViewUISetting = null;
    boundViewIOS.setOnClickListener(null);
    boundViewIOS = null;
    boundViewZodiac.setOnClickListener(null);
    boundViewZodiac = null;
    boundViewTuVi.setOnClickListener(null);
    boundViewTuVi = null;
    boundViewChangeFont.setOnClickListener(null);
    boundViewChangeFont = null;
    boundViewAppAds.setOnClickListener(null);
    boundViewAppAds = null;
    // tvLiteVersion is detached through its untyped reference, just as it was bound.
    boundTvLiteVersion.setOnClickListener(null);
    boundTvLiteVersion = null;
    boundViewShapeAvatar.setOnClickListener(null);
    boundViewShapeAvatar = null;
    boundViewLoveLetter.setOnClickListener(null);
    boundViewLoveLetter = null;
    boundViewBackup.setOnClickListener(null);
    boundViewBackup = null;
    boundViewChangeStyle.setOnClickListener(null);
    boundViewChangeStyle = null;
    boundViewLanguage.setOnClickListener(null);
    boundViewLanguage = null;
    // After this last pair, the binder holds no views and no fragment, and every listener it set
    // has been removed.
    boundViewSetupDateStart.setOnClickListener(null);
    boundViewSetupDateStart = null;
  }
}
