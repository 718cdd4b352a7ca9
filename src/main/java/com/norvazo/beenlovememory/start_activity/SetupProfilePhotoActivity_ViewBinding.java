/*
 * Points SetupProfilePhotoActivity's seven view fields at views found by id under a root. Clicks
 * on male, female and btnDone go to onClickMale, onClickFemale and onClickDone. The one-argument
 * constructor uses the activity window's decor view as the root. The clicked views are kept so
 * that unbind can detach their listeners as well as null the fields.
 */
package com.norvazo.beenlovememory.start_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.github.siyamed.shapeimageview.CircularImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetupProfilePhotoActivity_ViewBinding implements Unbinder {
    private SetupProfilePhotoActivity target;

    /**
     * Kept only so unbind can remove the listener set on the male view.
     */
    private View view7f0a032d;
    /**
     * Kept only so unbind can remove the listener set on the female view.
     */
    private View view7f0a020a;
    /**
     * Kept only so unbind can remove the listener set on btnDone.
     */
    private View view7f0a00ef;

    public SetupProfilePhotoActivity_ViewBinding(SetupProfilePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetupProfilePhotoActivity_ViewBinding(final SetupProfilePhotoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, so a layout lacking
        // any bound view fails here rather than on first use.
        target.avatarMale = Utils.findRequiredViewAsType(source, R.id.avatar_male, "field 'avatarMale'", CircularImageView.class);
        target.avatarFemale = Utils.findRequiredViewAsType(source, R.id.avatar_female, "field 'avatarFemale'", CircularImageView.class);
        target.avatarFrameMale = Utils.findRequiredViewAsType(source, R.id.avatar_frame_male, "field 'avatarFrameMale'", ImageView.class);
        target.avatarFrameFemale = Utils.findRequiredViewAsType(source, R.id.avatar_frame_female, "field 'avatarFrameFemale'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvTitle'", TextView.class);
        target.tvActionMale = Utils.findRequiredViewAsType(source, R.id.tvActionMale, "field 'tvActionMale'", TextView.class);
        target.tvActionFemale = Utils.findRequiredViewAsType(source, R.id.tvActionFemale, "field 'tvActionFemale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.male, "method 'onClickMale'");
        view7f0a032d = view;
        // The debouncing listener drops a tap that follows another too closely, so a quick double
        // tap does not start the picker, sheet or ad flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMale();
            }
        });
        view = Utils.findRequiredView(source, R.id.female, "method 'onClickFemale'");
        view7f0a020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFemale();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "method 'onClickDone'");
        view7f0a00ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        SetupProfilePhotoActivity target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarMale = null;
        target.avatarFemale = null;
        target.avatarFrameMale = null;
        target.avatarFrameFemale = null;
        target.tvTitle = null;
        target.tvActionMale = null;
        target.tvActionFemale = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        view7f0a032d.setOnClickListener(null);
        view7f0a032d = null;
        view7f0a020a.setOnClickListener(null);
        view7f0a020a = null;
        view7f0a00ef.setOnClickListener(null);
        view7f0a00ef = null;
    }
}
