/*
 * Static helpers that read typed values out of a Bundle of call parameters, most of which arrive
 * as strings; any parse failure falls back to a default or an empty result. A second group turns
 * web load error codes, HTTP statuses and the current proxy status into a message through
 * getLocalizedText: either the Chinese text or a prefixed code text. The get…ErrString methods at
 * the end expose these with the flag inverted. The rest decide whether a URL names a static
 * resource by its suffix, run script with a loadUrl fallback, serve a replacement for one external
 * script, and build script paths and file sizes.
 */
package com.tencent.wework.common.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;

import unnamed.ProxyManager;
import unnamed.IWebView;
import unnamed.FileChooserCallback;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.WebFileModels;

public class JsUtil {
    /**
     * Accepts a String holding an integer (nonzero is true, so "0" is false and "-3" is true) or
     * "true"/"false" in any case, an Integer (nonzero is true) or a Boolean. A null bundle, a
     * missing key, other text such as "yes", and other types such as Long all give defaultValue.
     */
    public static boolean getBooleanArg(Bundle parameters, String key, boolean defaultValue) {
        if (parameters == null) return defaultValue;
        if (!parameters.containsKey(key)) {
            return defaultValue;
        }

        final Object value = parameters.get(key);
        try {
            if (value instanceof String) {
                try {
                    // The integer parse is tried first, so "1" and "0" never reach the word
                    // comparison.
                    final int val = Integer.parseInt((String) value);
                    return val != 0;
                } catch (Exception e) {
                    if ("true".equalsIgnoreCase((String) value)) {
                        return true;
                    }
                    if ("false".equalsIgnoreCase((String) value)) {
                        return false;
                    }
                }
            }
            if (value instanceof Integer) {
                return (Integer) value != 0;
            }
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * A null bundle, a missing key (getString gives null) or unparsable text all end in the catch
     * and return defaultValue. The float, int and long readers below behave the same way.
     */
    public static Double getDoubleArg(Bundle parameters, String key, double defaultValue) {
        try {
            return Double.parseDouble(parameters.getString(key));
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * The Chinese form is a single resource. The other form joins the prefix resource and the code
     * resource, prefix text first, with no separator added here.
     */
    public static String getLocalizedText(int chineseTextRes, int afterTextRes, boolean isChinese) {
        if (isChinese) {
            return WwUtil.getStringRes(chineseTextRes);
        } else {
            return WwUtil.getStringRes(StringRes6.errorCodePrefix).concat(WwUtil.getStringRes(afterTextRes));
        }
    }

    public static Float getFloatArg(Bundle parameters, String key, float defaultValue) {
        try {
            return Float.parseFloat(parameters.getString(key));
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Only plain integer text parses: "42" gives 42, while "4.2" or a number beyond the int range
     * gives defaultValue.
     */
    public static Integer getIntArg(Bundle parameters, String key, int defaultValue) {
        try {
            return Integer.parseInt(parameters.getString(key));
        } catch (Exception e) {
        }
        return defaultValue;

    }

    public static Long getLongArg(Bundle parameters, String key, long defaultValue) {
        try {
            return Long.parseLong(parameters.getString(key));
        } catch (Exception e) {
        }
        return defaultValue;

    }

    /**
     * Every element must parse. One bad entry, a missing key or a null bundle returns null rather
     * than a partial array.
     */
    public static long[] getLongArrayArg(Bundle parameters, String key) {
        try {
            final String[] array = parameters.getStringArray(key);
            final long[] newArray = new long[array.length];
            for (int i = 0; i != array.length; ++i) {
                newArray[i] = Long.parseLong(array[i]);
            }
            return newArray;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Codes 0 through 5 each have their own texts; any other code gets the generic texts.
     */
    public static String getWebErrorMessage(int errorCode, boolean isChinese) {
        switch (errorCode) {
            case 5:
                return getLocalizedText(StringRes6.loadError5Message, StringRes6.loadError5Code, isChinese);
            case 4:
                return getLocalizedText(StringRes6.loadError4Message, StringRes6.loadError4Code, isChinese);
            case 2:
                return getLocalizedText(StringRes6.loadError2Message, StringRes6.loadError2Code, isChinese);
            case 3:
                return getLocalizedText(StringRes6.loadError3Message, StringRes6.loadError3Code, isChinese);
            case 1:
                return getLocalizedText(StringRes6.loadError1Message, StringRes6.loadError1Code, isChinese);
            case 0:
                return getLocalizedText(StringRes6.loadError0Message, StringRes6.loadError0Code, isChinese);
            default:
                return getLocalizedText(StringRes6.genericErrorMessage, StringRes6.genericErrorCode, isChinese);
        }
    }

    /**
     * Expects the value as JSON array text, so ["a","b"] gives a two-element array. Any failure,
     * including a missing key, returns an empty array, never null.
     */
    public static String[] getStringArrayArg(Bundle parameters, String key) {
        try {
            final JSONArray array = new JSONArray(parameters.getString(key));
            final String[] newArray = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                newArray[i] = array.getString(i);
            }
            return newArray;
        } catch (Throwable e) {
        }
        return new String[0];
    }

    /**
     * Negative codes -2 to -15 and the listed 4xx and 5xx statuses have their own texts. -1 and
     * every unlisted code, such as 509 or 200, get the generic texts.
     */
    public static String getHttpStatusMessage(int httpStatus, boolean isChinese) {
        switch (httpStatus) {
            case -1:
                return getLocalizedText(StringRes6.genericErrorMessage, StringRes6.genericErrorCode, isChinese);

            case -2:
                return getLocalizedText(StringRes6.webErrorMinus2Message, StringRes6.webErrorMinus2Code, isChinese);

            case -3:
                return getLocalizedText(StringRes6.webErrorMinus3Message, StringRes6.webErrorMinus3Code, isChinese);

            case -4:
                return getLocalizedText(StringRes6.webErrorMinus4Message, StringRes6.webErrorMinus4Code, isChinese);

            case -5:
                return getLocalizedText(StringRes6.webErrorMinus5Message, StringRes6.webErrorMinus5Code, isChinese);

            case -6:
                return getLocalizedText(StringRes6.webErrorMinus6Message, StringRes6.webErrorMinus6Code, isChinese);

            case -7:
                return getLocalizedText(StringRes6.webErrorMinus7Message, StringRes6.webErrorMinus7Code, isChinese);

            case -8:
                return getLocalizedText(StringRes6.webErrorMinus8Message, StringRes6.webErrorMinus8Code, isChinese);

            case -9:
                return getLocalizedText(StringRes6.webErrorMinus9Message, StringRes6.webErrorMinus9Code, isChinese);

            case -10:
                return getLocalizedText(StringRes6.webErrorMinus10Message, StringRes6.webErrorMinus10Code, isChinese);

            case -11:
                return getLocalizedText(StringRes6.webErrorMinus11Message, StringRes6.webErrorMinus11Code, isChinese);

            case -12:
                return getLocalizedText(StringRes6.webErrorMinus12Message, StringRes6.webErrorMinus12Code, isChinese);

            case -13:
                return getLocalizedText(StringRes6.webErrorMinus13Message, StringRes6.webErrorMinus13Code, isChinese);

            case -14:
                return getLocalizedText(StringRes6.webErrorMinus14Message, StringRes6.webErrorMinus14Code, isChinese);

            case -15:
                return getLocalizedText(StringRes6.webErrorMinus15Message, StringRes6.webErrorMinus15Code, isChinese);

            case 400:
                return getLocalizedText(StringRes6.httpStatus400Message, StringRes6.httpStatus400Code, isChinese);

            case 401:
                return getLocalizedText(StringRes6.httpStatus401Message, StringRes6.httpStatus401Code, isChinese);

            case 402:
                return getLocalizedText(StringRes6.httpStatus402Message, StringRes6.httpStatus402Code, isChinese);

            case 403:
                return getLocalizedText(StringRes6.httpStatus403Message, StringRes6.httpStatus403Code, isChinese);

            case 404:
                return getLocalizedText(StringRes6.httpStatus404Message, StringRes6.httpStatus404Code, isChinese);

            case 405:
                return getLocalizedText(StringRes6.httpStatus405Message, StringRes6.httpStatus405Code, isChinese);

            case 406:
                return getLocalizedText(StringRes6.httpStatus406Message, StringRes6.httpStatus406Code, isChinese);

            case 407:
                return getLocalizedText(StringRes6.httpStatus407Message, StringRes6.httpStatus407Code, isChinese);

            case 408:
                return getLocalizedText(StringRes6.httpStatus408Message, StringRes6.httpStatus408Code, isChinese);

            case 409:
                return getLocalizedText(StringRes6.httpStatus409Message, StringRes6.httpStatus409Code, isChinese);

            case 410:
                return getLocalizedText(StringRes6.httpStatus410Message, StringRes6.httpStatus410Code, isChinese);

            case 411:
                return getLocalizedText(StringRes6.httpStatus411Message, StringRes6.httpStatus411Code, isChinese);

            case 412:
                return getLocalizedText(StringRes6.httpStatus412Message, StringRes6.httpStatus412Code, isChinese);

            case 413:
                return getLocalizedText(StringRes6.httpStatus413Message, StringRes6.httpStatus413Code, isChinese);

            case 414:
                return getLocalizedText(StringRes6.httpStatus414Message, StringRes6.httpStatus414Code, isChinese);

            case 415:
                return getLocalizedText(StringRes6.httpStatus415Message, StringRes6.httpStatus415Code, isChinese);

            case 416:
                return getLocalizedText(StringRes6.httpStatus416Message, StringRes6.httpStatus416Code, isChinese);

            case 417:
                return getLocalizedText(StringRes6.httpStatus417Message, StringRes6.httpStatus417Code, isChinese);

            case 418:
                return getLocalizedText(StringRes6.httpStatus418Message, StringRes6.httpStatus418Code, isChinese);

            case 422:
                return getLocalizedText(StringRes6.httpStatus422Message, StringRes6.httpStatus422Code, isChinese);

            case 425:
                return getLocalizedText(StringRes6.httpStatus425Message, StringRes6.httpStatus425Code, isChinese);

            case 426:
                return getLocalizedText(StringRes6.httpStatus426Message, StringRes6.httpStatus426Code, isChinese);

            case 428:
                return getLocalizedText(StringRes6.httpStatus428Message, StringRes6.httpStatus428Code, isChinese);

            case 429:
                return getLocalizedText(StringRes6.httpStatus429Message, StringRes6.httpStatus429Code, isChinese);

            case 431:
                return getLocalizedText(StringRes6.httpStatus431Message, StringRes6.httpStatus431Code, isChinese);

            case 451:
                return getLocalizedText(StringRes6.httpStatus451Message, StringRes6.httpStatus451Code, isChinese);

            case 500:
                return getLocalizedText(StringRes6.httpStatus500Message, StringRes6.httpStatus500Code, isChinese);

            case 501:
                return getLocalizedText(StringRes6.httpStatus501Message, StringRes6.httpStatus501Code, isChinese);

            case 502:
                return getLocalizedText(StringRes6.httpStatus502Message, StringRes6.httpStatus502Code, isChinese);

            case 503:
                return getLocalizedText(StringRes6.httpStatus503Message, StringRes6.httpStatus503Code, isChinese);

            case 504:
                return getLocalizedText(StringRes6.httpStatus504Message, StringRes6.httpStatus504Code, isChinese);

            case 505:
                return getLocalizedText(StringRes6.httpStatus505Message, StringRes6.httpStatus505Code, isChinese);

            case 506:
                return getLocalizedText(StringRes6.httpStatus506Message, StringRes6.httpStatus506Code, isChinese);

            case 507:
                return getLocalizedText(StringRes6.httpStatus507Message, StringRes6.httpStatus507Code, isChinese);

            case 508:
                return getLocalizedText(StringRes6.httpStatus508Message, StringRes6.httpStatus508Code, isChinese);

            case 510:
                return getLocalizedText(StringRes6.httpStatus510Message, StringRes6.httpStatus510Code, isChinese);

            case 511:
                return getLocalizedText(StringRes6.httpStatus511Message, StringRes6.httpStatus511Code, isChinese);

            default:
                return getLocalizedText(StringRes6.genericErrorMessage, StringRes6.genericErrorCode, isChinese);
        }
    }

    /**
     * Reads the current status from the ProxyManager singleton on each call. Five failure states
     * use resource texts, and the four init and update states return a literal Chinese sentence or
     * a fixed identifier. Any other state gets the generic proxy texts.
     */
    public static String getProxyStatusMessage(boolean isChinese) {
        switch (ProxyManager.getInstance().getCurrentProxyStatus()) {
            case LOCAL_PROXY_INIT_FAILED:
                return getLocalizedText(StringRes6.localProxyInitFailedMessage, StringRes6.localProxyInitFailedCode, isChinese);
            case X5_INIT_FAILED:
                return getLocalizedText(StringRes6.x5InitFailedMessage, StringRes6.x5InitFailedCode, isChinese);
            case X5_SET_PROXY_FAILED:
                return getLocalizedText(StringRes6.x5SetProxyFailedMessage, StringRes6.x5SetProxyFailedCode, isChinese);
            case XWEB_INIT_FAILED:
                return getLocalizedText(StringRes6.xwebInitFailedMessage, StringRes6.xwebInitFailedCode, isChinese);
            case XWEB_SET_PROXY_FAILED:
                return getLocalizedText(StringRes6.xwebSetProxyFailedMessage, StringRes6.xwebSetProxyFailedCode, isChinese);
            case XWEB_INITING:
                return isChinese ? "XWeb 初始化中，请稍后再试。如果还有问题，请尝试重启App" : "XWEB_INITING";
            case XWEB_UPDATING:
                return isChinese ? "XWeb 更新中，请稍后再试。如果还有问题，请尝试重启App" : "XWEB_UPDATING";
            case XWEB_UPDATE_SUCCESS:
                return isChinese ? "XWeb 更新成功，需要重启App才能生效" : "XWEB_UPDATING_SUCCESS";
            case XWEB_UPDATE_FAILED:
                return isChinese ? "XWeb 更新失败，请重启App再试" : "XWEB_UPDATING_FAILED";
            default:
                return getLocalizedText(StringRes6.proxyErrorMessage, StringRes6.proxyErrorCode, isChinese);
        }
    }

    /**
     * Lowercase extensions with the leading dot, three to five characters long, matching the three
     * suffix lengths that isStaticResource checks; a longer entry could never match. Anything
     * added to this public set changes what isStaticResource accepts.
     */
    public static HashSet<String> staticResourceExtensions = new HashSet<String>() {{
        this.add(".jpg");
        this.add(".gif");
        this.add(".png");
        this.add(".jpeg");
        this.add(".js");
        this.add(".css");
    }};

    /**
     * 检查给定的URL对应的资源是不是静态资源
     *
     * @param url 给定的URL
     * @return 如果URL是静态资源，则返回true
     */
    public static boolean isStaticResource(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Five characters or fewer returns false before any suffix check, so even "a.jpg" is
        // rejected.
        if (url.length() <= 5) {
            return false;
        }

        // Tries the last 5, then 4, then 3 characters, lowercased. "img/A.JPEG" matches ".jpeg"
        // and "main.js" matches on its last three, ".js". "x.png?v=1" fails all three because the
        // query ends the string.
        final String ext = url.substring(url.length() - 5).toLowerCase();
        if (staticResourceExtensions.contains(ext)) {
            return true;
        }

        final String ext2 = ext.substring(ext.length() - 4);
        if (staticResourceExtensions.contains(ext2)) {
            return true;
        }

        final String ext3 = ext2.substring(ext2.length() - 3);
        if (staticResourceExtensions.contains(ext3)) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static void evaluateJavascript(IWebView webView, String url, FileChooserCallback<String> callback) {
        if (webView == null) {
            return;
        }
        try {
            webView.evaluateJavascript(url, callback);
        } catch (Throwable ignored) {
            // 不支持时退回 loadUrl
            try {
                webView.loadUrl(url);
            } catch (Exception ignored2) {

            }
        }
    }

    /**
     * A null sender returns null without logging. A sender of the wrong type makes cast throw,
     * which is logged and returns null.
     */
    public static <T> T castOrNull(Object sender, Class<T> clazz) {
        if (sender == null) {
            return null;
        }

        try {
            Object object = clazz.cast(sender);
            return (T) object;
        } catch (Exception exception) {
            Logger3.log(6, "JsUtil", "Cast error", exception);
            return null;
        }
    }

    /**
     * A null hostname or session fails verification; otherwise the platform default hostname
     * verifier decides.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Acts only on URLs that contain the fixed script path fragment and ".js"; anything else
     * returns null at once. The replacement address passes through getCachedTranslation before it
     * is opened, and HTTPS connections get verifyHostname plus the shared helper setup before the
     * stream is fetched.
     */
    public static WebResourceResponse interceptWeixinJs(String oldUrl) {
        if (TextUtils.isEmpty(oldUrl)) return null;

        if (oldUrl.contains("://res.wx.qq.com/open/js/jweixin") && oldUrl.contains(".js")) {
            try {
                final String newUrl = "https://cdn.example/admin/static/js/open/jsapi/jweixin-1.0.0.js";
                final String cache = WwUtil.getCachedTranslation(newUrl);
                final URL url = new URL(cache);
                final URLConnection connection = url.openConnection();
                Logger3.logAll("JsUtil", "shouldInterceptJs", "old", oldUrl, "new", cache);
                if (connection instanceof HttpsURLConnection) {
                    Logger3.logInfo("JsUtil", "shouldInterceptJs is https connection");
                    ((HttpsURLConnection) connection).setHostnameVerifier(JsUtil::verifyHostname);
                    WwUtil.httpsHelper.setupHttpsConnection((HttpsURLConnection) connection, url);
                }

                // getInputStream opens the connection here, on the calling thread. Any failure is
                // logged and ends in null, meaning no replacement.
                return new WebResourceResponse("text/javascript", "UTF-8", connection.getInputStream());
            } catch (Throwable e) {
                Logger3.logError("JsUtil", "shouldInterceptJs " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Null or empty input gives an empty array. An exception for any one file also gives an empty
     * array, not partial sizes.
     */
    public static Long[] getFileSizes(WebFileModels.FileItem[] files) {
        try {
            if (files == null || files.length == 0) return new Long[0];

            final Long[] sizes = new Long[files.length];
            for (int i = 0; i < files.length; ++i) {
                sizes[i] = FileUtil.getFileSize(files[i].path);
            }
            return sizes;
        } catch (Exception e) {

        }

        return new Long[0];
    }

    public static String getJsFilePath(String jsName) {
        // No separator is added: "wwopendata" becomes the directory path directly followed by
        // "wwopendata.js", so the directory path is expected to end with its own separator.
        return FileUtil.getJsDirPath() + jsName + ".js";
    }

    public static String getOpenDataPath() {
        return getJsFilePath("wwopendata");
    }

    /** A page that timed out: its error code's text (needPrefix: the code form "Error code: …" instead of the Chinese text). */
    public static String getTimeoutErrString(int code, boolean needPrefix) {
        return getWebErrorMessage(code, !needPrefix);
    }

    /** The proxy's state as the error page tells it (needPrefix as above). */
    public static String getProxyErrString(boolean needPrefix) {
        return getProxyStatusMessage(!needPrefix);
    }

    /**
     * Uses the same inversion as the two methods above, here over HTTP statuses and the negative
     * web error codes, so needPrefix true picks the prefixed code text.
     */
    public static String getCommonErrString(int code, boolean needPrefix) {
        return getHttpStatusMessage(code, !needPrefix);
    }
}
