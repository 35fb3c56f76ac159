package unnamed;

import android.widget.BaseAdapter;

import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** A grid of members (a group's, a chat's …), one cell a member, as other parts show it. */
public abstract class CommonMemberGridAdapterBase extends BaseAdapter {
    protected final List<User> members = new ArrayList<>();

    /** The members to show, in this order (null ones are left out). */
    public void setMembers(List<User> users) {
        members.clear();
        if (users != null) {
            for (User user : users) {
                if (user != null) {
                    members.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public User getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).getRemoteId();
    }
}
