/*
 * Stand-in for the engine's native library (see README, "Stand-ins"): the native methods of
 * com.tencent.weworklocal.foundation.logic.Application, handed on here by the JNI library of stubs/jni. Switches are
 * kept as the engine store's settings; the server's host and port are the ones the start points at this machine.
 */
package stubs.engine;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.weworklocal.foundation.logic.Application;
import java.net.URI;

public final class LocalNatives {
    private LocalNatives() {
    }

    public static boolean getUseDbEncrypt(Application self) {
        return NativeSupport.flag("local.useDbEncrypt");
    }

    public static void setUseDbEncrypt(Application self, boolean use) {
        NativeSupport.set("local.useDbEncrypt", use);
    }

    public static void setNewLoginMode(Application self, boolean bNewMode) {
        NativeSupport.set("local.newLoginMode", bNewMode);
    }

    public static long getNetFlow(Application self, int uiNetType, long clearFlow) {
        return NativeSupport.netFlow(uiNetType, clearFlow);
    }

    public static long nativeGetDebugCorpId(Application self) {
        return NativeSupport.longNumber("local.debugCorpId");
    }

    public static void clearNetFlow(Application self, long uiNetType) {
        NativeSupport.clearNetFlow(uiNetType);
    }

    public static void setWWftnMode(Application self, boolean isWWFtnMode) {
        NativeSupport.set("local.wwftnMode", isWWFtnMode);
    }

    public static void setNetWorkChanged(Application self, boolean isChanged, boolean isWorkInBackground) {
        NativeSupport.set("local.networkChanged", isChanged);
        NativeSupport.set("local.workInBackground", isWorkInBackground);
    }

    public static void setDefaultMailConfigClose(Application self, boolean isClose) {
        NativeSupport.set("local.defaultMailConfigClose", isClose);
    }

    public static String nativeGetValidUrl(Application self, String loginUrl) {
        return NativeSupport.validUrl(loginUrl);
    }

    public static String nativeGetWebExternalValidUrl(Application self, String webExternalUrl) {
        return NativeSupport.validUrl(webExternalUrl);
    }

    public static boolean nativeComparePb(Application self, MessageNano a2, MessageNano a3) {
        return MessageNano.messageNanoEquals(a2, a3);
    }

