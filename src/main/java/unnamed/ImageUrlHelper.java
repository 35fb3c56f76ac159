package unnamed;

import android.net.Uri;

import stubs.engine.EngineStore;

/** Picture addresses: a signed address stops working at its expiry time (query "expire", seconds). */
public class ImageUrlHelper {
    public static boolean isExpired(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String expire = Uri.parse(url).getQueryParameter("expire");
        if (expire == null) {
            return false;
        }
        try {
            return Long.parseLong(expire) * 1000L < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** WeChat groups may show their special pictures (setting "wechat.group.special_image"). */
    public static boolean isSpecialWechatGroupSupported() {
        return EngineStore.get().getBool("wechat.group.special_image", false);
    }
}
