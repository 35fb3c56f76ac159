/*
 * Supplies the data behind a customer-service chat's tools panel: the panel's tabs, decoded from
 * serialized banner lists, and the rows of the customer's profile card. Each tab getter returns at
 * once a list built from cached bytes; when its requested flag is unset, it also fetches fresh
 * bytes, rebuilds that same list object and posts it to the callback. buildNewTabList does the
 * decoding, filtering and app-detail lookup for every getter, and it replaces the shared tabList.
 * getCustomerInfoList builds profile rows from the given user straight away, then refreshes the
 * user and its tags and rebuilds the rows only if that user is still the current one. Companion
 * members hold process-wide request and force flags that TabObserver partly resets, plus async
 * helpers; getMiniAppInfo waits for two of these to finish before it calls back once.
 */
package com.tencent.wework.enterprisecustomerservice

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.api.CustomerTagItem
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfo
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.MiniCustomerService
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.foundation.model.pb.WwUserLabelid
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.msg.api.ConversationID
import com.tencent.weworklocal.foundation.logic.B2BService
import com.tencent.weworklocal.foundation.logic.ContactService
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.logic.MiniCustomerServiceService
import com.tencent.weworklocal.foundation.logic.OpenApiService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver
import unnamed.AbilityManager
import unnamed.AccountManager2
import unnamed.AppEventReporter
import unnamed.BwFileTransferCallback
import unnamed.BwTransferMetaData
import unnamed.ByteStringUtil
import unnamed.CdnInfoCallback
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.CurrentCorpManager
import unnamed.CustomerInfoCallback
import unnamed.DateUtils
import unnamed.ExtraParam
import unnamed.FileTransferEngine
import unnamed.IconRes
import unnamed.Logger4
import unnamed.MediaPathManager
import unnamed.MessageHelper
import unnamed.MiniAppInfoCallback
import unnamed.ResultCallback4
import unnamed.StringRes6
import unnamed.StringUtil2
import unnamed.ThreadUtil
import unnamed.UrlHelper
import unnamed.UserService
import unnamed.WorkBannerItem
import unnamed.WwLog
import unnamed.XcxInfoCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.text.Charsets

/**
 * The only instance comes from helperInstance through SharedInstanceHolder, so the tabs, caches
 * and selected tab below are shared by every caller.
 */
class EnterpriseCustomerServiceServerMessageListToolsPanelHelper private constructor() {
  /**
   * An explicit choice made through setSelectedTab; findSelectedTab prefers it over the tab id
   * stored on the conversation.
   */
  private var selectedTab: WorkBannerItem? = null
  /**
   * Holds the result of the latest buildNewTabList. That method returns this very list, so any
   * holder of it sees later rebuilds; the tab getters copy it into their own lists.
   */
  private val tabList = java.util.ArrayList<WorkBannerItem>()
  /**
   * The rows returned by getCustomerInfoList and handed to its callback. Each build clears and
   * refills this same object, so a reference returned earlier reflects later refreshes.
   */
  private val customerInfoList = java.util.ArrayList<CustomerInfo>()
  /**
   * The user asked for most recently. Async refreshes compare against it so results for a user who
   * is no longer shown are cached but not rendered. It is volatile because those callbacks can
   * arrive on other threads.
   */
  @Volatile
  private var currentCustomerUserId = 0L

  /**
   * buildCustomerInfoList reads users only from here, so a user must be stored before its rows are
   * built. No code shown removes entries.
   */
  private val userCache: MutableMap<Long, User> = LinkedHashMap()
  /**
   * Tags per user id, filled by the tag lookup in getCustomerInfoList. While no entry exists, the
   * tag row is left out.
   */
  private val userTagCache: MutableMap<Long, MutableList<CustomerTagItem>> = LinkedHashMap()

  /**
   * Non-null once ensureObserverRegistered has added a TabObserver to the service; no code shown
   * unregisters it.
   */
  var mObserver: IEnterpriseCustomerServiceObserver? = null

