package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;

import java.nio.charset.StandardCharsets;

/**
 * The corp apps the client opens itself, from a conversation's "more" panel or the workbench: those the engine
 * holds and the corp has switched on. An app that may not send messages has its conversation closed to entry; a
 * system app gets a conversation entry of its own even before it sent anything. Opening one shows its mobile page.
 */
public class EnterpriseAppItemPool {
    private static final EnterpriseAppItemPool INSTANCE = new EnterpriseAppItemPool();

    public static EnterpriseAppItemPool getInstance() {
        return INSTANCE;
    }

    private static WwOpenapi.WSNewCorpAppDetail detail(long appId) {
        return AppEventReporter.get().getCachedOneCorpAppDetail(appId);
    }

    public boolean hasSupported(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = detail(appId);
        return detail != null && detail.appOpen;
    }

    /** The icon of the app in a conversation's "more" panel; 0 for an app not supported. */
    public int iconForMsgListMore(long appId) {
        return hasSupported(appId) ? com.tencent.wework.R.drawable.set_icon_workplace_pay : 0;
    }

    public boolean isAppConvEnterDisable(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = detail(appId);
        return detail != null && !detail.bAppCanSendmsg;
    }

    public boolean needMockSpecialConvItem(long appId) {
        return hasSupported(appId) && CorpAppTypeUtil.isSystem(detail(appId));
    }

    /** Opens the app from a conversation's "more" panel; false when the client doesn't open it itself. */
    public boolean onMsgListMoreClick(Activity activity, long appId, int emitterType) {
        if (!hasSupported(appId)) {
            return false;
        }
        WwOpenapi.WSNewCorpAppDetail detail = detail(appId);
        return open(activity, detail.name, detail.urlMobile);
    }

    /** Opens the app from the workbench; false when the client doesn't open it itself. */
    public boolean onWorkbenchClick(Activity activity, AppItemData item, int emitterType, Object extra) {
        if (item == null || !hasSupported(item.appId)) {
            return false;
        }
        WwOpenapi.WSNewCorpAppDetail detail = detail(item.appId);
        return open(activity, detail.name, item.contentUri == null || item.contentUri.isEmpty() ? detail.urlMobile
                : item.contentUri.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean open(Activity activity, byte[] name, byte[] url) {
        if (url == null || url.length == 0) {
            return false;
        }
        FeedbackService.get().startAndroidWebActivityOnlyOpen(activity, name == null ? "" : new String(name, StandardCharsets.UTF_8),
                new String(url, StandardCharsets.UTF_8), false, true);
        return true;
    }
}
