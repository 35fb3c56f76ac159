/*
 * Builds and drives the strip of tip bars above the conversation list: the no-network,
 * server-error, rest, location, login-device, cloud-service, advertise and background-run guide
 * bars, plus the group label tabs. onCreate reads shared LiveData by key, then builds each view.
 * It takes the view from ViewCacheManager when async XML loading is on, or constructs it, and
 * publishes it with putValue. After that it registers the message handler and event topics.
 * onViewCreated must follow, because initHeaderViews wires clicks on those views and stacks them
 * into headerLayout. onResume, onShow and handler messages then recompute which bars are visible.
 * onActivityResult handles screens opened from the bars, and onDestroy undoes the registrations
 * made in onCreate.
 */
package com.tencent.wework.msg.controller.conversation

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.tencent.android.support.util.CostTimeHelper
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StatisticsUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.api.ToDoListParam
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.launch.api.PerformanceMonitor
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.login.views.LoginTipsView
import com.tencent.wework.login.views.RTXMessageSyncGuideBar
import com.tencent.wework.loginsaas.api.LoginSaasParm
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.controller.ConversationDataListViewModel
import com.tencent.wework.msg.controller.ConversationListFragmentV2
import com.tencent.wework.msg.controller.ConversationRestActivity
import com.tencent.wework.msg.controller.GroupLabelConversationDataListViewModel
import com.tencent.wework.msg.controller.GroupLabelDotController
import com.tencent.wework.msg.controller.NetworkDetectActivity
import com.tencent.wework.msg.controller.NoNetworkTipsActivity
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.views.AdvertiseTipsView
import com.tencent.wework.msg.views.CloundServiceUpgradeWordingView
import com.tencent.wework.msg.views.ConnectSvrErrorWordingView
import com.tencent.wework.msg.views.ConversationGroupLabelView
import com.tencent.wework.msg.views.LbsView
import com.tencent.wework.msg.views.NoNetworkWordingView
import com.tencent.wework.msg.views.RelaxWordingView
import com.tencent.wework.msg.views.SvrCrashWordingView
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.INetworkDetectProgressCallback
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.observer.IConversationObserverLocal
import com.tencent.weworklocal.foundation.observer.SimpleConversationObserver
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil
import kotlin.jvm.JvmStatic
import unnamed.AccountManager3
import unnamed.ActivityStack
import unnamed.AppointmentManager
import unnamed.BaseFragmentDelegate
import unnamed.ConfigManager2
import unnamed.ConversationItem2
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.FeedbackService
import unnamed.IdRes4
import unnamed.Logger3
import unnamed.MeetingEntryLoginCallback
import unnamed.MeetingHomeLauncher
import unnamed.MessageDelegate
import unnamed.ListMessageHandler as MessageHandler
import unnamed.NetworkDetectManager
import unnamed.PreferenceHelper
import unnamed.ProxyChecker
import unnamed.SaasLoginCallback
import unnamed.SaasLoginManager
import unnamed.StringChecks
import unnamed.StringRes10
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewCacheManager
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * 消息页头部状态栏控制器，包括日程、待办入口及网络状态等提示栏
 */
class ConversationHeaderStatusBarViewInitController : BaseFragmentDelegate(), MessageDelegate, ConversationGroupLabelView.GroupLabelListener, GroupLabelDotController.ConversationLabelDotListener {
    /**
     * Builds the Message that messageHandler reacts to. Its arg1 picks the action: 10000 shows the
     * no-network bar, 10001 hides it, 10002 resets the advertise view and guide bar. Any other
     * reason reaches the handler but changes nothing.
     */
    companion object {
        @JvmStatic
        fun obtainMessage(reason: Int): Message {
            val msg = Message()
            // 与 messageHandler 监听的消息类型一致
            msg.what = 110
            // The reason is stored as given, so obtainMessage(10001) yields what=110, arg1=10001,
            // which the handler routes to hideNoNetworkWording.
            msg.arg1 = reason
            return msg
        }
    }

    /**
     * Created on the first click of the connect-server-error bar and reused on later clicks. It is
     * handed to NetworkDetectManager before NetworkDetectActivity is started.
     */
    @JvmField
    var networkDetectCallback: INetworkDetectProgressCallback? = null

    // 后台运行引导条
    @JvmField
    var syncGuideBar: RTXMessageSyncGuideBar? = null

    // header 容器
    @JvmField
    var headerLayout: LinearLayout? = null

    // 数据列表
    @JvmField
    var dataListViewModel: ConversationDataListViewModel? = null

    // 网络侦测进度
    @JvmField
    var checkNetworkProgress: MutableLiveData<Int>? = null

    // PC 登录时的在线设备数量
    @JvmField
    var loginDeviceCount: MutableLiveData<Int>? = null

    // PC 登录时的在线设备类型
    @JvmField
    var loginDeviceType: MutableLiveData<Int>? = null

    // 是否显示网络侦测 Bar
    @JvmField
    var needShowCheckNetworkBar: MutableLiveData<Boolean>? = null

    // 当前的会话对象
    @JvmField
    var conversation: Conversation? = null

    // 所属列表页的会话 ID
    @JvmField
    var conversationId: ConversationID? = null

    // 广告提示条
    @JvmField
    var advertiseTipsView: AdvertiseTipsView? = null

    // 无网络提示条
    @JvmField
    var noNetworkWordingView: NoNetworkWordingView? = null