  companion object {
    /**
     * The holder object is initialised by the JVM on first access, which creates the single
     * instance lazily.
     */
    val helperInstance: EnterpriseCustomerServiceServerMessageListToolsPanelHelper
      get() = SharedInstanceHolder.helperInstance

    private const val TAG = "EnterpriseCustomerServiceServerMessageListToolsPanelHelper"

    /**
     * True after a successful fetch of the main or customer-service tab list. While it is true,
     * getTabList and getKFTabList answer from cache without a request. Both getters share this
     * flag, and TabObserver clears it.
     */
    private var sHasRequestTab = false
    /**
     * Same role for getB2bTabList; TabObserver also clears it.
     */
    private var sHasRequestB2bTab = false
    /**
     * Same role for getStudentGroupTabList; no shown code other than the setter ever clears it.
     */
    private var sHasRequestStudentGroupTab = false
    /**
     * Kept in the companion, so one snapshot exists per process; setSnapshot replaces it and
     * clearSnapshot recycles it.
     */
    private var snapshot: Bitmap? = null

    /**
     * Each force flag is passed to the matching async fetch and starts as true, so the first fetch
     * forces a refresh. Each is set to false right after the request is issued; only
     * forceRequestTab can be re-armed, through setForceRequestTab.
     */
    private var forceRequestTab = true
    private var forceRequestKFTab = true
    private var forceRequestB2bTab = true
    private var forceRequestStudentGroupTab = true

    fun isStudentGroupTabRequested(): Boolean {
      return sHasRequestStudentGroupTab
    }

    fun isTabRequested(): Boolean {
      return sHasRequestTab
    }

    fun setForceRequestTab(force: Boolean) {
      forceRequestTab = force
    }

    fun setB2bTabRequested(hasRequestB2bTab: Boolean) {
      sHasRequestB2bTab = hasRequestB2bTab
    }

    fun setStudentGroupTabRequested(hasRequestStudentGroupTab: Boolean) {
      sHasRequestStudentGroupTab = hasRequestStudentGroupTab
    }

    fun setTabRequested(hasRequestTab: Boolean) {
      sHasRequestTab = hasRequestTab
    }

    /**
     * The tab getters branch on this; it returns true, so they use the merged-list fetch calls.
     */
    fun isNewVersion(): Boolean {
      return true
    }

    /**
     * Calls back with 0 and the parsed attributes on success, with the server's code and null on a
     * server error, and with 1 and null on a parse failure. It also answers 1 and null when logged
     * out, when the service is missing or when appId is null or empty; that early answer is posted
     * with a 5 ms delay instead of being made inline.
     */
    fun getXcxInfo(appId: String?, callback: XcxInfoCallback?) {
      Logger4.info(TAG, "getXCXInfo appId", appId)
      if (AccountManager2.isLoggedIn() && OpenApiService.getService() != null && !appId.isNullOrEmpty()) {
        OpenApiService.getService().GetXCXInfo(true, appId) { errorCode: Int, data: ByteArray? ->
          Logger4.info(TAG, "getXCXInfo onResult errorCode", errorCode)
          if (errorCode == 0) {
            try {
              val parseFrom = WwOpenapi.GetMiniAppAttrRsp.parseFrom(data)
              Logger4.info(TAG, "getXCXInfo onResult errorCode", errorCode, "data", parseFrom)
              callback?.onResult(errorCode, parseFrom)
            } catch (e: Exception) {
              Logger4.error(TAG, "getXCXInfo e", e)
              callback?.onResult(1, null)
            }
          } else {
            callback?.onResult(errorCode, null)
          }
        }
      } else {
        ThreadUtil.postDelayed({ callback?.onResult(1, null) }, 5L)
      }
    }

    /**
     * Starts an upload through ThreadUtil.post, then blocks the calling thread for up to 5
     * seconds. It returns (bigUrl, aesKey, bigImageFileMd5), with null fields turned into empty
     * strings. On failure or timeout it returns three empty strings.
     */
    fun uploadToFtnBlocking(localPath: String): Triple<String, String, String> {
      var result = Triple("", "", "")
      val latch = CountDownLatch(1)

      ThreadUtil.post {
        FileTransferEngine.getInstance().startTransfer(
          1, localPath,
          object : BwFileTransferCallback {
            override fun onProgress(currentBytes: Long, totalBytes: Long) {}

            override fun onFinish(errorCode: String?, info: BwTransferMetaData?) {
              Logger4.error("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "uploadToFtn onFinish $errorCode")
              // The error code arrives as a string. Only text that parses to 0 counts as success;
              // null or non-numeric codes leave the empty result.
              if (0 == errorCode?.toIntOrNull() && info != null) {
                result = Triple(
                  info.bigUrl ?: "",
                  info.aesKey ?: "",
                  info.bigImageFileMd5 ?: ""
                )
              }
              // Counted down on every finish, successful or not, so the waiting thread wakes
              // without running into the timeout.
              latch.countDown()
            }

          })
      }

      try {
        // The boolean from await is ignored. After a timeout, the method returns whatever result
        // holds, which is the empty triple unless onFinish has already run.
        latch.await(5L, TimeUnit.SECONDS)
      } catch (t: Throwable) {
        Logger4.error("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "uploadToFtn timeout? error: " + t.message)
      }

      return result
    }

    private fun resolveCoverPath(appId: String, imgUrl: String?, imgWaitSeconds: Int): String? {
      imgUrl ?: return null

      // A timestamped name gives each call its own path under appId; only the http branch uses it.
      val coverLocalPath =
        MediaPathManager.getInstance().genMediaFilePath(appId, "share_" + System.currentTimeMillis())

      when {
        imgUrl.startsWith("file://") -> {
          return imgUrl.substring(7)
        }

        imgUrl.lowercase().startsWith("http") -> {
          val latch = CountDownLatch(1)
          try {
            latch.await(imgWaitSeconds.toLong(), TimeUnit.SECONDS)
          } catch (e: InterruptedException) {
            Logger4.error(TAG, e, "downloadCover")
          }
          return coverLocalPath
        }
      }

      return if (FileUtil.fileExists(imgUrl)) imgUrl else null
    }

    /**
     * Never returns null: logged-out state or a null answer from the service both give an empty
     * array, which buildNewTabList turns into an empty tab list.
     */
    private fun getMergedBannerBytes(forDefault: Boolean): ByteArray {
      if (AccountManager2.isLoggedIn()) {
        val bytes = CustomerServiceToolService.getService().GetMergedPersonalRightBannerList(forDefault)
        if (bytes != null) {
          return bytes
        }
      }
      return ByteArray(0)
    }

    /**
     * Joins two independent async results, the mini-app attributes from getXcxInfo and a CDN cover
     * description, and calls back once when both have arrived. The cover comes from imgUrl when it
     * is non-empty; otherwise it comes from a lookup by mediaId. resultErrorCode ends as 0 only if
     * neither side reported a non-zero code; the imgUrl path never sets one.
     */
    fun getMiniAppInfo(appId: String?, mediaId: String, imgUrl: String?, callback: MiniAppInfoCallback?) {
      var replyGetXcxInfo = false
      var getXcxInfoResult: WwOpenapi.GetMiniAppAttrRsp? = null
      var replyBuild = false
      var cdnDataInfo: WwConversation.CDNDataInfoList? = null
      var resultErrorCode = 0
      // delivered is checked and set under completionLock, so the callback fires once even if both
      // sides finish on different threads at the same moment.
      var delivered = false
      val completionLock = Any()

      // Runs after each side completes. The first finisher finds the other flag false and does
      // nothing; the second one schedules delivery.
      val checkMiniAppInfoComplete = Runnable {
        synchronized(completionLock) {
          if (replyGetXcxInfo && replyBuild && !delivered) {
            delivered = true
            ThreadUtil.postDelayed({
              Logger4.info(TAG, "getMiniAppInfo onResult")
              callback?.onResult(resultErrorCode, getXcxInfoResult, cdnDataInfo)
            }, 5L)
          }
        }
      }

      Logger4.info(TAG, "getMiniAppInfo")

      // 小程序信息
      getXcxInfo(
        appId,
        object : XcxInfoCallback {
          override fun onResult(errorCode: Int, miniAppAttrRsp: WwOpenapi.GetMiniAppAttrRsp?) {
            getXcxInfoResult = miniAppAttrRsp
            replyGetXcxInfo = true
            // Only non-zero codes are stored, so a later success does not hide an earlier failure.
            if (errorCode != 0) resultErrorCode = errorCode
            checkMiniAppInfoComplete.run()
          }
        })

      // CDNDataInfo信息
      if (!TextUtils.isEmpty(imgUrl)) {
        val cdnDataInfosTmp = WwConversation.CDNDataInfoList()
        ThreadUtil.runOnBackground {
          val coverInfo = WwConversation.CDNDataInfo()
          // 封面图本地路径
          var localCoverPath: String? = imgUrl!!.let { url -> appId?.let { getItemByLocalId(it, url) } }
          if (localCoverPath.isNullOrEmpty() && appId != null) {
            localCoverPath = resolveCoverPath(appId, imgUrl, 10)
          }
          // With an existing file, the upload result fills the CDN fields; after a failed upload
          // these are empty byte arrays. thumburl stores the local path, and width and height are
          // 0 when the file cannot be decoded.
          if (FileUtil.fileExists(localCoverPath)) {
            val (url, aeskey, md5) = uploadToFtnBlocking(localCoverPath!!)
            coverInfo.apply {
              this.bigurl = url.toByteArray(Charsets.UTF_8)
              this.aeskey = aeskey.toByteArray(Charsets.UTF_8)
              this.imagemd5 = md5.toByteArray(Charsets.UTF_8)
              this.thumburl = localCoverPath.toByteArray(Charsets.UTF_8)
              this.bigsize = FileUtil.getFileLength(localCoverPath)
              // Decodes the whole file only to read its dimensions.
              BitmapFactory.decodeFile(localCoverPath).let {
                this.bigwidth = it?.width ?: 0
                this.bigheight = it?.height ?: 0
              }
            }
          } else {
            Logger4.error(TAG, "runOnBackground CDNDataInfo apply $imgUrl")
            coverInfo.apply {
              // Without a local file, only thumburl is set, to the original imgUrl.
              this.thumburl = imgUrl.toByteArray(Charsets.UTF_8)
            }
          }
          cdnDataInfosTmp.apply {
            this.info = coverInfo
          }

          cdnDataInfo = cdnDataInfosTmp
          replyBuild = true
          checkMiniAppInfoComplete.run()
        }
        // Returning here skips the mediaId lookup, so mediaId is ignored whenever imgUrl is
        // non-empty.
        return
      }

      getCdnInfoByMediaId(arrayListOf(mediaId),
        object : CdnInfoCallback {
          override fun onResult(errorCode: Int, cdnInfoList: MutableList<WwConversation.CDNDataInfoList>?) {
            val cdnDataInfosTmp = WwConversation.CDNDataInfoList()
            // Takes the first entry that carries info and falls back to an empty CDNDataInfo, so
            // cdnDataInfo is never null on this path.
            cdnDataInfosTmp.info = cdnInfoList?.firstOrNull { it?.info != null }?.info ?: WwConversation.CDNDataInfo()

            cdnDataInfo = cdnDataInfosTmp
            replyBuild = true
            if (errorCode != 0) resultErrorCode = errorCode
            checkMiniAppInfoComplete.run()
          }
        })
    }

    // 获取CdnInfoByMediaId
    private fun getCdnInfoByMediaId(
      mediaIds: List<String>?,
      callback: CdnInfoCallback?
    ) {
      // Logged-out state, a missing service or no ids all give code 1 and an empty list, posted
      // after 5 ms.
      if (!AccountManager2.isLoggedIn() || ConversationService.getService() == null
        || mediaIds.isNullOrEmpty()
      ) {
        callback?.let { ThreadUtil.postDelayed({ callback.onResult(1, ArrayList()) }, 5L) }
        return
      }

      Logger4.info(TAG, "getCdnInfoByMediaId mediaIds", mediaIds)
      ConversationService.getService().GetCDNInfoByMediaId(
        mediaIds.toTypedArray()
      ) { errorCode, _, _, _, data ->
        Logger4.info(TAG, "getCdnInfoByMediaId call errorcode", errorCode)
        if (0 == errorCode) {
          // parse into CDNDataInfoList
          try {
            val cdnDataInfoList = java.util.ArrayList<WwConversation.CDNDataInfoList>()
            // Each returned byte array becomes one CDNDataInfoList, kept in the server's order. If
            // any array fails to parse, every result is dropped and code 1 is reported.
            data?.forEach { bytes ->
              val info = WwConversation.CDNDataInfoList.parseFrom(bytes)
              WwLog.devLog(
                TAG,
                "getCdnInfoByMediaId call info",
                info
              )
              cdnDataInfoList.add(info)
            }
            Logger4.info(TAG, "getCdnInfoByMediaId call errorcode", errorCode, "ret size", cdnDataInfoList.size)
            ThreadUtil.postDelayed({ callback?.onResult(errorCode, cdnDataInfoList) }, 5L)
          } catch (ex: Exception) {
            Logger4.error(TAG, "getCdnInfoByMediaId call", ex)
            ThreadUtil.postDelayed({ callback?.onResult(1, ArrayList()) }, 5L)
          }
        } else {
          ThreadUtil.postDelayed({ callback?.onResult(errorCode, ArrayList()) }, 5L)
        }
      }
    }

    /**
     * Looks up the stored media path for localId under appId; getMiniAppInfo passes the image URL
     * as the local id.
     */
    private fun getItemByLocalId(appId: String, localId: String): String {
      return MediaPathManager.getInstance().getItemByLocalId(appId, localId)
    }

    /** The merged banner list's bytes (WebApiImpl's getMergedPersonalRightBannerList). */
    fun getMergedPersonalRightBannerListData(forDefault: Boolean): ByteArray {
      return getMergedBannerBytes(forDefault)
    }

  }

  /**
   * Returns an empty list when userId is not in userCache. Otherwise the header row comes first,
   * followed by rows in a fixed order that sets the display order. An enabled extraParam limits
   * the card to the header, gender and the extra text; without it the full profile is listed.
   */
  fun buildCustomerInfoList(userId: Long, extraParam: ExtraParam?): List<CustomerInfo> {

    var i = 0
    val customerInfoList = java.util.ArrayList<CustomerInfo?>()
    var customerInfo = CustomerInfo()
    val localUserInfo = userCache[userId] ?: return customerInfoList.filterNotNull()

    // The refreshed user may be null, and every row below allows for that.
    val userByIDWithScene =
      ContactService.getService()?.RefreshExtraUserInfo(localUserInfo)

    customerInfo.setViewType(CustomerInfo.ViewType.HEADER.ordinal)
    customerInfo.setUser(userByIDWithScene)
    customerInfo.setTitle(ContactNavigator.getInstance().getExternalContactDisplayName(UserInfoModel.toDisplayInfo(userByIDWithScene)))
    customerInfo.setDescription(ContactNavigator.getInstance().getExternalContactDisplaySubName(UserInfoModel.toDisplayInfo(userByIDWithScene)))
    customerInfoList.add(customerInfo)

    // A gender of 0 means unknown and gives no gender row. Otherwise 1 shows male and 2 shows
    // female; any other value, or a null user (null is not 0), gives a row with a title but no
    // description.
    val isUserUnknownGender = userByIDWithScene?.info?.gender == 0
    if (isUserUnknownGender.not() && (ContactService.getService().IsContactAddedForSaas(userId) || extraParam?.isEnabled() == true)) {
      customerInfo = CustomerInfo()
      customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_gender)))
      val gender = userByIDWithScene?.info?.gender
      if (gender == 2) {
        customerInfo.setDescription(WwUtil.getStringRes(StringRes6.gender_female))
      } else if (gender == 1) {
        customerInfo.setDescription(WwUtil.getStringRes(StringRes6.gender_male))
      }
      customerInfoList.add(customerInfo)
    }

