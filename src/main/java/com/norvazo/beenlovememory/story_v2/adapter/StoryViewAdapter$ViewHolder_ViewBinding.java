/*
 * Binds the story row's thumbnail, content and date views onto a StoryViewAdapter.ViewHolder when
 * it is built, and clears them in unbind. The target reference doubles as the "still bound" flag,
 * so unbind may run only once.
 */
package com.norvazo.beenlovememory.story_v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class StoryViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StoryViewAdapter.ViewHolder target;

    /**
     * Each lookup requires the view with that id to exist and match the given type, so a row
     * layout lacking any of the three ids fails here rather than on first use.
     */
    public StoryViewAdapter$ViewHolder_ViewBinding(StoryViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivThumbnails = (Utils.findRequiredViewAsType(source, R.id.ivThumbnails, "field 'ivThumbnails'", ImageView.class));
        target.tvContent = (Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class));
        target.tvDate = (Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class));
    }

    @Override
    public void unbind() {
        StoryViewAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbnails = null;
        target.tvContent = null;
        target.tvDate = null;
    }
}
