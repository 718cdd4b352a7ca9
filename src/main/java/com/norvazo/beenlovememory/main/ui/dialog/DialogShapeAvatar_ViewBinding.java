/*
 * Connects the shape dialog's click handlers to views in the inflated layout. The constructor
 * finds each of seven shape views by id, throwing if one is missing, and keeps a reference to it.
 * It then sets a debouncing click listener that calls the matching onClick method on the target.
 * The kept references let unbind remove every listener and release the views. unbind also clears
 * target first, so a second call throws IllegalStateException.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogShapeAvatar_ViewBinding implements Unbinder {
    private DialogShapeAvatar target;

    private View viewHinhTron;
    private View viewTraiTim;
    private View viewNgoiSao;
    private View viewHinhThoi;
    private View viewNguGiac;
    private View viewLucGiac;
    private View viewBatGiac;

    /**
     * The final parameter is what the anonymous listeners capture, separate from the target field
     * that unbind clears.
     */
    public DialogShapeAvatar_ViewBinding(final DialogShapeAvatar target, View source) {
        this.target = target;
        // One local is reused for each lookup; the per-view fields hold what unbind needs later.
        View view;
        view = Utils.findRequiredView(source, R.id.viewHinhTron, "method 'onClickHinhTron'");
        viewHinhTron = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onClickHinhTron once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHinhTron();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewTraiTim, "method 'onClickTraiTim'");
        viewTraiTim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTraiTim();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewNgoiSao, "method 'onClickNgoiSao'");
        viewNgoiSao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNgoiSao();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewHinhThoi, "method 'onClickHinhThoi'");
        viewHinhThoi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHinhThoi();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewNguGiac, "method 'onClickNguGiac'");
        viewNguGiac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNguGiac();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewLucGiac, "method 'onClickLucGiac'");
        viewLucGiac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLucGiac();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewBatGiac, "method 'onClickBatGiac'");
        viewBatGiac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBatGiac();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the view-to-target link, since each listener holds the
        // captured target parameter rather than reading the field nulled above.
        viewHinhTron.setOnClickListener(null);
        viewHinhTron = null;
        viewTraiTim.setOnClickListener(null);
        viewTraiTim = null;
        viewNgoiSao.setOnClickListener(null);
        viewNgoiSao = null;
        viewHinhThoi.setOnClickListener(null);
        viewHinhThoi = null;
        viewNguGiac.setOnClickListener(null);
        viewNguGiac = null;
        viewLucGiac.setOnClickListener(null);
        viewLucGiac = null;
        viewBatGiac.setOnClickListener(null);
        viewBatGiac = null;
    }
}
