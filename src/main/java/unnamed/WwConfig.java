/*
 * Holds the app's process-wide configuration as public static fields. These are plain boolean, int
 * and long switches, ConfigFlag and FeatureValue objects built from a string key and a default,
 * and a map from debug account ids to names. Several fields copy BuildConfig or WwUtil values once
 * during class initialization, and later fields derive their defaults from earlier ones, so
 * declaration order decides what each initializer sees. The static methods answer build, account
 * and web-kernel questions by combining those copies with BuildConfig, Pref and the
 * WwUtil.settings checks. No field is final, so any of them can be reassigned while the app runs.
 */
package unnamed;

import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.WwUtil;

import java.util.HashMap;
import java.util.Map;

public class WwConfig {
  /**
   * Copied from BuildConfig once, when the class is initialized. Reassigning this field later does
   * not change BuildConfig, and fields below that were derived from it keep the value it had
   * during initialization.
   */
  public static boolean isPublish = BuildConfig.isPublish;
  public static boolean isRegularTest = BuildConfig.isRegularTest;
  public static boolean hideDebugFloat = BuildConfig.hideDebugFloat;
  /**
   * Read again further down as the default of withCgiStateToJudgeActivityState, so that flag
   * starts with whatever this copy held at initialization.
   */
  public static boolean isOnCgiCallStateChange = BuildConfig.isOnCgiCallStateChange;

  /**
   * Reads isPublish, which Java has already set because it is declared above. Moved above that
   * declaration, this line would see the default false and yield true. Example: in a publish build
   * isPublish is true, so toggle1 is false and toggle2 is true.
   */
  public static boolean toggle1 = !isPublish;
  public static boolean toggle2 = isPublish;
  public static boolean toggle3 = !isPublish;
  public static boolean toggle4 = !isPublish;
  public static boolean isAndroidBox = BuildConfig.isAndroidBox;
  public static boolean toggle5 = false;
  public static boolean toggle6 = false;
  public static boolean toggle7 = false;
  public static boolean toggle8 = true;
  public static boolean toggle9 = true;
  public static boolean toggle10 = false;
  public static boolean toggle11 = false;
  /**
   * Follows the same derivation as toggle1: true exactly when isPublish was false at
   * initialization.
   */
  public static boolean toggle12 = !isPublish;
  public static boolean toggle13 = false;
  public static boolean toggle14 = false;
  public static boolean toggle15 = true;
  public static boolean toggle16 = false;
  public static boolean toggle17 = false;
  public static boolean toggle18 = true;
  public static boolean toggle19 = true;
  public static boolean toggle20 = true;
  public static boolean toggle21 = false;
  public static boolean toggle22 = false;
  public static boolean toggle23 = false;
  public static boolean toggle24 = false;
  public static boolean toggle25 = true;
  public static boolean toggle26 = false;
  public static boolean toggle27 = true;
  public static boolean toggle28 = false;
  public static boolean toggle29 = false;
  public static boolean toggle30 = true;
  public static boolean toggle31 = false;

  /**
   * The constructor takes a string key and a default of the flag's type. This flag defaults to
   * false with false as the third argument; other flags pass true or use the two-argument form.
   */
  public static ConfigFlag<Boolean> jsDebugClearCache = new ConfigFlag<>("JS_DEBUG_CLEAR_CACHE", Boolean.FALSE, false);

  public static boolean toggle32 = false;
  public static boolean toggle33 = false;
  public static boolean toggle34 = false;

