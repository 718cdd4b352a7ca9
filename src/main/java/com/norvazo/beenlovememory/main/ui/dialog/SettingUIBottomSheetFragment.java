/*
 * Shows a bottom sheet of appearance settings with three actions: opening the wallpaper screen,
 * picking a theme colour and choosing a font. setupDialog inflates the layout, binds the annotated
 * view and click handlers, and applies the sheet font. It also hooks the sheet behaviour so that
 * swiping the sheet away dismisses the fragment. Each action dismisses the sheet first, then opens
 * its own screen or dialog. The theme-colour path writes the choice into the settings object,
 * saves it and restarts the main activity so the new colour is applied.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.dialog.choicefont.FontListFragment;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.wallpaper.ui.WallpaperActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.FontUtils;
import unnamed.SettingsManager;
import unnamed.LockScreenConfig;

public class SettingUIBottomSheetFragment extends BottomSheetDialogFragment {



    @BindView(R.id.ivThemeColor)
    ImageView ivThemeColor;

    /**
     * When the sheet is dragged to hidden, this dismisses the fragment as well, so the sheet and
     * the fragment do not fall out of step.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback
            = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                SettingUIBottomSheetFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };


    private void setFont(View v) {
        Typeface iconFont = FontUtils.getTypeface(requireActivity(), FontUtils.ProximaNova);
        FontUtils.applyTypeface(v.findViewById(R.id.main), iconFont);
    }

    @OnClick(R.id.viewWallpaperSetting)
    public void clickChangeWallpaper() {
        dismiss();
        // Request code 10 identifies the wallpaper result when it is delivered back to this
        // fragment.
        startActivityForResult(new Intent(requireActivity(), WallpaperActivity.class), 10);
    }


    @OnClick(R.id.viewThemeColorSetting)
    public void clickThemeColor() {
        dismiss();
        final FragmentActivity activity = requireActivity();
        // appSetting is captured here and changed inside the colour callback, so the object saved
        // is the one read before the picker opened.
        final LockScreenConfig appSetting = SettingsManager.getInstance(requireActivity()).getSetting();
       // Showing a dialog after the activity state is saved would throw, so the picker is skipped
       // in that case or when this fragment is no longer added.
       if (getActivity().getSupportFragmentManager().isStateSaved() || !isAdded())
            return;
        int[] mColors = getResources().getIntArray(R.array.theme_color);
        // Maps each palette colour, written as an uppercase ARGB hex key, to its 1-based position.
        // For example, a third entry of 0xFF112233 becomes "#FF112233" mapped to 3. The callback
        // formats the picked colour the same way so the lookups match.
        Map<String, Integer> mapThemeColor = new HashMap<>();
        for (int i = 0; i < mColors.length; i++) {
            mapThemeColor.put("#" + Integer.toHexString(mColors[i]).toUpperCase(), (i + 1));
        }
        new SpectrumDialog.Builder(requireActivity())
                .setColors(R.array.theme_color)
                .setSelectedColor(SettingsManager.getInstance(requireActivity()).getSetting().getThemeColor_res())
                .setTitle(getString(R.string.title_select_color))
                .setDismissOnColorSelected(false)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {
                            String colorHex = "#" + Integer.toHexString(color).toUpperCase();
                            // A colour that is not in the map leaves the stored theme fields
                            // unchanged. The icon tint, the save and the restart below still
                            // happen.
                            if (mapThemeColor.containsKey(colorHex)) {
                                appSetting.setThemeColor(mapThemeColor.get(colorHex));
                                appSetting.setThemeColorValue(colorHex);
                                appSetting.setThemeColor_res(color);
                            }
                            ivThemeColor.setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.MULTIPLY);
                            // Saved before the main screen is relaunched in the new theme.
                            SettingsManager.getInstance(activity).saveSetting(appSetting);
                            // Finishing the activity and restarting MainActivity with CLEAR_TOP
                            // and no animation rebuilds the screen using the newly saved settings.
                            activity.finish();
                            activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        }
                    }
                })
                .build().show(getActivity().getSupportFragmentManager(), "Color Picker Dialog");
    }

    @OnClick(R.id.viewChangeFont)
    public void onChangeFont() {
        dismiss();
        // Uses the activity's framework fragment manager, whereas the colour picker is shown
        // through the support fragment manager.
        FontListFragment.newInstance(1).show(requireActivity().getFragmentManager(), "font_dialog_choose");
    }



    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_setting_ui, null);
        dialog.setContentView(contentView);
        // Binding must come after setContentView and before the font pass, so that ivThemeColor
        // and the click handlers are attached.
        ButterKnife.bind(this, contentView);
        setFont(contentView);
        // contentView has a parent only after setContentView. That parent's CoordinatorLayout
        // params carry the BottomSheetBehavior that receives the hide callback.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }
}
