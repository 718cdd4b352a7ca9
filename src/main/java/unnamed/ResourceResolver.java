package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.R;

public class ResourceResolver {

    /**
     * The drawable of a shape name ("wave_shape_heart", "ava_shape_6", ...); an unknown or empty
     * name gives the circle.
     */
    public static int resolveShape(Context context, String name) {
        int id = 0;
        if (!StringUtils.isNullOrEmpty(name)) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id != 0 ? id : R.drawable.wave_shape_circle;
    }
}
