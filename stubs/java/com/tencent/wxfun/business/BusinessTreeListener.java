// Stand-in for the fun-view rendering SDK (com.tencent.wxfun, not served by any registry): what a rendered
// card hears when its user taps an action, a mentioned person or a link. Called members only.
package com.tencent.wxfun.business;

import com.tencent.wxfun.json.JSONObject;
import com.tencent.wxfun.platform.view.BaseFunView;

public interface BusinessTreeListener {
    /** How the tap was made. */
    enum OnClickType {
        CLICK, LONG_CLICK
    }

    void onActionClicked(OnClickType type, JSONObject data, BaseFunView view);

    void onAtPersonClicked(OnClickType type, String userId, BaseFunView view);

    void onLinkClicked(OnClickType type, String link, BaseFunView view);
}
