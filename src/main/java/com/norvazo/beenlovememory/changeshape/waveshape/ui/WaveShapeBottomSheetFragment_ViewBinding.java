/*
 * Binds the picker's RecyclerView. The constructor finds R.id.list in the given view as a required
 * RecyclerView and sets the fragment's list field. unbind nulls that field and drops the target,
 * and calling unbind again throws IllegalStateException.
 */
package com.norvazo.beenlovememory.changeshape.waveshape.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class WaveShapeBottomSheetFragment_ViewBinding implements Unbinder {
    private WaveShapeBottomSheetFragment target;

    public WaveShapeBottomSheetFragment_ViewBinding(WaveShapeBottomSheetFragment target,
            View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    public void unbind() {
        WaveShapeBottomSheetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
