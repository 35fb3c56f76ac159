/*
 * Builds the single brief profile cell for a contact detail list. buildCell asks buildProfileData
 * to fill a ContactProfileData from the helper's current user info. It then wraps that data in a
 * cell and binds the cell's action to opening the free/busy calendar. buildProfileData takes one
 * of two paths. Foreign users outside a corp group get every section through configAllSections.
 * Other users get name, nickname, job, display name and corp lines, chosen by whether they count
 * as an added workmate. The corp auth icon can change later, when an asynchronous corp brief info
 * load returns and the cell is notified. Long-pressing the summary offers a menu that copies its
 * trimmed text.
 */
package com.tencent.wework.contact.controller.contactDetail.cellBuilder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.moai.platform.osslog.OSSLOG_UnitOrganization
import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.data.withListDefaults
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonInfoCardView
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.contact.cellData.ContactDetailBriefProfileForLocalCellData
import com.tencent.wework.foundation.model.pb.Common
import com.tencent.wework.foundation.model.pb.GrandLogin
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.Application
import com.tencent.weworklocal.foundation.logic.ContactService
import com.tencent.weworklocal.foundation.logic.CorpGroupService
import com.tencent.weworklocal.foundation.model.User
import kotlin.text.Charsets
import unnamed.AccountManager2
import unnamed.AccountUtil
import unnamed.AppointmentManager
import unnamed.CellBinder
import unnamed.CellBuilderHelper
import unnamed.CellData
import unnamed.ColorIds
import unnamed.ConfigManager2
import unnamed.ContactProfileData
import unnamed.ContactUtil
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.DialogHelper
import unnamed.DialogItem
import unnamed.DrawableIds
import unnamed.IconIds
import unnamed.InviteType
import unnamed.Logger3
import unnamed.SpanUtil
import unnamed.StringIds
import unnamed.ToastUtil
import unnamed.FriendsManager

/**
 * Open so subclasses can replace the profile data building, the default corp style, the corp short
 * name setup and the info card click handling.
 */