  /**
   * Read first in isDefaultXWeb2, so a true value here overrides every other rule there.
   */
  public static ConfigFlag<Boolean> jsDebugUseXweb = new ConfigFlag<>("JS_DEBUG_USE_XWEB", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> jsDebugUseXfile = new ConfigFlag<>("JS_DEBUG_USE_XFILE", Boolean.TRUE, true);
  public static ConfigFlag<Boolean> wwapiDebugAlwaysExtendSession = new ConfigFlag<>("WWAPI_DEBUG_ALWAYS_EXTEND_SESSION", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> jsDebugAllProxy = new ConfigFlag<>("JS_DEBUG_ALL_PROXY", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> jsDebugWebviewUseSandbox = new ConfigFlag<>("JS_DEBUG_WEBVIEW_USE_SANDBOX", Boolean.FALSE, true);

  public static boolean toggle35 = false;
  public static boolean toggle36 = false;
  public static boolean toggle37 = false;
  public static boolean toggle38 = false;
  public static boolean toggle39 = false;
  /**
   * Numeric switches starting at zero, unlike the boolean ones around them, so comparisons against
   * them are numeric.
   */
  public static long toggle40 = 0;
  public static long toggle41 = 0;
  public static long toggle42 = 0;
  public static boolean toggle43 = true;
  public static boolean toggle44 = false;
  public static boolean toggle45 = true;
  public static int toggle46 = 0;
  public static boolean toggle47 = true;
  public static boolean toggle48 = false;
  public static boolean toggle49 = false;
  public static boolean toggle50 = false;
  public static boolean toggle51 = true;
  public static boolean toggle52 = false;
  public static boolean toggle53 = true;
  public static boolean toggle54 = true;
  public static boolean toggle55 = false;
  public static boolean toggle56 = false;
  public static boolean toggle57 = false;
  public static boolean toggle58 = false;
  public static boolean toggle59 = true;
  public static boolean toggle60 = false;
  public static boolean toggle61 = false;
  /**
   * Coverage and call-chain switches, copied from BuildConfig at initialization in the same way as
   * the fields at the top.
   */
  public static boolean covtest = BuildConfig.covtest;
  public static boolean covtestRegularReport = BuildConfig.covtestRegularReport;
  public static boolean callchainRegularReport = BuildConfig.callchainRegularReport;
  public static boolean toggle62 = false;
  public static boolean toggle63 = false;
  public static boolean toggle64 = false;
  public static boolean toggle65 = false;
  public static boolean toggle66 = false;

  public static ConfigFlag<Boolean> isDarkWaterMaskVisible = new ConfigFlag<>("IS_DARK_WATER_MASK_VISIBLE", Boolean.FALSE, true);

  public static boolean toggle67 = true;
  public static boolean toggle68 = true;
  public static boolean toggle69 = true;
  public static boolean toggle70 = false;
  public static boolean toggle71 = true;
  public static boolean toggle72 = true;
  public static boolean toggle73 = false;
  public static boolean toggle74 = false;
  public static boolean toggle75 = false;
  public static boolean toggle76 = true;
  public static boolean toggle77 = false;
  public static boolean toggle78 = false;
  public static boolean toggle79 = true;
  public static boolean toggle80 = false;
  public static boolean toggle81 = false;
  public static boolean toggle82 = false;
  public static boolean toggle83 = false;
  public static boolean toggle84 = true;
  public static boolean toggle85 = false;
  public static boolean toggle86 = true;
  public static boolean toggle87 = false;
  public static boolean toggle88 = true;
  public static boolean toggle89 = false;
  public static boolean toggle90 = false;
  public static boolean toggle91 = false;

  public static ConfigFlag<Boolean> docEnable = new ConfigFlag<>("doc_enable", Boolean.TRUE, true);
  public static ConfigFlag<Boolean> qydiskEnable = new ConfigFlag<>("qydisk_enable", Boolean.TRUE, true);
  public static ConfigFlag<Boolean> qydiskZipOnlinePreviewEnable = new ConfigFlag<>("qydisk_zip_online_preview_enable", Boolean.FALSE, true);

  public static boolean toggle92 = false;
  public static boolean toggle93 = false;
  public static boolean toggle94 = false;
  public static boolean toggle95 = true;
  public static boolean toggle96 = false;
  public static boolean toggle97 = false;
  public static boolean toggle98 = false;
  public static boolean toggle99 = false;
  public static boolean toggle100 = true;
  public static boolean toggle101 = false;
  public static boolean toggle102 = false;
  public static boolean toggle103 = false;
  public static boolean toggle104 = false;
  public static boolean toggle105 = true;
  public static boolean toggle106 = true;
  public static boolean toggle107 = true;
  public static boolean toggle108 = true;
  public static boolean toggle109 = true;
  public static boolean toggle110 = false;
  public static boolean toggle111 = true;
  public static boolean toggle112 = false;
  public static boolean toggle113 = true;
  public static boolean toggle114 = false;
  public static boolean toggle115 = false;
  public static boolean toggle116 = true;
  public static boolean toggle117 = true;
  public static boolean toggle118 = true;
  public static boolean toggle119 = false;
  public static boolean toggle120 = true;
  public static boolean toggle121 = true;
  public static boolean toggle122 = false;
  public static boolean toggle123 = true;
  public static boolean toggle124 = true;
  public static boolean toggle125 = true;
  public static boolean toggle126 = false;
  public static boolean toggle127 = true;
  public static boolean toggle128 = false;
  public static boolean toggle129 = true;
  public static boolean toggle130 = false;
  public static boolean toggle131 = false;
  public static boolean toggle132 = false;
  public static boolean toggle133 = false;
  public static boolean toggle134 = false;
  public static boolean toggle135 = true;
  public static boolean toggle136 = false;
  public static boolean toggle137 = false;
  public static boolean toggle138 = false;
  public static boolean toggle139 = false;
  public static boolean toggle140 = false;

  /**
   * The two-argument constructor, with no third boolean. These flags differ from the
   * three-argument ones only in that call shape.
   */
  public static ConfigFlag<Boolean> isNewChooseContactHighlight = new ConfigFlag<>("IS_NEW_CHOOSE_CONTACT_HIGHLIGHT", Boolean.FALSE);
  public static ConfigFlag<Boolean> isUseNewGroupSetting = new ConfigFlag<>("IS_USE_NEW_GROUP_SETTING", Boolean.TRUE);
  public static ConfigFlag<Boolean> isKeyTargetSdk31Reported = new ConfigFlag<>("IS_KEY_TARGET_SDK_31_REPORTED", Boolean.TRUE);

  public static boolean toggle141 = false;
  public static boolean toggle142 = false;
  public static boolean toggle143 = false;
  public static boolean toggle144 = true;
  public static boolean toggle145 = false;
  public static boolean toggle146 = false;

  public static ConfigFlag<Boolean> isForceOpenNewMeetingStyle = new ConfigFlag<>("IS_FORCE_OPEN_NEW_MEETING_STYLE", Boolean.FALSE);

  public static boolean toggle147 = true;
  public static boolean toggle148 = false;

  /**
   * A FeatureValue also takes a key and a default. Each FeatureValue here uses the two-argument
   * form, with no third argument.
   */
  public static FeatureValue<Boolean> appbrandUseWeixinCtrlindex = new FeatureValue<>("appbrand_use_weixin_ctrlindex", Boolean.FALSE);
  public static ConfigFlag<Boolean> appbrandSkipPermCheck = new ConfigFlag<>("appbrand_skip_perm_check", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> appbrandSkipDomainsCheck = new ConfigFlag<>("appbrand_skip_domains_check", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> appbrandOpenSettings = new ConfigFlag<>("appbrand_open_settings", Boolean.TRUE, true);
  public static ConfigFlag<Boolean> appbrandOpenAddressWarnOnce = new ConfigFlag<>("appbrand_open_address_warn_once", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> appbrandVisitSceneEnabled = new ConfigFlag<>("appbrand_visit_scene_enabled", Boolean.TRUE, true);
  public static ConfigFlag<Boolean> jsDebugNoAuth = new ConfigFlag<>("js_debug_no_auth", Boolean.FALSE);

  public static ConfigFlag<Boolean> voipHwOpenTalkUseCodeOnly = new ConfigFlag<>("voip_hw_open_talk_use_code_only", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> voipVideoWhAutoAdapt = new ConfigFlag<>("voip_video_wh_auto_adapt", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> voipRemoteCtrlDisabled = new ConfigFlag<>("voip_remote_ctrl_disabled", Boolean.TRUE, false);
  public static ConfigFlag<Boolean> voipOpenTransSdk = new ConfigFlag<>("voip_open_trans_sdk", Boolean.TRUE, false);
  /**
   * The default is the BuildConfig constant boxed by Boolean.valueOf at initialization, so it is
   * fixed per build.
   */
  public static ConfigFlag<Boolean> isVoipDebugNetwork = new ConfigFlag<>("is_voip_debug_network", Boolean.valueOf(BuildConfig.IS_VOIP_DEBUG_NETWORK));

  /**
   * Still constructed at initialization. The annotation makes the compiler warn at each place that
   * references the field.
   */
  @Deprecated public static ConfigFlag<Boolean> appbrandJsapiAuth = new ConfigFlag<>("appbrand_jsapi_auth", Boolean.FALSE, true);
  /**
   * Holds an Integer rather than a Boolean, defaulting to -1, so reads of it produce a number and
   * not a flag.
   */
  public static ConfigFlag<Integer> appbrandLocalForceSupport = new ConfigFlag<>("appbrand_local_force_support", Integer.valueOf(-1), true);

  public static ConfigFlag<Boolean> keyIsCloseCacheLocal = new ConfigFlag<>("key_is_close_cache_local", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> keyTcntDocNeedClearCookie = new ConfigFlag<>("key_tcnt_doc_need_clear_cookie", Boolean.TRUE, false);
  public static ConfigFlag<Boolean> keyCollectUseWebPreload = new ConfigFlag<>("key_collect_use_web_preload", Boolean.TRUE, false);
  public static ConfigFlag<Boolean> keyIsOpenMeeting = new ConfigFlag<>("key_is_open_meeting", Boolean.TRUE, false);
  public static ConfigFlag<Boolean> keyIsOpenUserSceneMonitor = new ConfigFlag<>("key_is_open_user_scene_monitor", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> keyIsSpecialVersion = new ConfigFlag<>("key_is_special_version", Boolean.FALSE, false);
  /**
   * Another Integer flag with a -1 default, built with false as the third argument, unlike
   * appbrandLocalForceSupport.
   */
  public static ConfigFlag<Integer> keyIsTencentMeetingOpen = new ConfigFlag<>("key_is_tencent_meeting_open", Integer.valueOf(-1), false);

  public static ConfigFlag<Boolean> enableJsSelectLocation = new ConfigFlag<>("enable_js_select_location", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> isPersonalState = new ConfigFlag<>("is_personal_state", Boolean.FALSE, false);

  public static ConfigFlag<Boolean> isDebugForBlackboard = new ConfigFlag<>("IS_DEBUG_FOR_BLCAKBOARD", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isDebugForMailplugin = new ConfigFlag<>("IS_DEBUG_FOR_MAILPLUGIN", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isDebugForMailpluginNetwork = new ConfigFlag<>("IS_DEBUG_FOR_MAILPLUGIN_NETWORK", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isDebugForMailpluginProtocolEncrypt = new ConfigFlag<>("IS_DEBUG_FOR_MAILPLUGIN_PROTOCOL_ENCRYPT", Boolean.TRUE, false);
  public static ConfigFlag<Boolean> keyIsOpenStrictmode = new ConfigFlag<>("key_is_open_strictmode", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isInternetmode = new ConfigFlag<>("is_internetmode", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isFirstBoot = new ConfigFlag<>("is_first_boot", Boolean.TRUE, false);

  public static ConfigFlag<Boolean> enableLiveSales = new ConfigFlag<>("enable_live_sales", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> enableLivePersonalWxappSupported = new ConfigFlag<>("enable_live_personal_wxapp_supported", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> enableGroupAddmemberImportWechatFriend = new ConfigFlag<>("enable_group_addmember_import_wechat_friend", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> enableWxFinder = new ConfigFlag<>("enable_wx_finder", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> enableCrashReportInDebugEnv = new ConfigFlag<>("enable_crash_report_in_debug_env", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> createSchoolPaymentSkipAuth = new ConfigFlag<>("create_school_payment_skip_auth", Boolean.FALSE, false);

  /**
   * The default comes straight from a BuildConfig value, so it varies by build, unlike the fixed
   * FALSE of the next FeatureValue.
   */
  public static FeatureValue<Boolean> appbrandShowRecnetList = new FeatureValue<>("appbrand_show_recnet_list", BuildConfig.AppBrandShowRecnetList);
  public static FeatureValue<Boolean> appbrandShowDebugList = new FeatureValue<>("appbrand_show_debug_list", Boolean.FALSE);

  public static ConfigFlag<Boolean> disableMomentsCompress = new ConfigFlag<>("disable_moments_compress", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> forceEnableWxaMultiTask = new ConfigFlag<>("force_enable_wxa_multi_task", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> forceUseAsyncAppbrandJsSdk = new ConfigFlag<>("force_use_async_appbrand_js_sdk", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> forceEnableNewTabMode = new ConfigFlag<>("force_enable_new_tab_mode", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> isIlinkLiveFeedSwitchOn = new ConfigFlag<>("is_ilink_live_feed_switch_on", Boolean.TRUE, true);

  public static ConfigFlag<Boolean> isDockerBarOpenList = new ConfigFlag<>("is_docker_bar_open_list", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isOpenDataReportRecord = new ConfigFlag<>("is_open_data_report_record", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isCloseDataReportForce = new ConfigFlag<>("is_close_data_report_force", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isOpenDataReportDemoCheck = new ConfigFlag<>("is_open_data_report_demo_check", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isMemoryLeakManualDump = new ConfigFlag<>("is_memory_leak_manual_dump", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isStartNativeMemoryMonitor = new ConfigFlag<>("is_start_native_memory_monitor", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isSchemeHandlerForceClose = new ConfigFlag<>("is_scheme_handler_force_close", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isLimitHttpDnsCall = new ConfigFlag<>("is_limit_http_dns_call", Boolean.FALSE, false);
  /**
   * The default is the BuildConfig.isDevOps value at initialization.
   */
  public static ConfigFlag<Boolean> isIlinkEngineEnable = new ConfigFlag<>("is_ilink_engine_enable", Boolean.valueOf(BuildConfig.isDevOps), false);

  /**
   * An Integer flag defaulting to 2. switchVoipEngine below uses the same shape with a default of
   * 0.
   */
  public static ConfigFlag<Integer> switchLiveEngine = new ConfigFlag<>("switch_live_engine", Integer.valueOf(2), false);
  public static ConfigFlag<Boolean> isIlinkConnectWxTestEnv = new ConfigFlag<>("is_ilink_connect_wx_test_env", Boolean.FALSE, false);

  public static ConfigFlag<Integer> switchVoipEngine = new ConfigFlag<>("switch_voip_engine", Integer.valueOf(0), false);

  public static ConfigFlag<Boolean> isBleAudioEnable = new ConfigFlag<>("is_ble_audio_enable", Boolean.TRUE, false);

  /**
   * The default calls isProductionBuild(), which reads BuildConfig.DEBUG and the isPublish field
   * already set above. Example: a non-debug publish build is production, so the default is false;
   * a debug build is not, so the default is true.
   */
  public static ConfigFlag<Boolean> isNativeAudioEnable = new ConfigFlag<>("is_native_audio_enable", Boolean.valueOf(!isProductionBuild()), false);

  public static boolean toggle149 = false;

  // debug account ids mapped to display names
  public static Map<Long, String> debugAccountNames;
  static {
    // This static block runs in textual order with the field initializers: after toggle149 and
    // before toggle150. The literal keys are boxed to Long, so a lookup must pass a Long; an
    // Integer key never equals a Long and finds nothing. Because the map is a mutable HashMap,
    // entries can change at runtime, and putting an existing id replaces its name.
    debugAccountNames = new HashMap<>();
    debugAccountNames.put(1688851418267921L, "testuser01");
    debugAccountNames.put(1688851418274969L, "testuser02");
    debugAccountNames.put(1688851418275416L, "testuser03");
    debugAccountNames.put(1688850522291428L, "testuser04");
    debugAccountNames.put(1688850586921289L, "testuser05");
    debugAccountNames.put(1688850565458361L, "testuser06");
    debugAccountNames.put(1688850562525779L, "testuser07");
    debugAccountNames.put(1688850568763321L, "testuser08");
  }

  /**
   * Initialized after the static block above, following textual order.
   */
  public static boolean toggle150 = true;
  public static boolean toggle151 = false;

  public static ConfigFlag<Boolean> enableForceNoCacheIndustryNewsPage = new ConfigFlag<>("enable_force_no_cache_industry_news_page", Boolean.FALSE);
  public static ConfigFlag<Boolean> enableForceOpenHrLeadPage = new ConfigFlag<>("enable_force_open_hr_lead_page", Boolean.FALSE);
  public static ConfigFlag<Boolean> wedocOpenQyDiskFile = new ConfigFlag<>("wedoc_open_qy_disk_file", Boolean.FALSE);
  /**
   * The default is the isOnCgiCallStateChange copy taken from BuildConfig at the top of the class.
   */
  public static ConfigFlag<Boolean> withCgiStateToJudgeActivityState = new ConfigFlag<>("with_cgi_state_to_judge_acticity_state", Boolean.valueOf(isOnCgiCallStateChange));
  public static ConfigFlag<Boolean> enableDebugUseCoverTestScreenShot = new ConfigFlag<>("enable_debug_use_cover_test_screen_shot", Boolean.FALSE);
  public static ConfigFlag<Boolean> enableRdmUseCoverTestScreenShot = new ConfigFlag<>("enable_rdm_use_cover_test_screen_shot", Boolean.TRUE);
  public static ConfigFlag<Boolean> enableWeworkApmUi = new ConfigFlag<>("enable_wework_apm_ui", Boolean.FALSE);
  public static ConfigFlag<Boolean> enableWeworkApmStackMonitor = new ConfigFlag<>("enable_wework_apm_stack_monitor", Boolean.FALSE);

  public static boolean toggle152 = false;
  public static boolean toggle153 = false;

  public static ConfigFlag<Boolean> enableSensiteinfoHook = new ConfigFlag<>("enable_sensiteinfo_hook", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> enableShowAppDebugInfo = new ConfigFlag<>("enable_show_app_debug_info", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> enableFlutterRemoteDebug = new ConfigFlag<>("enable_flutter_remote_debug", Boolean.FALSE);
  /**
   * Defaults to true in non-publish builds and false in publish builds, taken from isPublish at
   * initialization. The next flag follows the same rule.
   */
  public static ConfigFlag<Boolean> enableContactListViewmodel = new ConfigFlag<>("enable_contact_list_viewmodel", Boolean.valueOf(!isPublish));
  public static ConfigFlag<Boolean> enableNewContactDetailViewmodelDebug = new ConfigFlag<>("enable_new_contact_detail_viewmodel_debug", Boolean.valueOf(!isPublish));

  public static boolean toggle154 = false;
  public static boolean toggle155 = true;
  public static boolean toggle156 = true;
  public static boolean toggle157 = true;
  public static boolean toggle158 = false;

  public static ConfigFlag<Boolean> isUseBriefcorpinfoToJudgeType = new ConfigFlag<>("is_use_briefcorpinfo_to_judge_type", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isMeetingShareDocUsingOfflineEnable = new ConfigFlag<>("is_meeting_share_doc_using_offline_enable", Boolean.FALSE, false);

  public static boolean toggle159 = true;

  public static ConfigFlag<Boolean> isIlinkForceUseTestDebugNet = new ConfigFlag<>("is_ilink_force_use_test_debug_net", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> markdownUseOldStrategy = new ConfigFlag<>("markdown_use_old_strategy", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> isIlinkMeetingEnable = new ConfigFlag<>("is_ilink_meeting_enable", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isIlinkVoipUpgradeEnable = new ConfigFlag<>("is_ilink_voip_upgrade_enable", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isIlinkVoipUpgradeSendCard = new ConfigFlag<>("is_ilink_voip_upgrade_send_card", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> isIlinkVoipEnableLockScreen = new ConfigFlag<>("is_ilink_voip_enable_lock_screen", Boolean.TRUE, false);

  public static ConfigFlag<Boolean> isLogcatStarted = new ConfigFlag<>("is_logcat_started", Boolean.FALSE, false);
  /**
   * The modifier order differs from the surrounding lines, but static public and public static
   * declare the same thing.
   */
  static public ConfigFlag<Boolean> isVoipFixIgnoreCorpId = new ConfigFlag<>("is_voip_fix_ignore_corp_id", Boolean.FALSE, false);
  static public ConfigFlag<Boolean> isDisableRefactorSelect = new ConfigFlag<>("is_disable_refactor_select", Boolean.FALSE, false);
  static public ConfigFlag<Boolean> isDisableRefactorSelectForPlugin = new ConfigFlag<>("is_disable_refactor_select_for_plugin", Boolean.FALSE, false);
  /**
   * Plain booleans read directly, not ConfigFlag objects, so they carry no key.
   */
  public static boolean enalbeMetricLog = true;
  public static boolean enalbeMultiMetricLog = true;
  public static boolean enalbeTestNetBrokenMetric = false;

  public static ConfigFlag<Boolean> classScheduleImportForceEnableSelectStartTime = new ConfigFlag<>("class_schedule_import_force_enable_select_start_time", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> wxappForceGuestLogin = new ConfigFlag<>("wxapp_force_guest_login", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> checkSetFreeGoWhenOpenWeb = new ConfigFlag<>("check_set_free_go_when_open_web", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> checkSetFreeGoWhenOpenDoc = new ConfigFlag<>("check_set_free_go_when_open_doc", Boolean.FALSE, true);
  public static ConfigFlag<Boolean> isUseNewGroupMain = new ConfigFlag<>("IS_USE_NEW_GROUP_MAIN", Boolean.TRUE);

  public static boolean toggle163 = true;
  public static boolean toggle164 = true;
  public static boolean toggle165 = true;
  public static boolean toggle166 = false;
  public static boolean toggle167 = true;
  public static boolean toggle168 = false;
  static public boolean toggle169 = false;

  public static ConfigFlag<Boolean> isSecuteAllowScreenshots = new ConfigFlag<>("is_secute_allow_screenshots", Boolean.TRUE, false);
  /**
   * WwUtil.isAccessibilityOn is read once at initialization and copied as a primitive. Later
   * changes to it in WwUtil are not reflected here.
   */
  public static boolean toggle170 = WwUtil.isAccessibilityOn;
  public static boolean toggle171 = true;
  /**
   * Copies WwUtil.defaultLevel once, at initialization, in the same way as toggle170.
   */
  public static int toggle172 = WwUtil.defaultLevel;
  static public boolean toggle171Unused = false;
  static public boolean toggle172Unused = false;

  public static ConfigFlag<Boolean> isOpenVoipNnetworkLog = new ConfigFlag<>("is_open_voip_nnetwork_log", Boolean.FALSE, false);
  /**
   * Built with the same key string and the same default as isIlinkVoipUpgradeEnable. Keep the two
   * in step when changing either one's key or default.
   */
  public static ConfigFlag<Boolean> isIlinkVoipUpgradeEnableLegacy = new ConfigFlag<>("is_ilink_voip_upgrade_enable", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> useCppLocalProxy = new ConfigFlag<>("USE_CPP_LOCAL_PROXY", Boolean.FALSE, false);
  public static ConfigFlag<Boolean> jsDebugDelayWxa = new ConfigFlag<>("JS_DEBUG_DELAY_WXA", Boolean.TRUE, true);

  /**
   * Logs whether the build is 64-bit.
   */
  public static void logDebugInfo() {
    try {
      // The try catches every Throwable, including Errors, and logs it. A failure in this log call
      // therefore never reaches the caller.
      Logger3.i("WwConfig", "debugInfo", "is64Bit", is64Bit());
    } catch (Throwable e) {
        Logger3.e("WwConfig", "debugInfo", e);
    }
  }

  // decides whether XWeb is used as the default web kernel
  public static boolean isDefaultXWeb2() {
    // The checks run as an ordered chain in which the first matching rule decides. This debug flag
    // comes first, so it forces XWeb regardless of launch or screen state. booleanValue unboxes
    // the flag's value.
    if (WwConfig.jsDebugUseXweb.getValue().booleanValue()) {
      return true;
    }
    // The second override; when toggle35 is true, XWeb is used even on first launch.
    if (toggle35) {
      return true;
    }
    // Applies only while toggle39 is false and is a string prefix test on the OS release. Example:
    // "15" and "15.1" match, "14" does not. On a match, the call logs a debug line and returns
    // true.
    if (!toggle39 && WwUtil.getOsRelease().startsWith("15")) {
        DebugLog.log("WwLog",
        "isDefaultXWeb() DISABLE_USE_XWEB_XFILE_ANDROID15 : false ");
      return true;
    }
    // Reached only when no override above applied, so on first launch this returns false even in
    // split-screen mode.
    if (WwUtil.isFirstLaunch) {
      return false;
    }
    // Split-screen mode chooses XWeb when no earlier rule decided.
    if (WwUtil.isSplitScreen) {
      return true;
    }
    // With no override, not first launch and not split-screen, the result is false.
    return false;
  }

  public static boolean hasAccount() {
    // Counts an account as present when the stored account string is not empty by
    // TextUtil.isEmpty. Pref is read on each call, not cached.
    return !TextUtil.isEmpty(Pref.getAccount());
  }

  public static boolean getHideDebugFloat() {
    // Returns the field copied at initialization, so a runtime reassignment of hideDebugFloat
    // shows up here.
    return hideDebugFloat;
  }

  public static boolean is64Bit() {
    // Reads BuildConfig on each call instead of keeping a copied field.
    return BuildConfig.is64Bit;
  }

  public static boolean isBetaPackage() {
    return BuildConfig.isBetaPackage;
  }

  public static boolean isAgreePasskeyOutDomain() {
    // The exact negation of useSecureSmsIfProductionVersion: true as soon as any one of its four
    // settings checks fails.
    return !useSecureSmsIfProductionVersion();
  }

  public static boolean useSecureSmsIfProductionVersion() {
    // The && chain short-circuits left to right. Once one check returns false, the later settings
    // calls are skipped, and all four must pass for a true result.
    return WwUtil.settings.isDeviceSecure() && WwUtil.settings.isAccountVerified()
        && WwUtil.settings.isPolicyAllowed() && WwUtil.settings.isServerReady();
  }

  public static boolean hasUserIdentity() {
    // Looks at WwUtil.userIdentity at call time. An empty identity by TextUtil.isEmpty counts as
    // none.
    return !TextUtil.isEmpty(WwUtil.userIdentity);
  }

  public static boolean isDebugBuild() {
    // isProductionBuild and isTestBuild both read this value, so it decides whether either can be
    // true.
    return BuildConfig.DEBUG;
  }

  static public boolean isWwFeatureEnabled() {
    // Delegates to the settings object on each call, with no caching.
    return WwUtil.settings.isFeatureEnabled();
  }

  public static boolean isProductionBuild() {
    // True only for a non-debug build with isPublish set. Example: DEBUG false and isPublish true
    // gives true. DEBUG true gives false whatever isPublish holds.
    return (!isDebugBuild()) && isPublish;
  }

  public static boolean isTestBuild() {
    // Together with isProductionBuild, this makes exactly one of the two true in a non-debug
    // build. In a debug build both are false.
    return (!isDebugBuild()) && (!isPublish);
  }

  public static boolean hasNoUserIdentity() {
    // Negates hasUserIdentity, so both use the same emptiness rule on WwUtil.userIdentity.
    return !hasUserIdentity();
  }

  static public boolean isWwFlagOn() {
    // Delegates to the settings object on each call, like isWwFeatureEnabled.
    return WwUtil.settings.isFlagOn();
  }

  /** The bottom tabs come from the domain info the login handed out. */
  public static boolean homeConfigFromDomainInfo = true;

  static public boolean isPublish() {
    // Returns the static field, which may have been reassigned since initialization, not
    // BuildConfig.isPublish itself.
    return isPublish;
  }

  /** Sign-in starts at the beginning page (pick a server first) rather than at the sign-in page. */
  static public boolean isBeginningLogin() {
    // Looks up the setting by its string key on each call, so the key must match the name the
    // settings object uses.
    return WwUtil.settings.isOn("beginningLogin");
  }

  /** The server asks for the password check before sign-in. */
  static public boolean isPasswordAuthEnabled() {
    // The same key-based lookup as isBeginningLogin, with a different key string.
    return WwUtil.settings.isOn("passwordAuth");
  }

  /** Debug switch: the next web view must use the core that toggle37 names (WWWebView clears it once used). */
  public static boolean forceCoreFlag = false;

  /** Debug switch: pages of the service hosts load from the test host instead (WWWebView.rewriteToTestHost). */
  public static boolean useTestHost = false;
}
