/*
 * Shows a bottom sheet grid of event wallpapers and turns a tap into a saved background.
 * setupDialog inflates the layout and binds its views. It then fills the adapter, title and icon
 * from EventManager's event wall and hooks a callback that dismisses the sheet once it is dragged
 * hidden. onItemClick sets result code 11 on the host activity and starts SaveWallpaperTask. That
 * task shows a progress dialog, downloads and stores the image on a background thread, and then
 * finishes the activity.
 */
package com.norvazo.beenlovememory.wallpaper.event.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.wallpaper.event.adapter.WallEventListAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.EventManager;
import unnamed.AnalyticsTracker;
import unnamed.BitmapUtils;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import com.squareup.picasso.Picasso;
import unnamed.StringUtils;
import unnamed.WallpaperEvent;
import unnamed.ServerConfig;

/**
 * Bottom sheet listing event wallpapers from EventManager. Tapping one downloads it, stores it as the
 * background, then finishes the host activity.
 */
public class WallpaperEventBottomSheetFragment extends BottomSheetDialogFragment implements WallEventListAdapter.ItemClickListener {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Created in setupDialog only when list was bound; it calls back into onItemClick on taps.
     */
    WallEventListAdapter adapter;

    /**
     * A hidden state is treated as a request to close the sheet; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onItemClick(WallpaperEvent item) {
        // Items with a null or empty link do nothing and set no result. The result is set before
        // the task starts, so the finish() in onPostExecute returns code 11 with an empty intent.
        if (item != null && !StringUtils.isNullOrEmpty(item.link)) {
            Intent i = new Intent();
            getActivity().setResult(11, i);
            SaveWallpaperTask task = new SaveWallpaperTask();
            task.execute(new String[]{item.link});
        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet_wall_event, null);
        dialog.setContentView(contentView);
        // Views are bound from contentView right after it becomes the dialog content, so the
        // fields used below are filled before they are read.
        ButterKnife.bind(this, contentView);

        // The screen is tracked under the fully qualified class name; getContext() is cast to
        // Activity for this.
        AnalyticsTracker.getInstance((Activity) getContext())
                .trackScreen(WallpaperEventBottomSheetFragment.this.getClass().getName().toString());
        tvTitle.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.BASEFIOLEXGIRL));


        if (list != null) {
            // Three columns. The adapter starts with an empty list and is filled through addData
            // below.
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new WallEventListAdapter(getContext(), new ArrayList<WallpaperEvent>(), this);
            list.setAdapter(adapter);
        }

        // Without an event wall the grid stays empty and the title and icon keep their layout
        // values.
        if (EventManager.getInstance(getContext()).getEventWall() != null) {
            ArrayList<WallpaperEvent> list = new ArrayList<>();
            // Each string in the wall's data becomes one WallpaperEvent holding that link.
            for (String link : EventManager.getInstance(getContext()).getEventWall().data) {
                list.add(new WallpaperEvent(link));
            }

            adapter.addData(list);
            try {
                // Language "vi" picks title.vi, "tr" picks title.tr, and anything else, such as
                // "en", picks title.other. If any step throws, title.other is used.
                if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                    tvTitle.setText(EventManager.getInstance(getContext()).getEventWall().title.vi);
                } else if (Locale.getDefault().getLanguage().toLowerCase().equals("tr")) {
                    tvTitle.setText(EventManager.getInstance(getContext()).getEventWall().title.tr);
                } else {
                    tvTitle.setText(EventManager.getInstance(getContext()).getEventWall().title.other);
                }
            } catch (Exception e) {
                tvTitle.setText(EventManager.getInstance(getContext()).getEventWall().title.other);
            }

            // The icon URL passes through ServerConfig.rewrite like the row images. The launcher
            // icon covers both loading and failure.
            Picasso.with(getContext()).load(ServerConfig.rewrite(EventManager.getInstance(getContext()).getEventWall().icon))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(ivIcon);
        }

        // The sheet behavior lives on contentView's parent inside the dialog's CoordinatorLayout,
        // so it is reachable only after setContentView.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground off it. params[0]
     * is the raw link of the tapped item.
     */
    public class SaveWallpaperTask extends AsyncTask<String, Void, Void> {
        private ProgressDialog pd;

        public SaveWallpaperTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getContext());
            pd.setMessage(getResources().getString(R.string.title_msg_saving));
            // Cancelling only closes the dialog; the download keeps running, and onPostExecute
            // still finishes the activity.
            pd.setCancelable(true);
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        }

        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(ServerConfig.rewrite(params[0]));
                URLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream yields null when the bytes are not a decodable image, and then
                // nothing is stored.
                Bitmap imageBmp = BitmapFactory.decodeStream(input);

                if (imageBmp != null) {
                    // The resized copy is written under the name "background" to external and then
                    // internal storage, each through its own ImageStorage.init call.
                    Bitmap temp = BitmapUtils.getResizedBitmap(imageBmp, 1024);
                    ImageStorage.init(getContext(), "background")
                            .saveToExternalStorage2(temp);
                    ImageStorage.init(getContext(), "background")
                            .saveToInternalStorage2(temp);
                }
                return null;
            } catch (IOException e) {
                // Failures are only logged; the task still returns null and the activity finishes
                // as it does on success.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The activity finishes first, then the dialog is dismissed if it is still showing.
            getActivity().finish();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
