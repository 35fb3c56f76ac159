package unnamed;

import stubs.engine.EngineStore;

/** What the corp lets its members do with WeChat users (settings "wechat.*"), and how WeChat ids/addresses look. */
public class WechatSupportHelper {
    public static boolean isGroupSupported() {
        return EngineStore.get().getBool("wechat.group.enabled", false);
    }

    public static boolean isAddMemberV3Enabled() {
        return EngineStore.get().getBool("wechat.add_member_v3", false);
    }

    /** A WeChat id: 6-20 characters, a letter first, then letters, digits, "_" or "-"; or an old "wxid_" id. */
    public static boolean isWechatId(String id) {
        if (id == null) {
            return false;
        }
        return id.startsWith("wxid_") || id.matches("[A-Za-z][A-Za-z0-9_-]{5,19}");
    }

    public static boolean isWechatUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase();
        return u.startsWith("weixin://") || u.matches("https?://([a-z0-9-]+\\.)*(weixin\\.qq\\.com|wechat\\.com)(/.*)?");
    }
}
