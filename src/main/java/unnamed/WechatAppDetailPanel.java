package unnamed;

import android.content.Context;

/** A favourited message shared from a WeChat app: shown as a shared link. */
public class WechatAppDetailPanel extends SharingDetailPanel {
    public WechatAppDetailPanel(Context context) {
        super(context);
    }
}
