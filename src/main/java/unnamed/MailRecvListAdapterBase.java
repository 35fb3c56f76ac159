package unnamed;

import android.widget.BaseAdapter;

import com.tencent.wework.foundation.model.pb.WwMail;

import java.util.ArrayList;
import java.util.List;

/** The recipients of one mail, one row each, as other parts show them. */
public abstract class MailRecvListAdapterBase extends BaseAdapter {
    protected final List<WwMail.MailAddress> recipients = new ArrayList<>();

    @Override
    public int getCount() {
        return recipients.size();
    }

    @Override
    public WwMail.MailAddress getItem(int position) {
        return recipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
