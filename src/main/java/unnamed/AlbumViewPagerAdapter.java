/*
 * Builds one view per page for the album preview pager. The parent class keeps the item list, this
 * class creates, attaches and removes the page views, and the pager matches pages to views by
 * identity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.views.AlbumViewPagerItemView;

import java.util.List;

/** The album preview's pages: an AlbumViewPagerItemView per picked item (its picture, or its video's poster). */
public class AlbumViewPagerAdapter extends AlbumPagerAdapter {
    private final Context context;

    public AlbumViewPagerAdapter(Context context, List<AlbumSelection> items) {
        super(items);
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AlbumViewPagerItemView page = new AlbumViewPagerItemView(context);
        // getItem gives null for a position outside the list, so that null is what setMediaData
        // receives.
        page.setMediaData(getItem(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the object returned by instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }
}
