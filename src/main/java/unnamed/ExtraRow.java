/*
 * A full-width invite row of the call's member grid that shows how many more members the call can
 * take.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.model.BaseTalkModel;

/** The member grid's invite cell: how many more the call takes. */
public class ExtraRow extends FullSpanRow {
    public final int freeSeats;

    public ExtraRow(BaseTalkModel talkModel) {
        // The count is fixed when the row is built, for example a maximum of 9 with 6 members
        // gives 3.
        freeSeats = AudioManagerHolder.get().getVoipMaxSize() - talkModel.getMemberCount();
    }

    @Override
    public int getViewType() {
        return TYPE_EXTRA;
    }

    @Override
    public void bind(View view) {
        ((TextView) view).setText(view.getContext().getString(com.tencent.wework.R.string.voip_grid_invite, freeSeats));
    }

    @Override
    public boolean sameRow(LayoutRow other) {
        return other instanceof ExtraRow;
    }

    @Override
    public boolean sameContent(LayoutRow other) {
        // Any two invite rows count as the same row, but their content differs only when the seat
        // count changed.
        return other instanceof ExtraRow && ((ExtraRow) other).freeSeats == freeSeats;
    }
}
