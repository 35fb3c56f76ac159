package unnamed;

/** Whether this client's version has the authorization page (setting "wework.authorizationPage", on by default). */
public class VersionChecker2 {
    public static boolean isSupported() {
        return Boolean.parseBoolean(System.getProperty("wework.authorizationPage", "true"));
    }

    /** Shares a web page to a WeChat chat, or (toMoments) to Moments, through the WeChat SDK; thumb is the page's picture. */
    public static boolean shareWebPage(android.app.Activity activity, String url, String title, String linkUrl, String description,
            android.graphics.Bitmap thumb, boolean toMoments, com.tencent.wework.wxapi.WXSDKEngine.WxSdkCallback callback) {
        String target = linkUrl != null ? linkUrl : url;
        return com.tencent.wework.wxapi.WXSDKEngine.getInstance().shareWebpage(target, title, description, thumb, toMoments, callback);
    }

    /** Like shareWebPage, with the picture given by its address (no picture is fetched here: the SDK's default thumbnail goes). */
    public static boolean shareUrl(android.content.Context context, String url, String title, String description, String imageUrl,
            android.graphics.Bitmap thumb, boolean toMoments, com.tencent.wework.wxapi.WXSDKEngine.WxSdkCallback callback) {
        return com.tencent.wework.wxapi.WXSDKEngine.getInstance().shareWebpage(url, title, description, thumb, toMoments, callback);
    }

    /** Shares a link to a WeChat chat (or Moments) with the page's icon as its picture. */
    public static boolean shareLinkToWechat(android.content.Context context, String link, String title, String description, String imageUrl,
            android.graphics.Bitmap icon, boolean toMoments, com.tencent.wework.wxapi.WXSDKEngine.WxSdkCallback callback) {
        return shareUrl(context, link, title, description, imageUrl, icon, toMoments, callback);
    }
}
