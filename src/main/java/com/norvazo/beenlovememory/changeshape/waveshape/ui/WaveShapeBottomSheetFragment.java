/*
 * Builds the wave-shape picker dialog and writes the chosen shape into the stored settings.
 * setupDialog inflates the layout, binds views and applies the user's font. It then hands an empty
 * adapter to a five-column grid and fills it from loadData. A tap comes back through onItemClick,
 * which reloads the settings, overwrites the wave shape name, saves it, broadcasts the change on
 * the default EventBus and closes the sheet. Swiping the sheet fully away also closes the fragment
 * through the bottom-sheet callback.
 */
package com.norvazo.beenlovememory.changeshape.waveshape.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.changeshape.waveshape.adapter.WaveShapeListAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnalyticsTracker;
import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.WaveShapeChangedEvent;
import unnamed.ShapeItem;

/**
 * Bottom sheet with a 5-column grid of wave shapes. Picking one saves it as wave_shape_2, posts
 * WaveShapeChangedEvent and closes the sheet.
 */
public class WaveShapeBottomSheetFragment
        extends BottomSheetDialogFragment
        implements WaveShapeListAdapter.OnItemClickListener {

    @BindView(R.id.list)
    RecyclerView list;

    WaveShapeListAdapter adapter;

    /**
     * Only written in onItemClick, where it holds the settings object about to be saved.
     */
    LockScreenConfig mSetting;

    /**
     * Builds the fixed list of 33 shape names in display order. With five columns that makes seven
     * rows, and the last row holds three. Each name becomes the item's image value, which the
     * adapter resolves to a drawable.
     */
    private void loadData() {
        ArrayList<ShapeItem> data = new ArrayList<>();
        data.add(new ShapeItem("wave_shape_heart"));
        data.add(new ShapeItem("wave_shape_circle"));
        data.add(new ShapeItem("wave_shape_2_hand"));
        data.add(new ShapeItem("wave_shape_2_man"));
        data.add(new ShapeItem("wave_shape_android"));
        data.add(new ShapeItem("wave_shape_bird"));
        data.add(new ShapeItem("wave_shape_brightness"));
        data.add(new ShapeItem("wave_shape_cake"));
        data.add(new ShapeItem("wave_shape_flower"));
        data.add(new ShapeItem("wave_shape_fruite"));
        data.add(new ShapeItem("wave_shape_hand"));
        data.add(new ShapeItem("wave_shape_heart_2"));
        data.add(new ShapeItem("wave_shape_heart_3"));
        data.add(new ShapeItem("wave_shape_like"));
        data.add(new ShapeItem("wave_shape_man"));
        data.add(new ShapeItem("wave_shape_star"));
        data.add(new ShapeItem("wave_shape_sun"));
        data.add(new ShapeItem("wave_shape_heart_4"));
        data.add(new ShapeItem("wave_shape_kiss"));
        data.add(new ShapeItem("wave_shape_animal"));
        data.add(new ShapeItem("ava_shape_15"));
        data.add(new ShapeItem("wave_shape_bell"));
        data.add(new ShapeItem("wave_shape_coffee"));
        data.add(new ShapeItem("wave_shape_cup"));
        data.add(new ShapeItem("wave_shape_heart_6"));
        data.add(new ShapeItem("wave_shape_heart_7"));
        data.add(new ShapeItem("wave_shape_horse"));
        data.add(new ShapeItem("wave_shape_king"));
        data.add(new ShapeItem("wave_shape_snow"));
        data.add(new ShapeItem("wave_shape_snow_man"));
        data.add(new ShapeItem("wave_shape_star_2"));
        data.add(new ShapeItem("wave_shape_umbella"));
        data.add(new ShapeItem("ava_shape_6"));

        adapter.addData(data);
    }

    @Override
    public void onItemClick(ShapeItem item) {
        // Settings are fetched again at tap time. Only wave_shape_2 is changed before the whole
        // object is saved.
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        mSetting.wave_shape_2 = item.image;
        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
        // The event carries no data, so listeners have to read the new shape from the saved
        // settings. Saving therefore has to come before posting.
        EventBus.getDefault().post(new WaveShapeChangedEvent());
        dismiss();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(),
                R.layout.fragment_bottom_sheet_wave_shape, null);
        dialog.setContentView(contentView);

        // Binding must run before list is used below, since it fills the list field from the
        // inflated view.
        ButterKnife.bind(this, contentView);
        AnalyticsTracker.getInstance(getActivity()).trackScreen(this.getClass().getName());

        FontUtils.setFont(getContext(), contentView.findViewById(R.id.root),
                SettingsManager.getInstance(getContext()).getSetting().getFont());

        list.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The adapter starts empty, and loadData then replaces its list and refreshes the grid.
        adapter = new WaveShapeListAdapter(getContext(), new ArrayList<>(), this);

        list.setAdapter(adapter);
        loadData();

        // getParent() is only set once setContentView above has attached the content view, so this
        // step has to stay after it. The parent's layout params carry the sheet's behavior.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Initialised with the fragment, so it is already set when setupDialog attaches it. Hiding the
     * sheet by dragging dismisses the fragment too, and slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                WaveShapeBottomSheetFragment.this.dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
}
