/*
 * Keeps the shared logic of a conversation list engine. Subclasses supply the item list, lookup by
 * ID and local removal, and the methods here build on those three. Results for deleting, loading
 * converged lists, banner statistics, robot lists and room images all reach the caller through
 * callbacks. When the service is not ready, the failure callback is posted after a few
 * milliseconds instead of being called inline. The companion object holds static filters and
 * helpers, with `shouldDisplayInList` deciding list visibility. Instance state is the group robot
 * cache and the profile-setting timestamp pair.
 */
package com.tencent.wework.msg.model

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.api.observer.INotificationObserver
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.msg.api.ConversationID
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback
import com.tencent.weworklocal.foundation.callback.IConversationListCallback
import com.tencent.weworklocal.foundation.callback.IHideConversationCallback
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.OpenApiService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener
import java.util.Collections
import unnamed.AccountState
import unnamed.ActivityStack
import unnamed.BannerStatisticCallback
import unnamed.BitmapEncoder
import unnamed.ColorRes
import unnamed.CorpManager
import unnamed.FeatureToggles
import unnamed.FeedbackService
import unnamed.FilterLogger
import unnamed.GroupRobotListCallback
import unnamed.MeetingHomeLauncher
import unnamed.MessageDelegate
import unnamed.MutablePair
import unnamed.NoAuthConfigManager
import unnamed.ProfileManager
import unnamed.SystemConfigManager
import unnamed.ThreadUtil
import unnamed.WwLog

/**
 * Only `onTPFEvent` is implemented from `MessageDelegate` here, and among `eventTopics` it reacts
 * only to "EVENT_ROTATEH_END"; the other topics reach it but fall through the `when`.
 */
abstract class KTConversationEngine : MessageDelegate {
  val eventTopics = arrayOf(
      "event_topic_user_abstract_cache_updata",
      "wework.msg.event",
      ActivityStack.get().get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME(),
      "com.wework.config",
      "event_topic_user_property_updata",
      "EVENT_ROTATEH_END"
  )

  val itemIndexMap: MutableMap<String, Int> = mutableMapOf()
  val itemStateMap: MutableMap<String, Int> = mutableMapOf()

  /**
   * Null means the robot list was never requested, and `getGroupAssistantRobotList` turns null
   * into a forced request. An empty list means it was loaded, failed or was cleared.
   */
  var mGroupRobotCache: MutableList<WwOpenapi.GetRobotItem>? = null

  /**
   * `loadConvergeConversations` sends the ordinal, so the constants' order is the wire value:
   * reordering or inserting constants changes what the service receives.
   */
  enum class ConvergeType {
    ConvergeType_Unkown, // 未定义
    ConvergeType_Shield, // 屏蔽会话收拢会话
    ConvergeType_App, // 应用通知会话收拢会话
    ConvergeType_InnerKF, // 内部客服会话收拢会话
    ConvergeType_VirtualKF // 虚拟客服会话收拢会话
  }

  var notificationListener: WeworkNotificationListener? = null
  var notificationObserver: INotificationObserver? = null

  /**
   * `first` holds the wall-clock time of the first type-87 notification, and 0 means none has
   * arrived yet; `second` is not touched in this class.
   */
  val profileSettingTime: MutablePair<Long, Long> = MutablePair(0L, 0L)

  abstract fun getConversationItems(): List<ConversationItem>

  abstract fun findConversationItem(convID: ConversationID?): ConversationItem?

  abstract fun removeConversationLocal(conversationId: Long, callback: IHideConversationCallback?)

  /**
   * Calling this again replaces both fields with a new listener and observer; the old listener is
   * not removed here.
   */
  open fun registerNotificationObserver() {
    // 87 is the profile setting notification type
    notificationObserver = INotificationObserver { i, notificationInfo ->
      if (87 == i) {
        // Only the first notification sets the time, so later ones keep the earliest timestamp.
        if (0L == profileSettingTime.first) {
          WwLog.devLog("ConversationEngine", "init mProfileSettingNotificationObserver type", i)
          profileSettingTime.first = System.currentTimeMillis()
        }
      }
    }

    notificationListener = WeworkNotificationListener()
    notificationListener?.addObserver(87, notificationObserver)
  }

