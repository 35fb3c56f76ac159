package unnamed;

import android.app.AlertDialog;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.Corpinfo;

import java.util.ArrayList;
import java.util.List;

/** Shows the corp's administrators, for a member who must ask one of them for a right. */
public class AdminSelectService {
    private static final AdminSelectService INSTANCE = new AdminSelectService();

    public static AdminSelectService get() {
        return INSTANCE;
    }

    /** A list of the corp's creator and administrators by name (scene and extra say what the right is for). */
    public void openSelectAdminList(SuperActivity activity, int scene, String extra) {
        if (activity == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        Corpinfo.CorpConfig corp = CorpManager.get().getCurrentCorpInfo();
        if (corp != null) {
            List<Long> vids = new ArrayList<>();
            vids.add(corp.creatorVid);
            for (long admin : corp.adminVids) {
                if (!vids.contains(admin)) {
                    vids.add(admin);
                }
            }
            for (long vid : vids) {
                names.add(CustomerServerGroupManagerHelper.getInstance().getUserDisplayName(vid));
            }
        }
        new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), null).show();
    }
}