open class CellBuilderBriefProfileCardForLocal(viewModel: MultiListViewModel, cellBuilderHelper: CellBuilderHelper) :
  ContactDetailCellBuilderBase(viewModel, cellBuilderHelper) {

  /**
   * Used as the log tag by the instance methods and by the companion handlers, which reach it
   * through the instance passed to them.
   */
  private val logTag2 = "CellBuilderBriefProfileCardForLocal"

  override fun buildCell(params: ContactDetailCellBuilderParams): Collection<CellData> {

    // Without a helper no cell is produced, so this section adds nothing to the list.
    val helper = this.getHelper() ?: return emptyList()

    val c = this.buildProfileData()

    // The third argument is true for deleted contacts, WeChat xid users and out friends. The ==
    // true checks make a missing user info or user count as false.
    val data = ContactDetailBriefProfileForLocalCellData(
      c,
      "brief_profile_for_local",
      isDeletedContact() || (helper.getUserInfo()?.mUser?.isWeixinXidUser == true || helper.getUserInfo()?.mUser?.isOutFriend == true)
    )
      .withListDefaults()

    // Tapping the cell's bound action opens the free/busy calendar for this contact.
    data.profileData?.let {
      CellBinder.bindAction(it) {
        this.openFreeBusyCalendar()
      }
    }

    return listOf(data)
  }

  open fun buildProfileData(): ContactProfileData {

    // If the helper or user info is missing, this empty data is returned, and buildCell still
    // emits a cell with a blank profile.
    val c = ContactProfileData()

    val helper = this.getHelper() ?: return c

    val currentUserInfo = helper.getUserInfo() ?: return c

    c.setSummaryLongClickListener(createLongClickListener())


    // The foreigner check chooses the branch taken below, together with the corp group check.
    val needSetApplyContent = ConversationManager.get().isForeigner(currentUserInfo)
    Logger3.debug(
      logTag2,
      "updateSummaryView()",
      needSetApplyContent,
      isCircleCorpUser(currentUserInfo.mUser)
    )

    c.setTitleTag(this.getTitleTag(currentUserInfo))

    c.setStar(
      Application.getInstance().GetProfileManager().GetCurrentProfile().settings.isContactStar(
        UserInfoModel.getUserId(helper.getUserInfo())
      )
    )

    // The status icon is -1 for corp group or cross-deploy users, 1 for outer users, and null
    // otherwise.
    c.setStatusIcon(this.getStatusIconValue(currentUserInfo))


    // With a null mUser, only the title tag, star, status icon and summary long-click listener are
    // set.
    currentUserInfo.mUser?.let {

      // Foreign users who are not in a corp group get every section, including remark and apply
      // content. Everyone else takes the name-centred path below.
      if (needSetApplyContent && !isCircleCorpUser(it)) {
        this.configAllSections(c)
      } else {

        // Computed with the same arguments as the masking flag passed to getDisplayTitle. It is
        // reused at the end to mask whichever name was finally set.
        val whiteFrom = shouldMaskName(helper.getFromScene(), helper.getFromSubScene(), helper.getFromExtra())
        val isAddWorkMate = checkAddWorkMate(currentUserInfo, helper.getFromConvId())

        var nameStr = getDisplayTitle(
          currentUserInfo,
          needSetApplyContent,
          helper.getDisplayMode(),
          shouldMaskName(helper.getFromScene(), helper.getFromSubScene(), helper.getFromExtra())
        )

        // Falls back to the model's plain name when the display title comes back empty.
        if (StringUtil.isNullOrEmpty(nameStr)) {
          nameStr = currentUserInfo.mName
        }

        // Only added workmates get the computed title. Others get the default name.
        c.setName(if (isAddWorkMate) nameStr else getDefaultName(currentUserInfo))
        // A status value of 2 marks the user as active.
        c.setStatusActive(currentUserInfo.mStatus == 2)

        c.setFavorite(
          Application.getInstance().GetProfileManager().GetCurrentProfile().settings.isContactFavorite(
            currentUserInfo.mId
          )
        )
        configNickName(c)

        // Workmates show a job only when their workmate info allows it, and they get no display or
        // secondary name. Non-workmates get display name (unless hidden), secondary name and job.
        if (isAddWorkMate) {
          if (helper.getWorkMateInfo()?.isJobVisible() == true) {
            configJobTitle(c)
          }
        } else {
          if (!helper.isDisplayNameHidden()) {
            configDisplayName(c, currentUserInfo)
          }
          configSecondaryName(c)
          configJobTitle(c)
        }


        // The corp line is chosen in this order: the external corp name (for workmates only), then
        // the cross-deploy corp name for cross-deploy users, then the main unit's party name.
        // Otherwise it is cleared.
        val mainUnitInfo: Common.GovUnitInfo? = it.mainUnitInfo
        val externalCorpName = AccountManager2.get().getExternalCorpName(currentUserInfo)
        val crossDeployCorpName = it.crossDeployCorpName

        if (externalCorpName.isNotEmpty() && isAddWorkMate) {


          // For the signed-in user, the external corp name is styled as a visible short name at
          // 16f with no icon. For anyone else it fills the full name field.
          if (AccountManager2.get().isSelf(it.remoteId)) {
            c.setCorpShortName(externalCorpName)
            c.setCorpShortNameVisible(true)
            c.setCorpNameTextSize(16f)
            c.setCorpNameColor(WwUtil.getColor(ColorIds.corpNameColor))
            c.setCorpNameIcon(0)
          } else {
            c.setCorpFullName(externalCorpName)
          }

        } else if (crossDeployCorpName.isNotEmpty() && it.isCrossDeployUser) {

          // The cross-deploy badge is appended as an image span right after the corp name.
          val spannableString = SpannableStringBuilder(crossDeployCorpName)
          spannableString.append(SpanUtil.imageSpan(WwUtil.getDrawable(IconIds.crossDeployBadge)))
          c.setCorpFullName(spannableString)

        } else if (mainUnitInfo?.partyName != null) {
          if (mainUnitInfo.partyName.isNotEmpty()) {
            // Stores the main unit so onInfoCardClick can later open its unit info page.
            helper.updateMainUnitInfo(mainUnitInfo)

            // The party name is held as bytes and decoded as UTF-8.
            c.setCorpFullName(String(mainUnitInfo.partyName, Charsets.UTF_8))

            c.setCorpFullName(String(mainUnitInfo.partyName, Charsets.UTF_8))

          } else {
            c.setCorpFullName(null)

          }
        } else {

          c.setCorpFullName(null)

        }


        // Sets the auth icon at once from the cached verification state. The forced load then
        // updates the same data object and notifies the cell when its result arrives.
        if (isAddWorkMate) {
          configCorpAuthStatus(c)

          CorpManager.get().forceGetCorpBriefInfo(currentUserInfo.getCorpVid()) { i, info ->
            onCorpBriefInfoLoaded(c, i, info)
          }
        }

        if (ConversationManager.get().isUserDeleted(currentUserInfo.mAttr)) {
          c.setDeletedTip(WwUtil.getString(StringIds.userDeletedTip))
        }

        // 需要打码时对已设置的名称打码
        if (whiteFrom) {
          // Masking runs last, so it applies to whichever name the steps above settled on.
          c.setName(WwUtil.maskName(c.getName()))
        }

      }

      // Applies to both branches, so the foreigner path also shows the deleted tip.
      if (ConversationManager.get().isUserDeleted(currentUserInfo.mAttr)) {
        c.setDeletedTip(WwUtil.getString(StringIds.userDeletedTip))
      }
    }


    return c
  }

  /**
   * Hides the short name, shows the default corp icon, and clears the auth icon (0 is the value
   * this class uses for no auth icon).
   */
  open fun applyDefaultStyle(contactProfileData: ContactProfileData) {
    contactProfileData.setCorpShortNameVisible(false)
    contactProfileData.setCorpNameIcon(DrawableIds.defaultCorpNameIcon)
    contactProfileData.setCorpAuthIcon(0)
  }

  private fun configJobTitle(contactProfileData: ContactProfileData) {

    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return

    // Leaves the job unset when info is hidden or when the user hides this info item.
    if (isInfoHidden() || currentUserInfo.mUser.isInfoItemHide(2097152)) {
      return
    }

    val job = currentUserInfo.mUser.allJob
    val conversationJob = currentUserInfo.getUserDisplayJob(-1L, true)

    // When job hiding is enabled and this user's job is hidden, the hidden-job text wins and
    // nothing below runs.
    if (WwUtil.config.isJobHideEnabled() && currentUserInfo.isJobHidden()) {
      var text = currentUserInfo.getHiddenUserDisplayJob(-1L)
      contactProfileData.setJob(text)
      return
    }

    // An empty job is only logged; the job is still set below, to an empty string.
    if (TextUtils.isEmpty(job) && TextUtils.isEmpty(conversationJob)) {
      Logger3.info(logTag2, "configJob, job is empty, user remoteId: " + currentUserInfo.mUser.remoteId)
    }

    val isAddFromConversation = ContactUtil.isFromConversation(currentUserInfo, helper.getFromConvId())

    // Normalises a null or empty conversation job to "".
    val text = if (TextUtils.isEmpty(conversationJob)) "" else conversationJob


    // A contact reached from the conversation shows the conversation job. Otherwise allJob is
    // preferred, falling back to the conversation job. Example: allJob "" and conversation job
    // "Engineer" give "Engineer".
    if (isAddFromConversation) {
      contactProfileData.setJob(text)
    } else {
      contactProfileData.setJob(if (TextUtils.isEmpty(job)) text else job)
    }

  }

  /**
   * 设置预申请内容
   */
  private fun configApplyContent(contactProfileData: ContactProfileData) {
    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return

    // Apply content is blanked when it should be hidden, when info is hidden, or when the relation
    // state is 4.
    if (shouldHideApplyContent()) {
      contactProfileData.setApplyContent("")
    } else if (!isInfoHidden() && currentUserInfo.getRelationState() != 4) {
      contactProfileData.setApplyContent(currentUserInfo.mUser.applyContent)
    } else {
      contactProfileData.setApplyContent("")
    }

  }

  /**
   * 设置信息卡片认证状态
   */
  fun configCorpAuthStatus(contactProfileData: ContactProfileData) {
    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return

    // Shows the auth icon only when the user's corp is verified; otherwise the icon is cleared
    // with 0.
    if (CorpManager.get().isOutUserCorpInfoVerifyed(currentUserInfo.getCorpVid())) {
      contactProfileData.setCorpAuthIcon(DrawableIds.corpAuthIcon)
    } else {
      contactProfileData.setCorpAuthIcon(0)
    }

  }

  /**
   * 设置企业简称
   */
  open fun configCorpShortName(contactProfileData: ContactProfileData) {
    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return


    // Preview mode shows a placeholder corp name at 15f with its own color and icon, and keeps the
    // short name hidden.
    if (isPreviewMode()) {
      contactProfileData.setCorpShortName(WwUtil.getString(StringIds.previewCorpName))
      contactProfileData.setCorpNameTextSize(15f)
      contactProfileData.setCorpNameColor(WwUtil.getColor(ColorIds.previewCorpNameColor))
      contactProfileData.setCorpNameIcon(DrawableIds.previewCorpNameIcon)
      contactProfileData.setCorpShortNameVisible(false)
    } else {

      // The flag ends up true when the contact is added, the from type is 5, or the user is a
      // workmate. Otherwise it is true only if the name is not masked, the from type is not 2 or
      // 3, and the relation state is 3.
      var isAddEntryValid =
        ContactService.getService().IsContactAdded(currentUserInfo.mUser.remoteId) || helper.getFromType() == 5 || FriendsManager.get().isWorkMate(currentUserInfo.mUser)

      if (!ContactService.getService().IsContactAdded(currentUserInfo.mUser.remoteId)
        && helper.getFromType() != 5
        && !FriendsManager.get().isWorkMate(currentUserInfo.mUser)
      ) {
        if (shouldMaskName(
            helper.getFromScene(),
            helper.getFromSubScene(),
            helper.getFromExtra()
          ) || helper.getFromType() == 2 || helper.getFromType() == 3
        ) {
          isAddEntryValid = false
        } else if (currentUserInfo.getRelationState() == 3) {
          isAddEntryValid = true
        }
      } else {
        isAddEntryValid = true
      }

      // Visibility first follows whether the masked short name is blank.
      val shortName = CorpManager.get().getMaskedCorpShortName(currentUserInfo.mUser)
      contactProfileData.setCorpShortName(shortName)
      contactProfileData.setCorpShortNameVisible(!StringUtil.isBlank(shortName))
      contactProfileData.setCorpNameTextSize(16f)
      contactProfileData.setCorpNameColor(WwUtil.getColor(ColorIds.corpNameColor))
      contactProfileData.setCorpNameIcon(0)

      // When the add entry is not valid, visibility instead follows isExternalContact. For
      // example, a blank short name for an external contact is still marked visible.
      if (!isAddEntryValid) {
        contactProfileData.setCorpShortNameVisible(helper.isExternalContact())
      }

      // Runs after the style is set, so the auth icon matches the current corp.
      configCorpAuthStatus(contactProfileData)

    }


  }

  /**
   * 设置芳名
   */
  private fun configNickName(contactProfileData: ContactProfileData) {
    // Starts empty, so a missing helper, user info or conversation nickname clears the field.
    val helper = this.getHelper()
    var nickName = ""
    if (helper != null) {
      val currentUserInfo = helper.getUserInfo()
      if (currentUserInfo != null) {
        if (currentUserInfo.mUser != null) {
          nickName = ConversationManager.get().getConversationNickName(
            currentUserInfo.mId,
            helper.getFromConvId()
          )
        }
        // A non-empty nickname is wrapped in the label format, label first and nickname second.
        if (!TextUtils.isEmpty(nickName)) {
          nickName = TextUtils.concat(
            WwUtil.formatString(
              StringIds.nickNameFormat,
              WwUtil.getString(StringIds.nickNameLabel),
              nickName
            )
          ).toString()
        }
      }
    }

    contactProfileData.setNickName(nickName)
  }

  /**
   * 设置第二姓名
   */
  private fun configSecondaryName(contactProfileData: ContactProfileData) {

    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return

    // Cleared first, so every early return leaves the secondary name empty.
    contactProfileData.setSecondaryName("")

    if (isInfoHidden() || !helper.isExternalContact()){
      return
    }

    // Only external contacts who are not workmates get a secondary name.
    if (!FriendsManager.get().isWorkMate(currentUserInfo.mUser)){
      applySecondaryName(contactProfileData)
    }


  }

  /**
   * 构造第二姓名
   */
  private fun buildSecondaryName(mUserInfo: UserInfoModel?): String {
    // Returns "" when the user info or its user is missing.
    var s: String? = ""
    val user = mUserInfo?.mUser
    if (mUserInfo != null && user != null) {
      var isAddEntryInvalidForDetail = false
      val helper = this.getHelper()
      // Set only for external contacts. Non-external contacts fall through with s left null.
      if (helper != null && helper.isExternalContact()) {
        isAddEntryInvalidForDetail = true
      }
      s = null
      if (isAddEntryInvalidForDetail) {
        // WeChat xid users with a non-empty real remark get the WeChat prefix plus their Chinese
        // name, and the English name check below is skipped.
        if (user.isWeixinXidUser) {
          val weChatId = UserInfoModel.getRealRemark(user)
          if (weChatId.isNotEmpty()) {
            s = WwUtil.getString(StringIds.weixinNamePrefix) + mUserInfo.mUser.zhName
            return StringUtil.toString(s)
          }
        }
        if (isNickAvailableWithEnglish(user)) {
          s = user.englishName
        }
      }
      return StringUtil.toString(s)
    }
    return StringUtil.toString(s)
  }

  private fun getStatusIconValue(mUserInfo: UserInfoModel?): Int? {
    if (mUserInfo?.isCorpGroupUser() == true || mUserInfo?.mUser?.isCrossDeployUser == true) {
      return -1
    }
    return if (mUserInfo?.isOuterUser() == true) 1 else null
  }

  private fun applySecondaryName(contactProfileData: ContactProfileData) {
    val helper = this.getHelper()
    contactProfileData.setSecondaryName(buildSecondaryName(helper?.getUserInfo()))
  }

  /**
   * 打开日程忙闲
   */
  private fun openFreeBusyCalendar() {
    // Needs both a helper and user info, even though only the vid is used.
    val helper = getHelper() ?: return
    helper.getUserInfo() ?: return
    val vids: LongArray
    val serviceVid = helper.getVid()
    val selfVid = AccountManager2.getCurrentVid()
    // Includes the signed-in account's vid when it differs from the contact's, so both calendars
    // are requested. Viewing your own profile passes a single vid.
    vids = if (serviceVid == selfVid) {
      longArrayOf(serviceVid)
    } else {
      longArrayOf(serviceVid, AccountManager2.getCurrentVid())
    }
    val intent = AppointmentManager.get()
      .obtainIntent_AppointmentIndividualFreeBusyActivity(
        WwUtil.getTopActivity(),
        vids,
        serviceVid
      )
    WwUtil.startActivity(WwUtil.getTopActivity(), intent)
    // Counts one profile calendar view per open.
    SS.count(
      SS.EmCountReportItem.CALVIEW_PROFILE,
      1
    )
  }

  /**
   * 点击信息卡片
   */
  open fun onInfoCardClick(tab: View?) {

    val helper = this.getHelper() ?: return
    val currentUser = helper.getUserInfo() ?: return

    // The click is reported before any branch, so skipped clicks are still counted.
    OSSLOG_UnitOrganization.instance.unitCardClick().report()
    if (helper.isExternalContact() || ContactUtil.isExternalInConversation(helper.getUserInfo(), helper.getFromConvId())) {
      // External contacts who are WeChat xid users, or who are viewed in preview mode, open
      // nothing.
      if (User.isWeixinXidUser(currentUser.mId)) {
        return
      }
      if (isPreviewMode()) {
        return
      }

      CorpManager.get().startForDisplayExternalInfo(WwUtil.getTopActivity(), currentUser.mUser)
    } else {
      // Internal contacts open the unit info page only when buildProfileData stored a main unit
      // with a non-zero party id.
      if (helper.getMainUnitInfo() != null && helper.getMainUnitInfo()?.isMainUnit == true && helper.getMainUnitInfo()!!.partyid != 0L) {
        JsWebLauncher.launch(
          WwUtil.getTopActivity(),
          WwUtil.getString(StringIds.unitInfoTitle),
          WwUtil.getUnitInfoUrl(helper.getMainUnitInfo()!!.partyid),
          0
        )
      }
    }

  }

  /**
   * 设置全部信息
   */
  private fun configAllSections(contactProfileData: ContactProfileData) {
    // configCorpShortName runs first and also sets the auth icon. configSecondaryName clears the
    // field before it may fill it.
    configCorpShortName(contactProfileData)
    configCommonInfo(contactProfileData)
    configSecondaryName(contactProfileData)
    configNickName(contactProfileData)
    configJobTitle(contactProfileData)
    configRemark(contactProfileData)
    configApplyContent(contactProfileData)
  }

  /**
   * 备注
   */
  private fun configRemark(contactProfileData: ContactProfileData) {

    val helper = this.getHelper() ?: return
    val currentUserInfo = helper.getUserInfo() ?: return

    // Hidden info always blanks the remark; otherwise the remark is shown only when a user is
    // present and the remark is non-empty.
    if (isInfoHidden()) {
      contactProfileData.setRemark("")
    } else if (currentUserInfo.mUser != null && !TextUtils.isEmpty(currentUserInfo.mRemark)) {
      contactProfileData.setRemark(currentUserInfo.mRemark)
    } else {
      contactProfileData.setRemark("")
    }

  }

  /**
   * Without a colleague real remark, the title is blank for blank nicknames or external users.
   * Otherwise it is whichever name the current mode does not show as the main name. With a real
   * remark, the title is the plain name or a name pair whose order follows the mode. Example:
   * English mode with "Tom" and "Li Lei" gives the pair format filled with "Tom", "Li Lei".
   */
  private fun configDisplayName(contactProfileData: ContactProfileData, userInfo: UserInfoModel) {

    val displayName = userInfo.mUser.displayName
    val colleagueRealRemark = userInfo.mUser.colleagueRealRemark
    Logger3.info(logTag2, "configSecretInfo userInfo attr:", userInfo.mAttr)

    var title = ""
    if (TextUtils.isEmpty(colleagueRealRemark)) {
      val info = userInfo.mUser.info
      // SaaS-only users count as external when they need their real name shown. Others count as
      // external when their corp is not the signed-in corp.
      val isExternal = if (userInfo.mUser.isOnlySaasUser) {
        userInfo.mUser.isNeedShowRealName
      } else {
        !CorpManager.get().isSelfCorp(userInfo.mUser.corpId)
      }
      title = if (ConversationManager.get()
          .isNickNameBlank(userInfo.mAttr)
        || isExternal
      ) {
        ""
      } else if (ConfigManager2.get().isEngNameMode()) {
        userInfo.mName
      } else {
        userInfo.mEngName
      }
    } else if (ConversationManager.get().isNickNameBlank(userInfo.mAttr) || userInfo.mUser.isNeedShowRealName) {
      title = userInfo.mName
    } else if (StringUtil.isBlank(userInfo.mEngName)) {
      title = userInfo.mName
    } else if (ConfigManager2.get().isEngNameMode()) {
      title = WwUtil.formatString(StringIds.namePairFormat, userInfo.mEngName, userInfo.mName)
    } else {
      title = WwUtil.formatString(StringIds.namePairFormat, userInfo.mName, userInfo.mEngName)
    }
    // Blanks the title when it just repeats displayName and the mode's second line would be empty.
    val isSecondLineEmpty =
      TextUtils.isEmpty(if (ConfigManager2.get().isEngNameMode()) userInfo.mEngName else userInfo.mName)

    if (title == displayName && isSecondLineEmpty) {
      title = ""
    }

    contactProfileData.setDisplayName(title)
    contactProfileData.setDisplayNameColor(WwUtil.getColor(ColorIds.displayNameColor))

  }

  /**
   * 用户是否在企业群组中
   */
  private fun isCircleCorpUser(user: User?): Boolean {
    // Returns false without querying the group service when the user is null or corp groups are
    // disabled.
    if (user != null && AccountUtil.isCorpGroupEnabled()) {
      val isCircleCorpUser = CorpGroupService.getService().IsExistInGroup(user)
      Logger3.debug(
        logTag2,
        "isCurrentUserCircleCorpUser()",
        user.remoteId,
        isCircleCorpUser
      )
      return isCircleCorpUser
    }
    return false
  }

  /**
   * 是否生效英文名称
   */
  private fun isNickAvailableWithEnglish(user: User?): Boolean {
    // True only when the user exists, has a non-empty real remark, has an available nick, and that
    // remark differs from the English name.
    if (user == null) {
      return false
    }
    val weChatId = UserInfoModel.getRealRemark(user)
    if (weChatId.isEmpty()) {
      return false
    }
    return user.isNickAvailable && UserInfoModel.getRealRemark(user) != user.englishName
  }

  /**
   * Only corp name clicks do anything; they route to onInfoCardClick. Every other callback is a
   * no-op.
   */
  fun createInfoCardListener(mBriefInfoCardView: CommonInfoCardView): CommonInfoCardView.InfoCardClickListener {
    return object : CommonInfoCardView.InfoCardClickListener {
      override fun onCorpNameClick(v: View) {
        this@CellBuilderBriefProfileCardForLocal.onInfoCardClick(v)
      }

      override fun onAvatarClick(v: View) {}

      override fun onNameClick(v: View) {}

      override fun onExtraItemClick(extraId: Int, v: View) {}

      override fun onStarClick(v: View) {}

      override fun onFavoriteClick(v: View) {}

      override fun onJobClick(v: View) {}

      override fun onNickNameClick(v: View) {}

      override fun onRemarkClick(v: View) {}

      override fun onCalendarClick(v: View) {}

      override fun onSecondaryNameClick(v: View) {}

      override fun onCorpAuthClick(v: View) {}
    }
  }

  companion object {

    /**
     * Runs when the forced corp brief info load returns. It updates the auth icon on the captured
     * data object, then notifies the binder so the cell redraws.
     */
    private fun onCorpBriefInfoLoaded(
      contactProfileData: ContactProfileData,
      i: Int,
      info: GrandLogin.CorpBriefInfo
    ) {
      if (CorpManager.get().isCorpAuth(info)) {
        contactProfileData.setCorpAuthIcon(DrawableIds.corpAuthIcon)
      } else {
        contactProfileData.setCorpAuthIcon(0)
      }
      CellBinder.notifyChanged(contactProfileData)
    }


    /**
     * The listener must be attached to a TextView, because the cast fails for any other view.
     * Returning false leaves the long click unconsumed.
     */
    private fun onSummaryLongClick(
      local: CellBuilderBriefProfileCardForLocal,
      view: View
    ): Boolean {
      Logger3.info(
        local.logTag2,
        "ContactDetailActivity.onLongClick",
        ""
      )
      val textView = view as TextView
      val menuItems = ArrayList<DialogItem>()
      menuItems.add(
        DialogItem(
          WwUtil.getString(StringIds.copyText),
          InviteType.COPY
        )
      )
      DialogHelper.showMenu(WwUtil.getTopActivity(), null, menuItems) { item ->
        onCopyMenuSelected(textView, local, item)
      }
      return false
    }

    private fun onCopyMenuSelected(
      tv: TextView,
      local: CellBuilderBriefProfileCardForLocal,
      item: DialogItem?
    ) {
      // A null selection copies nothing.
      if (item == null) {
        return
      }
      if (item.id == InviteType.COPY) {
        val sequence: CharSequence = StringUtil.toString(tv.text)
        // 去掉首尾的空白字符
        var startIndex = 0
        // Trims from both ends every char whose code is 32 or below, like String.trim. Example: "
        // abc \n" gives startIndex 2 and endIndex 4, so "abc" is copied. Empty or all-whitespace
        // text yields "".
        var endIndex = sequence.length - 1
        var isStart = false
        while (startIndex <= endIndex) {
          val index = if (isStart) endIndex else startIndex
          val match = sequence[index].code <= 32
          if (!isStart) {
            if (!match) {
              isStart = true
            } else {
              startIndex++
            }
          } else {
            if (!match) {
              break
            }
            endIndex--
          }
        }
        val sequence2: String =
          sequence.subSequence(startIndex, endIndex + 1).toString()
        Logger3.debug(
          local.logTag2,
          "ContactDetailActivity.onLongClick 复制",
          "[",
          sequence2,
          "]",
          sequence2.length
        )
        // Copies the trimmed text under the label "copy", then shows a confirmation toast.
        WwUtil.copyToClipboard(
          "copy",
          sequence2
        )
        ToastUtil.show(
          WwUtil.getString(StringIds.copiedToast),
          1
        )
      }
    }
  }

  /**
   * Passes this instance to the companion handler, which needs it only for the log tag.
   */
  private fun createLongClickListener(): View.OnLongClickListener {
    return View.OnLongClickListener { view: View ->
      onSummaryLongClick(
        this,
        view
      )
    }
  }

}
