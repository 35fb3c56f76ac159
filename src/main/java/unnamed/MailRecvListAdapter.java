package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.model.Mail;

import stubs.engine.EngineStore;

/**
 * The recipients of the stored mail (table "mail", by its id): each row shows the name and the address (the
 * address alone when there is no name). A mail not stored shows no rows.
 */
public class MailRecvListAdapter extends MailRecvListAdapterBase {
    private final Context context;
    private final long mailId;

    public MailRecvListAdapter(Context context, long mailId) {
        this.context = context;
        this.mailId = mailId;
        reload();
    }

    /** Reads the mail's recipients again from the store. */
    public void reload() {
        recipients.clear();
        WwMail.Mail mail = EngineStore.get().find(Mail.TABLE, mailId);
        if (mail != null && mail.to != null) {
            for (WwMail.MailAddress address : mail.to) {
                if (address != null) {
                    recipients.add(address);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : createRow();
        WwMail.MailAddress address = getItem(position);
        String name = StringUtil2.bytesToString(address.name);
        String mailAddress = StringUtil2.bytesToString(address.address);
        TextView nameView = (TextView) row.getChildAt(0);
        TextView addressView = (TextView) row.getChildAt(1);
        nameView.setText(name == null || name.isEmpty() ? mailAddress : name);
        addressView.setText(mailAddress);
        addressView.setVisibility(name == null || name.isEmpty() ? View.GONE : View.VISIBLE);
        return row;
    }

    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(new TextView(context));
        row.addView(new TextView(context));
        return row;
    }
}
