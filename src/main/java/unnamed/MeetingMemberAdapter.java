package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.multitalk.model.BaseTalkModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The call's member list as rows of a RecyclerView: its subclass builds the rows from the call's members, and each
 * update is diffed against the rows shown before.
 */
public abstract class MeetingMemberAdapter extends RecyclerView.Adapter<MeetingMemberAdapter.RowHolder> {
    /** The order the members are shown in: the account first, then by priority. */
    public static final Comparator<ContactItem3> MEMBER_DIFF = ContactItem3.SORT_SELF_FIRST_THEN_PRIORITY;

    public static final DiffUtil.ItemCallback<LayoutRow> ROW_DIFF = new DiffUtil.ItemCallback<LayoutRow>() {
        @Override
        public boolean areItemsTheSame(@NonNull LayoutRow oldRow, @NonNull LayoutRow newRow) {
            return oldRow.getViewType() == newRow.getViewType() && oldRow.sameRow(newRow);
        }

        @Override
        public boolean areContentsTheSame(@NonNull LayoutRow oldRow, @NonNull LayoutRow newRow) {
            return oldRow.sameContent(newRow);
        }
    };

    public final BaseTalkModel talkModel;
    public List<LayoutRow> rows = new ArrayList<>();

    public MeetingMemberAdapter(BaseTalkModel talkModel) {
        this.talkModel = talkModel;
    }

    /** The call's members differ from those shown. */
    public abstract boolean checkChanged();

    public abstract void attachRecyclerView(RecyclerView recyclerView);

    /** Builds the rows again from the call's members. */
    public abstract void updateData();

    public Comparator<ContactItem3> getComparator() {
        return MEMBER_DIFF;
    }

    /** Tells the list which rows came, went or changed between the two lists. */
    public void dispatchUpdate(final List<LayoutRow> oldRows, final List<LayoutRow> newRows, final DiffUtil.ItemCallback<LayoutRow> diff) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows == null ? 0 : oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return diff.areItemsTheSame(oldRows.get(oldPos), newRows.get(newPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return diff.areContentsTheSame(oldRows.get(oldPos), newRows.get(newPos));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutRow.createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        rows.get(position).bind(holder.itemView);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
