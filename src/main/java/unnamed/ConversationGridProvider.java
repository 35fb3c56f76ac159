/*
 * Turns a contact list into grid rows. Qualifying contacts go into one multi-item row at the top.
 * Other contacts with a head URL or from their own corp each get a single-item row in input order,
 * and all remaining contacts are dropped.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ConversationGridProvider extends BaseLayoutProvider {

    @Override
    public List<LayoutRow> buildRows(VoipMeetingAdapter voipMeetingAdapter, List<ContactItem3> contactItems) {
        // Up to four matching contacts are grouped into a single row placed first
        int maxCount = 4;
        List<ContactItem3> firstRowItems = new LinkedList<>();
        List<LayoutRow> listData = new ArrayList<>();
        for (ContactItem3 item : contactItems) {
            // Once four are taken, further qualifying contacts fall through to the next branch,
            // where isSelfCorp puts them in single rows.
            if (maxCount > 0 && item.isSelfCorp && (item.isExternal || item.isMarked)) {
                firstRowItems.add(item);
                maxCount -= 1;
            } else if (item.hasHeadUrl || item.isSelfCorp) {
                listData.add(new SingleItemRow(item, true));
            }
        }

        // The current contact is removed after selection, so the first row can hold three even
        // when more than four contacts qualified.
        ContactItem3 contactItem3 = CallTypeProvider.getInstance().getCurrentContact();
        if (contactItem3 != null) {
            firstRowItems.remove(contactItem3);
        }

        if (firstRowItems.size() > 0) {
            listData.add(0, new MultiItemRow(firstRowItems, false));
        }
        return listData;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }
}
