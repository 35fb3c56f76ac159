package com.tencent.wework.common.build;

public class BuildConfig {
        
    /** 库工程对应的包名 */
    public static String LIBRARY_PACKAGE_NAME = "com.tencent.wework.common.build";
    
    /** 是否可以打印Log到控制台 */
    public static boolean ENABLE_LOGCAT = false;
    
    /** 构建类型 */
    public static String BUILD_TYPE = "release";
    
    public static boolean DEBUG = false;
    public static boolean WETEST = false;
    public static boolean CAPTURE = false;
    public static boolean IS_BETA = false;
    public static boolean IS_GW_PACKAGE = false;
    public static boolean IS_GOV_PACKAGE = false;
    public static boolean HIDE_SERVER_SETTING = false;
    public static boolean IS_ONLY_INTRANAL_NETWORK = true;
    public static boolean FROM_WECRM = true;
    public static String DEFAULT_AGENCY_NAME = "examplecorp";
    public static boolean USE_WHITE_UI = false;
    public static String DEFAULT_INTRANET_HOST = "gateway.example";
    public static int DEFAULT_INTRANET_PORT = 443;
    public static int WEBVIEW_TYPE = 0;
    public static String RSA_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1nghTFVkrlg372NsblBGhFp6SygNuvuQmgDu5dCJ38/bMaDJZJr+yWPXQXBYOTfSMVQAbunGWwoGrbAo8EdD+grEXfc9taRpQGvJXvfAyrKVJ8uLuoDg12P/yBNT3Rrx9zZoroPDXdUV6XkcPwPdrdOXrpu4T4GIzyCuYxMbfoXFEIxwTJPA9J/wTQ090lUSza9phWB9uPpvY3yflejRGsKoHC0YwjO+IRvQBO5jfQhPtU/WM7B1tFkMTNuMMCZiZxvRo1s79/+nM42jrkf3n8SKNVe/SVLkyU2bdVgWvDGuuSd3vCO10jBuWtN8t4YB17rHCd84E8gy7i+0tHBGsQIDAQAB";
    public static String DEFAULT_EXTRANET_HOST = "gateway.example";
    public static int DEFAULT_EXTRANET_PORT = 443;
    public static boolean ENABLE_WECHAT_FORWARD = false;
    public static String CORP_MESSAGE = "";
    public static boolean LOCAL_PRIVACY_LICENSE = false;
    public static boolean STATIC_TBS = true;
    public static String YOUTU_APPID = "";
    public static String YOUTU_SECRETKEY = "";
    public static String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static String BUGLY_APPKEY = "YOUR_BUGLY_APPKEY";
    public static String BUGLY_BUILD_NO = "1970325126515202-84580-23";
    public static boolean CLEAR_WEBVIEW_CACHE_IN_VPN = false;
    public static boolean BUILT_IN_VPN = false;
    public static boolean BUILT_IN_VPN_FOR_SD = false;
    public static boolean hideDebugFloat = false;
    public static boolean covtest = false;
    public static boolean callchainRegularReport = false;
    public static boolean covtestRegularReport = false;
    public static boolean chat_complaint = false;
    public static boolean IS_LOG_ENCRYPT = true;
    public static boolean isEnableXlog = false;
    public static boolean OPEN_SAFE_TIPS = false;
    public static String AndroidBoxVersion = "V1.0";
    public static String AndroidBoxSn = "";
    public static String AndroidBoxQrCode = "";
    public static String AndroidBoxScrn = "2e5f2b13002860faea2e648b6d237b1f";
    public static boolean migrateExternalStorage = false;
    public static boolean IS_UNIFORM_APPLICATION_VERSION = true;
    public static boolean IS_CUSTOM_PACKAGE = true;
    public static String CUSTOM_SCHEME = "";
    public static String LANDUN_CI_PIPELINE_NAME = "ExampleCorp_1970325126515202_1645688691817";
    public static String LANDUN_CI_BUILD_NUM = "23";
    public static String LANDUN_CI_PROJECT_NAME = "wework-local-android-release";
    public static String KEYSTORE_MD5 = "";
    public static boolean PROHIBIT_ADDING_OTHER_COMPANIES = false;
    public static boolean isUiTest = false;
    public static boolean isOnCgiCallStateChange = false;
    public static String UI_COLOR = "";
    public static boolean IS_SO_PRESS = false;
    public static String INIT_SDK_LIST = "";
    public static boolean IS_VOIP_DEBUG_NETWORK = false;
    public static String WXAPPID = "";
    public static boolean WETEST_TEST = false;

    public static String GIT_SHA = "e5b23972483";

    public static boolean isDisableXlogEncrypt = false;
    public static boolean isPublish = true;

    public static boolean SUPPORT_DEPARTMENT_NEW_MODE = false;
    public static boolean noMailPluginPkg = false;
    public static boolean noMeetingPkg = false;

    public static String languages = "";

    public static int MOBILE_FOCUS_TAB = 0;

    public static String hardMeetPlatform = "videoapk.dev:false";
    public static String VERSION_NAME = "3.0.80001";
    public static int VERSION_CODE = 1530080001;
    public static int targetSdkVersion = 31;
    public static String ABI_FILTER = "arm64-v8a";
    public static boolean IS_REMOTE_DEBUG = false;
    public static boolean SUPPORT_DEBUG = false; 
    public static boolean isBuildBundle = false; 
    public static int GL_VERSION = 2; 
    public static boolean SUPPORT_READ_BURN = false; 
    public static String APP_TYPE = "ENT";
    public static boolean AppBrandShowRecnetList; 
    public static boolean isGooglePlayFlavor = false; 
    public static boolean isAndroidBox = false; 
    public static boolean is64Bit = false; 
    public static boolean isTbsX5Debug = false; 
    public static boolean isBetaPackage = false; 
    public static boolean isBundlePublish = false; 
    public static boolean isBBSDebug = false; 
    public static boolean isOpenRealTimeLog = false; 
    public static int innerVersionCode = 84580; 
    public static boolean isDevOps = true; 
    public static boolean isLaunchWxaCgiMerge = true; 
    public static boolean isCtrlIndexMergeDebug = false; 
    public static boolean isDebugWxaCamera = false; 
    public static boolean isDebugWxaDevTools = false; 
    public static boolean isWxaJsApiDebug = false; 
    public static boolean isRegularTest = false; 
    public static boolean wxappAutoOpenXwebInspector = false; 
    public static boolean wxaQyAppServiceSdkAsync = false; 
    public static boolean isBoxAsSystemApp = false;
    public static boolean useLocalMeeting = false;
    public static boolean webPrivateJsapiPermissionGranted = false;
    public static String ww2912_record_number = "";
    public static boolean conversationFileSendEnabled = true;
}
