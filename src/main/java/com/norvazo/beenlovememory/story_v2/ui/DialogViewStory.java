/*
 * Shows a single diary entry in an alert dialog and reports edit and delete choices to a listener.
 * Each show call inflates a fresh layout, binds tvDate, tvContent and ivThumbnails to it, and sets
 * that view and three buttons on the shared builder. A dialog is created from the builder only
 * when none exists or the last one is no longer showing. Text and the photo are filled in only
 * when the dialog is not showing, so a call made while one is open shows nothing new. The path
 * field carries the photo's location to the full-screen viewer opened by tapping the thumbnail.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.io.File;

import unnamed.FontUtils;
import unnamed.DiaryEntry;
import com.squareup.picasso.MemoryPolicy;
import unnamed.NetworkUtils;
import unnamed.StringUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows one story with edit, delete and close buttons. The builder is kept and reused across
 * show() calls; a new dialog is created whenever none is showing.
 */
public class DialogViewStory {
    private AlertDialog mAlertDialog;

    private AlertDialog.Builder mBuilder;

    private Activity context;

    /**
     * Set only when the entry's photo file exists; the thumbnail click listener reads it when the
     * tap happens.
     */
    String path = "";

    /**
     * May be null; each button checks it before calling.
     */
    private StoryDialogListener listenner;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.ivThumbnails)
    ImageView ivThumbnails;

    public DialogViewStory(Activity context, StoryDialogListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
        this.listenner = listener;
    }

    public void show(final DiaryEntry entityStory) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_story, null, false);
        // Rebinds the annotated fields to this newly inflated view, so they refer to the latest
        // call's layout.
        ButterKnife.bind(this, view);
        mBuilder.setView(view);

        FontUtils.setFont(context, view.findViewById(R.id.root));

        mBuilder.setCancelable(true).setPositiveButton(context.getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) dialog.dismiss();
                if(listenner != null) listenner.onClickEdit(entityStory);
            }
        }).setNegativeButton(context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) dialog.dismiss();
                if(listenner != null) listenner.onClickDelete(entityStory);
            }
        }).setNeutralButton(context.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) dialog.dismiss();
            }
        });

        // Builder settings take effect only in create(), so a fresh dialog picks up the new view
        // and buttons once the old one has closed.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = mBuilder.create();
            // Must come before show(), because a window's features cannot be requested after its
            // content is set.
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            tvContent.setText(entityStory.content);
            tvDate.setText(entityStory.date);

            // The photo goes through valueOrDefault with "file" as the fallback; the thumbnail is
            // shown only if the resulting file exists, otherwise it is GONE and takes no space.
            File img = new File(StringUtils.valueOrDefault(entityStory.photo, "file"));
            if (img.exists()) {
                ivThumbnails.setVisibility(View.VISIBLE);

                // Decodes at screen width by 156 dp, centre-cropped, and skips Picasso's memory
                // cache for both reading and storing, so a file replaced at the same path is read
                // again from disk.
                Picasso.with(context).load(img)
                        .resize(NetworkUtils.getScreenWidth(context), (int) NetworkUtils.dpToPixels(context, 156))
                        .centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(ivThumbnails);
                path = img.getPath();
            } else ivThumbnails.setVisibility(View.GONE);

            ivThumbnails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the path under the "path" extra, which ViewStoryPhotoActivity reads;
                    // an empty path makes it show its default image.
                    context.startActivity(new Intent(context, ViewStoryPhotoActivity.class).putExtra("path", path));
                    context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            mAlertDialog.show();
        }
    }

    /**
     * Both callbacks run after the dialog is dismissed and receive the entry that was shown.
     */
    public interface StoryDialogListener {
        void onClickEdit(DiaryEntry entityStory);

        void onClickDelete(DiaryEntry entityStory);
    }
}
