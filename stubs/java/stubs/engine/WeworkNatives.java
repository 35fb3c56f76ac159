/*
 * Stand-in for the engine's native library (see README, "Stand-ins"): the native methods of
 * com.tencent.wework.foundation.logic.Application, handed on here by the JNI library of stubs/jni. Switches are kept
 * as the engine store's settings; files, base64 and AES are done for real.
 */
package stubs.engine;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class WeworkNatives {
    private WeworkNatives() {
    }

    public static void nativeInitialize(Application self, Object context, boolean isOpenEncrptLog) {
        NativeSupport.set("initialized", true);
        NativeSupport.set("logEncrypt", isOpenEncrptLog);
    }

    public static long nativeGetProfileManager(Application self) {
        return NativeSupport.handle("profile");
    }

    public static long nativeGetLocalEncryptGlobalManager(Application self) {
        return NativeSupport.handle("localEncrypt");
    }

    public static long nativeGetSettingManager(Application self) {
        return NativeSupport.handle("setting");
    }

    public static long nativeCollectLogs(Application self, String strDir, int logCollectType) {
        return NativeSupport.collectLogs(strDir);
    }

    public static void setDebugNetwork(Application self, boolean bDebugNetwork) {
        NativeSupport.set("debugNetwork", bDebugNetwork);
    }

    public static void setCdnMode(Application self, boolean isOn) {
        NativeSupport.set("cdnMode", isOn);
    }

    public static void setEnableMulti(Application self, boolean isOn) {
        NativeSupport.set("enableMulti", isOn);
    }

    public static void setForceRefreshOpenApiMode(Application self, boolean isOn) {
        NativeSupport.set("forceRefreshOpenApi", isOn);
    }

    public static void setImageCdnMode(Application self, boolean isOn) {
        NativeSupport.set("imageCdnMode", isOn);
    }

    public static void setVideoFullCdnMode(Application self, boolean isOn) {
        NativeSupport.set("videoFullCdnMode", isOn);
    }

    public static void setWWftnMode(Application self, boolean isOn) {
        NativeSupport.set("wwftnMode", isOn);
    }

    public static void setDefaultMailConfigClose(Application self, boolean isOn) {
        NativeSupport.set("defaultMailConfigClose", isOn);
    }

    public static NotificationInfo parseMsgPushData(Application self, byte[] strBuff) {
        return new NotificationInfo(null, null, null, strBuff);
    }

    public static void testHotfixNativeCrash(Application self, boolean isTest) {
        if (isTest) {
            throw new IllegalStateException("hotfix native crash test");
        }
    }

    public static void setVirtualCorpEnable(Application self, boolean enabled) {
        NativeSupport.set("virtualCorp", enabled);
    }

    public static boolean getUseDbEncrypt(Application self) {
        return NativeSupport.flag("useDbEncrypt");
    }

    public static void setUseDbEncrypt(Application self, boolean enabled) {
        NativeSupport.set("useDbEncrypt", enabled);
    }

    public static void setNewLoginMode(Application self, boolean isOn) {
        NativeSupport.set("newLoginMode", isOn);
    }

    public static void setNetWorkChanged(Application self, boolean isAvailable, boolean isRoaming) {
        NativeSupport.set("networkAvailable", isAvailable);
        NativeSupport.set("networkRoaming", isRoaming);
    }

    public static boolean setNetWorkType(Application self, int type, int subType) {
        NativeSupport.set("networkType", type);
        NativeSupport.set("networkSubType", subType);
        return true;
    }

    public static void clearNetFlow(Application self, long netFlowType) {
        NativeSupport.clearNetFlow(netFlowType);
    }

    public static long getNetFlow(Application self, int type, long netFlowType) {
        return NativeSupport.netFlow(type, 0) + NativeSupport.netFlow((int) netFlowType, 0);
    }

    public static byte[] base64Decode(Application self, byte[] input) {
        return NativeSupport.base64Decode(input);
    }

    public static byte[] nativeAesEncode(Application self, byte[] inputBuff, byte[] key) {
        return NativeSupport.aesEncode(inputBuff, key);
    }

    public static void nativeSetAndroidFilePath(Application self, String filepath) {
        NativeSupport.set("filePath", filepath);
    }

    public static void nativeSetFetchCompressOrg(Application self, int type, boolean useCompressOrg) {
        NativeSupport.set("compressOrg." + type, useCompressOrg);
    }

    public static void nativeSetLocale(Application self, int locale) {
        NativeSupport.set("locale", locale);
    }

    public static void nativeDebugSetContinusReceipt(Application self, int iEnable) {
        NativeSupport.set("receipt.continus", iEnable);
    }

    public static void nativeDebugSetMixReceipt(Application self, int iEnable) {
        NativeSupport.set("receipt.mix", iEnable);
    }

    public static void nativeDebugSetForceReceipt(Application self, int iEnable) {
        NativeSupport.set("receipt.force", iEnable);
    }

    public static int nativeIsDebugMediaReceipt(Application self) {
        return NativeSupport.number("receipt.media");
    }

    public static void nativeSetDebugMediaReceipt(Application self, int iEnable) {
        NativeSupport.set("receipt.media", iEnable);
    }

    public static int nativeGetDebugSimpleReceipt(Application self) {
        return NativeSupport.number("receipt.simple");
    }

    public static void nativeSetDebugSimpleReceipt(Application self, int iEnable) {
        NativeSupport.set("receipt.simple", iEnable);
    }

    public static int nativeIsDebugForceReceipt(Application self) {
        return NativeSupport.number("receipt.force");
    }

    public static int nativeIsDebugMixReceipt(Application self) {
        return NativeSupport.number("receipt.mix");
    }

    public static int nativeIsDebugContinusReceipt(Application self) {
        return NativeSupport.number("receipt.continus");
    }

    /** The parameters of a feedback debug address, as a serialized LocalJNI.FeedbackDebugParam (it has no fields yet). */
    public static byte[] nativeParseDebugUrl(long infoId, String url, String result) {
        return MessageNano.toByteArray(new LocalJNI.FeedbackDebugParam());
    }

    public static String getGapHardcodeIP() {
        return NativeSupport.text("gapIP");
    }

    public static void setGapHardcodeIP(String strIP) {
        NativeSupport.set("gapIP", strIP);
    }

    /** Sets the address only where none was set by hand. */
    public static void autoSetGapHardcodeIP(String strIP) {
        if (NativeSupport.text("gapIP").isEmpty()) {
            NativeSupport.set("gapIP", strIP);
        }
    }

    public static String getWWHttpTestIP() {
        return NativeSupport.text("httpTestIP");
    }

    public static void setWWHttpTestIP(String strIP) {
        NativeSupport.set("httpTestIP", strIP);
    }

    /** Resolves the host and tells what it resolved to. */
    public static String nativeUdpTraceInfo(String strIP) {
        try {
            return strIP + " -> " + InetAddress.getByName(strIP).getHostAddress();
        } catch (Exception e) {
            return strIP + " -> " + e.getMessage();
        }
    }

    public static int nativeGetLocalEnableQUIC() {
        return NativeSupport.number("quic");
    }

    public static int nativeGetLocalEnableTcp() {
        return NativeSupport.number("tcp");
    }

    public static boolean nativeIsHttp2Enabled() {
        return NativeSupport.flag("http2");
    }

    public static void nativeSetLocalEnableQUIC(int ie) {
        NativeSupport.set("quic", ie);
    }

    public static void nativeSetLocalEnableTcp(int ie) {
        NativeSupport.set("tcp", ie);
    }

    public static void nativeSetDeviceType(int deviceType) {
        NativeSupport.set("deviceType", deviceType);
    }

    public static void nativeSetHttp2Enabled(boolean http2) {
        NativeSupport.set("http2", http2);
    }

    public static void nativeSetIpv6Enable(boolean e) {
        NativeSupport.set("ipv6", e);
    }

    public static void nativeSetWeworkHostIpv6Enable(boolean e) {
        NativeSupport.set("hostIpv6", e);
    }

    /** Keeps the last network report the app sent. */
    public static void reportReportNetworkStruct(byte[] data) {
        NativeSupport.set("networkReport", data == null ? 0 : data.length);
    }

    public static boolean nativeIsFileExist(String path) {
        return NativeSupport.fileExists(path);
    }

    public static long nativeGetFileSize(String path) {
        return NativeSupport.fileSize(path);
    }

    /** For each group of candidate paths, the first that exists ("" where none does). */
    public static String[] nativeGetExistFiles(String[][] originPathList) {
        List<String> found = new ArrayList<>();
        for (String[] group : originPathList) {
            String hit = "";
            for (String p : group) {
                if (NativeSupport.fileExists(p)) {
                    hit = p;
                    break;
                }
            }
            found.add(hit);
        }
        return found.toArray(new String[0]);
    }

    public static boolean nativeHasFileExist(String[] originPathList) {
        for (String p : originPathList) {
            if (NativeSupport.fileExists(p)) {
                return true;
            }
        }
        return false;
    }
}