    /** An address on the local server: its path on the host and port the start points at. */
    public static String nativeGetLocalUrl(Application self, String localUrl) {
        String url = NativeSupport.validUrl(localUrl);
        if (url.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return "http://" + nativeGetShortHost(self) + ":" + nativeGetShortPort(self) + path + query;
    }

    public static String nativeGetExtranetUrl(Application self, String extranetUrl) {
        return NativeSupport.validUrl(extranetUrl);
    }

    public static String nativeGetWebValidUrl(Application self, String webValidUrl) {
        return NativeSupport.validUrl(webValidUrl);
    }

    public static NotificationInfo parseMsgPushData(Application self, byte[] info) {
        return new NotificationInfo(null, null, null, info);
    }

    public static String nativeGetShortHost(Application self) {
        String host = NativeSupport.text("local.mainHost");
        return host.isEmpty() ? "127.0.0.1" : host;
    }

    public static int nativeGetShortPort(Application self) {
        return NativeSupport.number("local.mainPort");
    }

    public static void nativeSetLocale(Application self, int locale) {
        NativeSupport.set("local.locale", locale);
    }

    public static void setImageCdnMode(Application self, boolean mode) {
        NativeSupport.set("local.imageCdnMode", mode);
    }

    public static void setVideoFullCdnMode(Application self, boolean mode) {
        NativeSupport.set("local.videoFullCdnMode", mode);
    }

    public static void setCdnMode(Application self, boolean mode) {
        NativeSupport.set("local.cdnMode", mode);
    }

    public static void setDebugNetwork(Application self, boolean debugNetwork) {
        NativeSupport.set("local.debugNetwork", debugNetwork);
    }

    public static void setEnableMulti(Application self, boolean enable) {
        NativeSupport.set("local.enableMulti", enable);
    }

    public static void setVirtualCorpEnable(Application self, boolean enable) {
        NativeSupport.set("local.virtualCorp", enable);
    }

    public static void nativeDebugSetForceReceipt(Application self, int det) {
        NativeSupport.set("local.receipt.force", det);
    }

    public static int nativeIsDebugForceReceipt(Application self) {
        return NativeSupport.number("local.receipt.force");
    }

    public static void nativeDebugSetContinusReceipt(Application self, int det) {
        NativeSupport.set("local.receipt.continus", det);
    }

    public static int nativeIsDebugContinusReceipt(Application self) {
        return NativeSupport.number("local.receipt.continus");
    }

    /** The domain a business is served under: a setting "engine.domain.<business>", else the local server's host. */
    public static String nativeGetVirtualDomainByBusiness(Application self, String business) {
        String domain = NativeSupport.text("domain." + business);
        return domain.isEmpty() ? nativeGetShortHost(self) : domain;
    }

    public static boolean nativeIsMatchWWLocalHostByHost(Application self, String host) {
        return host != null && (host.equals(nativeGetShortHost(self)) || host.equals(NativeSupport.text("local.secondHost")));
    }

    public static void nativeSetDebugCorpId(Application self, long corpid) {
        NativeSupport.set("local.debugCorpId", corpid);
    }

    public static void nativeInitSetSupportDepartmentNewMode(Application self, boolean isSupport) {
        NativeSupport.set("local.departmentNewMode", isSupport);
    }

    public static void testHotfixNativeCrash(Application self, boolean isMainThread) {
        throw new IllegalStateException("hotfix native crash test, main thread: " + isMainThread);
    }

    public static byte[] nativeAesEncode(Application self, byte[] from, byte[] aesKey) {
        return NativeSupport.aesEncode(from, aesKey);
    }

    public static byte[] base64Decode(Application self, byte[] base64Data) {
        return NativeSupport.base64Decode(base64Data);
    }

    public static long nativeGetProfileManager(Application self) {
        return NativeSupport.handle("profile");
    }

    public static long nativeGetSettingManager(Application self) {
        return NativeSupport.handle("setting");
    }

    public static long nativeGetLoginConfigManager(Application self) {
        return NativeSupport.handle("loginConfig");
    }

    public static void nativeInitialize(Application self, Object contextObj, boolean isLogEncrypt) {
        NativeSupport.set("local.initialized", true);
        NativeSupport.set("local.logEncrypt", isLogEncrypt);
    }

    public static void nativeSetAppName(Application self, String name) {
        NativeSupport.set("local.appName", name);
    }

    public static void nativeInitDevType(Application self) {
        NativeSupport.set("local.devType", "android");
    }

    public static boolean nativeCollectLogs(Application self, String originPath) {
        return NativeSupport.collectLogs(originPath) > 0;
    }

    public static boolean setNetWorkType(Application self, int netWorkType) {
        NativeSupport.set("local.networkType", netWorkType);
        return true;
    }

    public static void nativeInitIsUniformVersion(Application self, boolean isUniformVersion) {
        NativeSupport.set("local.uniformVersion", isUniformVersion);
    }

    public static void nativeSetAndroidFilePath(Application self, String path) {
        NativeSupport.set("filePath", path);
    }

    public static void nativeInitSetIsWxworkgovernment(Application self, boolean isWxworkgovernment) {
        NativeSupport.set("local.government", isWxworkgovernment);
    }

    public static void nativeSetHostPort(Application self, String mainBeHost, int mainBePort, String secondBeHost, int secondBePort) {
        NativeSupport.set("local.mainHost", mainBeHost == null ? "" : mainBeHost);
        NativeSupport.set("local.mainPort", mainBePort);
        NativeSupport.set("local.secondHost", secondBeHost == null ? "" : secondBeHost);
        NativeSupport.set("local.secondPort", secondBePort);
    }
}
