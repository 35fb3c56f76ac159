/*
 * A member-grid row holding one contact item and a flag for showing its name. sameRow matches rows
 * by the member's vid, and sameContent also compares the items' contents.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** One member's cell in the member grid. */
public class SingleItemRow extends LayoutRow {
    public final ContactItem3 item;
    public final boolean showName;

    public SingleItemRow(ContactItem3 item, boolean showName) {
        this.item = item;
        this.showName = showName;
    }

    @Override
    public int getViewType() {
        return TYPE_MEMBER;
    }

    @Override
    public void bind(View view) {
        ((TextView) view).setText(cellText(item, showName));
    }

    @Override
    public boolean sameRow(LayoutRow other) {
        // Rows of other types never match. Equal vids match whatever showName is.
        return other instanceof SingleItemRow && ((SingleItemRow) other).item.member.vid == item.member.vid;
    }

    @Override
    public boolean sameContent(LayoutRow other) {
        return sameRow(other) && ContactItem3.ITEM_CALLBACK.areContentsTheSame(item, ((SingleItemRow) other).item);
    }
}
