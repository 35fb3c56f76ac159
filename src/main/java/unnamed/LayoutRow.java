package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

/** One row of the call's member grid: a member's cell, a line of members' cells, the invite cell or the footer. */
public abstract class LayoutRow {
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_MEMBERS = 2;
    public static final int TYPE_EXTRA = 3;
    public static final int TYPE_FOOTER = 4;

    public abstract int getViewType();

    public abstract void bind(View view);

    /** The same row (the same members) in another list. */
    public abstract boolean sameRow(LayoutRow other);

    /** Shows the same as the other row. */
    public boolean sameContent(LayoutRow other) {
        return sameRow(other);
    }

    /** The view a row of the type is shown in: a cell, or a line that holds cells. */
    public static View createView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MEMBERS) {
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            return line;
        }
        return newCell(parent);
    }

    public static TextView newCell(ViewGroup parent) {
        TextView cell = new TextView(parent.getContext());
        int pad = WwUtil.dp2px(6.0F);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(0xFFFFFFFF);
        cell.setSingleLine(true);
        return cell;
    }

    /** A member's name in a cell: the whole name, or its first letter where the cell is small. */
    public static String cellText(ContactItem3 item, boolean showName) {
        String name = item.getDisplayName();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(item.member.vid);
        }
        return showName ? name : name.substring(0, 1);
    }
}
