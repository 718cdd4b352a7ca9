/*
 * Lets the user pick an avatar frame from a grid in a bottom sheet. setupDialog inflates the
 * layout, binds the RecyclerView, attaches an adapter backed by avatarFrameModels, and starts a
 * GET request whose JSON array fills that same list. A tap saves the chosen frame URL into the
 * male or female setting, chosen by the type argument from newInstance. It then posts a
 * FrameChangedEvent on the default EventBus and closes the sheet.
 */
package com.norvazo.beenlovememory.avatar_frame;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvazo.beenlovememory.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.FrameChangedEvent;
import unnamed.AvatarFrameModel;
import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.RequestQueues;
import unnamed.SettingsManager;
import unnamed.Analytics;

public class AvatarFrameBottomSheetFragment extends BottomSheetDialogFragment implements AvatarFrameViewAdapter.OnAvatarFrameClickListener {

    /**
     * Holds the type argument. A value of 1 writes the male frame and 0 writes the female frame;
     * any other value, including the -1 default, saves the settings unchanged.
     */
    private int mAvatype = -1;
    private LockScreenConfig mSetting;
    /**
     * Dismisses the fragment when the sheet is dragged down to the hidden state.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View view, float v) {

        }
    };
    @BindView(R.id.list)
    RecyclerView list;
    private ArrayList<AvatarFrameModel> avatarFrameModels;
    private AvatarFrameViewAdapter adapter;

    /**
     * Must run after setupDialog has created avatarFrameModels and adapter, because the response
     * handler adds to that list and notifies that adapter.
     */
    private void loadData() {
        StringRequest request = new StringRequest(Request.Method.GET,
                "http://203.0.113.10:3000/v1/avatar_frame",
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // An entry built from the literal text null is added ahead of the server
                        // items, so a response with two frames gives three cells.
                        avatarFrameModels.add(new AvatarFrameModel("null"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getString throws when an element has no url key, and the catch below
                            // then ends parsing.
                            AvatarFrameModel model = new AvatarFrameModel(jsonObject.getString("url"));
                            avatarFrameModels.add(model);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                error -> {
                    Log.e("---", "error parse json");
                }
        );

        // The request goes on the shared queue, and its listeners run later on the main thread,
        // after setupDialog has returned.
        RequestQueues.getInstance(getContext()).add(request);
    }

    /**
     * The profile value is stored under the type key and read back into mAvatype in onCreate.
     */
    public static AvatarFrameBottomSheetFragment newInstance(int profile) {
        AvatarFrameBottomSheetFragment fragmentSlide = new AvatarFrameBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", profile);
        fragmentSlide.setArguments(bundle);
        return fragmentSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns a bundle only when the fragment was created through newInstance.
        mAvatype = getArguments().getInt("type");
    }

    @Override
    public void onItemAvatarFrameClick(AvatarFrameModel model) {
        Analytics.logEvent(requireContext(), "click_item_avatar_frame");
        // Settings are read fresh on each tap, so only one frame field changes before the whole
        // object is saved.
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        if (mAvatype == 1) {
            mSetting.avatar_frame_male = model.url;
        } else if (mAvatype == 0) {
            mSetting.avatar_frame_female = model.url;
        }
        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
        // The event is posted after saving, so subscribers that reread the settings see the new
        // URL.
        EventBus.getDefault().post(new FrameChangedEvent());
        dismiss();
    }

    /**
     * setupDialog is a restricted library hook, which is why the lint check is suppressed; it runs
     * before the sheet is shown.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = View.inflate(getContext(), R.layout.fragment_bottom_sheet_avatar_frame, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        AnalyticsTracker.getInstance(getActivity()).trackScreen(getClass().getName().toString());
        FontUtils.setFontAds(getContext(), view.findViewById(R.id.root));
        // Three cells per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        avatarFrameModels = new ArrayList<>();
        adapter = new AvatarFrameViewAdapter(getContext(), avatarFrameModels, this);
        list.setAdapter(adapter);
        loadData();
        // After setContentView, the inflated view sits inside the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior. The cast fails if the parent
        // uses other layout params.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }
}
