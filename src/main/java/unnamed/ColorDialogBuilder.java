package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * The colour wheel dialog under the names the screens call it by; each call hands on to
 * ColorPickerDialogBuilder.
 */
public class ColorDialogBuilder {

    private final ColorPickerDialogBuilder builder;

    private ColorDialogBuilder(Context context) {
        builder = ColorPickerDialogBuilder.with(context);
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public static ColorDialogBuilder newInstance(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder setInitialColor(int color) {
        builder.initialColor(color);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        return setInitialColor(color);
    }

    public ColorDialogBuilder setSelectedColor(int color) {
        return setInitialColor(color);
    }

    public ColorDialogBuilder setColorMode(ColorPickerView.WHEEL_TYPE wheelType) {
        builder.wheelType(wheelType);
        return this;
    }

    public ColorDialogBuilder setColorShape(ColorPickerView.WHEEL_TYPE wheelType) {
        return setColorMode(wheelType);
    }

    public ColorDialogBuilder setRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        return setColorMode(wheelType);
    }

    public ColorDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return setColorMode(wheelType);
    }

    public ColorDialogBuilder setAlphaSliderVisible(boolean visible) {
        builder.showAlphaSlider(visible);
        return this;
    }

    public ColorDialogBuilder setShowAlphaSlider(boolean visible) {
        return setAlphaSliderVisible(visible);
    }

    public ColorDialogBuilder setShowBorder(boolean show) {
        builder.showBorder(show);
        return this;
    }

    public ColorDialogBuilder showColorEdit(boolean show) {
        builder.showColorEdit(show);
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, ColorSelectListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.build();
    }
}
