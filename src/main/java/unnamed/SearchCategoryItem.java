package unnamed;

import android.view.ViewGroup;

/** One cell of a category list: its data, and how it makes and fills its own view. */
public abstract class SearchCategoryItem {
    public Object data;

    public SearchCategoryItem(Object data) {
        this.data = data;
    }

    /** Fills the holder; the neighbours (null at the ends) let a cell draw its joins. */
    public abstract void bindViewHolder(CategoryViewHolder holder, SearchCategoryItem previous, SearchCategoryItem current, SearchCategoryItem next);

    public abstract CategoryViewHolder createViewHolder(ViewGroup parent, int type);
}
