/*
 * Lays out one full-width grid row of a fixed list of members, one equal-width text cell each, and
 * tells whether another row shows the same members.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Several members' cells side by side, across the grid's width. */
public class MultiItemRow extends FullSpanRow {
    public final List<ContactItem3> items;
    public final boolean showName;

    public MultiItemRow(List<ContactItem3> items, boolean showName) {
        // Copied, so later changes to the caller's list do not alter this row.
        this.items = new ArrayList<>(items);
        this.showName = showName;
    }

    @Override
    public int getViewType() {
        return TYPE_MEMBERS;
    }

    @Override
    public void bind(View view) {
        LinearLayout line = (LinearLayout) view;
        // The view may have shown another row, so its old cells are removed before this row's are
        // added.
        line.removeAllViews();
        for (ContactItem3 item : items) {
            android.widget.TextView cell = newCell(line);
            cell.setText(cellText(item, showName));
            line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    public boolean sameRow(LayoutRow other) {
        // Rows match only when both are MultiItemRow with the same member count and the same vid
        // at each position; order matters, and showName is not compared.
        if (!(other instanceof MultiItemRow) || ((MultiItemRow) other).items.size() != items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).member.vid != ((MultiItemRow) other).items.get(i).member.vid) {
                return false;
            }
        }
        return true;
    }
}
