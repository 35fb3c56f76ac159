package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The album preview's pager over the picked pictures and videos (AlbumSelection items), one page each. */
public abstract class AlbumPagerAdapter extends BasePagerAdapter {
    protected final List<AlbumSelection> items;

    protected AlbumPagerAdapter(List<AlbumSelection> items) {
        this.items = items == null ? new ArrayList<AlbumSelection>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The item of the page at position; null outside the list. */
    public AlbumSelection getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }
}
