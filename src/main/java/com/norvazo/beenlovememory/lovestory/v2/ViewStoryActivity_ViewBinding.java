/*
 * Binds ViewStoryActivity's layout views to its fields and connects the close, share and edit
 * icons to its click handlers, then undoes this in unbind. Each id is looked up under the root
 * view. The three clickable views are also stored here so their listeners can be removed later.
 * unbind clears the target first, so it works once and throws on any later call.
 */
package com.norvazo.beenlovememory.lovestory.v2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewStoryActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; a null value here makes unbind throw.
     */
    private ViewStoryActivity target;
    private View viewIvEdit;
    private View viewIvClose;
    private View viewIvShare;

    /**
     * Searches the window's decor view, so the activity's content must be set before this runs.
     */
    public ViewStoryActivity_ViewBinding(ViewStoryActivity viewStoryActivity) {
        this(viewStoryActivity, viewStoryActivity.getWindow().getDecorView());
    }

    public ViewStoryActivity_ViewBinding(final ViewStoryActivity target, View view) {
        this.target = target;
        // Each required lookup throws if the id is absent or the view has another type, with the
        // quoted field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvDayCount = Utils.findRequiredViewAsType(view, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
        target.tvMainContent = Utils.findRequiredViewAsType(view, R.id.tvMainContent, "field 'tvMainContent'", TextView.class);
        target.ivBG = Utils.findRequiredViewAsType(view, R.id.ivBG, "field 'ivBG'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view2, R.id.ivClose, "field 'ivClose'", ImageView.class);
        this.viewIvClose = view2;
        // The debounced listener makes a fast double tap call onClickClose once, not twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickClose();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ivShare, "field 'ivShare' and method 'onClickShare'");
        target.ivShare = Utils.castView(view3, R.id.ivShare, "field 'ivShare'", ImageView.class);
        this.viewIvShare = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                target.onClickShare();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ivEdit, "field 'ivEdit' and method 'onClickEdit'");
        target.ivEdit = Utils.castView(view4, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        this.viewIvEdit = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                // Only onClickEdit receives the clicked view; the other handlers take no argument.
                target.onClickEdit(view);
            }
        });
        // viewAds is bound only as a field and has no click handler.
        target.viewAds = Utils.findRequiredViewAsType(view, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ViewStoryActivity viewStoryActivity = this.target;
        // Nulls every field the constructor set on the activity, then removes each stored listener
        // so the views no longer call back into it.
        if (viewStoryActivity != null) {
            this.target = null;
            viewStoryActivity.tvTitle = null;
            viewStoryActivity.tvDate = null;
            viewStoryActivity.tvDayCount = null;
            viewStoryActivity.tvMainContent = null;
            viewStoryActivity.ivBG = null;
            viewStoryActivity.ivClose = null;
            viewStoryActivity.ivShare = null;
            viewStoryActivity.ivEdit = null;
            viewStoryActivity.viewAds = null;
            this.viewIvClose.setOnClickListener(null);
            this.viewIvClose = null;
            this.viewIvShare.setOnClickListener(null);
            this.viewIvShare = null;
            this.viewIvEdit.setOnClickListener(null);
            this.viewIvEdit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
