/*
 * Binds a shape-list row. The constructor looks up R.id.ivImage in the row view as a required
 * ImageView and stores it in the holder's ivItem. unbind clears that field and the held target, so
 * a second unbind throws IllegalStateException.
 */
package com.norvazo.beenlovememory.changeshape.waveshape.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WaveShapeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WaveShapeListAdapter.ViewHolder target;

    public WaveShapeListAdapter$ViewHolder_ViewBinding(WaveShapeListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivItem'", ImageView.class);
    }

    public void unbind() {
        WaveShapeListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItem = null;
    }
}
