package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The viewer's pager adapter base: every page is rebuilt when the data changes (POSITION_NONE),
 * since its pages are views made per item.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
