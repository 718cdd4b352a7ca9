package com.norvazo.beenlovememory.changeshape.avashape.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.changeshape.waveshape.adapter.WaveShapeListAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnalyticsTracker;
import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.SettingChangedEvent;
import unnamed.SettingsManager;
import unnamed.ShapeItem;

/**
 * Bottom sheet with a 5-column grid of avatar shapes. Picking one saves it as ava_shape_boy_2
 * (type 1) or ava_shape_girl_2 (type 0), posts SettingChangedEvent and closes the sheet.
 */
public class AvaShapeBottomSheetFragment
        extends BottomSheetDialogFragment
        implements WaveShapeListAdapter.OnItemClickListener {
    private static final String ARG_AVATAR_TYPE = "avatar_type";

    RecyclerView list;

    WaveShapeListAdapter adapter;

    LockScreenConfig mSetting;

    public static AvaShapeBottomSheetFragment newInstance(int avatarType) {
        AvaShapeBottomSheetFragment fragment = new AvaShapeBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_AVATAR_TYPE, avatarType);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        ArrayList<ShapeItem> data = new ArrayList<>();
        data.add(new ShapeItem("wave_shape_circle"));
        data.add(new ShapeItem("wave_shape_heart"));
        data.add(new ShapeItem("wave_shape_heart_2"));
        data.add(new ShapeItem("wave_shape_heart_3"));
        data.add(new ShapeItem("wave_shape_heart_4"));
        data.add(new ShapeItem("wave_shape_heart_6"));
        data.add(new ShapeItem("wave_shape_heart_7"));
        data.add(new ShapeItem("wave_shape_star"));
        data.add(new ShapeItem("wave_shape_star_2"));
        data.add(new ShapeItem("wave_shape_flower"));
        data.add(new ShapeItem("wave_shape_sun"));
        data.add(new ShapeItem("wave_shape_kiss"));
        data.add(new ShapeItem("wave_shape_like"));
        data.add(new ShapeItem("wave_shape_snow"));
        data.add(new ShapeItem("ava_shape_6"));
        data.add(new ShapeItem("ava_shape_15"));
        adapter.addData(data);
    }

    @Override
    public void onItemClick(ShapeItem item) {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        if (getArguments().getInt(ARG_AVATAR_TYPE) == 1) {
            mSetting.ava_shape_boy_2 = item.image;
        } else {
            mSetting.ava_shape_girl_2 = item.image;
        }
        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
        // Posted after the save, so the home page reads the new shape.
        EventBus.getDefault().post(new SettingChangedEvent());
        dismiss();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(),
                R.layout.fragment_bottom_sheet_wave_shape, null);
        dialog.setContentView(contentView);
        list = contentView.findViewById(R.id.list);
        AnalyticsTracker.getInstance(getActivity()).trackScreen(this.getClass().getName());

        FontUtils.setFont(getContext(), contentView.findViewById(R.id.root),
                SettingsManager.getInstance(getContext()).getSetting().getFont());

        list.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new WaveShapeListAdapter(getContext(), new ArrayList<>(), this);
        list.setAdapter(adapter);
        loadData();

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        }
    }
}
