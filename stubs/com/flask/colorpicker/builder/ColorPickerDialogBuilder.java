// Stand-in for QuadFlask colorpicker's ColorPickerDialogBuilder (not on Maven Central): an AlertDialog around a ColorPickerView.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;
    private final LinearLayout layout;
    private boolean showColorEdit;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        colorPickerView = new ColorPickerView(context);
        int size = (int) (280 * context.getResources().getDisplayMetrics().density);
        layout.addView(colorPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        builder.setView(layout);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        colorPickerView.setInitialColor(initialColor);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setRenderer(wheelType);
        return this;
    }

    /**
     * The argument is ignored, so no alpha slider is ever shown, whereas the library adds one when
     * it is true.
     */
    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlpha) {
        return this;
    }

    public ColorPickerDialogBuilder showBorder(boolean showBorder) {
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showEdit) {
        showColorEdit = showEdit;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, (dialog, which) -> {
            int color = colorPickerView.getSelectedColor();
            onClickListener.onClick(dialog, color, new Integer[]{color});
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public AlertDialog build() {
        if (showColorEdit) {
            EditText edit = new EditText(layout.getContext());
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
            edit.setText(String.format("#%08X", colorPickerView.getSelectedColor()));
            edit.setOnEditorActionListener((v, actionId, event) -> {
                try {
                    colorPickerView.setInitialColor(Color.parseColor(v.getText().toString().trim()));
                } catch (IllegalArgumentException e) {
                    v.setError("#AARRGGBB");
                }
                return false;
            });
            colorPickerView.addOnColorSelectedListener(c -> edit.setText(String.format("#%08X", c)));
            layout.addView(edit);
        }
        return builder.create();
    }
}
