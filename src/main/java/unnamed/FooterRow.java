package unnamed;

import android.view.View;
import android.widget.TextView;

/** The member grid's last row: a note that the call's members are all shown. */
public class FooterRow extends FullSpanRow {
    @Override
    public int getViewType() {
        return TYPE_FOOTER;
    }

    @Override
    public void bind(View view) {
        ((TextView) view).setText(com.tencent.wework.R.string.voip_grid_footer);
    }

    @Override
    public boolean sameRow(LayoutRow other) {
        return other instanceof FooterRow;
    }
}