    // 休息提示条
    @JvmField
    var relaxWordingView: RelaxWordingView? = null

    // 登录提示条
    @JvmField
    var loginTipsView: LoginTipsView? = null

    // 云服务开启提示
    @JvmField
    var cloudServiceUpgradeWordingView: CloundServiceUpgradeWordingView? = null

    // 连接服务器失败提示条
    @JvmField
    var connectSvrErrorWordingView: ConnectSvrErrorWordingView? = null

    // 服务器异常提示条
    @JvmField
    var svrCrashWordingView: SvrCrashWordingView? = null

    // 位置上报提示条
    @JvmField
    var lbsView: LbsView? = null

    // 记录筛选标签
    @JvmField
    var checkedLabel: MutableLiveData<Int>? = null

    // 列表头部的标签组view
    @JvmField
    var groupLabelView1: ConversationGroupLabelView? = null

    // 页面上的标签组view
    @JvmField
    var groupLabelView2: ConversationGroupLabelView? = null

    /**
     * Tag for every log call in this controller, also returned by getLogTag.
     */
    @JvmField
    val logTag = "ConversationHeaderStatusBarViewInitController"

    /**
     * The same array is registered in onCreate and unregistered in onDestroy. The string overload
     * of onTPFEvent only acts on these two topics, so a new topic here also needs a branch there.
     */
    @JvmField
    val eventTopics = arrayOf(
            "wework.msg.event",
            "event_topic_conversation_list_updata"
    )

    /**
     * Built with 110, the same value obtainMessage puts in what. It is added as a listener after
     * super.onCreate and removed in onDestroy.
     */
    @JvmField
    var messageHandler: MessageHandler = object : MessageHandler(110) {
        // The base handling runs first, then arg1 selects one of three actions; when none matches,
        // the message is left as the base class handled it.
        override fun handleMessage(what: Int, msg: Message) {
            super.handleMessage(what, msg)
            when {
                msg.arg1 == 10000 -> {
                    showNoNetworkWording()
                }
                msg.arg1 == 10001 -> {
                    hideNoNetworkWording()
                }
                msg.arg1 == 10002 -> {
                    resetAdvertiseAndBanner()
                }
            }
        }
    }

    /**
     * Starts true and is set back to true whenever the observer reports that all messages of a
     * conversation were removed.
     */
    @JvmField
    var needRefresh = true

    /**
     * Removed from conversation in onDestroy, but only when conversation is non-null at that time.
     */
    @JvmField
    val conversationObserver: IConversationObserverLocal = object : SimpleConversationObserver() {
        override fun onRemoveAllMessages(conv: Conversation?) {
            super.onRemoveAllMessages(conv)

            WwLog.logDebug(logTag, "onRemoveAllMessages")

            needRefresh = true
        }
    }

    /**
     * Requires dataListViewModel to be a GroupLabelConversationDataListViewModel; the hard cast
     * throws for any other model or for null. Both tab copies are updated so the header and page
     * tabs agree. The model's label is set before reload so the reload filters by the new label.
     */
    override fun onGroupLabelSelected(view: ConversationGroupLabelView, newLabelType: Int) {
        val conversationDataListViewModel = dataListViewModel as GroupLabelConversationDataListViewModel
        checkedLabel?.postValue(newLabelType)
        //更新两个tabView的选中项
        groupLabelView1?.showLabel(newLabelType)
        groupLabelView2?.showLabel(newLabelType)
        conversationDataListViewModel.setCheckedLabel(newLabelType)
        conversationDataListViewModel.reload()
    }

    /**
     * Synchronized on this controller, so calls from the handler and from show/hide paths do not
     * interleave. The guide bar is recomputed first, which also reschedules message 107, and then
     * the advertise view is hidden.
     */
    @Synchronized
    fun resetAdvertiseAndBanner() {
        updateSyncGuideBar()
        advertiseTipsView?.updateVisibility(false)
    }

    /**
     * 更新标签名称
     */
    fun refreshGroupLabelName() {
        // A label with an empty name falls back to its default string resource, and both tab views
        // receive the same pair. For example, if only label 2 is unnamed, label 2 gets
        // group_label2_default_name while label 1 keeps its configured name.
        Logger3.debug(logTag, "refreshGroupLabelName: START")
        var groupLabelName1 = CorpManager.get().getGroupLabel1Name()
        var groupLabelName2 = CorpManager.get().getGroupLabel2Name()
        if (StringChecks.isEmpty(groupLabelName1)) {
            //label名称没有设置的话，使用默认名称
            groupLabelName1 = WwUtil.getStringRes(StringRes10.group_label1_default_name)
        }
        if (StringChecks.isEmpty(groupLabelName2)) {
            groupLabelName2 = WwUtil.getStringRes(StringRes10.group_label2_default_name)
        }
        groupLabelView1?.setLabelName(groupLabelName1, groupLabelName2)
        groupLabelView2?.setLabelName(groupLabelName1, groupLabelName2)
    }

    /**
     * 显示无网络提示条
     */
    fun showNoNetworkWording() {
        // The view is made visible before resetAdvertiseAndBanner runs, because updateSyncGuideBar
        // reads this view's visibility. A visible no-network bar therefore keeps the guide bar
        // hidden.
        noNetworkWordingView?.show()
        noNetworkWordingView?.visibility = View.VISIBLE

        // Clears the network-check-bar flag through LiveData.postValue, so observers see false on
        // a later main-thread pass, not immediately.
        needShowCheckNetworkBar?.postValue(false)

        resetAdvertiseAndBanner()
    }

