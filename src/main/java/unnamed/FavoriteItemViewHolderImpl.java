/*
 * Fills one favourites row. The constructor inflates the row layout and finds its two text views
 * once. bindData, called for each position, then writes a collection entity's summary into the
 * first view and its origin and kept time into the second.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.widget.TextView;

/** A favourites list row: the favourite's summary, then where it came from and when it was kept. */
public class FavoriteItemViewHolderImpl extends FavoriteItemViewHolder {
    private final TextView mTitle;
    private final TextView mTime;

    public FavoriteItemViewHolderImpl(Context context) {
        rootView = LayoutInflater.from(context).inflate(LayoutRes.my_favorite_list_item, null);
        mTitle = rootView.findViewById(ViewIds.favorite_item_title);
        mTime = rootView.findViewById(ViewIds.favorite_item_time);
    }

    @Override
    public void bindData(int position, Object item) {
        // Any item that is not an entity clears both views, so a reused row keeps no earlier text.
        if (!(item instanceof CollectionEntity)) {
            mTitle.setText("");
            mTime.setText("");
            return;
        }
        CollectionEntity entity = (CollectionEntity) item;
        mTitle.setText(entity.getSummary());
        CharSequence from = entity.getTitle();
        // time is in seconds and is scaled to milliseconds for DateFormat, so 60 becomes 60000L;
        // zero or a negative value shows no time.
        CharSequence when = entity.time > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", entity.time * 1000L) : "";
        mTime.setText(TextUtils.isEmpty(from) ? when : TextUtils.isEmpty(when) ? from : TextUtils.concat(from, "  ", when));
    }
}
