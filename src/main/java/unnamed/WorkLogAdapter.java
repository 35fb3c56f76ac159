package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprise.worklog.controller.PhotoGridAdapter;
import com.tencent.wework.enterprise.worklog.controller.PhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A journal's attachments as the shared list shows them: the journal's attachment strip of the given style (a row,
 * or a grid), without its add slot; a tap and a long press go to the listeners with the attachment's position.
 */
public class WorkLogAdapter extends PhotoGridAdapter {
    public final SuperActivity activity;
    public final boolean isGrid;
    private final ItemLongClickListener longClickListener;

    public WorkLogAdapter(SuperActivity activity, int type, boolean isGrid,
                          final ItemClickListener2 clickListener, ItemLongClickListener longClickListener) {
        super(false, type);
        this.activity = activity;
        this.isGrid = isGrid;
        this.longClickListener = longClickListener;
        setItemClickListener(new PhotoGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PhotoGridAdapter adapter, int pos) {
                if (clickListener != null) {
                    clickListener.onItemClick(getItemAt(pos), pos);
                }
            }
        });
    }

    public void attachToRecyclerView(RecyclerView rv) {
        rv.setAdapter(this);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                return longClickListener != null && pos != RecyclerView.NO_POSITION
                        && longClickListener.onItemLongClick(v, pos);
            }
        });
    }

    public void setItems(List<ChatMessageData> items) {
        setItems(items == null ? null : items.toArray(new ChatMessageData[0]));
    }

    /** Each attachment's data, in order: a picture's own bytes, none for an attachment that carries none. */
    public byte[][] getData() {
        List<ChatMessageData> items = getItems();
        byte[][] rows = new byte[items.size()][];
        for (int i = 0; i < rows.length; i++) {
            ChatMessageData item = items.get(i);
            rows[i] = item instanceof PhotoGridAdapter.PathItem ? ((PhotoGridAdapter.PathItem) item).data : new byte[0];
        }
        return rows;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Keeps the attachments whose keys are given (and those that have none). */
    public void setKeys(List<String> keys) {
        retainKeys(keys == null ? new ArrayList<String>() : new ArrayList<>(keys));
    }
}
