package indicator.ids;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds no members, so implementing it means implementing ViewPager.j alone.
 */
public interface IndicatorPageListener extends ViewPager.j {
    
}
