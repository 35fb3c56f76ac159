package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over typed items: each item says its view type, and a tap on a row goes
 * to the adapter's ItemCallback with the row's item.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /** One row's data; its type is the row's view type. */
    public static class Item {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Told which row (its item) was tapped. */
    public interface ItemCallback {
        void onItemClick(Item item, android.view.View view);
    }

    private ItemCallback itemCallback;

    public ItemCallback getItemCallback() {
        return itemCallback;
    }

    public void setItemCallback(ItemCallback callback) {
        itemCallback = callback;
    }
}
