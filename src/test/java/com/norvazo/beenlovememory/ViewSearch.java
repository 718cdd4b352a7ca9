package com.norvazo.beenlovememory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** For tests: finds views that have no id of their own, such as a dialog's DatePicker or a keypad's keys. */
public final class ViewSearch {
    private ViewSearch() {
    }

    /** The first view of the type in the tree, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first button in the tree that shows the label; false when there is none. */
    public static boolean pressButton(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (pressButton(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
