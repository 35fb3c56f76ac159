/*
 * Reorders the picker's contact list and builds the head row it inserts. updateFromIntent loads
 * the ids picked earlier and must run before transformList, or nothing is reordered. setSearchMode
 * also scrolls an attached list back to the top.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.wework.contact.model.ContactItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds the "picked" head to the picker's list: while not searching, the rows picked before the
 * picker opened (the intent's "extra_selected_ids") come first under a head row of their own.
 */
public class SelectionManager implements ItemTypeProvider {
    /** The view type of the head row it adds. */
    public static final int VIEW_TYPE_SELECTED_HEAD = 100;
    private int type;
    private boolean searching;
    private ListView listView;
    private long[] selectedIds = new long[0];

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void setSearchMode(boolean searchMode) {
        setSearching(searchMode);
        if (listView != null) listView.setSelection(0);
    }

    public boolean isSearching() {
        return searching;
    }

    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    public void updateFromIntent(Intent intent) {
        long[] ids = intent == null ? null : intent.getLongArrayExtra("extra_selected_ids");
        // A missing intent or extra becomes an empty array, which makes transformList return its
        // input unchanged.
        selectedIds = ids == null ? new long[0] : ids;
    }

    @Override
    public List<ContactItem> transformList(List<ContactItem> list) {
        if (searching || selectedIds.length == 0 || list == null) return list;
        List<ContactItem> picked = new ArrayList<>();
        List<ContactItem> rest = new ArrayList<>();
        for (ContactItem item : list) {
            boolean isPicked = false;
            for (long id : selectedIds) {
                // Only items of mType 1 are matched. Each item is checked against every picked id,
                // so the cost grows with list size times picked count.
                if (item.mType == 1 && item.getItemId() == id) {
                    isPicked = true;
                    break;
                }
            }
            (isPicked ? picked : rest).add(item);
        }
        // If no picked id is in the list, no head is added and the original list comes back.
        if (picked.isEmpty()) return list;
        List<ContactItem> out = new ArrayList<>();
        out.add(new ContactItem(-1001L, VIEW_TYPE_SELECTED_HEAD, null));
        out.addAll(picked);
        // Both groups keep their order: with picked id 7 and rows A, B(7), C, the result is head,
        // B, A, C.
        out.addAll(rest);
        return out;
    }

    @Override
    public View createCustomView(Context context, int viewType) {
        if (viewType != VIEW_TYPE_SELECTED_HEAD) return null;
        TextView head = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        // The top is half and the bottom a quarter of the side padding: at density 3 that is 48,
        // 24 and 12 px.
        head.setPadding(pad, pad / 2, pad, pad / 4);
        return head;
    }

    @Override
    public boolean bindCustomView(View view, int viewType) {
        if (viewType != VIEW_TYPE_SELECTED_HEAD || !(view instanceof TextView)) return false;
        ((TextView) view).setText(StringIds2.select_contact_title);
        return true;
    }
}
