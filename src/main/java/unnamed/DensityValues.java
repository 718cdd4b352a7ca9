/*
 * A static pass-through that fills outValue with a resource's value for the given screen density.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public abstract class DensityValues {
   public static void getValueForDensity(Resources resources, int resId, int density, TypedValue outValue, boolean resolveRefs) {
      resources.getValueForDensity(resId, density, outValue, resolveRefs);
   }
}
