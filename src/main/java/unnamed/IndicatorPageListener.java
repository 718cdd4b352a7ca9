/*
 * Extends ViewPager.i with a refresh call and a way to set indicator options.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface IndicatorPageListener extends  ViewPager.i {

     void refresh();

     void setIndicatorOptions(IndicatorOptions options);
}
