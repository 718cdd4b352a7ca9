// Stand-in for Spectrum's SpectrumDialog (the served 0.7.1 needs the old support library), under
// the library's own names: SpectrumDialog, SpectrumDialog.Builder and
// SpectrumDialog.OnColorSelectedListener.
package com.thebluealliance.spectrum;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SpectrumDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, int color);
    }

    public static class Builder {
        private final Context context;
        private int colorsRes;
        private int selectedColor;
        private CharSequence title;
        private boolean dismissOnColorSelected = true;
        private OnColorSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColors(int colorsRes) {
            this.colorsRes = colorsRes;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDismissOnColorSelected(boolean dismissOnColorSelected) {
            this.dismissOnColorSelected = dismissOnColorSelected;
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public SpectrumDialog build() {
            SpectrumDialog dialog = new SpectrumDialog();
            dialog.colors = colorsRes == 0 ? new int[0] : context.getResources().getIntArray(colorsRes);
            dialog.selected = selectedColor;
            dialog.title = title;
            dialog.dismissOnSelect = dismissOnColorSelected;
            dialog.listener = listener;
            return dialog;
        }
    }

    private int[] colors = new int[0];
    private int selected;
    private CharSequence title;
    private boolean dismissOnSelect;
    private OnColorSelectedListener listener;
    private boolean answered;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        View[] swatches = new View[colors.length];
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            View swatch = new View(requireContext());
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            swatch.setLayoutParams(lp);
            swatches[i] = swatch;
            swatch.setOnClickListener(v -> {
                selected = color;
                paint(swatches);
                if (dismissOnSelect) {
                    answer(true);
                    dismiss();
                }
            });
            grid.addView(swatch);
        }
        paint(swatches);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setView(grid);
        if (!dismissOnSelect) {
            builder.setPositiveButton(android.R.string.ok, (dlg, which) -> answer(true))
                    .setNegativeButton(android.R.string.cancel, (dlg, which) -> answer(false));
        }
        return builder.create();
    }

    private void paint(View[] swatches) {
        for (int i = 0; i < swatches.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[i]);
            if (colors[i] == selected) {
                // In this stub the selected swatch only gets a fixed black ring, whereas the
                // library marks the chosen colour with a check mark.
                circle.setStroke(6, 0xFF000000);
            }
            swatches[i].setBackground(circle);
        }
    }

    private void answer(boolean positive) {
        if (!answered && listener != null) {
            answered = true;
            listener.onColorSelected(positive, selected);
        }
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        answer(false);
    }
}
