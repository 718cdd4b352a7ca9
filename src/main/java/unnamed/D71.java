package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view look-ups under the short names one _ViewBinding uses: c = findRequiredViewAsType,
 * b = findRequiredView, a = castView.
 */
public final class D71 {

    private D71() {
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
