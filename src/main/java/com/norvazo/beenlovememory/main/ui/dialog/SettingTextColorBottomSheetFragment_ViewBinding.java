/*
 * Connects SettingTextColorBottomSheetFragment to its inflated layout. The constructor looks up
 * six TextView colour labels and one LinearLayout group and stores them in the fragment's fields.
 * It then attaches click listeners to six rows, each forwarding to one of the fragment's
 * colour-change handlers. It keeps its own references to those rows so unbind can detach their
 * listeners later. The constructor needs a source view that already contains every id. unbind may
 * run only once, and afterwards the fragment's bound fields are null.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingTextColorBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose handlers are called. unbind sets it to null,
   * which is how a second unbind call is detected.
   */
  private SettingTextColorBottomSheetFragment target;

  /**
   * These clickable rows are held only so unbind can remove their listeners; the fragment never
   * receives them.
   */
  private View viewColorUpperTittle;

  private View viewColorCenterTittle;

  private View viewColorLowerTittle;

  private View viewNickname1ColorSetting;

  private View viewNickname2ColorSetting;

  private View viewLoveLetterColor;

  public SettingTextColorBottomSheetFragment_ViewBinding(
      final SettingTextColorBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView.
    // The quoted text names the field in that error message.
    target.ivUpperTittleColor = Utils.findRequiredViewAsType(source, R.id.ivUpperTittleColor, "field 'ivUpperTittleColor'", TextView.class);
    target.ivCenterTittleColor = Utils.findRequiredViewAsType(source, R.id.ivCenterTittleColor, "field 'ivCenterTittleColor'", TextView.class);
    target.ivLowerTittleColor = Utils.findRequiredViewAsType(source, R.id.ivLowerTittleColor, "field 'ivLowerTittleColor'", TextView.class);
    target.ivLoveLetterColor = Utils.findRequiredViewAsType(source, R.id.ivLoveLetterColor, "field 'ivLoveLetterColor'", TextView.class);
    target.ivNickname1Color = Utils.findRequiredViewAsType(source, R.id.ivNickname1Color, "field 'ivNickname1Color'", TextView.class);
    target.ivNickname2Color = Utils.findRequiredViewAsType(source, R.id.ivNickname2Color, "field 'ivNickname2Color'", TextView.class);
    target.viewGroupColorSetting = Utils.findRequiredViewAsType(source, R.id.viewGroupColorSetting, "field 'viewGroupColorSetting'", LinearLayout.class);
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.viewColorUpperTittle, "method 'onChangeColorUpperTitle'");
    viewColorUpperTittle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColorUpperTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewColorCenterTittle, "method 'onChangeColorCenterTitle'");
    viewColorCenterTittle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColorCenterTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewColorLowerTittle, "method 'onChangeColorLowerTitle'");
    viewColorLowerTittle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColorLowerTitle();
      }
    });
    // The handler is named onChangeColoNickname1 on the fragment, and this call must match that
    // name exactly.
    view = Utils.findRequiredView(source, R.id.viewNickname1ColorSetting, "method 'onChangeColoNickname1'");
    viewNickname1ColorSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColoNickname1();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNickname2ColorSetting, "method 'onChangeColorNickname2'");
    viewNickname2ColorSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeColorNickname2();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLoveLetterColor, "method 'onClickChangeLoveLetterColor'");
    viewLoveLetterColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeLoveLetterColor();
      }
    });
  }

  @Override
  public void unbind() {
    SettingTextColorBottomSheetFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled just below on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields here and the row listeners below drops the links between
    // the view tree and the fragment, so neither keeps the other reachable after unbinding.
    target.ivUpperTittleColor = null;
    target.ivCenterTittleColor = null;
    target.ivLowerTittleColor = null;
    target.ivLoveLetterColor = null;
    target.ivNickname1Color = null;
    target.ivNickname2Color = null;
    target.viewGroupColorSetting = null;

    viewColorUpperTittle.setOnClickListener(null);
    viewColorUpperTittle = null;
    viewColorCenterTittle.setOnClickListener(null);
    viewColorCenterTittle = null;
    viewColorLowerTittle.setOnClickListener(null);
    viewColorLowerTittle = null;
    viewNickname1ColorSetting.setOnClickListener(null);
    viewNickname1ColorSetting = null;
    viewNickname2ColorSetting.setOnClickListener(null);
    viewNickname2ColorSetting = null;
    viewLoveLetterColor.setOnClickListener(null);
    viewLoveLetterColor = null;
  }
}
