package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;

import java.util.List;

/** Members by name, then a button to add members and one to remove them; the taps go to its listener. */
public class MemberListView extends LinearLayout {
    public interface OnMemberClickListener {
        void onAddMemberClick(View view, int viewType, long memberID);

        void onDeleteMemberClick(View view, int viewType, long memberID);

        void onHeaderClick(View view, long memberID);

        void onItemClick(View view, int viewType, long memberID);
    }

    private OnMemberClickListener listener;

    public MemberListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    /** Shows the members (vids and their names) and the two buttons, labelled addText and deleteText. */
    public void setMembers(long[] vids, List<String> names, int addText, int deleteText) {
        removeAllViews();
        for (int i = 0; i < vids.length; i++) {
            final long vid = vids[i];
            addRow(names.get(i)).setOnClickListener(v -> listener.onItemClick(v, 0, vid));
        }
        addRow(WwUtil.getStringRes(addText)).setOnClickListener(v -> listener.onAddMemberClick(v, 1, 0L));
        addRow(WwUtil.getStringRes(deleteText)).setOnClickListener(v -> listener.onDeleteMemberClick(v, 2, 0L));
    }

    private TextView addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        addView(row);
        return row;
    }
}