    if (extraParam?.isEnabled() == true) {
      // A blank extra text adds no row, so an enabled extraParam can leave only the header and
      // gender.
      if (!extraParam.text.isBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(WwUtil.getStringRes(StringRes6.customer_info_extra))
        customerInfo.setDescription(extraParam.text)
        customerInfoList.add(customerInfo)
      }
    } else {
      // The company remark is shown only for WeChat-xid users; users who are not xid users get
      // their corp name under the same title further down.
      if (userByIDWithScene?.isWeixinXidUser() == true) {
        val companyRemark = userByIDWithScene.info?.extras?.companyRemark
        if (companyRemark != null && companyRemark.isNotEmpty()) {
          customerInfo = CustomerInfo()
          customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_company)))
          customerInfo.setDescription(StringUtil2.nullToEmpty(companyRemark))
          customerInfoList.add(customerInfo)
        }
      }

      if (userByIDWithScene != null) {
        val remarkPhones = userByIDWithScene.info?.extras?.remarkPhone
        if (remarkPhones != null) {
          for (remarkPhoneInfo in remarkPhones) {
            customerInfo = CustomerInfo()
            // The post-increment gives only the first phone the title. For example, three phones
            // get the remark-phone title, then "", then "".
            customerInfo.setTitle(if ((i++) > 0) nonNullTitle("") else nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_remark_phone)))
            customerInfo.setDescription(StringUtil2.nullToEmpty(remarkPhoneInfo?.phone))
            customerInfoList.add(customerInfo)
          }
        }
      }

      // Combines the text remark with the picture remark. The row gets the image view type only
      // when remarkUrl is non-blank.
      val internalRemark = ContactNavigator.getInstance().getRemarkWithDefaultPicRemark(
        userByIDWithScene?.info?.extras?.remarks ?: "",
        StringUtil2.nullToEmpty(userByIDWithScene?.info?.extras?.remarkUrl)
      ) ?: ""
      if (internalRemark.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_remark)))
        customerInfo.setDescription(internalRemark)
        customerInfo.setImage(StringUtil2.nullToEmpty(userByIDWithScene?.info?.extras?.remarkUrl), 0)
        customerInfo.setViewType(
          if (customerInfo.getImage()?.isBlank() == true)
            CustomerInfo.ViewType.CONTENT.ordinal
          else CustomerInfo.ViewType.IMAGE_REMARK_CONTENT.ordinal
        )
        customerInfoList.add(customerInfo)
      }

      // The tag cache is filled asynchronously, so a build that runs before the tags arrive has no
      // tag row.
      val userTagItems = userTagCache[userId]
      if (!userTagItems.isNullOrEmpty()) {
        customerInfo = CustomerInfo()
        customerInfo.setTagList(userTagItems)
        customerInfo.setViewType(CustomerInfo.ViewType.LABLE_CONTENT.ordinal)
        customerInfoList.add(customerInfo)
      }

      // 真实姓名
      val realName =
        ContactNavigator.getInstance().getDisplayRealName(!(userByIDWithScene != null && CurrentCorpManager.getInstance().getCorpId() == userByIDWithScene.corpId), UserInfoModel.fromUser(userByIDWithScene), 0, false) ?: ""
      if (ContactNavigator.getInstance().canShowRealName(userByIDWithScene) && realName.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_real_name)))
        customerInfo.setDescription(realName)
        customerInfo.setIconRes(IconRes.real_name_icon)
        customerInfoList.add(customerInfo)
      }

      // 单位
      if (userByIDWithScene != null && !userByIDWithScene.isWeixinXidUser()) {
        val corpName = CorpManager.getInstance().getCorpName(userByIDWithScene.corpId)
        if (corpName != null && corpName.isNotBlank()) {
          customerInfo = CustomerInfo()
          customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_company)))
          customerInfo.setDescription(corpName)
          customerInfo.setIconRes(if (CorpManager.getInstance().isOutUserCorpInfoVerifyed(userByIDWithScene.corpId)) IconRes.corp_verified_icon else 0)
          customerInfoList.add(customerInfo)
        }
      }

      // 职务
      val jobTitle =
        UserInfoModel.fromUser(userByIDWithScene)?.getJobTitle(-1L, false)
      if (ContactNavigator.getInstance().canShowJob(userByIDWithScene) && jobTitle != null && jobTitle.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_job)))
        customerInfo.setDescription(jobTitle)
        customerInfoList.add(customerInfo)
      }

      // 手机
      val mobileNumber = UserInfoModel.fromUser(userByIDWithScene).mobile ?: ""
      if (ContactNavigator.getInstance().canShowMobile(userByIDWithScene) && mobileNumber.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_mobile)))
        customerInfo.setDescription(mobileNumber)
        customerInfoList.add(customerInfo)
      }

      // 邮箱
      val email = UserInfoModel.fromUser(userByIDWithScene)?.email ?: ""
      if (ContactNavigator.getInstance().canShowEmail(userByIDWithScene) && email.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_email)))
        customerInfo.setDescription(email)
        customerInfo.setIconRes(if (ContactNavigator.getInstance().isVerifiedEmail(userByIDWithScene, email)) IconRes.email_verified_icon else 0)
        customerInfoList.add(customerInfo)
      }

      // 地址
      val address = UserInfoModel.fromUser(userByIDWithScene).corpInfo.getUserCorpAddress()
      if (ContactNavigator.getInstance().canShowAddress(userByIDWithScene) && address != null && address.isNotBlank()) {
        customerInfo = CustomerInfo()
        customerInfo.setViewType(CustomerInfo.ViewType.ADDRESS_CONTENT.ordinal)
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_address)))
        customerInfo.setDescription(address)
        customerInfoList.add(customerInfo)
      }

      // Rows whose title and content are both blank are skipped. Types 113 and 114 get the URL and
      // app view types; all other types use plain content.
      val extraInfos = ContactNavigator.getInstance().getUserExternalInfo(userByIDWithScene)
      if (extraInfos != null) {
        for (externalInfo in extraInfos) {
          customerInfo = CustomerInfo()
          customerInfo.setTitle(externalInfo.title ?: "")
          customerInfo.setDescription(externalInfo.content ?: "")
          customerInfo.setExternalInfo(externalInfo)
          if (customerInfo.getTitle().isBlank() && customerInfo.getDescription().isBlank()) {
            continue
          }
          customerInfo.setViewType(
            when (externalInfo.type) {
              113 -> CustomerInfo.ViewType.URL_CONTENT.ordinal
              114 -> CustomerInfo.ViewType.APP_CONTENT.ordinal
              else -> CustomerInfo.ViewType.CONTENT.ordinal
            }
          )
          customerInfoList.add(customerInfo)
        }
      }

      // The value is in seconds and is multiplied by 1000 for formatting; for example, 1700000000
      // becomes 1700000000000 ms.
      val customerAddTime = userByIDWithScene?.info?.extras?.customerAddTime ?: 0
      if (customerAddTime > 0) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_add_time)))
        customerInfo.setDescription(DateUtils.formatDateTime(customerAddTime * 1000L))
        customerInfoList.add(customerInfo)
      }

      // The source row is added every time outside the extraParam case; it reads WeChat for xid
      // users and the default source otherwise.
      customerInfo = CustomerInfo()
      customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_source)))
      customerInfo.setDescription(if (userByIDWithScene != null && userByIDWithScene.isWeixinXidUser()) WwUtil.getStringRes(StringRes6.customer_source_wechat) else WwUtil.getStringRes(StringRes6.customer_source_default))
      customerInfoList.add(customerInfo)

      if ("".isNotEmpty()) {
        customerInfo = CustomerInfo()
        customerInfo.setTitle(nonNullTitle(WwUtil.getStringRes(StringRes6.customer_info_note)))
        customerInfo.setDescription("")
        customerInfoList.add(customerInfo)
      }
    }

    // Returns a new list, so later changes to the local list cannot reach the caller.
    return customerInfoList.filterNotNull()
  }

  private fun nonNullTitle(title: String?): String {
    return title ?: ""
  }

  /**
   * Every build replaces the shared tabList, whichever getter triggered it.
   */
  fun buildTabList(conversationKey: LocalJNI.ConversationKey?, data: ByteArray?): List<WorkBannerItem> {
    return buildNewTabList(conversationKey, data)
  }

  /**
   * An explicit selection wins. Otherwise it returns the first tab whose id equals the
   * conversation's stored rightBannerSelectTabId, or null. tabList holds the latest build, which
   * may have been made for another conversation.
   */
  fun findSelectedTab(conversation: Conversation?): WorkBannerItem? {
    return selectedTab ?: tabList.firstOrNull {
      val extras = conversation?.info?.extras
      extras != null && it.getId() == extras.rightBannerSelectTabId
    }
  }

  fun setSelectedTab(workBannerItem: WorkBannerItem?) {
    selectedTab = workBannerItem
  }

  /**
   * Returns a list built from the cached B2B bytes. Once the B2B list has been requested, the same
   * list is posted to the callback; otherwise a fetch rebuilds this same object in place and posts
   * it. When logged out with the flag unset, the callback is never called.
   */
  fun getB2bTabList(
    conversationKey: LocalJNI.ConversationKey?,
    resultCallback: ResultCallback4?
  ): List<WorkBannerItem> {
    val list = ArrayList<WorkBannerItem>()
    if (AccountManager2.isLoggedIn() && B2BService.getService() != null) {
      list.addAll(
        buildTabList(
          conversationKey,
          B2BService.getService().GetPersonalBannerList()
        )
      )
    }

    if (sHasRequestB2bTab) {
      if (resultCallback != null) {
        ThreadUtil.postDelayed({
          Logger4.info(TAG, "getB2bTabBarPersonalTabList onResult OK")
          resultCallback.onResult(0, list)
        }, 5L)
      }
    } else if (AccountManager2.isLoggedIn() && B2BService.getService() != null) {
      B2BService.getService().FetchPersonalBannerList { errorCode, message, data ->
        Logger4.info(TAG, "getB2bTabList getResultCode", errorCode, "data", data)
        if (errorCode == 0) {
          // The flag is set only on success, so a failed fetch is retried on the next call; the
          // list is still rebuilt from whatever data came back.
          setB2bTabRequested(true)
        }
        list.clear()
        list.addAll(this.buildTabList(conversationKey, data))
        if (resultCallback != null) {
          ThreadUtil.postDelayed({ resultCallback.onResult(errorCode, list) }, 5L)
        }
      }
    }
    return list
  }

  /**
   * Sets the current user, builds rows from the given user and returns the shared list at once.
   * The callback fires only after the scene lookup (and the tag lookup, if the user has label ids)
   * has finished, and only while this user is still current. A null user gives an empty list and
   * no callback, and so does a null refreshed user.
   */
  fun getCustomerInfoList(user: User?, callback: CustomerInfoCallback?,
                          extraParam: ExtraParam? = null): List<CustomerInfo> {
    Logger4.info(TAG, "getCustomerInfoList userId", user?.remoteId)
    val userId = user?.remoteId ?: 0L
    currentCustomerUserId = userId
    customerInfoList.clear()
    if (user != null) {
      // The user is stored before building because buildCustomerInfoList reads only from
      // userCache.
      userCache[userId] = user
      customerInfoList.addAll(buildCustomerInfoList(userId, extraParam))
      UserInfoModel.createUserInfoWithScene(
        user,
        { retUser, _ ->
          Logger4.info(TAG, "getCustomerInfoList getUserByIdWithScene onResult retUser id", retUser?.remoteId)
          // Clears the cached tags for this user before they are fetched again.
          userTagCache[userId]?.clear()
          // Posts the shared customerInfoList itself, not a copy, so a rebuild that runs before
          // the post arrives changes what the callback sees.
          val notifyUIPostTask = Runnable {
            callback?.let {
              ThreadUtil.postDelayed({
                callback.onResult(
                  0, customerInfoList
                )
              }, 5L)
            }
          }
          if (retUser != null) {
            // The refreshed user is stored under its own remoteId. The label ids below are read
            // under userId, which gives the refreshed user only when the two ids match.
            userCache[retUser.remoteId] = retUser

            val localUser = userCache[userId]
            val tagIds = localUser?.info?.extras?.labelIds
            if (!tagIds.isNullOrEmpty()) {
              AbilityManager.getInstance().getUserTagFullInfoByIdsAndScene(
                1,
                tagIds.let {
                  val labelIds = ArrayList<WwUserLabelid.ContactCustomerLabelId>()
                  labelIds.addAll(it)
                  labelIds
                }) { retrievedUserTagItems ->
                retrievedUserTagItems?.let {
                  userTagCache[userId] = retrievedUserTagItems
                } ?: run {
                  userTagCache[userId] = ArrayList()
                }

                // If another getCustomerInfoList call has changed the current user in the
                // meantime, the tags stay cached but the rows are not rebuilt and no callback
                // fires.
                if (userId == currentCustomerUserId) {
                  customerInfoList.clear()
                  customerInfoList.addAll(buildCustomerInfoList(userId, extraParam))

                  notifyUIPostTask.run()
                }
              }
            } else if (userId == currentCustomerUserId) {
              // no tag ids to resolve
              customerInfoList.clear()
              customerInfoList.addAll(buildCustomerInfoList(userId, extraParam))

              notifyUIPostTask.run()
            }
          }
        },
        UserService.getInstance().analysisSceneType(user)
      )
    }
    return customerInfoList
  }

  /**
   * Suspends until the service answers. Null ids are sent as 0. It resumes with chatHashId on
   * success, and with null on a non-zero code or a parse failure.
   */
  suspend fun fetchOpenIMKefuContact(fwid: Long?, xid: Long?): String? = suspendCoroutine { continuation ->
    val service = MiniCustomerServiceService.getService()
    val req = MiniCustomerService.GetWxKfSingleSessionReq()
    req.fwid = fwid ?: 0L
    req.xid = xid ?: 0L
    service.FetchOpenIMKefuContactScene(req) { errorCode, errorMsg, data ->
      val chatHashId = kotlin.runCatching {
        val result =
          if (0 == errorCode) MiniCustomerService.GetWxKfSingleSessionRsp.parseFrom(data) else null
        Logger4.info(TAG, "fetchOpenIMKefuContact callback errorCode $errorCode, $errorMsg, $result")
        result?.chatHashId
      }.getOrElse {
        Logger4.error(TAG, "fetchOpenIMKefuContact", it)
        null
      }
      continuation.resume(chatHashId)
    }
  }

  /**
   * Uses the conversation's own chat-banner list when the conversation is forced to support the
   * toolbar; if serialising that list throws, empty bytes are used, not the merged list. Other
   * conversations use the cached merged list. When the tab list has not been requested yet, the
   * async refresh answers only with a code, so its callback reads the merged cache again.
   */
  fun getTabList(
    conversationKey: LocalJNI.ConversationKey?,
    forDefault: Boolean,
    resultCallback: ResultCallback4?
  ): List<WorkBannerItem> {
    val list = ArrayList<WorkBannerItem>()
    if (AccountManager2.isLoggedIn() && CustomerServiceToolService.getService() != null) {
      Logger4.info(
        TAG,
        "getTabList GetForeignerWorkBannerList sHasRequestTab",
        sHasRequestTab,
        "conversatioKey",
        conversationKey,
        "forceRequestTab",
        forceRequestTab
      )

      list.addAll(
        buildTabList(
          conversationKey,
          ConversationManager.getInstance().getConversationItem(ConversationID(conversationKey)).let {
            (if ((it?.isForceSupportToolBar() == true)) it else null)?.let {
              try {
                MessageNano.toByteArray(CustomerServiceToolService.getService().getChatBannerList(it.getChatBannerKey()))
              } catch (e: Exception) {
                ByteArray(0)
              }
            }
          } ?: getMergedBannerBytes(forDefault)
        )
      )

      ensureObserverRegistered()

      if (sHasRequestTab) {
        if (resultCallback != null) {
          ThreadUtil.postDelayed({
            Logger4.info(TAG, "getTabList onResult OK")
            resultCallback.onResult(0, list)
          }, 5L)
        }
      } else {
        val forwardRequestTabCallback = { errorCode: Int, message: String?, data: ByteArray? ->
          Logger4.info(
            TAG, "getTabList getResultCode", errorCode, "forDefault",
            forDefault, "conversatioKey", conversationKey
          )
          forceRequestTab = false
          list.clear()
          list.addAll(buildTabList(conversationKey, data))
          if (resultCallback != null) {
            // The requested flag is set only on success and only when a callback was given, so a
            // call with a null callback never marks the list as requested.
            if (errorCode == 0) {
              setTabRequested(true)
            }
            ThreadUtil.postDelayed({ resultCallback.onResult(errorCode, list) }, 5L)
          }
        }
        if (isNewVersion()) {
          CustomerServiceToolService.getService()
            .AsyncGetMergedPersonalRightBannerList(
              forceRequestTab
            ) { errorCode, message -> forwardRequestTabCallback(errorCode, message, getMergedBannerBytes(forDefault)) }
          // Cleared right after the request, so only the first request, or one after
          // setForceRequestTab(true), asks for a forced refresh.
          forceRequestTab = false
        } else {
          CustomerServiceToolService.getService()
            .RequestForeignerWorkBannerList { errorCode, message, data -> forwardRequestTabCallback(errorCode, message, data) }
        }
      }
    }
    return list
  }

  /**
   * Same flow as getTabList, but for the customer-service merged list. It shares sHasRequestTab
   * with getTabList, so a success in one makes the other answer from cache.
   */
  fun getKFTabList(
    conversationKey: LocalJNI.ConversationKey?,
    resultCallback: ResultCallback4?
  ): List<WorkBannerItem> {
    val list = ArrayList<WorkBannerItem>()
    if (AccountManager2.isLoggedIn()) {
      if (CustomerServiceToolService.getService() != null) {
        Logger4.info(
          TAG, "getKFTabList GetForeignerWorkBannerList sHasRequestTab", sHasRequestTab,
          "IS_NEW_VERSION", isNewVersion(), "forceRequestKFTab", forceRequestKFTab
        )
        // 此处重点：首先默认显示缓存数据（客服）
        list.addAll(
          buildTabList(
            conversationKey,
            if (isNewVersion())
              CustomerServiceToolService.getService().GetKFMergedPersonalRightBannerList()
            else
              CustomerServiceToolService.getService().GetForeignerWorkBannerList()
          )
        )

        ensureObserverRegistered()

        if (sHasRequestTab) {
          if (resultCallback != null) {
            ThreadUtil.postDelayed({
              Logger4.info(TAG, "getKFTabList onResult OK")
              resultCallback.onResult(0, list)
            }, 5L)
          }
        } else {
          // run makes the fetch calls below resolve against the service.
          CustomerServiceToolService.getService().run {
            val finalCallback = { errorCode: Int, message: String?, data: ByteArray? ->
              Logger4.info(TAG, "getKFTabList getResultCode", errorCode, "data", data)
              forceRequestKFTab = false
              list.clear()
              list.addAll(buildTabList(conversationKey, data))
              if (resultCallback != null) {
                if (errorCode == 0) {
                  setTabRequested(true)
                }
                ThreadUtil.postDelayed({ resultCallback.onResult(errorCode, list) }, 5L)
              }
            }

            if (isNewVersion()) {
              AsyncGetKFMergedPersonalRightBannerList(
                forceRequestKFTab
              ) { errorCode, message, data -> finalCallback(errorCode, message, data) }
              forceRequestKFTab = false
            } else {
              RequestForeignerWorkBannerList { errorCode, message, data -> finalCallback(errorCode, message, data) }
            }
          }
        }
      }
    }
    return list
  }

  /**
   * Same flow as getTabList, but for the student-group list, with its own requested and force
   * flags; TabObserver does not reset these.
   */
  fun getStudentGroupTabList(
    conversationKey: LocalJNI.ConversationKey?,
    resultCallback: ResultCallback4?
  ): List<WorkBannerItem> {
    val list = ArrayList<WorkBannerItem>()
    if (AccountManager2.isLoggedIn()) {
      if (CustomerServiceToolService.getService() != null) {
        Logger4.info(
          TAG, "getStudentGroupTabBarPersonalTabList sHasRequestTab",
          sHasRequestStudentGroupTab,
          "IS_NEW_VERSION", isNewVersion(), "forceRequestStudentGroupTab",
          forceRequestStudentGroupTab
        )
        // 此处重点：首先默认显示缓存数据（校群）
        if (AccountManager2.isLoggedIn() && CustomerServiceToolService.getService() != null) {
          list.addAll(
            buildTabList(
              conversationKey,
              CustomerServiceToolService.getService()
                .GetStudentMergedPersonalRightBannerList()
            )
          )
        }

        ensureObserverRegistered()

        if (sHasRequestStudentGroupTab) {
          if (resultCallback != null) {
            ThreadUtil.postDelayed({
              Logger4.info(TAG, "getStudentGroupTabBarPersonalTabList onResult OK")
              resultCallback.onResult(0, list)
            }, 5L)
          }
        } else {
          val finalCallback = { errorCode: Int, message: String?, data: ByteArray? ->
            Logger4.info(
              TAG, "getStudentGroupTabList getResultCode", errorCode,
              "data", data
            )
            forceRequestStudentGroupTab = false
            list.clear()
            list.addAll(buildTabList(conversationKey, data))
            if (resultCallback != null) {
              if (errorCode == 0) {
                setStudentGroupTabRequested(true)
              }
              ThreadUtil.postDelayed({ resultCallback.onResult(errorCode, list) }, 5L)
            }
          }

          if (isNewVersion()) {
            CustomerServiceToolService.getService()
              .AsyncGetStudentMergedPersonalRightBannerList(
                forceRequestStudentGroupTab
              ) { errorCode, message, data -> finalCallback(errorCode, message, data) }
            forceRequestStudentGroupTab = false
          } else {
            CustomerServiceToolService.getService()
              .RequestForeignerWorkBannerList { errorCode, message, data -> finalCallback(errorCode, message, data) }
          }
        }
      }
    }
    return list
  }

  /**
   * Registers at most one observer per helper instance and does so only while logged in. It does
   * not null-check the service; each caller has checked it first.
   */
  private fun ensureObserverRegistered() {
    if (mObserver == null && AccountManager2.isLoggedIn()) {
      mObserver = TabObserver()
      CustomerServiceToolService.getService().addObserver(mObserver)
    }
  }

  /**
   * A null detail is hidden. The two listed app ids are always visible; any other app is visible
   * unless controlOpenState is 1.
   */
  private fun isAppDetailVisible(appDetail: WwOpenapi.WSNewCorpAppDetail?): Boolean {
    if (appDetail == null) {
      return false
    }

    if (appDetail.appId == 10099L || appDetail.appId == 10103L) {
      return true
    }

    return appDetail.controlOpenState != 1
  }

  /**
   * A parse failure gives an empty banner list, so tabList ends up empty. Items first pass a
   * visibility check by type; each survivor then gets an app detail and type-specific checks, and
   * a failed check drops it. Finally, the conversation type decides which tabs are kept.
   */
  private fun buildNewTabList(
    conversationKey: LocalJNI.ConversationKey?,
    data: ByteArray?
  ): MutableList<WorkBannerItem> {
    val ret = java.util.ArrayList<WorkBannerItem>()

    val rightBannerList: WwCustomer.RightBannerList? = try {
      WwCustomer.RightBannerList.parseFrom(data)
    } catch (e: Exception) {
      Logger4.info("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "buildNewTabList", e)
      WwCustomer.RightBannerList()
    }
    Logger4.info(TAG, "buildNewTabList size", rightBannerList?.infoList?.size)

    val visibleItems = java.util.ArrayList<WwCustomer.BannerItem>()
    for (item in (rightBannerList ?: WwCustomer.RightBannerList()).infoList) {
      val visible = when (item.itemType) {
        7, 10 -> {
          // Types 7 and 10 need a key whose remoteId is below 1 or whose type is 1; a null key
          // hides them.
          conversationKey != null && (conversationKey.remoteId < 1L || conversationKey.type == 1)
        }

        //是否有红包入口
        19 -> {
          if (conversationKey != null) {
            val conversation = ConversationManager.getInstance().getConversationItem(
              conversationKey.type,
              conversationKey.remoteId,
              conversationKey.fwId
            )
            if (conversation != null) MessageHelper.getInstance().isMsgPanelHasRedEnvelopeEntry(conversation) else false
          } else
            false
        }

        22 -> {
          if (conversationKey != null) {
            val conversation = ConversationManager.getInstance().getConversationItem(
              conversationKey.type,
              conversationKey.remoteId,
              conversationKey.fwId
            )
            // Type 22 stays visible when there is no key or no matching conversation; otherwise it
            // needs both a customer-service chat and toolbar use.
            conversation?.let { it.isCustomerServiceChat() && it.canUseToolBar() } ?: true
          } else
            true
        }

        else -> true
      }
      if (visible) {
        visibleItems.add(item)
      }
    }

    for ((idx, item) in visibleItems.withIndex()) {
      val tab = WorkBannerItem()
      tab.setItem(item)

      // items without a server id get a negative id from their position
      tab.setItemId(if (item.itemId == 0L) -idx.toLong() - 10 else item.itemId)

      tab.setTitle(item.itemName ?: "")
      tab.setDescription(StringUtil2.bytesToUtf8(item.itemInfo))
      // The URL comes from getBannerIconUrl; the second argument is the default image for the item
      // type.
      tab.setImage(
        getBannerIconUrl(conversationKey, item),
        MessageHelper.getInstance().bannerTypeToListDefaultImage(item.itemType)
      )

      tab.setType(item.itemType)
      tab.setOrder(item.order)
      // The app id embedded in the item wins; otherwise the item type is mapped to a business or
      // app id.
      val appId: Long = item.corpApp?.appId ?: MessageHelper.getInstance()
        .bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper(tab.getActionType())

      Logger4.info(
        TAG, "buildTabList id", tab.getId(), "actionType", tab.getActionType(),
        "title", tab.getTitle(), "appId", appId, "order", tab.getOrder()
      )
      // A cached SaaS detail is kept only when appId is positive and the detail passes
      // isAppDetailVisible.
      var appDetail = AppEventReporter.getInstance().getCachedOneSaasCorpAppDetail(appId)
      if (appDetail != null && !(appId > 0L && isAppDetailVisible(appDetail))) {
        appDetail = null
      }
      if (appDetail != null) {
        tab.setAppDetail(appDetail)
        // Only fills in an image when the item gave none. Type 17 gets an empty URL with its type
        // default instead of the app icon.
        if (StringUtil.isEmptyOrNull(tab.getImage())) {
          if (item.itemType != 17) {
            tab.setImage(appDetail.imgid?.let { ByteStringUtil.bytesToString(it) }, IconRes.default_banner_icon)
          } else {
            tab.setImage("", MessageHelper.getInstance().bannerTypeToListDefaultImage(item.itemType))
          }
        }
      }

      tab.setAppId(appId)
      // A second lookup by open app id runs when the first found nothing or a detail with appId 0.
      // Here the app icon replaces the item's image whenever either icon URL is empty.
      if (appDetail == null || appDetail.appId == 0L) {
        appDetail = AppEventReporter.getInstance().SyncGetCachedAppDetailByOpenAppID(appId)
        if (appDetail != null && !(appId > 0L && isAppDetailVisible(appDetail))) {
          appDetail = null
        }
        if (appDetail != null) {
          tab.setAppDetail(appDetail)
          if (item.toolbarIconUrl.isEmpty() || item.listIconUrl.isEmpty()) {
            tab.setImage(
              appDetail.imgid?.let { ByteStringUtil.bytesToString(it) },
              IconRes.default_banner_icon
            )
          }
        }
      }

      when (item.itemType) {
        4 -> {
          // A corp-app item without any app detail is dropped. A blank title falls back to the app
          // name, and the description is taken from homeInfo when that is present.
          if (appDetail == null) {
            Logger4.error(TAG, "buildNewTabList E_CORP_APP no app", appId, "title", tab.getTitle())
            continue
          }
          tab.setTitle(if (tab.getTitle()?.isBlank() == true) StringUtil2.nullToEmpty(appDetail.name) else tab.getTitle())
          if (WwUtil.isEmptyBytes(appDetail.homeInfo)) {
            Logger4.error(
              TAG,
              "buildNewTabList E_CORP_APP empty homeInfo, appId",
              appDetail.id
            )
          } else {
            tab.setDescription(StringUtil2.nullToEmpty(appDetail.homeInfo))
          }
        }

        6 -> {
          // Because && binds tighter than ||, an item is dropped when a positive appId has no
          // detail, or when item.app is missing.
          if (appId > 0L && appDetail == null || null == item.app) {
            Logger4.error(TAG, "buildNewTabList E_WE_APP no app", appId, "title", tab.getTitle())
            continue
          }
          tab.setTitle(if (tab.getTitle()?.isBlank() == true) StringUtil2.nullToEmpty(appDetail?.name) else tab.getTitle())
          val app = item.app
          if (app != null) {
            tab.setAppIdBytes(app.appId)
            tab.setAppName(item.app.name)
            tab.setPagePath(item.app.pagePath)
            tab.setUsername(item.app.username)
          }
        }

        else -> {
          // For all other types, the description is treated as a URL and a host-less value is
          // completed by complementWebUrl. Items with a positive appId but no detail are then
          // dropped, except types 2 and 3.
          val target = tab.getDescription()
          if (target.length > 0) {
            var url = target?.toString() ?: ""
            if (UrlHelper.newFormatter(url).host.isEmpty()) {
              url = UrlHelper.complementWebUrl(url)
            }
            tab.setDescription(url)

            // 获取不到appDetail的工具栏信息，不显示
            if (appId > 0L && item.itemType != 2 && item.itemType != 3 && null == appDetail) {
              Logger4.info(TAG, "buildNewTabList invisible appId", appId, tab)
              continue
            }
          } else {
            // With an empty description, type 1 is dropped. Other types are dropped when their
            // mapped business id is positive and its cached detail is not visible.
            if (item.itemType == 1) {
              Logger4.error(
                TAG,
                "buildNewTabList E_WEB_TYPE empty url, item",
                tab
              )
              continue
            }
            val businessOrAppId = MessageHelper.getInstance()
              .bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper(tab.getActionType())
            val businessOrAppDetail = AppEventReporter.getInstance().getVisibleCachedOneCorpAppDetail(businessOrAppId)
            if (businessOrAppId > 0L && !isAppDetailVisible(businessOrAppDetail)) {
              Logger4.error(
                TAG,
                "buildNewTabList empty app businessOrAppId",
                businessOrAppId,
                "item",
                tab
              )
              continue
            }
          }
        }
      }

      // Logs only tabs not equal to any tab in the previous build, which is still in tabList at
      // this point.
      if (tab !in tabList) {
        WwLog.logDebug("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "buildTabList", tab)
      }

      // A null key or type 0 keeps every tab and type 1 also keeps them, but any other type drops
      // every tab, giving an empty list.
      if (conversationKey != null && conversationKey.type != 0) {
        if (conversationKey.type == 1) {
          ret.add(tab)
        }
      } else {
        ret.add(tab)
      }
    }

    Logger4.info(TAG, "buildNewTabList ret size", ret.size)
    // Replaced only after the loop, so the check above compares against the previous build.
    tabList.clear()
    tabList.addAll(ret)
    return tabList
  }

  /**
   * Turns the view's drawing cache on, copies the cache into a bitmap of the same size, then turns
   * it off again. The copy is made before the cache is disabled; a null view leaves the snapshot
   * null.
   */
  fun setSnapshot(view: View?) {
    clearSnapshot()

    view?.isDrawingCacheEnabled = true
    snapshot = view?.drawingCache
    snapshot?.takeIf { !it.isRecycled }?.let {
      snapshot = ImageUtils.cropBitmap(view?.drawingCache, 0, 0, snapshot?.width ?: 0, snapshot?.height ?: 0)
    }
    view?.isDrawingCacheEnabled = false

    Logger4.info(TAG, "setSnapshot mSnapshot size", snapshot?.byteCount)
  }

  /**
   * Recycles the bitmap unless it is already recycled and clears the reference. Any throwable is
   * logged and not rethrown.
   */
  fun clearSnapshot() {
    Logger4.error(TAG, "clearSnapshot")
    try {
      snapshot?.run {
        if (!isRecycled) recycle()
        snapshot = null
      }
    } catch (t: Throwable) {
      Logger4.error(TAG, "clearSnapshot Exception", t)
    }
  }

  /**
   * A non-blank remark wins. Otherwise scene 0 gives "", scenes 1 to 6, 8 and 9 have their own
   * strings, and 7 or any other value gets the "other" string; for example, scene 12 gives the
   * "other" string.
   */
  fun getSceneDefaultString(scene: Int, remark: String?): String {
    return remark?.takeIf { it.isNotBlank() } ?: when (scene) {
      0 -> ""
      1 -> WwUtil.getStringRes(StringRes6.contact_scene_1)
      2 -> WwUtil.getStringRes(StringRes6.contact_scene_2)
      3 -> WwUtil.getStringRes(StringRes6.contact_scene_3)
      4 -> WwUtil.getStringRes(StringRes6.contact_scene_4)
      5 -> WwUtil.getStringRes(StringRes6.contact_scene_5)
      6 -> WwUtil.getStringRes(StringRes6.contact_scene_6)
      7 -> WwUtil.getStringRes(StringRes6.contact_scene_other)
      8 -> WwUtil.getStringRes(StringRes6.contact_scene_8)
      9 -> WwUtil.getStringRes(StringRes6.contact_scene_9)
      else -> WwUtil.getStringRes(StringRes6.contact_scene_other)
    }
  }

  /**
   * A null item gives "". A key with remoteId above 0 uses the toolbar icon; a null key or any
   * other key uses the list icon.
   */
  private fun getBannerIconUrl(
    conversationKey: LocalJNI.ConversationKey?,
    item: WwCustomer.BannerItem?
  ): String {
    item ?: return ""
    return if (conversationKey != null && conversationKey.remoteId > 0L) item.toolbarIconUrl else item.listIconUrl
  }

  private object SharedInstanceHolder {
    val helperInstance: EnterpriseCustomerServiceServerMessageListToolsPanelHelper =
      EnterpriseCustomerServiceServerMessageListToolsPanelHelper()
  }

  /**
   * On this event, it clears the main and B2B requested flags, so the next getTabList,
   * getKFTabList or getB2bTabList fetches again. The event's arguments are ignored and the
   * student-group flag is left as it is.
   */
  private class TabObserver : IEnterpriseCustomerServiceObserver {
    override fun OnEnableMultiChatPanelMenuItem(
      enable: Boolean,
      singleBarBits: Long,
      multiBarBits: Long
    ) {
      setTabRequested(false)
      setB2bTabRequested(false)
    }
  }

}
