/*
 * Shows search rows as plain text views: a mail row as its subject and sender name, a state row as
 * a string picked by the search's state. setData swaps in a new list and keyword and redraws
 * everything. updateSearchState and its two aliases replace the state row in place or append one.
 * Taps go to the action listener with the adapter's search type: a mail row passes its mail, and a
 * state row passes its state, but only for LOAD_MORE or LOAD_ERROR.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.search.viewholder.SearchItemType;
import com.tencent.qqmail.search.viewholder.SearchState;
import com.tencent.wework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a mail search: a mail a row (its subject and sender; a tap reads it), and at the end the row telling
 * how the server's search stands (a tap on "more" or on a failure searches the server again).
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SearchItemType searchType;
    private final List<ListItem> items = new ArrayList<>();
    private String keyword = "";
    private SearchActionListener actionListener;

    public SearchAdapter(Context context, SearchItemType searchType) {
        this.context = context;
        this.searchType = searchType;
    }

    public void setActionListener(SearchActionListener listener) {
        this.actionListener = listener;
    }

    public void setData(String keyword, ArrayList<ListItem> list) {
        this.keyword = keyword;
        items.clear();
        // The caller's list is copied, so later changes to it do not show until the next setData.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getKeyword() {
        return keyword;
    }

    /** The state row shows the new state (added at the end when there is none). */
    public void updateSearchState(SearchStateChange change) {
        // Only the first state row is replaced. When there is none, e.g. the list holds three
        // mails, the new row goes to position 3 and only that insert is announced.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SearchStateChange) {
                items.set(i, change);
                notifyItemChanged(i);
                return;
            }
        }
        items.add(change);
        notifyItemInserted(items.size() - 1);
    }

    public void notifyStateChanged(SearchStateChange change) {
        updateSearchState(change);
    }

    public void onStateChange(SearchStateChange change) {
        updateSearchState(change);
    }

    @Override
    public int getItemViewType(int position) {
        // This is 2 for a mail and 3 for a state row, taken from each ListItem's getType.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: every row is the same TextView, padded 32 by 24 pixels.
        TextView row = new TextView(context);
        row.setPadding(32, 24, 32, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        ListItem item = items.get(position);
        if (item instanceof MailItem) {
            final Mail mail = ((MailItem) item).getMail();
            MailInformation info = mail.getInformation();
            // A mail with no sender still shows its subject, followed by the dash and an empty
            // name.
            row.setText(info.getSubject() + " — " + (info.getFrom() == null ? "" : info.getFrom().getName()));
            row.setOnClickListener(v -> {
                // The listener is read at tap time, so one set after binding still gets the tap.
                if (actionListener != null) {
                    actionListener.onAction(searchType, mail);
                }
            });
        } else if (item instanceof SearchStateChange) {
            final SearchState state = ((SearchStateChange) item).getState();
            row.setText(stateText(state));
            row.setOnClickListener(v -> {
                // LOADING and finished rows ignore taps.
                if (actionListener != null && (state == SearchState.LOAD_MORE || state == SearchState.LOAD_ERROR)) {
                    actionListener.onAction(searchType, state);
                }
            });
        }
    }

    private static int stateText(SearchState state) {
        switch (state) {
            case LOADING:
                return R.string.search_state_loading;
            case LOAD_MORE:
                return R.string.search_state_more;
            case LOAD_ERROR:
                return R.string.search_state_error;
            default:
                // Any state not listed, a finished search included, shows the done text.
                return R.string.search_state_done;
        }
    }
}