  /**
   * Works on a `toList` snapshot. It finds the first item that `shouldDisplayInList` accepts with
   * no folder and reports whether that item is stickied; an empty or fully filtered list gives
   * false.
   */
  fun hasSpecialItem(): Boolean {
    val firstTopConv = getConversationItems().toList().firstOrNull { conversation -> shouldDisplayInList(conversation) }
    return firstTopConv != null && firstTopConv.isStickied
  }

  /**
   * Without a ready service, the callback gets error 1 and an empty array after a 5 ms post, so
   * that branch never answers inline.
   */
  fun loadConvergeConversations(convergeType: KTConversationEngine.ConvergeType, limit: Int, callback: IConversationListCallback?) {
    if (AccountState.isServiceReady()) {
      WwLog.logDebug("ConversationEngine", "loadConvergeConversations convergeType", convergeType, "limit", limit)
      // The enum's ordinal is the type sent: for example `ConvergeType_App` sends 2 and
      // `ConvergeType_Shield` sends 1. The `null` argument is passed as is.
      ConversationService.getService().LoadConvergeConversations(convergeType.ordinal, null, limit) { i, conversations ->
        WwLog.logDebug("ConversationEngine", "loadConvergeConversations errorCode", i, "conversations", conversations?.size)
        callback?.onResult(i, conversations)
      }
    } else {
      ThreadUtil.postDelayed(Runnable {
        callback?.onResult(1, arrayOf())
      }, 5L)
    }
  }

  /**
   * Marks both banner lists for a new request. Any throwable is logged and swallowed, so changing
   * enterprise never fails here.
   */
  fun onChangeEnterprise() {
    WwLog.logDebug("ConversationEngine", "onChangeEnterprise")

    if (AccountState.isServiceReady()) {
      try {
        FeedbackService.get().markRequestForeignerWorkBannerList()
        FeedbackService.get().markRequestKFForeignerWorkBannerList()
      } catch (throwable: Throwable) {
        WwLog.logWarnDev("ConversationEngine", "onChangeEnterprise", throwable)
      }
    }
  }

  /**
   * The item is hidden first so lists drop it at once, then removed locally. Only inside the
   * local-removal callback is it deleted on the server by key.
   */
  fun deleteConversation(convID: ConversationID?, callback: IHideConversationCallback?) {
    findConversationItem(convID)?.also { conversationItem ->
      conversationItem.setVisible(false)
      removeConversationLocal(conversationItem.localId) { i, conversation ->
        WwLog.logDebug("ConversationEngine", "deleteConversation convID", convID)
        ConversationService.getService().DeleteConvByKeyForSaas(conversationItem.conversationId.toKey(), true)
      }
      // Success (0 with the conversation) is posted on its own 5 ms timer, not from the removal
      // callback, so it can arrive before the server delete runs.
      ThreadUtil.postDelayed(Runnable { callback?.onResult(0, conversationItem.conversation) }, 5L)
    } ?: ThreadUtil.postDelayed(Runnable {
      callback?.onResult(1, null)
    }, 5L)
  }

  override fun onTPFEvent(topic: String?, what: Int, subWhat: Int, arg1: Int, obj: Any?) {
    when (topic) {
      "EVENT_ROTATEH_END" -> {
        // On what == 101 the system config and current corp info are reset right away.
        // `onChangeEnterprise` then runs 1 s later, so the banner re-requests happen after the
        // reset.
        if (101 == what) {
          SystemConfigManager.get().clearSystemConfig()
          ProfileManager.get().resetCurrentProfileCorpInfo()
          ThreadUtil.postDelayed(Runnable { onChangeEnterprise() }, 1000L)
        }
      }
    }
  }

