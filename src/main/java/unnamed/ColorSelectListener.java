package unnamed;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * OK listener of ColorDialogBuilder: the picked colour and the colours the picker offered.
 */
public interface ColorSelectListener extends ColorPickerClickListener {
}
