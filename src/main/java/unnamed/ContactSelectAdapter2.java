package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The avatars of the chosen contacts in a selection strip. Tapping one reports its position to the
 * listener, except for the fixed members (chosen before the screen opened), which stay.
 */
public class ContactSelectAdapter2 extends RecyclerView.Adapter<ContactSelectAdapter2.Holder> {
    private final List<IContactItem> items = new ArrayList<>();
    private final Set<Long> fixedIds = new HashSet<>();
    private ItemClickListener listener;

    public void bindData(List<IContactItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Members (vids) and WeChat contacts (ids) that can't be taken out of the strip. */
    public void setFixedSelectedList(long[] fixedUids, long[] fixedWxIds) {
        fixedIds.clear();
        if (fixedUids != null) for (long id : fixedUids) fixedIds.add(id);
        if (fixedWxIds != null) for (long id : fixedWxIds) fixedIds.add(id);
    }

    public boolean isFixed(IContactItem item) {
        return item != null && fixedIds.contains(item.getItemId());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoImageView view = new PhotoImageView(parent.getContext());
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IContactItem item = items.get(position);
        holder.avatar.setContact(item.getAvatarUrl(), DrawableResId.defaultAvatar);
        holder.avatar.setContentDescription(item.getTitle());
        holder.avatar.setAlpha(isFixed(item) ? 0.5f : 1f);
        holder.avatar.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener == null || pos < 0 || pos >= items.size() || isFixed(items.get(pos))) return;
            listener.onItemClick(pos, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final PhotoImageView avatar;

        Holder(View view) {
            super(view);
            avatar = (PhotoImageView) view;
        }
    }

    /** The kind of strip its host shows (InviteMultiContactSelectHListView.setViewType). */
    public int viewType;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
