/*
 * Binds SettingUIBottomSheetFragment to its layout. It fills ivThemeColor and wires three rows to
 * the wallpaper, font and theme-colour handlers through debouncing click listeners. It keeps those
 * rows so unbind can remove the listeners. Lookups throw if an id is missing or the view has the
 * wrong type, and unbind throws if it is called twice.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingUIBottomSheetFragment_ViewBinding implements Unbinder {
  private SettingUIBottomSheetFragment target;

  /**
   * These rows are held only for unbind, which clears their listeners so the rows stop referencing
   * the fragment.
   */
  private View viewWallpaperSetting;

  private View viewChangeFont;

  private View viewThemeColorSetting;

  public SettingUIBottomSheetFragment_ViewBinding(final SettingUIBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivThemeColor = Utils.findRequiredViewAsType(source, R.id.ivThemeColor, "field 'ivThemeColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewWallpaperSetting, "method 'clickChangeWallpaper'");
    viewWallpaperSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangeWallpaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangeFont, "method 'onChangeFont'");
    viewChangeFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewThemeColorSetting, "method 'clickThemeColor'");
    viewThemeColorSetting = view;
    // Debouncing drops a second tap that arrives before clicks are re-enabled, so the colour
    // picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickThemeColor();
      }
    });
  }

  @Override
  public void unbind() {
    SettingUIBottomSheetFragment target = this.target;
    // target serves as the still-bound flag: it stays non-null until the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThemeColor = null;

    viewWallpaperSetting.setOnClickListener(null);
    viewWallpaperSetting = null;
    viewChangeFont.setOnClickListener(null);
    viewChangeFont = null;
    viewThemeColorSetting.setOnClickListener(null);
    viewThemeColorSetting = null;
  }
}
