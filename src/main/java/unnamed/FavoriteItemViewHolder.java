package unnamed;

import android.view.View;

/** A favourites list row: its root view (tagged with this holder). */
public abstract class FavoriteItemViewHolder extends ViewHolderWithTag {
    public View rootView;
}
