package indicator.ids;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members, so implementing it means implementing ViewPager.OnPageChangeListener alone.
 */
public interface IndicatorPageListener extends ViewPager.OnPageChangeListener {
    
}
