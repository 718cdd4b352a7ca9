/*
 * Binds the activity's list field: the constructor finds R.id.list in the given view, by default
 * the window's decor view. unbind clears the field and throws if it is called a second time.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class LiveWallpaperActivity_ViewBinding implements Unbinder {
    private LiveWallpaperActivity target;


    public LiveWallpaperActivity_ViewBinding(LiveWallpaperActivity target) {
        // The decor view covers the whole content, so R.id.list is found anywhere in the layout.
        this(target, target.getWindow().getDecorView());
    }

    public LiveWallpaperActivity_ViewBinding(LiveWallpaperActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveWallpaperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;


        target.list = null;
    }
}
