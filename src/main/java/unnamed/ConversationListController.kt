/*
 * Drives the header and helper views of the conversation list screen. It builds the plus dropdown
 * menu and routes each item click to an action such as starting a conversation, inviting,
 * scanning, starting or ending rest, opening an agent app, adding contacts or creating a document.
 * It also updates the login tips bar with to-do and calendar entrances, shows or hides the
 * location and relax views, and records which conversation ids are on screen. The base delegate
 * keeps the LiveData objects and views in stores looked up by string keys, and bindViews copies
 * them into the lateinit fields. So bindViews must run before any other method here, and
 * onViewCreated then caches the drag layout and the conversation id. The bar updates read
 * loginDeviceType and loginDeviceCount with non-null assertions, so those LiveData objects must
 * already hold values.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.DragLayout
import com.tencent.wework.common.views.SuperRecyclerView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.foundation.model.pb.WwLoginKeys
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.login.views.LoginTipsView
import com.tencent.wework.login.views.RTXMessageSyncGuideBar
import com.tencent.wework.loginsaas.api.LoginSaasParm
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.controller.ConversationListFragmentV2
import com.tencent.wework.msg.controller.MessageListActivity
import com.tencent.wework.msg.controller.conversation.ConversationDataCell
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.ConversationUtil
import com.tencent.wework.msg.views.AdvertiseTipsView
import com.tencent.wework.msg.views.ConnectSvrErrorWordingView
import com.tencent.wework.msg.views.ConversationGroupLabelView
import com.tencent.wework.msg.views.LbsView
import com.tencent.wework.msg.views.NoNetworkWordingView
import com.tencent.wework.msg.views.RelaxWordingView
import com.tencent.wework.msg.views.SvrCrashWordingView
import com.tencent.wework.setting.api.AppItemData
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.Application
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.logic.IToDoService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.model.DomainInfo
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil

import java.util.ArrayList

import kotlin.text.Charsets

open class ConversationListController : BaseFragmentDelegate() {
    /**
     * Shared flag from the base delegate's LiveData store; the new-conversation menu action posts
     * false to it, so later readers see that the picker was not opened from the empty view.
     */
    lateinit var clickFromEmptyView: MutableLiveData<Boolean>
    lateinit var needShowCheckNetworkBar: MutableLiveData<Boolean>
    lateinit var checkNetworkProgress: MutableLiveData<Int>

    /**
     * Ids of the conversations on screen at the last updateVisibleConversationIds call; that
     * method clears it and fills it again each time.
     */
    lateinit var currentVisibleConversationIds: MutableLiveData<MutableSet<Long>>
    /**
     * Ids seen on screen so far; updateVisibleConversationIds adds to it but nothing in this class
     * removes ids, so it collects across scrolls.
     */
    lateinit var visibleConversationIds: MutableLiveData<MutableSet<Long>>
    /**
     * Device type and device count for the login tips bar; updateBottomBar shows the bar with no
     * entrances only when one of them is above zero and the PC is online.
     */
    lateinit var loginDeviceType: MutableLiveData<Int>
    lateinit var loginDeviceCount: MutableLiveData<Int>

    /**
     * Bar that holds the PC login state and the to-do and calendar entrances; bound under the key
     * "PcLoginView" and null until bindViews runs.
     */
    var loginTipsView: LoginTipsView? = null
        private set

    private var lbsView: LbsView? = null

    var rtxSyncGuideBar: RTXMessageSyncGuideBar? = null
        private set


    lateinit var checkedLabel: MutableLiveData<Int>


    /**
     * Set in onViewCreated only when a view is passed, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dragLayout: DragLayout
    /**
     * Snapshot of the fragment's conversation id taken in onViewCreated; the notice-type checks
     * read this cached value, not the live one.
     */
    var conversationId: ConversationID? = null
        private set

    /**
     * Whether the rest item was last built as "end rest"; refreshDropdownMenu sets it only when it
     * adds the rest item, and onTakeABreakClick reads it to choose between ending rest and
     * starting it.
     */
    private var restModeActive = false

    /**
     * Callback for the rest request; it ignores the result code, times and payload and only
     * schedules a relax view refresh.
     */
    private fun onRestEnded(code: Int, startTime: Long, endTime: Long, data: ByteArray?) {
        updateRelaxView()
    }

    /**
     * Toggles rest mode using the state the menu was built with, not a fresh query, so the menu
     * must be rebuilt after rest changes for the toggle to go the right way.
     */
    private fun onTakeABreakClick() {
        SS.report(79500010, "click_take_a_break", 1)

        if (restModeActive) {
            SS.report(78502555, "rest_end", 1)
            RestManager.getInstance().stopRest(null)
            updateRelaxView()

        } else {
            // Starts rest through the config manager; the relax view is refreshed only when the
            // callback fires, not at once as in the end-rest branch.
            ConfigManager2.getInstance().onRest_ConversationListFragment(
                fragment
            ) { i: Int, l: Long, l1: Long, bs: ByteArray? ->
                onRestEnded(
                    i,
                    l,
                    l1,
                    bs
                )
            }
        }
    }

    /**
     * Both analytics events are sent before the call check, so they are reported even when
     * scanning is refused.
     */
    private fun onScanClick() {
        SS.report(79503252, "plus_scan", 1)
        SS.report(79500010, "click_scan_qr_code", 1)
        // 通话中，不允许扫码
        if (AudioManagerHolder.getInstance().checkVoip(true)) {
            // A call is in progress, so the scanner is not opened.
            return
        }

        AccountManager3.getInstance().startScanner(activity2)
    }

    /**
     * Opens the app bound to the domain's plus-menu agent id; nothing happens when domain info is
     * missing, the id is zero, or no app info matches the id.
     */
    private fun onPlusOpenAgentClick() {
        val domainInfo: WwLoginKeys.DomainsInfo? = DomainInfo.get()
        if (domainInfo != null) {
            // An agent id of zero means no agent is set; takeIf turns it into null so the let
            // block is skipped.
            domainInfo.ww244PlusOpenAgentid.takeIf { it.toLong() != 0L }?.let { plusOpenAgentid ->
                val appItemData: AppItemData? =
                    OpenApiEngine.getAppInfoFromAgentId(
                        plusOpenAgentid.toInt()
                    )
                if (appItemData != null) {
                    OpenApiEngine.onAppItemClick(
                        activity2, appItemData
                    )
                }
            }
        }
    }

    /**
     * Opens the invite dialog for the current enterprise and returns early when there is none.
     */
    private fun onInviteClick() {
        val CurrentEnterpriseEntity: CorpEntity? =
            CorpManager.getInstance().getCurrentEnterpriseEntity()
        if (CurrentEnterpriseEntity == null) {
            return
        }

        // The third argument is 5 when the corp lets members add outside friends and 2 otherwise;
        // the red dot is cleared only in the first case, and both calls pass 7 as the last
        // argument.
        if (CorpManager.getInstance().isCorpAllowOutFriend()) { // 外部联系人是否有添加权限
            CorpManager.getInstance().clearShowAddFriendRedPoint()
            CorpManager.getInstance().showInviteDialog_ThirdSharedUtils(
                CurrentEnterpriseEntity, activity2, 5,
                7
            )
        } else {
            CorpManager.getInstance().showInviteDialog_ThirdSharedUtils(
                CurrentEnterpriseEntity,
                activity2,
                2,
                7
            )
        }
    }

    /**
     * Checks the SaaS login for scene 1000 first; only a result code of 0 in the callback goes on
     * to open a friend-add screen.
     */
    private fun onPlusWechatClick() {
        SS.reportEvent(79503252, "plus_wechat", 1)
        SaasLoginManager.getInstance().checkSaasLoginWithSence(activity2, 1000) {
            i: Int, i2: Int, str: String?, loginSaasParm: LoginSaasParm? ->
            if (i != 0) {
                // Any non-zero code ends the flow without opening a screen.
                return@checkSaasLoginWithSence
            }
            // With the new menu switch on, the third-party add-friend activity opens with fromType
            // 3; otherwise the older add-menu activity class opens with no parameters.
            if (FriendAddSwitch.isNewMenuEnabled()) {
                val fromType: FriendAddMenu3rdActivity_Params = FriendAddMenu3rdActivity_Params()
                fromType.fromType = 3
                // Picks the page title: personal-mode corps get the personal title, then a
                // customer stat of 2 gets the localized customer-contact title, and every other
                // case gets the default add-friend title.
                if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                    fromType.pageTitle =
                        WwUtil.getStringRes(
                            StringRes10.personal_add_friend_title
                        )
                } else if (CustomerServiceToolService.Companion.getService().GetMyCustomerStat() == 2) {
                    val pageTitle: String =
                        StringReplacer.getLocalizedString(
                            StringRes10.contact_customer
                        )
                    fromType.pageTitle = pageTitle
                } else {
                    fromType.pageTitle =
                        WwUtil.getStringRes(StringRes10.add_friend_title)
                }
                fromType.showAddSelfWechat = true
                val intent3: Intent =
                    FriendMenuManager.getInstance()
                        .obtainIntent_FriendAddMenu3rdActivity(activity2, fromType)
                fragment.startActivity(
                    intent3
                )
            } else {
                val intent4: Intent = Intent(
                    activity2, FriendMenuManager.getInstance().getFriendsAddMenuActivityClass()
                )
                fragment.startActivity(intent4)
            }
        }
    }

    /**
     * Fills the login tips bar's to-do entrance from the to-do service counts; when the profile,
     * service manager or service is shown here, each is fetched fresh on every call.
     */
    fun updateToDoEntrance(calendarShow: Boolean, taskShow: Boolean) {
        val service: IToDoService =
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetToDoService()
        // The to-do count, used in the entrance description; the notice count below only turns
        // into a badge flag.
        val calendarCount: Int = service.GetToDoCount()
        val messageCount: Int = service.GetToDoNoticeCount()

        // With calendar enabled, the description is the calendar title plus a count suffix when
        // the count is above zero. For example a count of 3 appends the suffix formatted with 3,
        // while a count of 0 leaves the bare title.
        if (ConfigManager2.getInstance().calendarEnabled()) {
            val description: StringBuilder = StringBuilder(
                WwUtil.getStringRes(
                    StringRes10.calendar_todo_title
                )
            )
            if (calendarCount > 0) {
                description.append(
                    WwUtil.formatStringRes(
                        StringRes10.todo_count_suffix, calendarCount
                    )
                )
            }
            // In relax mode the plain entrance is shown with the generic to-do title and the built
            // description is not passed; otherwise the calendar entrance gets the description. A
            // notice count above zero is passed as -1, and zero is passed as 0.
            if (RestManager.getInstance().isRelaxModeEnabled()) {
                if (loginTipsView != null) {
                    loginTipsView!!.setToDoEntranceShow(
                        calendarShow,
                        taskShow, WwUtil.getStringRes(StringRes10.todo_title),
                        if (messageCount > 0) -1 else 0,
                        MK.service(IAccount::class.java).isPcOnLine(),
                        loginDeviceType.value!!.toInt(),
                        loginDeviceCount.value!!.toInt()
                    )
                }
            } else if (calendarCount > 0) {
                if (loginTipsView != null) {
                    loginTipsView!!.setToDoCalendarEntranceShow(
                        calendarShow,
                        taskShow, WwUtil.getStringRes(StringRes10.todo_title),
                        description.toString(),
                        if (messageCount > 0) -1 else 0,
                        MK.service(IAccount::class.java).isPcOnLine(),
                        loginDeviceType.value!!.toInt(),
                        loginDeviceCount.value!!.toInt()
                    )
                }
            } else {
                if (loginTipsView != null) {
                    loginTipsView!!.setToDoCalendarEntranceShow(
                        calendarShow,
                        taskShow, WwUtil.getStringRes(StringRes10.todo_title),
                        description.toString(),
                        if (messageCount > 0) -1 else 0,
                        MK.service(IAccount::class.java).isPcOnLine(),
                        loginDeviceType.value!!.toInt(),
                        loginDeviceCount.value!!.toInt()
                    )
                }
            }
            // The calendar layout shows the left entrance with today's day of month.
            if (loginTipsView != null) {
                loginTipsView!!.setEntranceLeft(
                    true,
                    AppointmentManager.getInstance().getCurrentDayOfMonth()
                )
            }
        } else {
            // Calendar disabled: the description starts from the to-do entrance title and takes
            // the same count suffix rule, and the left entrance is turned off with empty text.
            val description: StringBuilder = StringBuilder(
                WwUtil.getStringRes(
                    StringRes10.todo_entrance_title
                )
            )
            if (calendarCount > 0) {
                description.append(
                    WwUtil.formatStringRes(
                        StringRes10.todo_count_suffix, calendarCount
                    )
                )
            }
            if (loginTipsView != null) {
                loginTipsView!!.setToDoEntranceShow(
                    calendarShow,
                    taskShow, description.toString(),
                    if (messageCount > 0) -1 else 0,
                    MK.service(IAccount::class.java).isPcOnLine(),
                    loginDeviceType.value!!.toInt(),
                    loginDeviceCount.value!!.toInt()
                )
            }
            if (loginTipsView != null) {
                loginTipsView!!.setEntranceLeft(false, "")
            }
        }
    }

    /**
     * Does nothing before bindViews or when no location view is bound; otherwise shows and
     * refreshes it while persistent location is on, and hides it when that is off.
     */
    fun updateLbsView() {
        if (lbsView == null) {
            return
        }
        if (FeedbackService.getInstance().isPersistenceLbsOn_JsLbsPersistanceManager()) {
            ViewUtil.show(lbsView as View?)
            lbsView!!.refresh()
        } else {
            ViewUtil.hide(lbsView as View?)
        }
    }


    /**
     * Decides whether the to-do bar gets real content or is reset. An event is reported whenever
     * at least one entrance is requested.
     */
    fun updateToDoBar(calendarEntranceShow: Boolean, toDoEntranceShow: Boolean) {
        var isShowLogin = calendarEntranceShow || toDoEntranceShow
        if (isShowLogin) {
            SS.reportEvent(78503084, "show_todo_bar", 1)
        }
        // With calendar enabled, the content depends on the requested entrances; without it, it
        // depends only on the config's to-do entrance flag. When content is not shown, the
        // entrance is set with an empty title and a badge of 0.
        if (ConfigManager2.getInstance().calendarEnabled()) {
            if (isShowLogin) {
                updateToDoEntrance(calendarEntranceShow, toDoEntranceShow)
            } else {
                if (loginTipsView != null) {
                    loginTipsView!!.setToDoEntranceShow(
                        calendarEntranceShow,
                        toDoEntranceShow, "", 0,
                        MK.service(IAccount::class.java).isPcOnLine(),
                        loginDeviceType.value!!.toInt(),
                        loginDeviceCount.value!!.toInt()
                    )
                }
            }
        } else {
            if (ConfigManager2.getInstance().getToDoEntranceShow()) {
                updateToDoEntrance(calendarEntranceShow, toDoEntranceShow)
            } else {
                if (loginTipsView != null) {
                    loginTipsView!!.setToDoEntranceShow(
                        calendarEntranceShow,
                        toDoEntranceShow, "", 0,
                        MK.service(IAccount::class.java).isPcOnLine(),
                        loginDeviceType.value!!.toInt(),
                        loginDeviceCount.value!!.toInt()
                    )
                }
            }
        }
    }

    /**
     * Sets the login tips bar's visibility and background, then always dispatches UI action 10001,
     * even when the bar is null.
     */
    fun updateBottomBar(calendarEntranceShow: Boolean, toDoEntranceShow: Boolean) {
        if (loginTipsView != null) {
            // The meeting entry counts only when both meeting switches are on and the launcher
            // does not ask to hide the entrance.
            var needMeetingEntry: Boolean =
                (ConfigManager2.getInstance().tencentMeetingEnable() &&
                        ConfigManager2.getInstance().meetingEnabled() &&
                        !MeetingHomeLauncher.getInstance().shouldHidenMeetingEntrance())
            var isShowLogin = (calendarEntranceShow ||
                    toDoEntranceShow ||
                    needMeetingEntry)
            if (isShowLogin) {
                ViewUtil.show(loginTipsView)
            } else {
                // 无入口时，仅在 PC 在线且有登录设备信息时显示
                val pcOnLine: Boolean =
                    MK.service(IAccount::class.java).isPcOnLine()
                // For example, with the PC online, device type 0 and count 2, the bar is shown;
                // with the PC offline it is hidden whatever the counts are.
                ViewUtil.setVisible(
                    loginTipsView,
                    pcOnLine && (loginDeviceType.value!!
                        .toInt() > 0 || loginDeviceCount.value!!
                        .toInt() > 0)
                )
            }
        }

        // The background is set only on a visible bar, and its colour depends on whether the
        // conversation engine uses the special style.
        if (ViewUtil.isVisible(loginTipsView)) {
            val colorId: Int =
                if (ConversationEngine.getInstance().isSpecialStyle()) ColorRes10.login_tips_bg_special else ColorRes10.login_tips_bg_normal
            if (loginTipsView != null) {
                loginTipsView!!.setBackgroundResource(colorId)
            }
        }

        handlerManager.dispatch(
            UiAction.create(
                10001
            )
        )
    }

    /**
     * Cancels any pending message 107 and posts a new one 500 ms later, so calls in quick
     * succession collapse into one delayed refresh.
     */
    fun updateRelaxView() {
        WwLog.logAssert(logTag, "updateRelaxView")
        removeMessages(107)
        sendMessageDelayed(107, 500L)
    }


    /**
     * Rebuilds the current visible-id set from the recycler view's first to last visible
     * positions, both included, and adds the same ids to the accumulated set.
     */
    fun updateVisibleConversationIds() {
        // The set is cleared before the null check, so when there is no recycler view the current
        // set ends up empty.
        currentVisibleConversationIds.value!!.clear()

        val rv: RecyclerView? = recyclerViewManager.recyclerView
        val adapter = recyclerViewManager.adapter
        if (null == rv) return

        // The layout manager is cast to LinearLayoutManager; any other kind throws
        // ClassCastException here.
        val layoutManager: RecyclerView.LayoutManager? = rv.getLayoutManager()
        val firstVisibleItemPosition: Int =
            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()

        // For example, with first position 2 and last position 5, positions 2, 3, 4 and 5 are
        // checked.
        if (firstVisibleItemPosition <= lastVisibleItemPosition) {
            var position: Int = firstVisibleItemPosition
            while (position <= lastVisibleItemPosition) {
                // Only conversation cells count; headers and other cell types are skipped.
                if (adapter?.getItem(position) is ConversationDataCell) {
                    val item: ConversationDataCell =
                        adapter!!.getItem(position) as ConversationDataCell
                    val id: Long = item.getCellData().getConversation().getId()
                    // Only positive ids are recorded, so cells whose conversation has id 0 or
                    // below are left out.
                    if (id > 0) {
                        visibleConversationIds.value!!.add(id)
                        currentVisibleConversationIds.value!!.add(id)
                    }
                }

                // Leaves the loop right after handling the last visible position.
                if (position == lastVisibleItemPosition) {
                    break
                }
                ++position
            }
        }

        // Logs the size of the accumulated set, not the current one.
        WwLog.logDebug(
            logTag,
            "updateVisibleConversationIdSet",
            visibleConversationIds.value!!.size
        )
    }

    private fun onMessageListClick() {
        MessageListActivity.launch()
    }


    /**
     * Sets a new watermark from the enterprise injector when chat watermarks are on, and clears it
     * with null when they are off.
     */
    fun applyWatermark(conversationListView: SuperRecyclerView) {
        if (CorpManager.getInstance().isChatWatermarkEnabled()) {
            conversationListView.setWaterMask(EnterpriseInjector.createWaterMask())
        } else {
            conversationListView.setWaterMask(null)
        }
    }

    /**
     * Copies the shared LiveData objects and views out of the base delegate's keyed stores.
     * Several keys differ from the field names, for example "mCheckedLabel", "PcLoginView" and
     * "InnerGroupLabelView", so renaming a field must not change its key.
     */
    override fun bindViews(intent: Intent?) {
        super.bindViews(intent)
        // These casts are unchecked generic casts, so a wrongly typed value under a key fails only
        // when it is used later.
        clickFromEmptyView = this.getLiveData("clickFromEmptyView") as MutableLiveData<Boolean>
        needShowCheckNetworkBar = this.getLiveData("needShowCheckNetworkBar") as MutableLiveData<Boolean>
        checkNetworkProgress = this.getLiveData("checkNetworkProgress") as MutableLiveData<Int>

        currentVisibleConversationIds =
            this.getLiveData("currentVisibleConversationIdSet") as MutableLiveData<MutableSet<Long>>
        loginDeviceType = this.getLiveData("loginDeviceType") as MutableLiveData<Int>
        loginDeviceCount = this.getLiveData("loginDeviceCount") as MutableLiveData<Int>
        visibleConversationIds =
            this.getLiveData("visibleConversationIdSet") as MutableLiveData<MutableSet<Long>>
        checkedLabel = this.getLiveData("mCheckedLabel") as MutableLiveData<Int>

        // A missing entry makes these non-null casts throw at bind time.
        this.advertiseView = this.getValue("advertiseView") as AdvertiseTipsView
        this.networkWordingView = this.getValue("networkWordingView") as NoNetworkWordingView
        this.relaxWordingView = this.getValue("relaxWordingView") as RelaxWordingView
        this.loginTipsView = this.getValue("PcLoginView") as LoginTipsView
        this.lbsView = this.getValue("LbsView") as LbsView
        this.rtxSyncGuideBar = this.getValue("RTXMessageSyncGuideBar") as RTXMessageSyncGuideBar
        this.groupLabelView = this.getValue("InnerGroupLabelView") as ConversationGroupLabelView
        this.connectSvrErrorView = this.getValue("ConnectSvrErrorWordingView") as ConnectSvrErrorWordingView
        this.svrCrashView = this.getValue("SvrCrashWordingView") as SvrCrashWordingView
    }

    /**
     * Returns null when the cached view is missing or is not a TopBarView, because the safe cast
     * yields null.
     */
    fun findTopBarView(): TopBarView? {
        val view: View? = findViewCached(IdRes4.top_bar_view)
        return view as? TopBarView
    }

    /**
     * The plus menu; refreshDropdownMenu creates it and replaces it whenever its item count
     * changes.
     */
    var dropdownMenu: DropdownMenu? = null
        private set

    /**
     * Rebuilds the plus menu's items from the current corp, rest and domain state and replaces the
     * menu when needed so the click listener is attached to the live instance.
     */
    fun refreshDropdownMenu(forceUpdate: Boolean) {
        PayStatusManager.getInstance().IsAddMemSpecailForRedEnvInvite()

        // Creates the menu on first use or when forced; the size check further down can replace it
        // again.
        if (null == dropdownMenu || forceUpdate) {
            dropdownMenu = DropdownMenu(activity2)
            dropdownMenu!!.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                logTag.let {
                    WwLog.logVerbose(
                        it,
                        "onItemClick",
                        position,
                        id
                    )
                }
                // Routes clicks by the item id given in ItemData, not by position, so item order
                // can change freely.
                when (id.toInt()) {
                    // Marks group start as enabled, reports the event, resets the empty-view flag
                    // and opens the contact picker with request code 100.
                    DROPDOWN_MENU_ITEM_CONVERSATION -> {
                        ensureGroupEnabled()
                        ConversationUtil.report(null, "start_channel2")
                        clickFromEmptyView.postValue(false)
                        ContactChooseService.getInstance().openNewConversationSelect(
                            fragment,
                            100,
                            ConversationEngine.newConversationSelectOption()
                        )
                    }

                    // The link and invite ids share one handler.
                    DROPDOWN_MENU_ITEM_LINK, DROPDOWN_MENU_ITEM_INVITE -> {
                        onInviteClick()
                    }

                    DROPDOWN_MENU_ITEM_PSTN_TEL -> {
                        onPstnEntranceClick()
                    }

                    DROPDOWN_MENU_ITEM_SCAN -> {
                        onScanClick()
                    }

                    DROPDOWN_MENU_ITEM_REST -> {
                        onTakeABreakClick()
                    }

                    DROPDOWN_MENU_ITEM_MESSAGE_LIST -> {
                        onMessageListClick()
                    }

                    // Marks the plus contact entry as clicked for the current gid before the login
                    // check runs.
                    DROPDOWN_MENU_ITEM_PLUS_CONTACTS -> {
                        MeetingSettings.markPlusWechatClicked(AccountManager3.getInstance().getGid())
                        onPlusWechatClick()
                    }

                    DROPDOWN_MENU_ITEM_PLUS_OPENAGENT -> {
                        onPlusOpenAgentClick()
                    }

                    DROPDOWN_MENU_ITEM_DOC -> {
                        onCreateDocClick()
                    }

                    else -> {}
                }
            }
        }

        // Items are added in a fixed order: start conversation always, contacts when allowed, scan
        // always, rest when allowed, and the open agent when valid.
        val list: MutableList<DropdownMenu.ItemData> =
            ArrayList<DropdownMenu.ItemData>()
        list.add(
            DropdownMenu.ItemData(
                DrawableRes5.dropdown_start_conversation,
                ConversationUtil.getMenuTitle(
                    StringRes10.start_conversation,
                    StringRes10.start_conversation
                ),
                DROPDOWN_MENU_ITEM_CONVERSATION,
                0,
                false,
                null
            )
        )

        // The contacts item needs all three checks: cloud service open, outside contacts open in
        // the cloud service, and the corp allowing outside friends.
        if (CloudServiceUtil.isCouldServiceOpen() && (CorpManager.getInstance()
                .isCloudServiceOpenOutContact() && CorpManager.getInstance().isCorpAllowOutFriend())
        ) {
            var contactWithCustomer: String = WwUtil.getStringRes(
                StringRes10.add_external_contact
            )

            // Customer-service staff get the localized customer-contact label only when
            // isNotSpecialVersion returns false.
            if (CustomerServiceManager.getInstance().isCustomerServiceStaff() &&
                !SpecCompile.isNotSpecialVersion()
            ) {
                contactWithCustomer =
                    StringReplacer.getLocalizedString(StringRes10.contact_customer)
            }

            list.add(
                DropdownMenu.ItemData(
                    DrawableRes5.dropdown_add_contacts,
                    contactWithCustomer,
                    DROPDOWN_MENU_ITEM_PLUS_CONTACTS
                )
            )
        }

        list.add(
            DropdownMenu.ItemData(
                DrawableRes5.dropdown_scan,
                WwUtil.getStringRes(StringRes10.scan_qr_code),
                DROPDOWN_MENU_ITEM_SCAN
            )
        )

        /**
         * 休息模式
         */
        if (!WorkStatusManager.getInstance().isEnableNewWorkStatus_InVersion_2_5() &&
            !RestManager.getInstance().isRelaxModeEnabled()) {
            // The rest item is offered only when the new work status and relax mode are both off;
            // it shows "end rest" while in rest mode and "take a break" otherwise, and
            // restModeActive records which one was chosen.
            if (this.isInRestMode3()) {
                list.add(
                    DropdownMenu.ItemData(
                        DrawableRes5.dropdown_rest_end,
                        WwUtil.getStringRes(StringRes10.end_rest),
                        DROPDOWN_MENU_ITEM_REST
                    )
                )
                restModeActive = true
            } else {
                list.add(
                    DropdownMenu.ItemData(
                        DrawableRes5.dropdown_rest,
                        WwUtil.getStringRes(StringRes10.take_a_break),
                        DROPDOWN_MENU_ITEM_REST
                    )
                )
                restModeActive = false
            }
        }

        // The open agent item is shown only when the agent id is non-zero and its app info has a
        // non-zero open id, a non-empty content URI, is not hidden and is open.
        val domainInfo: WwLoginKeys.DomainsInfo? = DomainInfo.get()
        if (domainInfo != null) {
            var openAgentName: String
            // The name bytes are decoded as UTF-8 and trimmed of every character at or below the
            // space character.
            openAgentName = String(domainInfo.ww244PlusOpenName, Charsets.UTF_8).trim { it <= ' ' }
            if (null != domainInfo.ww244PlusOpenAgentid.takeIf { it.toLong() != 0L }?.let { v ->
                    val appItemData: AppItemData? =
                        OpenApiEngine.getAppInfoFromAgentId(
                            v.toInt()
                        )
                    return@let if (null != appItemData &&
                        appItemData.openId != 0L &&
                        !StringUtil.isEmpty(appItemData.contentUri) &&
                        !appItemData.isHidden() && appItemData.isOpen
                    ) {
                        appItemData
                    } else {
                        null
                    }
                }
            ) {
                // Long names are cut to five UTF-16 characters; for example a seven-character name
                // keeps its first five.
                if (openAgentName.length > 5) {
                    openAgentName = openAgentName.substring(0, 5)
                }
                list.add(
                    DropdownMenu.ItemData(
                        DrawableRes5.dropdown_open_agent,
                        openAgentName,
                        DROPDOWN_MENU_ITEM_PLUS_OPENAGENT
                    )
                )
            }
        }


        // When the item count has changed, a new menu replaces the old one, with its own click
        // listener. For example, going from 4 items to 3 when rest mode turns unavailable creates
        // a new menu.
        if (null == dropdownMenu || WwUtil.getCollectionSize(list) != dropdownMenu!!.getItemCount()) {
            WwLog.logDebug(
                logTag,
                "null == mDropdownMenu",
                null == dropdownMenu,
                "list size",
                WwUtil.getCollectionSize(list)
            )
            dropdownMenu = DropdownMenu(activity2)
            dropdownMenu!!.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                logTag.let {
                    WwLog.logVerbose(
                        it,
                        "onItemClick",
                        position,
                        id
                    )
                }
                when (id.toInt()) {
                    DROPDOWN_MENU_ITEM_CONVERSATION -> {
                        ensureGroupEnabled()
                        ConversationUtil.report(null, "start_channel2")
                        clickFromEmptyView.postValue(false)
                        ContactChooseService.getInstance().openNewConversationSelect(
                            fragment,
                            100,
                            ConversationEngine.newConversationSelectOption()
                        )
                    }

                    DROPDOWN_MENU_ITEM_LINK, DROPDOWN_MENU_ITEM_INVITE -> {
                        onInviteClick()
                    }

                    DROPDOWN_MENU_ITEM_PSTN_TEL -> {
                        onPstnEntranceClick()
                    }

                    DROPDOWN_MENU_ITEM_SCAN -> {
                        onScanClick()
                    }

                    DROPDOWN_MENU_ITEM_REST -> {
                        onTakeABreakClick()
                    }

                    DROPDOWN_MENU_ITEM_MESSAGE_LIST -> {
                        onMessageListClick()
                    }

                    DROPDOWN_MENU_ITEM_PLUS_CONTACTS -> {
                        MeetingSettings.markPlusWechatClicked(AccountManager3.getInstance().getGid())
                        onPlusWechatClick()
                    }

                    DROPDOWN_MENU_ITEM_PLUS_OPENAGENT -> {
                        onPlusOpenAgentClick()
                    }

                    DROPDOWN_MENU_ITEM_DOC -> {
                        onCreateDocClick()
                    }

                    else -> {}
                }
            }
        }

        // The items are applied to whichever menu instance is current after the checks above.
        dropdownMenu!!.setItems(list)
    }

    /**
     * Caches the drag layout and the fragment's conversation id once the view exists.
     */
    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        if (view != null) {
            dragLayout = view.findViewById(IdRes4.drag_layout)
        }

        // The fragment must be a ConversationListFragmentV2; otherwise the cast throws
        // ClassCastException.
        conversationId =
            (fragment as ConversationListFragmentV2).getConversationId()
    }

    /**
     * Reports the entrance event and then opens the PSTN call log list.
     */
    private fun onPstnEntranceClick() {
        SS.report(78502257, "pstn_both_entrance_mainmenu", 1)
        PstnConfig.getInstance().startPstnCallLogList(activity2, true)
    }

    /**
     * Group start states below 2 are set to 1: for example 0 becomes 1, 1 is written again as 1,
     * and 2 or more stay as they are.
     */
    fun ensureGroupEnabled() {
        val currentTimeMillis: Int =
            MeetingSettings.getStartGroupState(AccountManager3.getInstance().getGid())
        if (currentTimeMillis < 2) {
            MeetingSettings.setStartGroupState(1, AccountManager3.getInstance().getGid())
        }
    }

    /**
     * Creates a document with the default name and opens its URL when creation succeeds; without a
     * network connection it only shows a short toast.
     */
    fun onCreateDocClick() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(
                StringRes10.network_unavailable, Toast.LENGTH_SHORT
            )
            return
        }
        val defaultDocName: String? =
            WwUtil.getStringRes(StringRes10.default_doc_name)

        // The callback counts as success only when the code is 0 and the payload is non-null; any
        // other result is only logged.
        TcntDocService2.getService().CreateOneTcntDoc(
            defaultDocName,
            0
        ) { i: Int, bs: ByteArray? ->
            logTag.let {
                WwLog.logWarnDev(
                    it,
                    "onCreateDoc",
                    i,
                    null != bs
                )
            }
            if (0 == i && bs != null) {
                try {
                    // The payload is parsed as a protobuf document item, and its URL bytes are
                    // decoded as UTF-8.
                    val info: Tcntdoc.QQDocItem = Tcntdoc.QQDocItem.parseFrom(bs)
                    val url: String? = String(info.url, Charsets.UTF_8)
                    // A null URL becomes empty through nullToEmpty, so only the suffix is passed;
                    // the suffix starts with "&", so it adds to a query the URL already has.
                    CollectUrlChecker.getInstance().openDoc(
                        StringChecks.nullToEmpty(
                            url
                        ) + "&is_from_team_work_tab_create=1",
                        0L,
                        activity2
                    )
                } catch (e: Exception) {
                    // Parse or open failures are logged and nothing is opened.
                    WwLog.logAssert(
                        logTag,
                        e
                    )
                }
            }
        }
    }

    /**
     * Read from the fragment on every access rather than cached.
     */
    val conversationItem: ConversationItem?
        get() = (fragment as ConversationListFragmentV2).getConversationItem()

    /**
     * Returns the fragment's current id, while the conversationId property keeps the value from
     * onViewCreated.
     */
    fun currentConversationId(): ConversationID? {
        return (fragment as ConversationListFragmentV2).getConversationId()
    }

    /**
     * Rebinds every row through the recycler view manager; the lint warning about a full data-set
     * change is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshListAdapter() {
        recyclerViewManager.notifyDataSetChanged()
    }

    /**
     * True only when the cached conversation id exists and its type is 11003; before onViewCreated
     * it is false.
     */
    val isPrivateNoticeConversation: Boolean
        get() {
            if (conversationId != null) {
                if (conversationId!!.getType() == 11003) {
                    return true
                }
            }
            return false
        }

    /**
     * True only when the cached conversation id exists and its type is 11002.
     */
    val isAppNoticeConversation: Boolean
        get() {
            if (conversationId != null) {
                if (conversationId!!.getType() == 11002) {
                    return true
                }
            }
            return false
        }

    /**
     * Asks the config manager each time; refreshDropdownMenu uses it to choose the rest item's
     * label.
     */
    fun isInRestMode3(): Boolean {
        return ConfigManager2.getInstance().isInRestMode()
    }

    /**
     * Needs a current conversation item from the fragment and a true corp check; when the item is
     * null it is false without checking the corp.
     */
    val isTencentWithList: Boolean
        get() = conversationItem != null && CorpManager.getInstance()
            .isTencent()

    /**
     * Menu item ids placed in ItemData and matched in the click handler; each value must stay
     * distinct, because a when branch matches the first equal id.
     */
    companion object {
        private const val DROPDOWN_MENU_ITEM_CONVERSATION: Int = 0
        private const val DROPDOWN_MENU_ITEM_DOC: Int = 10
        private const val DROPDOWN_MENU_ITEM_LINK: Int = 1
        private const val DROPDOWN_MENU_ITEM_PSTN_TEL: Int = 2
        private const val DROPDOWN_MENU_ITEM_SCAN: Int = 3
        private const val DROPDOWN_MENU_ITEM_REST: Int = 4
        private const val DROPDOWN_MENU_ITEM_MESSAGE_LIST: Int = 5
        private const val DROPDOWN_MENU_ITEM_INVITE: Int = 6
        private const val DROPDOWN_MENU_ITEM_PLUS_CONTACTS: Int = 7
        private const val DROPDOWN_MENU_ITEM_PLUS_OPENAGENT: Int = 101


    }

    /**
     * One tag used for every log call in this class.
     */
    val logTag: String = "ConversationBaseController"

    /**
     * Views bound in bindViews; their setters are private, so only this class assigns them.
     */
    var advertiseView: AdvertiseTipsView? = null
        private set
    var networkWordingView: NoNetworkWordingView? = null
        private set
    var relaxWordingView: RelaxWordingView? = null
        private set
    /**
     * Assigned in bindViews; reading these before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var groupLabelView: ConversationGroupLabelView

    lateinit var connectSvrErrorView: ConnectSvrErrorWordingView
    lateinit var svrCrashView: SvrCrashWordingView

}