  /**
   * Checks run in order: service conversation, then smart robot recommendation, then a meeting
   * with the external room setting open. An unknown ID gives false. The config value is read for
   * any item that reaches the last branch, even a non-meeting one.
   */
  fun isSpecialConversation(convID: ConversationID?): Boolean {
    return findConversationItem(convID)?.run {
      when {
        isServiceConversation -> true
        isSmartRobotRecommond -> true
        else -> {
          val configValue = getExternalRoomEntranceConfig()
          if (isMeeting) isExternalRoomOpen(configValue) else false
        }
      }
    } ?: false
  }

  /**
   * Returns the locally cached statistics synchronously. With `forceRequest`, it also starts an
   * async fetch whose parsed result goes only to the callback. An unknown conversation returns
   * empty data and posts error 1 after 1 ms.
   */
  fun getBannerStatisticData(conversationID: ConversationID?, forceRequest: Boolean, callback: BannerStatisticCallback?): WwConversation.ConversationBannerStatisticData {
    WwLog.logDebug("ConversationEngine", "getBannerStatisticDataWithConv forceRequest", forceRequest, "conversationID", conversationID)

    ConversationEngine.getInstance().getConversationItem(conversationID)?.conversation?.also { conversation ->
      val data = parseBannerStatisticData(ConversationService.getService().GetBannerStatisticDataWithConv(conversation))
      if (forceRequest) {
        if (AccountState.isServiceReady()) {
          ConversationService.getService().AsyncGetBannerStatisticDataWithConv(conversation) { i, errMsg, data ->
            val convID = conversationID
            WwLog.logDebug("ConversationEngine", "getBannerStatisticDataWithConv onResult conversationID", convID, "errMsg", errMsg, "data size", data?.size)

            // The callback's raw bytes are parsed with the same helper, so a malformed payload
            // becomes an empty instance instead of an exception.
            @Suppress("NAME_SHADOWING") val data = parseBannerStatisticData(data)

            WwLog.devLog("ConversationEngine", "getBannerStatisticDataWithConv onResult", data)

            callback?.onResult(i, errMsg, data)
          }
        } else {
          // A forced request without a ready service still returns the cached data, but the
          // callback gets error 1 with empty data.
          ThreadUtil.postDelayed(Runnable {
            callback?.onResult(1, "", WwConversation.ConversationBannerStatisticData())
          }, 1L)
        }
      }
      // This returns the cached value. Only a forced request refreshes it, and the refreshed value
      // reaches the caller only through the callback.
      return data
    }

    ThreadUtil.postDelayed(Runnable {
      callback?.onResult(1, "", WwConversation.ConversationBannerStatisticData())
    }, 1L)

    return WwConversation.ConversationBannerStatisticData()
  }

  /**
   * Any of no service, no OpenApi service or group robots disabled clears the cache but keeps it
   * non-null. The method then returns an unmodifiable view of the now empty list; when the cache
   * is still null, `orEmptyList` supplies the list to wrap.
   */
  fun getGroupAssistantRobotList(forceRequest: Boolean, callback: GroupRobotListCallback? = null): List<WwOpenapi.GetRobotItem> {
    var forceRequest = forceRequest

    if (!AccountState.isServiceReady() || OpenApiService.getService() == null || !ConversationUtil.isGroupRobotEnabled()) {
      mGroupRobotCache?.clear()
      callback?.also {
        ThreadUtil.postDelayed(Runnable {
          callback.onResult(1, "", mutableListOf())
        }, 5L)
      }
      return Collections.unmodifiableList(WwUtil.orEmptyList(mGroupRobotCache))
    }

    // The first successful call always fetches, whatever `forceRequest` says.
    if (mGroupRobotCache == null) {
      mGroupRobotCache = mutableListOf()
      forceRequest = true
    }

    if (forceRequest) {
      WwLog.logDebug("ConversationEngine", "getGroupRobotList")

      // Requests from offset 0 with a limit of 999; restricted mode passes 1 as the first
      // argument, otherwise 3.
      OpenApiService.getService().GetBotList(if (FeatureToggles.isRestrictedMode) 1 else 3, 0, 999) { errorCode, data ->
        WwLog.logDebug("ConversationEngine", "getGroupRobotList onResult errorCode", errorCode, "data", WwUtil.formatBytes(data))

        // The cache is emptied before parsing, so an error code or a parse failure leaves it empty
        // rather than stale.
        mGroupRobotCache?.clear()

        // Only errorCode 0 is parsed. A parse exception on a 0 code still reaches the callback as
        // 0 with an empty list.
        val rsp: WwOpenapi.GetRobotListRsp? = if (errorCode == 0) {
          try {
            WwOpenapi.GetRobotListRsp.parseFrom(data)
          } catch (e: Exception) {
            WwLog.logWarnDev("ConversationEngine", "getGroupRobotList onResult", e)
            null
          }
        } else {
          null
        }

        rsp?.also {
          val list = it.list?.filterNotNull()?.also { it1 ->
            WwLog.logDebug("ConversationEngine", "getGroupRobotList onResult size", it1.size)
          }
          list?.also { mGroupRobotCache?.addAll(it) }
        }

        // The callback receives the server's errorCode, not a code for the parse result, plus the
        // cache contents after this response.
        callback?.onResult(errorCode, "", WwUtil.orEmptyList(mGroupRobotCache))
      }
    }

    // Reflects the cache at call time. If the request answers later, the fresh list reaches the
    // caller only through the callback.
    return Collections.unmodifiableList(WwUtil.orEmptyList(mGroupRobotCache))
  }

