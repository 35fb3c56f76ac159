/*
 * Shows journal entries in a RecyclerView whose rows are built in code: a bold title joining
 * creator and type name, the entry's summary, and its creation time as HH:mm. Items are held as
 * ListItem values, and only JournalItem rows get text. Clicks and long clicks go to an
 * ItemListener with the row's current position and its title view. JournalListAdapter reuses this
 * adapter's holders and binding for its journal rows.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.enterprise.worklog.controller.WorkLogJournalUtil;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the journal list: type and creator, the text of the entry, and its time.
 */
public class JournalAdapter extends RecyclerView.Adapter<JournalAdapter.JournalViewHolder> {
    private final List<ListItem> mItems = new ArrayList<>();
    private ItemListener mListener;

    /**
     * Copies the given items, so later changes to the caller's list are not seen here; null leaves
     * the list empty.
     */
    public void setData(List<ListItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void setListener(ItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public JournalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // This is 12 dp of padding in pixels: at density 2.0 it is 24 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(parent.getContext());
        TextView time = new TextView(parent.getContext());
        row.addView(title);
        row.addView(content);
        row.addView(time);
        return new JournalViewHolder(row, title, content, time);
    }

    @Override
    public void onBindViewHolder(final JournalViewHolder holder, int position) {
        ListItem item = mItems.get(position);
        // Rows of any other kind get no text here, so a reused view keeps what it showed before.
        if (item instanceof JournalItem) {
            WwJournal.JournalEntry entry = ((JournalItem) item).entry;
            String typeName = WorkLogJournalUtil.journalTypeNames.get(entry.journaltype);
            WwJournal.JournalEntryClientData clientData = WorkLogJournalUtil.parseClientData(entry);
            // Title examples: creator Ann with type name Daily gives "Ann · Daily"; no creator
            // gives "Daily"; no type name gives "Ann · ".
            String creator = clientData.creatorDisplayName == null ? "" : new String(clientData.creatorDisplayName);
            holder.title.setText(creator.isEmpty() ? (typeName == null ? "" : typeName)
                    : creator + " · " + (typeName == null ? "" : typeName));
            holder.content.setText(WorkLogJournalUtil.getSummary(entry));
            // createtime is taken as seconds, and multiplying by 1000 gives the milliseconds Date
            // expects; hour and minute come out in the device's default time zone.
            holder.time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(new Date(entry.createtime * 1000L)));
        }
        // The position is read when the click happens, not at bind time, so a moved row reports
        // where it is now. The listener is also read then, so one set after binding still gets the
        // click.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition(), holder.title, v);
            }
        });
        // The long click is consumed only when a listener exists and returns true.
        holder.itemView.setOnLongClickListener(v ->
                mListener != null && mListener.onItemLongClick(holder.getAdapterPosition(), holder.title, v));
    }

    public static class JournalViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView content;
        public final TextView time;

        public JournalViewHolder(View itemView, TextView title, TextView content, TextView time) {
            super(itemView);
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }
}
