package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

/** Builds a favourites row into a container (the container is tagged with the row's holder). */
public class FavoriteViewFactory {
    public static ViewHolderWithTag create(Context context, int index, RelativeLayout container, boolean isHeader, int type) {
        FavoriteItemViewHolderImpl holder = new FavoriteItemViewHolderImpl(context);
        holder.index = index;
        holder.type = type;
        if (container != null) {
            container.addView(holder.rootView);
            container.setTag(holder);
        }
        return holder;
    }
}