    /**
     * 跳转到日程表
     */
    fun openCalendar() {
        // Reports the personal-mode entry only for personal-mode corps, then clears the schedule
        // red point before choosing a destination.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            SS.personalStat.report("personal_cal_chattop_enter")
        }
        SS.increase(
                79503251,
                "cal_chattop_enter",
                1)
        SS.increase(
                79505673,
                "dj_rc_im",
                1)

        // 消除日程点
        AppointmentManager.get().consumeRedPoint(1)

        // 判断应该跳日程 Tab 还是待办 Tab
        val intent = if (ConfigManager2.get().calendarEnabled()) {
            // forceIndex 0 opens the calendar screen on its first tab, while openTodoList passes 1
            // to the same screen. When the calendar is disabled, the plain to-do list activity is
            // opened instead.
            val param = TodoListFragment_ToDoListParam(7)
            param.forceIndex = 0
            AppointmentManager.get().obtainIntent_CalendarActivity(getActivity2(), param)
        } else {
            val param = ToDoListParam(1)
            AppointmentManager.get().obtainIntent_ToDoListActivity(getActivity2(), param)
        }
        fragment.startActivity(intent)
    }

    /**
     * 跳转到当前待办列表
     */
    fun openTodoList() {
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            SS.personalStat.report("personal_todo_chattop_enter")
        }
        SS.increase(
                79503251,
                "todo_chattop_enter",
                1)
        // shouldGyTodoShow takes priority and bypasses both intents. Otherwise the calendar screen
        // at index 1 opens only when the calendar is enabled and the to-do entrance is shown; if
        // either is false, the plain to-do list opens.
        if (ConfigManager2.get().shouldGyTodoShow()) {
            ConfigManager2.get().openGyTodoShow(fragment.getContext())
        } else {
            val intent = if (ConfigManager2.get().calendarEnabled() && ConfigManager2.get().getToDoEntranceShow()) {
                val param = TodoListFragment_ToDoListParam(7)
                param.forceIndex = 1
                AppointmentManager.get().obtainIntent_CalendarActivity(getActivity2(), param)
            } else {
                val param = ToDoListParam(1)
                AppointmentManager.get().obtainIntent_ToDoListActivity(getActivity2(), param)
            }
            fragment.startActivity(intent)
        }
    }

    // 更新云服务升级提示的状态
    fun updateCloudServiceUpgradeTips() {
        // Returns early before onCreate has created the view, so calling this too soon is a no-op.
        if (null == cloudServiceUpgradeWordingView) {
            return
        }

        // A missing preference key reads as false, which hides the tip.
        val isShowCloudUpgradeTips = PreferenceHelper.getPreferences(ActivityStack.get().getSPKey_AppUpgradeUtil()).getBoolean(
                AccountManager3.get().getIsShowCloudServiceUpgradeTipsPrefix(), false)
        // All five checks must pass for the tip to show; any single false hides it. For example,
        // if the preference is true but the user is already SaaS-logged-in, the tip is hidden.
        if (isShowCloudUpgradeTips
                && false == SaasLoginManager.get().isSaasLogin
                && false == ConfigManager2.get().getCloundServiceClient()
                && true == CloudServiceUtil.isCouldServiceOpen()
                && CorpManager.get().isCloudServiceOpenOutContact()) {
            ViewUtil.show(cloudServiceUpgradeWordingView)
        } else {
            ViewUtil.hide(cloudServiceUpgradeWordingView)
        }
    }

    /**
     * 更新标签组view的显示
     */
    fun updateGroupLabelView() {
        // When chatting tags are supported, the views are initialised lazily and their names
        // refreshed. When tags are not supported and both views exist, the filter is reset to
        // label 0 in LiveData and, for a group-label model, in the model, and then both views are
        // hidden. When tags are not supported and either view is missing, nothing happens.
        Logger3.debug(logTag, "updateGroupLabelView: START")
        if (CorpManager.get().isSupportChattingTags()) {
            // groupLabelView2 is looked up from the fragment's root view, so it stays null until
            // that view exists; this check then retries initialisation on each resume.
            if (groupLabelView2 == null || groupLabelView1 == null) {
                initGroupLabelView()
            }
            refreshGroupLabelName()
        } else {
            Logger3.debug(logTag, "updateGroupLabelView: hide GroupLabelView mCheckedLabel: ", checkedLabel)
            if (groupLabelView2 == null || groupLabelView1 == null) {
                return
            }
            checkedLabel?.postValue(0)
            if (dataListViewModel is GroupLabelConversationDataListViewModel) {
                val conversationDataListViewModel = dataListViewModel as GroupLabelConversationDataListViewModel
                conversationDataListViewModel.setCheckedLabel(0)
            }
            ViewUtil.hide(groupLabelView2)
            ViewUtil.hide(groupLabelView1)
        }
    }

    /**
     * 更新位置上报提示条
     */
    fun updatePersistenceLbsView() {
        // Does nothing before the view exists; afterwards it follows the persistent location
        // setting and refreshes the view's content only when showing it.
        if (null == lbsView) {
            return
        }

        if (FeedbackService.get().isPersistenceLbsOn_JsLbsPersistanceManager()) {
            ViewUtil.show(lbsView)
            lbsView!!.refresh()
        } else {
            ViewUtil.hide(lbsView)
        }
    }

    /**
     * 根据数据更新 headerView 的可见性
     */
    fun updateHeaderVisibility() {
        // Derives the item count that gates the bars. With tags supported and a group-label model,
        // the count is the model's ungrouped count, for example 3. Otherwise it is the adapter's
        // itemCount. With no adapter, the count stays 0.
        val adapter = recyclerViewManager.adapter
        var ret = 0
        if (null != adapter) {
            val model = dataListViewModel
            if (CorpManager.get().isSupportChattingTags() && model is GroupLabelConversationDataListViewModel) {
                // 支持标签分组时，数量取自 VM
                ret = model.getUnGroupCount()
            } else {
                // 否则数量取自 RecyclerViewManager 中的 adapter
                val stopGlideAdapter = recyclerViewManager.adapter
                if (null != stopGlideAdapter) {
                    ret = stopGlideAdapter.itemCount
                }
            }
        }

        // 有内容才显示
        if (null == getTopConversationItem() && null != recyclerViewManager.adapter && 0 != ret) {
            updateNoNetworkView()
            updateCloudServiceUpgradeTips()
            updateRelaxView()
            updatePersistenceLbsView()
        } else {
            ViewUtil.hide(connectSvrErrorWordingView)
            ViewUtil.hide(svrCrashWordingView)
            ViewUtil.hide(cloudServiceUpgradeWordingView)
            updateNoNetworkView()
            updateRelaxView()
            updatePersistenceLbsView()
        }
    }

    // 更新 无网络提示条的显示状态
    fun updateNoNetworkView() {
        // Visibility follows NetworkUtil.isNetworkAvailable at the moment of the call, and the bar
        // hides when the network is up.
        if (null == noNetworkWordingView) {
            return
        }

        if (NetworkUtil.isNetworkAvailable()) {
            ViewUtil.hide(noNetworkWordingView)
        } else {
            ViewUtil.show(noNetworkWordingView)
        }
    }

    /**
     * 更新休息提示条的状态
     */
    fun updateRelaxView() {
        // Removing any pending 107 before re-sending it with a 500 ms delay means a burst of calls
        // leaves a single pending 107.
        WwLog.logAssert(logTag, "updateRelaxView")
        removeMessages(107)
        sendMessageDelayed(107, 500)
    }

    /**
     * Mirrors the cleared dot onto both tab copies so they stay in step.
     */
    override fun onLabelDotCleared(label: Int) {
        groupLabelView1?.clearLabelDot(label)
        groupLabelView2?.clearLabelDot(label)
    }

    /**
     * 更新后台运行引导条
     */
    fun updateSyncGuideBar() {
        // The bar is shown only when all three hold: the list is not scoped to a conversation id,
        // the no-network bar is not visible, and ActivityStack still asks for the banner. A show
        // is reported each time it is made visible.
        var isNeedShowAliveSyncGuideBar = false
        if (syncGuideBar != null) {
            val isNoNetworkViewHidden = !ViewUtil.isVisible(noNetworkWordingView)
            isNeedShowAliveSyncGuideBar = (getConversationId() == null
                    && isNoNetworkViewHidden
                    && ActivityStack.get().isNeedShowRunbackgroundBanner)
            WwLog.logDebug(logTag, "isNeedShowRunbackgroundBanner", isNeedShowAliveSyncGuideBar)
            syncGuideBar?.setVisible(isNeedShowAliveSyncGuideBar)
            if (isNeedShowAliveSyncGuideBar) {
                SS.increase(
                        78503141,
                        "Android_alivebanner_show",
                        1)
            }
        }
        // Runs even when syncGuideBar is null, so every guide-bar update also reschedules the
        // rest-bar message.
        updateRelaxView()
    }

    /**
     * Only changes which tab looks selected on both copies; unlike onGroupLabelSelected, it
     * neither posts LiveData nor reloads the model.
     */
    override fun onLabelChanged(label: Int) {
        groupLabelView1?.showLabel(label)
        groupLabelView2?.showLabel(label)
    }

    /**
     * The getLiveData results are cast unchecked to the expected element types; the key
     * mCheckedLabel backs the checkedLabel field.
     */
    override fun onCreate(savedInstanceState: Intent?) {
        loginDeviceType = getLiveData("loginDeviceType") as MutableLiveData<Int>
        loginDeviceCount = getLiveData("loginDeviceCount") as MutableLiveData<Int>
        needShowCheckNetworkBar = getLiveData("needShowCheckNetworkBar") as MutableLiveData<Boolean>
        checkNetworkProgress = getLiveData("checkNetworkProgress") as MutableLiveData<Int>
        checkedLabel = getLiveData("mCheckedLabel") as MutableLiveData<Int>

        // 构建结构，添加各个 view
        headerLayout = LinearLayout(getActivity2())
        // Vertical orientation makes each added bar stack in the order of its addView call.
        headerLayout?.orientation = LinearLayout.VERTICAL
        val params = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        )
        headerLayout?.layoutParams = params
        headerLayout?.removeAllViews()

        // With async XML loading on, each view is taken from ViewCacheManager. A result of the
        // wrong type leaves the field null, so the constructors below fill it. With async loading
        // off, every view comes from those constructors.
        if (ActivityStack.get().isUseXmlAsyncLoad) {
            // 无网络提示条
            val noNetView = ViewCacheManager.get().inflate(
                    getFragment().getActivity(), NoNetworkWordingView::class.java
            )
            if (noNetView is NoNetworkWordingView) {
                noNetworkWordingView = noNetView
            }

            // 无网络提示条
            val noNetworkView = ViewCacheManager.get().inflate(
                    getFragment().getActivity(), NoNetworkWordingView::class.java
            )
            if (noNetworkView is NoNetworkWordingView) {
                noNetworkWordingView = noNetworkView
            }

            // 休息提示条
            val relaxView = ViewCacheManager.get().inflate(
                    getFragment().getActivity(), RelaxWordingView::class.java
            )
            if (relaxView is RelaxWordingView) {
                relaxWordingView = relaxView
            }

            // 登录提示条
            val loginView = ViewCacheManager
                    .get()
                    .inflate(getFragment().getActivity(), LoginTipsView::class.java)
            if (loginView is LoginTipsView) {
                loginTipsView = loginView
            }

            // 后台运行引导条
            val syncGuideBarView = ViewCacheManager.get().inflate(
                    getFragment().activity, RTXMessageSyncGuideBar::class.java
            )
            if (syncGuideBarView is RTXMessageSyncGuideBar) {
                syncGuideBar = syncGuideBarView
            }
        }

        // Fills every view the cache path did not supply, so each field published below is
        // non-null. groupLabelView2 is not built here; initGroupLabelView finds it in the
        // fragment's layout.
        if (noNetworkWordingView == null) {
            noNetworkWordingView = NoNetworkWordingView(fragment.getActivity())
        }

        if (relaxWordingView == null) {
            relaxWordingView = RelaxWordingView(fragment.getActivity())
        }

        if (advertiseTipsView == null) {
            advertiseTipsView = AdvertiseTipsView(fragment.getActivity())
        }

        if (loginTipsView == null) {
            loginTipsView = LoginTipsView(fragment.getActivity())
        }

        if (syncGuideBar == null) {
            syncGuideBar = RTXMessageSyncGuideBar(getActivity2())
        }

        if (groupLabelView1 == null) {
            groupLabelView1 = ConversationGroupLabelView(getActivity2())
        }

        if (cloudServiceUpgradeWordingView == null) {
            cloudServiceUpgradeWordingView = CloundServiceUpgradeWordingView(getActivity2())
        }

        if (connectSvrErrorWordingView == null) {
            connectSvrErrorWordingView = ConnectSvrErrorWordingView(getActivity2())
        }

        if (svrCrashWordingView == null) {
            svrCrashWordingView = SvrCrashWordingView(getActivity2())
        }

        if (lbsView == null) {
            lbsView = LbsView(getActivity2())
        }

        // The !! operators rely on the null checks above, and the key strings are how other code
        // retrieves these views.
        putValue("listHeaderTipsView", headerLayout!!)
        putValue("networkWordingView", noNetworkWordingView!!)
        putValue("relaxWordingView", relaxWordingView!!)
        putValue("advertiseView", advertiseTipsView!!)
        putValue("PcLoginView", loginTipsView!!)
        putValue("RTXMessageSyncGuideBar", syncGuideBar!!)
        putValue("InnerGroupLabelView", groupLabelView1!!)
        putValue("ConnectSvrErrorWordingView", connectSvrErrorWordingView!!)
        putValue("SvrCrashWordingView", svrCrashWordingView!!)
        putValue("LbsView", lbsView!!)

        // The views are published before super.onCreate runs, and the handler and topics are
        // registered after it.
        super.onCreate(savedInstanceState)

        addListener(messageHandler)
        WwUtil.getSingletonHelper().register(this, eventTopics)
    }

    /**
     * Hides the advertise view whenever the page pauses.
     */
    override fun onPause() {
        super.onPause()

        advertiseTipsView?.updateVisibility(false)
    }

    /**
     * On each show, messages for the fixed conversation are marked read, the advertise view is
     * hidden and the guide bar is recomputed.
     */
    override fun onShow() {
        super.onShow()

        markRead()
        advertiseTipsView?.updateVisibility(false)

        updateSyncGuideBar()
    }

    /**
     * 隐藏无网络提示条
     */
    fun hideNoNetworkWording() {
        // The bar is hidden before updateSyncGuideBar runs, so the guide bar can appear in the
        // same pass.
        noNetworkWordingView?.hide()
        noNetworkWordingView?.visibility = View.GONE

        updateSyncGuideBar()
        advertiseTipsView?.updateVisibility(false)
    }

    /**
     * Clicking the cloud-service tip starts the SaaS login flow, and a finished login re-evaluates
     * the tip through refreshAfterLoginSaas.
     */
    fun bindCloudServiceClick() {
        cloudServiceUpgradeWordingView?.setOnClickListener(View.OnClickListener {
            onSaasLoginClick(it)
        })
    }

    override fun onLabelDotShown(tabType: Int) {
        groupLabelView1?.showLabelDot(tabType)
        groupLabelView2?.showLabelDot(tabType)
    }

    /**
     * 初始化连接服务失败提示条
     */
    fun initConnectSvrErrorWordingView() {
        // The !! requires onCreate to have run. The bar starts GONE and only opens network
        // detection when clicked.
        connectSvrErrorWordingView!!.initView()
        connectSvrErrorWordingView!!.setOnClickListener(View.OnClickListener {
            onNetworkAbnormalClick(it)
        })
        connectSvrErrorWordingView?.visibility = View.GONE
    }

    /**
     * 初始化群标签条
     */
    fun initGroupLabelView() {
        // The dot listener is registered only when tags are supported and the model is a
        // group-label model; otherwise no dot callbacks reach this controller.
        Logger3.debug(logTag, "initGroupLabelView: START")
        if (CorpManager.get().isSupportChattingTags()) {
            if (dataListViewModel is GroupLabelConversationDataListViewModel) {
                val conversationDataListViewModel = dataListViewModel as GroupLabelConversationDataListViewModel
                conversationDataListViewModel.setLabelDotListener(this@ConversationHeaderStatusBarViewInitController)
            }
        }

        groupLabelView1?.setGroupLabelListener(this)

        val rootView = fragment.view
        if (rootView != null) {
            // This is the page-level copy of the tabs, and it stays null if the layout has no view
            // with this id.
            groupLabelView2 = rootView.findViewById(IdRes4.conversation_group_label_view)
        }
        groupLabelView2?.setGroupLabelListener(this)

        // Each scroll view is linked to the other, so scrolling either copy moves both.
        groupLabelView1?.scrollView?.syncScrollWith(groupLabelView2?.scrollView)
        groupLabelView2?.scrollView?.syncScrollWith(groupLabelView1?.scrollView)

        // One persisted flag per label index 0 to 2; each flag that is set restores that label's
        // red dot on both copies.
        val dot0 = ProxyChecker.isFlagSet("sp_persistence_label_dot_0")
        val dot1 = ProxyChecker.isFlagSet("sp_persistence_label_dot_1")
        val dot2 = ProxyChecker.isFlagSet("sp_persistence_label_dot_2")

        //根据sp显示tab上面的红点
        if (dot0) {
            groupLabelView1?.showLabelDot(0)
            groupLabelView2?.showLabelDot(0)
        }
        if (dot1) {
            groupLabelView1?.showLabelDot(1)
            groupLabelView2?.showLabelDot(1)
        }
        if (dot2) {
            groupLabelView1?.showLabelDot(2)
            groupLabelView2?.showLabelDot(2)
        }
    }

    /**
     * 绑定位置上报提示条
     */
    fun bindLbsClick() {
        // Starts hidden; updatePersistenceLbsView later decides visibility from the location
        // setting.
        lbsView?.visibility = View.GONE
        lbsView?.setOnClickListener(View.OnClickListener {
            onLbsClick(it)
        })
    }

    /**
     * 绑定无网络提示条
     */
    fun bindNoNetworkClick() {
        // Sets the initial state from the current connectivity before attaching the click
        // listener.
        if (NetworkUtil.isNetworkAvailable()) {
            hideNoNetworkWording()
        } else {
            showNoNetworkWording()
        }

        noNetworkWordingView?.setOnClickListener(View.OnClickListener {
            onNoNetworkClick(it)
        })
    }

    /**
     * 初始化 Header Views
     */
    fun initHeaderViews() {
        // initSyncGuideBar adds the guide bar first and unconditionally, so it is always the top
        // child. The other bars are added only when there is no top conversation, in this order,
        // which fixes their vertical stacking. With a top conversation, the header is never handed
        // to the model.
        initSyncGuideBar()
        initRelaxView()
        bindNoNetworkClick()
        bindLbsClick()
        initLoginTipsView()
        initConnectSvrErrorWordingView()
        initGroupLabelView()
        bindCloudServiceClick()

        if (null == getTopConversationItem()) {
            // 只有当置顶会话为空时才显示
            headerLayout?.addView(advertiseTipsView)
            headerLayout?.addView(connectSvrErrorWordingView)
            headerLayout?.addView(svrCrashWordingView)
            headerLayout?.addView(noNetworkWordingView)
            headerLayout?.addView(relaxWordingView)
            headerLayout?.addView(lbsView)
            headerLayout?.addView(loginTipsView)
            headerLayout?.addView(cloudServiceUpgradeWordingView)
            headerLayout?.addView(groupLabelView1)

            dataListViewModel?.setHeaderView(headerLayout)
        }
    }

    /**
     * 初始化登入提示条
     */
    fun initLoginTipsView() {
        // Wires the four entrances on the login tip view: login devices, to-do, calendar and
        // meetings.
        loginTipsView?.setLoginTipOnLickListener(View.OnClickListener {
            onLoginDeviceClick(it)
        })
        loginTipsView?.setToDoEntranceClickListener(View.OnClickListener {
            onTodoEntryClick(it)
        })
        loginTipsView?.setCalEntranceClickListener(View.OnClickListener {
            onCalendarEntryClick(it)
        })
        loginTipsView?.setMeetingEntranceClickListener(View.OnClickListener {
            onMeetingEntryClick(it)
        })
        WwLog.logDebug(logTag, "initPcTipsView meeting unread count", MeetingPluginService.getService()?.GetMeetingUnreadCount() ?: 0)
        loginTipsView?.setMeetingEntranceNoticeRedVisible(0)

        MK.service(IAccount::class.java).checkPcStatus(null)
        MK.service(IAccount::class.java).updateConnectPcBarDownloadFlag()

        // Drops any 109 already queued here; request 1001 in onActivityResult later queues a fresh
        // 109 on the fragment.
        removeMessages(109)
        cancelMessages(109)
    }

    /**
     * 创建休息提示条
     */
    fun initRelaxView() {
        // 初始化的时候，要把起不可见
        relaxWordingView?.visibility = View.GONE
        // A click on the rest bar opens the rest screen; the bar's visibility is left to the
        // delayed 107 scheduled below.
        relaxWordingView?.setOnClickListener(View.OnClickListener {
            onRestBarClick(it)
        })

        // Schedules the same delayed 107 that updateRelaxView uses, so the rest bar is first
        // evaluated 500 ms after init.
        removeMessages(107)
        sendMessageDelayed(107, 500)
    }

    /**
     * 创建后台运行引导条
     */
    fun initSyncGuideBar() {
        // Adds the guide bar only when it exists, and always before initHeaderViews adds the other
        // bars.
        if (syncGuideBar != null) {
            headerLayout?.addView(syncGuideBar)
        }
        syncGuideBar?.setOnClickListener(View.OnClickListener {
            onAliveBannerClick(it)
        })
    }

    /**
     * Activity 返回调用
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Each handled request code returns true so the base class does not also process it;
        // unknown codes fall through to super.
        if (requestCode == 109) {
            if (Activity.RESULT_OK == resultCode && null != intent) {
                val resultData = intent.getStringExtra("result_data")
                ToastUtil.logWarn("result:$resultData")
            } else {
                ToastUtil.logWarn("resultCode:$resultCode")
            }
            return true
        } else if (requestCode == 1001) {
            if (Activity.RESULT_OK == resultCode && null != intent) {
                val deviceCount = intent.getIntExtra("login_back_device_count", 0)
                // A missing extra reads as 0. If the LiveData holds 2 and the result returns 3,
                // the tip is refreshed through 109. If the result is also 2, nothing is sent. If
                // the LiveData has no value yet, 109 is always sent.
                if (loginDeviceCount == null || loginDeviceCount?.value == null || deviceCount != loginDeviceCount?.value) {
                    // 更新提示条
                    fragment.removeMessages(109)
                    fragment.sendMessage(109)
                }
            }
            return true
        } else if (requestCode == 1003) {
            // Opens this fixed conversation only when the engine finds it; the fragment cast
            // requires a ConversationListFragmentV2.
            val conv = ConversationEngine.getInstance().findConversationItem(5629499934219428L)
            if (null != conv) {
                (fragment as ConversationListFragmentV2).openConversation(conv, null, false)
            }
            return true
        } else if (requestCode == 1004) {
            return true
        } else if (requestCode == ConfigManager2.get().requestCode_FromHaveARestDialog) {
            if (Activity.RESULT_OK == resultCode && null != intent) {
                val resetTime = intent.getIntExtra("EXTRA_RESET_TIME", 0)
                StatisticsUtil.report(
                        78502137,
                        "open_in_off_work",
                        1)
                ConfigManager2.get().setRestTime(resetTime)
                updateRelaxView()
            }
            return true
        }
        return super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Removes the same handler and topic array that onCreate registered.
     */
    override fun onDestroy() {
        super.onDestroy()

        removeListener(messageHandler)
        WwUtil.getSingletonHelper().unregister(this, eventTopics)
        if (null != conversation) {
            conversation!!.RemoveObserver(conversationObserver)
        }
    }

    /**
     * Group label views are settled before header visibility is recomputed on each resume.
     */
    override fun onResume() {
        super.onResume()

        updateGroupLabelView()
        updateHeaderVisibility()
    }

    /**
     * TextUtils.equals treats a null topic as matching neither string. Only codes 100 and 124 on
     * the list topic and 143 on the message topic post refreshConversation; all other codes are
     * ignored.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, cmd: Int, type: Int, data: Any?) {
        WwLog.logDebug(logTag, "onTPFEvent topic:", topic, " msgCode: ", msgCode, cmd)
        if (TextUtils.equals(topic, "event_topic_conversation_list_updata")) {
            if (msgCode == 100 || msgCode == 124) {
                ThreadUtil.post { refreshConversation() }
            }
        } else if (TextUtils.equals(topic, "wework.msg.event")) {
            if (msgCode == 143) {
                ThreadUtil.post { refreshConversation() }
            }
        }
    }

    /**
     * Must run after onCreate, since initHeaderViews uses the views built there. dataListViewModel
     * is assigned first because initGroupLabelView and setHeaderView read it, and the hard casts
     * require the expected model and fragment types.
     */
    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        dataListViewModel = viewModelManager.getDataListViewModel() as ConversationDataListViewModel
        conversationId = (fragment as ConversationListFragmentV2).getConversationId()

        initHeaderViews()
        recyclerViewManager.refresh()

        // Starts the startup timing for the main conversation list load, stored on
        // PerformanceMonitor.
        PerformanceMonitor.mainConversationListDataLoad = CostTimeHelper.getInstance().start(
                "<startup_main>", "mainConversationListDataLoad"
        )

        sendMessageDelayed(105, 1000)
    }

    /**
     * Delegates to the fragment; the cast requires the host to be a ConversationListFragmentV2.
     */
    fun getTopConversationItem(): ConversationItem? {
        return (fragment as ConversationListFragmentV2).getTopConversationItem()
    }

    fun getConversationId(): ConversationID? {
        return (fragment as ConversationListFragmentV2).getConversationId()
    }

    /**
     * Returns null before onCreate has created the view.
     */
    fun getConnectSvrErrorView(): ConnectSvrErrorWordingView? {
        return this.connectSvrErrorWordingView
    }

    fun getLogTag(): String {
        return logTag
    }

    /**
     * Acts only when the fixed conversation has unread messages and the message tab is selected.
     * It returns quietly if the service or the underlying conversation is null.
     */
    fun markRead() {
        WwLog.logDebug(logTag, "start markRead")

        val conversationItem: ConversationItem2? = ConversationManager.get().getConversationItem(
                ConversationID(
                        107, 0L, 10223L
                )
        )
        if (null != conversationItem && conversationItem.getUnreadCount() > 0) {
            if (ActivityStack.get().isMessageTabSelected) {
                WwLog.logDebug(logTag, "unreadCount>0")

                val service = ConversationService.getService() ?: return
                val conversation = conversationItem.getConversation() ?: return
                service.MarkReaded(conversation)
            }
        }
    }

    /**
     * The event-object overload hands the event to TpfEventDispatcher, while the topic overload
     * above filters topics itself.
     */
    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun useNewMode(): Boolean {
        return TpfEventDispatcher.useNewMode(this)
    }

    /**
     * 以下为 onClick 逻辑
     */

    fun onSaasLoginClick(view: View?) {
        // Scene 3 identifies this entry to the login manager, and the callback reruns the cloud
        // tip check.
        SaasLoginManager.get().checkSaasLoginWithSence(getActivity2(), 3, SaasLoginCallback(this::refreshAfterLoginSaas))
    }

    /**
     * The callback is created once and re-registered with NetworkDetectManager on every click
     * before the activity starts.
     */
    fun onNetworkAbnormalClick(v: View?) {
        Logger3.info(logTag, "ConversationListFragment onClick: 点击网络异常黄条")

        // 点击跳转到网络侦测页面
        if (null == networkDetectCallback) {
            networkDetectCallback = NetworkDetectCallbackImpl(this@ConversationHeaderStatusBarViewInitController)
        }
        NetworkDetectManager.setCallback(networkDetectCallback, null)
        WwUtil.startActivityDefault(Intent(getActivity2(), NetworkDetectActivity::class.java))
    }

    fun onLbsClick(v: View?) {
        val intent = FeedbackService.get().obtainIntent_PersistenceLbsActivity(getActivity2())
        fragment.startActivity(intent)
    }

    fun onNoNetworkClick(v: View?) {
        val intent = Intent(getActivity2(), NoNetworkTipsActivity::class.java)
        fragment.startActivity(intent)
    }

    /**
     * Missing LiveData values default to 0. Request code 1001 routes the result to the
     * device-count branch of onActivityResult.
     */
    fun onLoginDeviceClick(v: View?) {
        SS.loginStat.report("click_device_login_time", loginDeviceCount?.value
                ?: 0)
        fragment.startActivityForResult(MK.service(IAccount::class.java)
                .obtainIntent_LoginMultiTerminalActivity(getActivity2(), null, loginDeviceCount?.value
                        ?: 0, 3, loginDeviceType?.value ?: 0, null), 1001)
    }

    fun onTodoEntryClick(v: View?) {
        openTodoList()
    }

    fun onCalendarEntryClick(v: View?) {
        openCalendar()
    }

    /**
     * The unread count is reported only when the meeting service exists and the new meeting mode
     * is open. Login is then checked with scene 200.
     */
    fun onMeetingEntryClick(v: View?) {
        SS.meetingStat.report("meeting_enter_home", 3L)
        val meetingPluginService = MeetingPluginService.getService()
        if (null != meetingPluginService && ActivityStack.get().isNewMeetingModeGrayOpen()) {
            SS.reportValue(79506198, "nmeeting_tab_num_click",
                    meetingPluginService.GetMeetingUnreadCount())
        }
        SaasLoginManager.get().checkSaasLoginWithSence(getActivity2(), 200, MeetingEntryLoginCallback(this@ConversationHeaderStatusBarViewInitController))
    }

    /**
     * Any nonzero errorCode is logged and stops here; only errorCode 0 opens the meeting home.
     */
    fun onMeetingLoginResult(errorCode: Int, saasErrno: Int, saasResult: String?, data: LoginSaasParm?) {
        if (errorCode != 0) {
            Logger3.error(logTag, "Login Saas error :", errorCode)
            return
        }

        MeetingHomeLauncher.get().startMeetingHomeActivity()
    }

    /**
     * The login result arguments are ignored; the tip is simply re-evaluated against the new login
     * state.
     */
    fun refreshAfterLoginSaas(errorCode: Int, saasErrno: Int, saasResult: String?, data: LoginSaasParm?) {
        updateCloudServiceUpgradeTips()
    }

    /**
     * Opens the rest screen after the click is reported.
     */
    fun onRestBarClick(v: View?) {
        SS.report(
                78502555,
                "bar_rest",
                1)
        ConversationRestActivity.start(getActivity2())
    }

    /**
     * The banner flag is cleared before hiding the bar, so later updateSyncGuideBar passes compute
     * false and keep it hidden.
     */
    fun onAliveBannerClick(v: View?) {
        ActivityStack.get().markNeedShowRunbackgroundBanner(false)
        ActivityStack.get().jumpKeepAliveAuth()
        syncGuideBar?.setVisible(false)

        SS.increase(
                78503141,
                "Android_alivebanner_click",
                1)
    }

    fun refreshConversation() {}
}