  companion object {
    @JvmStatic
    fun getDisplayNameList(item: ConversationItem?): MutableList<String>? {
      if (item == null) {
        return null
      }

      val displayNameList: MutableList<String> = item.getPhotoList() ?: return null
      if (displayNameList.size <= 0) {
        return displayNameList
      }

      if (displayNameList[0].isEmpty() && item.hasFallbackPhoto()) {
        displayNameList[0] = item.getFallbackPhoto()
      }

      return displayNameList
    }

    /**
     * 过滤单条 ConversationItem 在会话列表中是否显示。
     *
     * @param convItem 会话
     *
     * @return convItem 是否应该在会话列表中显示
     */
    @JvmStatic
    @JvmOverloads
    fun shouldDisplayInList(convItem: ConversationItem?, folderID: ConversationID? = null): Boolean {
      if (convItem == null) {
        return false
      }

      // In local backend mode, non-SaaS outside-contact conversations are hidden before any folder
      // check, so this rule applies even inside a folder.
      if (WwUtil.appService.isLocalBackendMode() && !convItem.isSaas()) {
        if (convItem.conversation.isOutContact) {
          FilterLogger.d("ConversationEngine", "not display in list", "不展示本地后台的外部会话", convItem)
          return false
        }
      }
      // With a folder, membership alone decides, and the meeting, mail, calendar and
      // customer-service checks below are skipped.
      if (folderID != null) {
        val result = convItem.belongsToFolder(folderID)
        if (!result) {
          FilterLogger.d("ConversationEngine", "not display in list", "当前页是 ConvId 为 folderID 的 Folder，conv 是否应该在这个 Folder 里面？", convItem)
        }
        return result
      }
      // In the main list, items in any known folder or OpenApi folder are hidden, since they
      // appear inside their folder.
      if (convItem.isInFolder(ConversationEngine.getFolderIds())) {
        FilterLogger.d("ConversationEngine", "not display in list", "isInFolder", convItem)
        return false
      }
      if (convItem.isOpenApiFolder()) {
        FilterLogger.d("ConversationEngine", "not display in list", "isOpenApiFolder", convItem)
        return false
      }

      if (convItem.isMeetingApp()) {
        // Example: with cloud meeting enabled and a non-SaaS conversation, this is true and the
        // meeting item is hidden. A null conversation compares unequal to both false and true, so
        // both flags stay false.
        val isOldVersionMeeting = if (SystemConfigManager.get().isCloudMeetingEnable()) convItem.conversation?.isSaasConversation == false else false
        val isSaasMeetingInLocalMeeting = if (SystemConfigManager.get().localTencentMeetingEnable()) convItem.conversation?.isSaasConversation == true else false

        // MeetingEnabled 管控开关打开 && MeetingHomeLauncher 显示会议 && isOldVersionMeeting == false 且 isSaasMeetingInLocalMeeting == false
        if (!SystemConfigManager.get().meetingEnabled() ||
            MeetingHomeLauncher.get().shouldHidenMeetingEntrance() ||
            isOldVersionMeeting ||
            isSaasMeetingInLocalMeeting) {
          FilterLogger.d("ConversationEngine", "not display in list", "meetingEnabled:${SystemConfigManager.get().meetingEnabled()}, isOldVersionMeeting:${isOldVersionMeeting}, isSaasMeetingInLocalMeeting:${isSaasMeetingInLocalMeeting}", convItem)
          return false
        }
      }

      if (convItem.isOutFriendFolder() || convItem.isServiceNotice()) {
        if (!CorpManager.get().isShowOutFriendFolder()) {
          FilterLogger.d("ConversationEngine", "not display in list", "不展示外联folder和服务通知", convItem)
          return false
        }
      }

      if (convItem.isCalendarApp()) {
        if (!SystemConfigManager.get().calendarEnabled() || convItem.isSaas()) { // 日程应用关闭||saas的日程应用会话屏蔽掉
          FilterLogger.d("ConversationEngine", "not display in list", "日程应用关闭||saas的日程应用会话屏蔽掉", convItem)
          return false
        }
      }

      // 如果管理后台给让APP隐藏客服应用，没有客服入口权限且不具有特殊权限，则不需要展示客服会话
      if (convItem.isCustomerServiceConv() || convItem.isInnerKfConv() || convItem.isKfFolder() || convItem.isVirtualKfConv()) {
        // Hidden only when both hold: authorization is shut and the user cannot start customer
        // service. Either condition alone keeps the item.
        if (SystemConfigManager.get().getCustomerServiceAuthShut() && !SystemConfigManager.get().canStartCustomerService()) {
          FilterLogger.d("ConversationEngine", "not display in list", "customerServiceAuthShut:${SystemConfigManager.get().getCustomerServiceAuthShut()}, canStartCustomerService:${SystemConfigManager.get().canStartCustomerService()}", convItem)
          return false
        }
      }

      // Old mail needs the login user's permission before the tab check. Mail and dev-tool items
      // are hidden when their tab index (6 or 7) is in the main tab list; every other item is
      // shown.
      return when {
        convItem.isOldMail() -> {
          if (ProfileManager.get().getLoginUserInfo().canShowOldMail()) {
            !ActivityStack.get().isTabIndexInMainList(6)
          } else {
            FilterLogger.d("ConversationEngine", "not display in list", "旧版邮箱", convItem)
            false
          }
        }
        convItem.isMail() -> {
          !ActivityStack.get().isTabIndexInMainList(6)
        }
        convItem.isDevToolConversation() -> {
          !ActivityStack.get().isTabIndexInMainList(7)
        }
        else -> true
      }
    }

    @JvmStatic
    fun isConversationActive(convId: Long): Boolean {
      // An unknown ID is inactive. Forced-active items are always active, and every other item,
      // special type or not, is active when it has an active message or an active session.
      val convItem = ConversationEngine.getInstance().getConversationItemById(convId) ?: return false
      return when {
        convItem.isForceActive() -> true
        convItem.isSpecialType() -> when {
          convItem.hasActiveMessage() -> true
          convItem.hasActiveSession() -> true
          else -> false
        }
        else -> convItem.hasActiveMessage() || convItem.hasActiveSession()
      }
    }

    /**
     * Any parse exception is swallowed and an empty default instance returned, so callers never
     * see a null or a throw from here.
     */
    private fun parseBannerStatisticData(data: ByteArray): WwConversation.ConversationBannerStatisticData {
      try {
        return WwConversation.ConversationBannerStatisticData.parseFrom(data)
      } catch (e: Exception) {
      }
      return WwConversation.ConversationBannerStatisticData()
    }

    @JvmStatic
    fun saveConversationIfEnabled(conv: Conversation?) {
      // Null input, or an account state that forbids saving, saves nothing.
      if (conv != null && AccountState.canSaveConversation()) {
        ConversationService.getService().SaveConversation(conv)
      }
    }

    @JvmStatic
    fun isDrawerMenuEnabled(): Boolean {
      // The corp option or restricted mode disables the drawer outright. Otherwise the no-auth
      // value is compared case-insensitively, so "TRUE" disables it and the default "false"
      // enables it.
      return if (CorpManager.get().isCorpConfigOptionTrue("DisablesDrawerViewController", false) || FeatureToggles.isRestrictedMode) {
        false
      } else {
        NoAuthConfigManager.get().getNoAuthConfig("disable_slide_menu_drawer", "false").lowercase() != "true"
      }
    }

    @JvmStatic
    fun updateConversationImage(conversation: Conversation?, callback: ICommonPbParsedDataCallback<Long>?) {
      // Proceeds only with a ready service and a conversation that allows a room image. Every
      // failure path, including a null conversation, reports 1 with an empty URL and room ID 0.
      conversation?.takeIf {
        AccountState.isServiceReady() && ConversationItem.canSetRoomImage(it)
      }?.also { conv ->
        MultiPhotoImageEngine.getInstance().loadMultiPhoto(getDisplayNameList(ConversationItem.fromConversation(conv))) { roomID, bitmap ->
          if (null != bitmap && !bitmap.isRecycled) {
            var bitmap: Bitmap? = bitmap
            if (null != bitmap) {
              try {
                // The photo is copied onto a new ARGB_8888 bitmap of the same size, filled with
                // white and then the theme color, with the source drawn unscaled on top.
                val output = ImageUtils.createBlankBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                if (null != output) {
                  val canvas = ImageUtils.getCanvasFor(output)
                  canvas?.also {
                    it.drawColor(Color.WHITE)
                    it.drawColor(WwUtil.getColorFallback(ColorRes.b1))

                    val src = Rect(0, 0, bitmap.width, bitmap.height)
                    val dst = Rect(0, 0, bitmap.width, bitmap.height)
                    val paint = Paint()
                    paint.isAntiAlias = true

                    it.drawBitmap(bitmap, src, dst, paint)
                  }

                  // The encoded copy is uploaded, and it is recycled only inside the upload
                  // callback, after the result arrives. A null URL is passed on as an empty
                  // string.
                  ConversationService.getService().SetRoomImage(conv, BitmapEncoder.encode(output)) { errorCode, roomId, url ->
                    WwLog.logDebug("ConversationEngine", "updateConversationImage errorCode", errorCode, "roomId", roomId, "url", url)
                    output.recycle()
                    callback?.onResult(errorCode, url ?: "", roomId)
                  }
                } else {
                  // If no blank bitmap could be created, the image is never uploaded and the
                  // callback gets 1.
                  callback?.onResult(1, "", 0L)
                }
              } catch (throwable: Throwable) {
                // Any throwable while composing or encoding is reported as 1 and not rethrown.
                callback?.onResult(1, "", 0L)
              }
            }
          } else {
            callback?.onResult(1, "", 0L)
          }
        }
      } ?: run {
        callback?.onResult(1, "", 0L)
      }
    }

    @JvmStatic
    fun getExternalRoomEntranceConfig(): Int {
      // The setting is read as a decimal string; `toInt` throws `NumberFormatException` to the
      // caller for a non-numeric value.
      return CorpManager.get().getSystemInfo("meeting_entrance_open_external_room").toInt()
    }

    @JvmStatic
    fun isExternalRoomOpen(configValue: Int): Boolean {
      // Only the value 2 counts as open, and every other value, including 0, is closed.
      return 2 == configValue
    }

    /**
     * Keeps a conversation the server answered with (members added ...) as the local one and tells
     * the callback (0 with the kept conversation; nothing for a null conversation).
     */
    @JvmStatic
    fun syncConversation(conversation: Conversation?, callback: com.tencent.weworklocal.foundation.callback.ICoversationOperateCallback?) {
      if (conversation == null) {
        return
      }
      // Unlike `saveConversationIfEnabled`, this saves without checking
      // `AccountState.canSaveConversation()`, then reports 0 right away.
      ConversationService.getService().SaveConversation(conversation)
      callback?.onResult(0, conversation)
    }
  }
}
