/*
 * Connects CoupleWalkActivity's fields to the views of its layout and routes taps on six views to
 * the Activity's onClick* handlers. The constructor looks up each view by id in the given root,
 * checks its class and stores it in the Activity field, so those fields cannot be private. For the
 * clickable views it also keeps its own reference, so the listener can be removed later. unbind
 * reverses all of this: it clears every Activity field, then detaches and drops each listener. It
 * may be called only once per binding.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binding for {@link CoupleWalkActivity}: every view is looked up here, and clicks are wired to named
 * {@code onClick*} methods on the Activity.
 */
public class CoupleWalkActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind call is detected.
     */
    private CoupleWalkActivity target;

    /**
     * Own references to the clickable views, kept so unbind can still remove their listeners after
     * the Activity fields are cleared; backView has no matching Activity field at all.
     */
    private View btnShowView;
    private View btnBoysAllView;
    private View btnGirlsAllView;
    private View btnScenesAllView;
    private View btnPetsAllView;
    private View backView;

    /**
     * Binds against the Activity's whole window, so the content view must already be set or the
     * required lookups fail.
     */
    public CoupleWalkActivity_ViewBinding(CoupleWalkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredView throws IllegalStateException naming the field when an id is missing
     * from source, and the AsType and castView variants also throw when the view has another
     * class, so a layout change shows up at bind time rather than as a later null.
     */
    public CoupleWalkActivity_ViewBinding(CoupleWalkActivity target, View source) {
        this.target = target;

        target.previewStage = Utils.findRequiredViewAsType(source, R.id.previewStage, "field 'previewStage'", FrameLayout.class);
        target.switchShow = Utils.findRequiredViewAsType(source, R.id.switchCoupleWalkShow, "field 'switchShow'", SwitchCompat.class);
        target.viewShowCta = Utils.findRequiredView(source, R.id.viewCoupleWalkCta, "field 'viewShowCta'");
        target.btnShow = Utils.findRequiredView(source, R.id.btnCoupleWalkShow, "field 'btnShow' and method 'onClickShow'");
        btnShowView = target.btnShow;
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread
        // re-enables clicks, so a fast double tap calls onClickShow once.
        btnShowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShow();
            }
        });
        target.rowShow = Utils.findRequiredView(source, R.id.rowCoupleWalkShow, "field 'rowShow'");
        target.seekSize = Utils.findRequiredViewAsType(source, R.id.seekCoupleWalkSize, "field 'seekSize'", SeekBar.class);
        target.tvCalm = Utils.findRequiredViewAsType(source, R.id.tvCoupleWalkCalm, "field 'tvCalm'", TextView.class);
        target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvCoupleWalkNormal, "field 'tvNormal'", TextView.class);
        target.tvBusy = Utils.findRequiredViewAsType(source, R.id.tvCoupleWalkBusy, "field 'tvBusy'", TextView.class);
        target.switchFullscreen = Utils.findRequiredViewAsType(source, R.id.switchCoupleWalkFullscreen, "field 'switchFullscreen'", SwitchCompat.class);
        target.gridBoys = Utils.findRequiredViewAsType(source, R.id.gridBoys, "field 'gridBoys'", GridLayout.class);
        target.gridGirls = Utils.findRequiredViewAsType(source, R.id.gridGirls, "field 'gridGirls'", GridLayout.class);
        // Looked up as a plain View first, so the same instance serves both as the typed TextView
        // field and as the holder of the listener.
        View boysAll = Utils.findRequiredView(source, R.id.btnCoupleWalkBoysAll, "field 'btnBoysAll' and method 'onClickBoysAll'");
        target.btnBoysAll = Utils.castView(boysAll, R.id.btnCoupleWalkBoysAll, "field 'btnBoysAll'", TextView.class);
        btnBoysAllView = boysAll;
        btnBoysAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBoysAll();
            }
        });
        View girlsAll = Utils.findRequiredView(source, R.id.btnCoupleWalkGirlsAll, "field 'btnGirlsAll' and method 'onClickGirlsAll'");
        target.btnGirlsAll = Utils.castView(girlsAll, R.id.btnCoupleWalkGirlsAll, "field 'btnGirlsAll'", TextView.class);
        btnGirlsAllView = girlsAll;
        btnGirlsAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGirlsAll();
            }
        });
        View scenesAll = Utils.findRequiredView(source, R.id.btnCoupleWalkScenesAll, "field 'btnScenesAll' and method 'onClickScenesAll'");
        target.btnScenesAll = Utils.castView(scenesAll, R.id.btnCoupleWalkScenesAll, "field 'btnScenesAll'", TextView.class);
        btnScenesAllView = scenesAll;
        btnScenesAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickScenesAll();
            }
        });
        View petsAll = Utils.findRequiredView(source, R.id.btnCoupleWalkPetsAll, "field 'btnPetsAll' and method 'onClickPetsAll'");
        target.btnPetsAll = Utils.castView(petsAll, R.id.btnCoupleWalkPetsAll, "field 'btnPetsAll'", TextView.class);
        btnPetsAllView = petsAll;
        btnPetsAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPetsAll();
            }
        });
        target.gridPets = Utils.findRequiredViewAsType(source, R.id.gridPets, "field 'gridPets'", GridLayout.class);
        target.gridScenes = Utils.findRequiredViewAsType(source, R.id.gridScenes, "field 'gridScenes'", GridLayout.class);
        // Only a click handler is bound here; the Activity holds no field for the back icon.
        backView = Utils.findRequiredView(source, R.id.ivCoupleWalkBack, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes target and nulls it before clearing anything, so a repeated call fails fast with
        // the exception below.
        CoupleWalkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewStage = null;
        target.switchShow = null;
        target.viewShowCta = null;
        target.btnShow = null;
        target.rowShow = null;
        target.seekSize = null;
        target.tvCalm = null;
        target.tvNormal = null;
        target.tvBusy = null;
        target.switchFullscreen = null;
        target.gridBoys = null;
        target.gridGirls = null;
        target.btnBoysAll = null;
        target.btnGirlsAll = null;
        target.btnScenesAll = null;
        target.btnPetsAll = null;
        target.gridPets = null;
        target.gridScenes = null;

        // Listeners are removed as well as references dropped, so a view that outlives the binding
        // no longer calls into the Activity.
        btnShowView.setOnClickListener(null);
        btnShowView = null;
        btnBoysAllView.setOnClickListener(null);
        btnBoysAllView = null;
        btnGirlsAllView.setOnClickListener(null);
        btnGirlsAllView = null;
        btnScenesAllView.setOnClickListener(null);
        btnScenesAllView = null;
        btnPetsAllView.setOnClickListener(null);
        btnPetsAllView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
