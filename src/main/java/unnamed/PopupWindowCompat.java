/*
 * Static wrappers over PopupWindow for the overlap-anchor flag, the window layout type and
 * drop-down display with gravity. The setters route through the nested PopupWindowApi class, which
 * also offers the matching getters.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {

    public static void setOverlapAnchor ( PopupWindow popupWindow,  boolean overlapAnchor) {
        PopupWindowApi.setOverlapAnchor(popupWindow, overlapAnchor);
    }

    public static void setWindowLayoutType ( PopupWindow popupWindow,  int layoutType) {
        PopupWindowApi.setWindowLayoutType(popupWindow, layoutType);
    }

    public static void showAsDropDown ( PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        // Calls the five-argument showAsDropDown directly, passing gravity to place the popup
        // against the anchor.
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /**
     * Each method forwards one call to the PopupWindow unchanged; the outer class exposes only the
     * setters.
     */
    public abstract static class PopupWindowApi {
        public static void setOverlapAnchor ( PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }
        public static void setWindowLayoutType ( PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
        public static boolean getOverlapAnchor ( PopupWindow popupWindow) {
            return popupWindow.getOverlapAnchor();
        }
        public static int getWindowLayoutType ( PopupWindow popupWindow) {
            return popupWindow.getWindowLayoutType();
        }
    }
}
