/*
 * Bottom sheet for editing the text colours of the lock screen labels. setupDialog inflates the
 * layout, binds the views and hooks a callback that dismisses the fragment once the sheet is
 * dragged hidden. onCreateView then runs initColor, which fills six preview labels with the
 * couple's titles, day count, nicknames and love letter text, coloured from the stored settings.
 * Tapping a row opens a colour picker seeded with that label's stored colour. Confirming recolours
 * the preview, writes the hex string and int into the settings, saves them and posts a
 * ColorChangedEvent on the default EventBus.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;

import unnamed.LockScreenConfig;
import unnamed.ColorChangedEvent;
import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class SettingTextColorBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.viewGroupColorSetting)
    LinearLayout viewGroupColorSetting;
    @BindView(R.id.ivUpperTittleColor)
    TextView ivUpperTittleColor;
    @BindView(R.id.ivLowerTittleColor)
    TextView ivLowerTittleColor;
    @BindView(R.id.ivCenterTittleColor)
    TextView ivCenterTittleColor;
    @BindView(R.id.ivNickname1Color)
    TextView ivNickname1Color;
    @BindView(R.id.ivNickname2Color)
    TextView ivNickname2Color;
    @BindView(R.id.ivLoveLetterColor)
    TextView ivLoveLetterColor;

    /**
     * Dismisses the fragment, not only the sheet, once the sheet reaches STATE_HIDDEN; slide
     * progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Runs from onCreateView, after setupDialog has bound the views during dialog creation, so the
     * fields used here are set. Each label keeps its layout text when the stored value is null or
     * empty.
     */
    private void initColor() {
        LockScreenConfig appSetting = SettingsManager.getInstance(requireActivity()).getSetting();
        CoupleData coupleData = UserDataManager.getInstance(requireActivity()).getData();
        FontUtils.setFont(requireActivity(), viewGroupColorSetting);
        if (!StringUtils.isNullOrEmpty(coupleData.getTitleTop())) {
            ivUpperTittleColor.setText(coupleData.getTitleTop());
        }
        if (!StringUtils.isNullOrEmpty(coupleData.getTitleBottom())) {
            ivLowerTittleColor.setText(coupleData.getTitleBottom());
        }
        if (!StringUtils.isNullOrEmpty(coupleData.getDplNameOne())) {
            ivNickname1Color.setText(coupleData.getDplNameOne());
        }
        if (!StringUtils.isNullOrEmpty(coupleData.getDplNameTwo())) {
            ivNickname2Color.setText(coupleData.getDplNameTwo());
        }
        // The centre label shows the day difference from the stored start date; an unparsable date
        // is rethrown as a RuntimeException.
        try {
            ivCenterTittleColor.setText(DateUtils.getDifferenceDays(requireActivity(), coupleData.getDateStart()) + "");
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        if (!StringUtils.isNullOrEmpty(appSetting.love_letter_user_content)) {
            ivLoveLetterColor.setText(appSetting.love_letter_user_content);
        }

        // Only the five title and nickname labels take the user's chosen font; the love letter
        // label keeps the one applied to the whole group above.
        FontUtils.setFont(requireActivity(), ivUpperTittleColor, appSetting.font);
        FontUtils.setFont(requireActivity(), ivLowerTittleColor, appSetting.font);
        FontUtils.setFont(requireActivity(), ivCenterTittleColor, appSetting.font);
        FontUtils.setFont(requireActivity(), ivNickname1Color, appSetting.font);
        FontUtils.setFont(requireActivity(), ivNickname2Color, appSetting.font);
        // Colours are stored as strings such as "#FFFF0000"; a missing value falls back to
        // DEFAULT_COLOR_TITLE, while any other unparsable string makes Color.parseColor throw
        // IllegalArgumentException.
        ivLowerTittleColor.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleBottomColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        ivUpperTittleColor.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        ivCenterTittleColor.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        ivNickname1Color.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        ivNickname2Color.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        ivLoveLetterColor.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.love_letter_color_hex, SettingFragment.DEFAULT_COLOR_TITLE)));
    }

    /**
     * id selects which setting the picker edits: 1 upper title, 2 centre title, 3 lower title, 4
     * first nickname, 5 second nickname, 6 love letter. Any other value opens a picker with no
     * stored initial colour, and its choice only recolours textView and saves the settings
     * unchanged.
     */
    private void showDialogSelectColor(final TextView textView, int id) {
        final LockScreenConfig appSetting = SettingsManager.getInstance(requireActivity()).getSetting();
        // If the activity has already saved its state or the fragment is no longer added, the tap
        // does nothing.
        if (!getActivity().getSupportFragmentManager().isStateSaved() && isAdded()) {
            final ColorPickerDialogBuilder colorPickerDialog = ColorPickerDialogBuilder.with(requireActivity());
            if (id == 1) {
                // The picker starts from the int form of each colour (the _res value), not the hex
                // string used to colour the labels.
                colorPickerDialog.initialColor(appSetting.getTitleTopColor_res());
            } else if (id == 2) {
                colorPickerDialog.initialColor(appSetting.getTitleCenterColor_res());
            } else if (id == 3) {
                colorPickerDialog.initialColor(appSetting.getTitleBottomColor_res());
            } else if (id == 4) {
                colorPickerDialog.initialColor(appSetting.getDplNameOneColor_res());
            } else if (id == 5) {
                colorPickerDialog.initialColor(appSetting.getDplNameTwoColor_res());
            } else if (id == 6) {
                colorPickerDialog.initialColor(appSetting.love_letter_color_res);
            }
            colorPickerDialog.setTitle(requireActivity().getResources().getString(R.string.select_color)).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).showColorEdit(false).setPositiveButton(requireActivity().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] integers) {
                    // Example: picking opaque red gives selectedColor 0xFFFF0000, toHexString
                    // returns "ffff0000", and the stored string becomes "#FFFF0000", the #AARRGGBB
                    // form Color.parseColor accepts.
                    String selectColor = "#" + Integer.toHexString(selectedColor).toUpperCase();
                    textView.setTextColor(Color.parseColor(selectColor));
                    // Both forms are written so the labels, which read the hex string, and the
                    // next picker, which reads the int, agree.
                    switch (id) {
                        case 1:
                            appSetting.setTitleTopColor(selectColor);
                            appSetting.setTitleTopColor_res(selectedColor);
                            break;
                        case 2:
                            appSetting.setTitleCenterColor(selectColor);
                            appSetting.setTitleCenterColor_res(selectedColor);
                            break;
                        case 3:
                            appSetting.setTitleBottomColor(selectColor);
                            appSetting.setTitleBottomColor_res(selectedColor);
                            break;
                        case 4:
                            appSetting.setDplNameOneColor(selectColor);
                            appSetting.setDplNameOneColor_res(selectedColor);
                            break;
                        case 5:
                            appSetting.setDplNameTwoColor(selectColor);
                            appSetting.setDplNameTwoColor_res(selectedColor);
                            break;
                        case 6:
                            appSetting.love_letter_color_hex = selectColor;
                            appSetting.love_letter_color_res = selectedColor;
                            break;
                        default:
                            break;
                    }
                    // Saving comes before the event, so subscribers that reload the settings see
                    // the new colour.
                    SettingsManager.getInstance(requireActivity()).saveSetting(appSetting);
                    EventBus.getDefault().post(new ColorChangedEvent());
                }
            }).setNegativeButton(requireActivity().getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).build().show();
        }
    }

    /**
     * Each row's click handler pairs a preview label with its id from the table in
     * showDialogSelectColor.
     */
    @OnClick(R.id.viewNickname1ColorSetting)
    public void onChangeColoNickname1() {
        showDialogSelectColor(ivNickname1Color, 4);
    }

    @OnClick(R.id.viewColorCenterTittle)
    public void onChangeColorCenterTitle() {
        showDialogSelectColor(ivCenterTittleColor, 2);
    }

    @OnClick(R.id.viewColorLowerTittle)
    public void onChangeColorLowerTitle() {
        showDialogSelectColor(ivLowerTittleColor, 3);
    }

    @OnClick(R.id.viewNickname2ColorSetting)
    public void onChangeColorNickname2() {
        showDialogSelectColor(ivNickname2Color, 5);
    }

    @OnClick(R.id.viewColorUpperTittle)
    public void onChangeColorUpperTitle() {
        showDialogSelectColor(ivUpperTittleColor, 1);
    }

    @OnClick(R.id.viewLoveLetterColor)
    public void onClickChangeLoveLetterColor() {
        showDialogSelectColor(ivLoveLetterColor, 6);
    }

    /**
     * initColor runs before super; the returned view comes from super, while what the sheet shows
     * is the layout set on the dialog in setupDialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initColor();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_setting_text_color, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The content's parent is the bottom sheet container inside the dialog's
        // CoordinatorLayout, so its layout params carry the BottomSheetBehavior that the callback
        // is attached to; the cast fails for any other parent.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }
}
