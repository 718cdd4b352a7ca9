/*
 * Connects DialogAddStory to its inflated layout: it stores four views in the dialog's fields and
 * routes clicks on the date field, the wallpaper field, OK and cancel to the matching handler
 * methods. Each clickable view is kept in a field of its own so that unbind can remove its
 * listener. The listeners hold the dialog directly and keep calling it until unbind detaches them.
 * Every lookup is required, so a missing id or a wrong type fails at construction.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogAddStory_ViewBinding implements Unbinder {

    private DialogAddStory target;

    private View tvDateEventView;
    private View tvWallpaperView;
    private View btnOkView;
    private View btnCancleView;

    public DialogAddStory_ViewBinding(DialogAddStory target, View source) {
        this.target = target;

        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
        target.ivTimeline = Utils.findRequiredViewAsType(source, R.id.ivTimeline, "field 'ivTimeline'", ImageView.class);

        // tvDateEvent is looked up once and serves both as the dialog's field and as a click
        // source; the message names both uses for the error raised when the id is missing.
        View tvDateEvent = Utils.findRequiredView(source, R.id.tvDateEvent, "field 'tvDateEvent' and method 'onChangeDateEvent'");
        target.tvDateEvent = Utils.castView(tvDateEvent, R.id.tvDateEvent, "field 'tvDateEvent'", TextView.class);

        this.tvDateEventView = tvDateEvent;
        // DebouncingOnClickListener ignores clicks until a re-enable step, posted after each
        // click, has run, so a quick double tap reaches onChangeDateEvent once.
        tvDateEvent.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeDateEvent();
            }
        });

        View tvWallpaper = Utils.findRequiredView(source, R.id.tvWallpaper, "field 'tvWallpaper' and method 'onChoiceWallpaper'");
        target.tvWallpaper = Utils.castView(tvWallpaper, R.id.tvWallpaper, "field 'tvWallpaper'", TextView.class);

        this.tvWallpaperView = tvWallpaper;
        tvWallpaper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoiceWallpaper();
            }
        });

        // The OK and cancel buttons are not fields of the dialog: only their listeners are set,
        // and each view is kept here for unbind.
        View btnOk = Utils.findRequiredView(source, R.id.btnOK, "method 'onClickOk'");
        this.btnOkView = btnOk;

        btnOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });


        View btnCancle = Utils.findRequiredView(source, R.id.btnCancle, "method 'onClickCancle'");
        this.btnCancleView = btnCancle;

        btnCancle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancle();
            }
        });
    }

    @Override
    public void unbind() {
        DialogAddStory target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtContent = null;
        target.ivTimeline = null;
        target.tvDateEvent = null;
        target.tvWallpaper = null;

        // Removing the listeners stops clicks on views that outlive this binding from reaching the
        // dialog.
        tvDateEventView.setOnClickListener(null);
        tvDateEventView = null;
        tvWallpaperView.setOnClickListener(null);
        tvWallpaperView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancleView.setOnClickListener(null);
        btnCancleView = null;
    }
}
