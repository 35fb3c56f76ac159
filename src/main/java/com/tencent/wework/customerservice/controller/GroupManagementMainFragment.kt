/*
 * Builds and drives a group-management main screen: a header with a total group count and an
 * optional member-count tip, a horizontal list of at most six group-state items, a two-column
 * tools grid whose entries depend on role and feature checks, and invite or upgrade entrances for
 * government and edu-train corps. initData builds the tools grid and subscribes to the
 * "enterprise_customer_update" topic. initView wires the views and calls
 * loadGroupStatistics(true). onResume, and onHiddenChanged when the fragment is shown, reload
 * statistics without the cache and rebuild the group-state list. Shared state runs through
 * CrmRoomServiceManagerHelper's filter condition, which is reset to the default in initData,
 * onResume and onDestroyView and copied into roomFilterCondition by showTotalCount.
 * pendingCorpRefresh is set by notice-bar callbacks and the expansion entry and is consumed on the
 * next onResume; InviteFlowState tracks an invite from startInviteMember until onInviteFinished.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.protobuf.nano.MessageNano
import com.tencent.wecomponent.MK
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.contact.api.CreateExternalGroupPreviewActivity_Param
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param
import com.tencent.wework.customerservice.deduplication.controller.GroupDeduplicationEmptyGuildActivity
import com.tencent.wework.customerservice.deduplication.controller.GroupMemberDeduplicationActivity
import com.tencent.wework.customerservice.deduplication.controller.GroupMemberDeduplicationStaffActivity
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.template.RoomTemplateLauncher
import com.tencent.wework.customerservice.workresignation.controller.CustomerMenuGuideActivity
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import com.tencent.wework.foundation.logic.Application
import com.tencent.wework.foundation.logic.NewHomeSchoolService
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import unnamed.ViewIds
import unnamed.CrmRoomServiceManagerHelper
import unnamed.MeetingSettings
import unnamed.ToastUtil
import unnamed.ConfigManager2
import unnamed.AdminListHelper
import unnamed.MessageHelper
import unnamed.AppEventReporter
import unnamed.InviteFlowState
import unnamed.CustomerFeatureFlags
import unnamed.Logger3
import unnamed.StringRes9
import unnamed.CorpManager
import unnamed.DrawableRes6
import unnamed.StringReplacer
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.AbilityManager
import unnamed.CustomerServiceUiHelper
import unnamed.LayoutIds7
import unnamed.ColorRes12
import unnamed.GroupStateAdapter
import unnamed.AccountManager3
import unnamed.ConversationManager
import unnamed.DialogHelper2

/**
 * Acts as its own top-bar listener: initTopBar registers it, and onTopBarViewButtonClicked handles
 * button ids 1 and 8. Every view lookup goes through mRootView, so mRootView must be set by
 * initLayout before any of these methods run.
 */
class GroupManagementMainFragment : SuperFragment(), TopBarView.OnButtonClickedListener {
    /**
     * Registered in initData and unregistered in onDestroy with the same array. onTPFEvent
     * compares against the same literal, so a rename must change both places.
     */
    val topics: Array<out String> = arrayOf("enterprise_customer_update")
    /**
     * Assigned only in setupToolsGrid, which initData calls. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolsAdapter: CustomerToolAdapter
    /**
     * Replaced by a new adapter on every setupGroupStateList call. loadGroupStates and the topic
     * handler use it, so they need at least one setupGroupStateList run first.
     */
    lateinit var groupStateAdapter: GroupStateAdapter
    /**
     * Stays null until showTotalCount copies the helper's condition. While it is null,
     * loadGroupStatistics requests the default filter and keeps the member-count tip hidden.
     */
    var roomFilterCondition: WwCrmRoom.CRMRoomFilterCondition? = null

    /**
     * Called only from initTopBar in hosted mode, after the default icons are set, so these light
     * icons and colours replace them. Ids 1 (back), 2 (title) and 8 (more) are the same ids that
     * initTopBar sets.
     */
    fun applyTopBarStyle(topBarView: TopBarView) {
        this.adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorRes12.top_bar_background), true)
        topBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes12.top_bar_background))
        topBarView.setButton(1, DrawableRes6.icon_back_light, 0)
        topBarView.setButtonColor(2, WwUtil.getColorFallback(ColorRes12.top_bar_title))
        topBarView.setButton(8, DrawableRes6.icon_more_light, 0)
    }

    /**
     * Set by notice-bar callbacks and by the expansion entry click. The next onResume clears it
     * and reloads corp info, then re-runs updateHeaderViews.
     */
    var pendingCorpRefresh = false
    /**
     * When false, onInviteFinished returns at once. Its finally block resets this flag to true
     * either way.
     */
    var inviteReady = true

    /**
     * Hides the loading placeholder, shows the header content, picks the title by role and binds
     * the notice bar. It runs at the end of initView, after each successful count fetch, and after
     * the corp refresh in onResume, so it must stay idempotent.
     */
    fun updateHeaderViews() {
        this.mRootView.findViewById<LinearLayout>(ViewIds.header_content_layout).visibility = View.VISIBLE
        this.mRootView.findViewById<RelativeLayout>(ViewIds.header_loading_layout).visibility = View.GONE
        // Enterprise admins and self-rule group owners get the corp-wide title; all other users
        // get the personal one.
        if (CorpManager.get().isCurrentEnterpriseAdmin() || EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.header_title_text)
                .setText(
                    StringReplacer.getLocalizedString(StringRes9.corp_customer_group)
                )
        } else {
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.header_title_text)
                .setText(
                    StringReplacer.getLocalizedString(StringRes9.customer_group)
                )
        }

        // Copies activity into a local value so the smart cast to SuperActivity holds inside the
        // block. When the host is not a SuperActivity, the notice bar is skipped.
        val activity = activity
        if (activity is SuperActivity) {
            CustomerServiceUiHelper.bindNoticeBar(
                false, activity,
                this.mRootView.findViewById(ViewIds.notice_bar_layout),
                this.mRootView.findViewById(ViewIds.notice_bar_text),
                this.mRootView.findViewById(ViewIds.notice_bar_icon), true
            ) {
                // The callback only sets the flag; the corp refresh itself waits for the next
                // onResume.
                this.pendingCorpRefresh = true
            }
        }
    }

    /**
     * Starts three independent async calls. With isToGetCache true (from initView), the cached
     * count is shown first, the server count then replaces it, and the member-count tip is
     * updated. With false (from onResume and onHiddenChanged), the count text and tip stay
     * unchanged, and a successful fetch only re-runs updateHeaderViews.
     */
    fun loadGroupStatistics(isToGetCache: Boolean) {
        if (isToGetCache) {
            // Reads the locally cached total. A non-zero errorCode leaves the count text as it is.
            CrmRoomService.getService().GetCRMRoomTotalCount { errorCode, totalCount, _, buffer ->
                WwLog.logDebug(
                    TAG, "GetCRMRoomTotalCount", errorCode, totalCount, buffer
                )
                // On success, showTotalCount also copies the helper's filter into
                // roomFilterCondition. The fetch callback below reads that field, so this
                // callback's timing affects the tip.
                if (errorCode == 0) {
                    this.showTotalCount(totalCount.toString())
                }
            }
        }
        // Refreshes corp settings and, on success, the current profile's corp info. Any result of
        // this call is independent of the count fetch below.
        ConfigManager2.get().getSaasProfileSetting().refreshCorpInfo { errorCode, buffer ->
            WwLog.logDebug(TAG, "Refresh corpinfo", errorCode, buffer)
            if (errorCode == 0) {
                Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .refreshCorpInfo()
            }
        }

        // Builds the request from roomFilterCondition as it is when this line runs. When it is
        // null, the service's default filter condition is used; otherwise the proto is serialized
        // with MessageNano.toByteArray.
        CrmRoomService.getService().FetchCRMRoomTotalCount(
            if (roomFilterCondition == null)
                CrmRoomService.getService()
                    .ConvertConditionToFetchCountReq(
                        CrmRoomService.getService().makeDefaultCRMRoomFilterCondition()
                    )
            else CrmRoomService.getService().ConvertConditionToFetchCountReq(
                MessageNano.toByteArray(roomFilterCondition)
            )
        ) { errorCode, buffer ->
            WwLog.logDebug(
                TAG, "FetchCRMRoomTotalCount", errorCode, buffer
            )
            // A failure or null buffer skips everything below, including updateHeaderViews. If no
            // other path updates the header, the loading layout stays visible.
            if (errorCode == 0 && buffer != null) {
                val parseFrom = WwCrmRoom.GetServiceRoomDataCountStatisticRsp.parseFrom(buffer)
                if (parseFrom != null) {
                    WwLog.logDebug(
                        TAG,
                        "GetServiceRoomDataCountStatisticRsp count  ",
                        parseFrom.count.toString(),
                    )
                    // Only in cache mode does the server count overwrite the cached value shown
                    // earlier.
                    if (isToGetCache) this.showTotalCount(parseFrom.count.toString())
                }
                if (isToGetCache) {
                    // The tip is shown only when all of these hold: the member count is above 0,
                    // the user is an enterprise admin, and a filter with type 2 is set. Example:
                    // admin, count 120, type 2 shows the formatted text; the same case with any
                    // other type, or with count 0, hides it.
                    val corpTotalMemberCount =
                        CrmRoomService.getService().GetCRMRoomCorpTotalMemberCount()
                    if (corpTotalMemberCount <= 0 || !CorpManager.get().isCurrentEnterpriseAdmin()
                    ) {
                        this.mRootView.findViewById<ConfigurableTextView>(ViewIds.member_count_tip)
                                .visibility = View.GONE
                    } else {
                        // A null filter here means showTotalCount has not run yet, for example
                        // when the cached-count call failed.
                        if (this.roomFilterCondition == null) {
                            this.mRootView.findViewById<ConfigurableTextView>(
                                ViewIds.member_count_tip
                            ).visibility =
                                View.GONE
                        } else if (this.roomFilterCondition!!.type == 2) {
                            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.member_count_tip)
                                .visibility = View.VISIBLE
                            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.member_count_tip)
                                .setText(
                                    StringReplacer.getLocalizedString(
                                        StringRes9.corp_total_member_count_format,
                                        corpTotalMemberCount
                                    )
                                )
                        } else {
                            this.mRootView.findViewById<ConfigurableTextView>(
                                ViewIds.member_count_tip
                            ).visibility =
                                View.GONE
                        }
                    }
                }
                // Runs on each successful fetch, in either mode, so the header leaves its loading
                // state.
                this.updateHeaderViews()
            }
        }
    }

    /**
     * Shows the cached list at once, then replaces it with the server result. Both paths keep at
     * most six items. Only the fetch callback changes the section's visibility, so a cached empty
     * list leaves visibility as it was.
     */
    fun loadGroupStates() {
        val groups = mutableListOf<GroupStateAdapter.Item>()
        // The cached buffer is parsed directly. A null result, or a null items array, gives an
        // empty list rather than an error.
        val listData = WwCrmRoom.ServiceRoomColleagueTrendList.parseFrom(
            CrmRoomService.getService().GetBusinessMainPageCRMRoom()
        )
        if (listData != null && listData.items != null) {
            // take(6) keeps the first six in order. Shorter lists are used whole.
            listData.items.take(6).forEach {
                groups.add(GroupStateAdapter.Item(it))
            }
        }
        groupStateAdapter.bindData(groups)
        groupStateAdapter.notifyDataSetChanged()
        CrmRoomService.getService().FetchBusinessMainPageCRMRoom { errorCode, buffer ->
            val parseFrom = WwCrmRoom.ServiceRoomColleagueTrendList.parseFrom(buffer)
            // Clears the shared list before refilling it, so server items replace the cached ones
            // instead of being appended after them.
            groups.clear()
            WwLog.logDebug(
                TAG,
                "FetchBusinessMainPageCRMRoom",
                errorCode,
                if (parseFrom == null || parseFrom.items == null) 0 else parseFrom.items.size
            )
            if (parseFrom != null && parseFrom.items != null) {
                parseFrom.items.take(6).forEach {
                    groups.add(GroupStateAdapter.Item(it))
                }
            }
            // Hides the whole group-state section when the server returns no items. The safe calls
            // tolerate layouts without this view.
            if (groups.isEmpty()) {
                WwLog.logDebug(TAG, "Group state list is empty")
                this.mRootView.findViewById<RelativeLayout>(ViewIds.group_state_layout)?.visibility =
                    View.GONE
            } else {
                this.mRootView.findViewById<RelativeLayout>(ViewIds.group_state_layout)?.visibility =
                    View.VISIBLE
            }
            groupStateAdapter.bindData(groups)
            groupStateAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sets the title by role, creates a fresh adapter with a horizontal layout manager, then loads
     * data. This runs on every onResume and on every time the fragment is shown.
     */
    fun setupGroupStateList() {
        if (CorpManager.get().isCurrentEnterpriseAdmin()) {
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_state_title_text)
                ?.setText(WwUtil.getStringRes(StringRes9.group_state_title_admin))
        } else {
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_state_title_text)?.setText(
                WwUtil.getStringRes(
                    StringRes9.group_state_title
                )
            )
        }
        // Must be assigned before loadGroupStates below, which binds data into this field.
        groupStateAdapter = GroupStateAdapter(activity)
        this.mRootView.findViewById<RecyclerView>(ViewIds.group_state_list)
            ?.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        this.mRootView.findViewById<RecyclerView>(ViewIds.group_state_list)?.setItemAnimator(DefaultItemAnimator())
        this.mRootView.findViewById<RecyclerView>(ViewIds.group_state_list)?.adapter = groupStateAdapter
        loadGroupStates()
        this.mRootView.findViewById<RecyclerView>(ViewIds.group_state_list)
            ?.addOnScrollListener(ScrollListener())
    }

    /**
     * Completes an invite started by startInviteMember. If a flow is active, it opens the invite
     * conversation's message list, and in the finishOnReturn state it also closes this screen.
     */
    fun onInviteFinished() {
        try {
            if (!inviteReady) {
                return
            }
            // In the idle state nothing is opened, so calls made outside an invite have no effect
            // beyond the reset below.
            if (InviteFlowState.current != InviteFlowState.idle) {
                val conversation = ConversationManager.get().sInviteConv()
                if (conversation != null) {
                    MessageHelper.get().startActivityByConversation_MessageListActivity(
                        activity,
                        ConversationManager.get().getLocalId(conversation.info), true
                    )
                }
                if (InviteFlowState.current == InviteFlowState.finishOnReturn) {
                    finish()
                }
            }
        } finally {
            // The finally block also runs after the early return and after any exception, so the
            // flow state always returns to idle.
            InviteFlowState.current = InviteFlowState.idle
            inviteReady = true
        }
    }

    /**
     * Government and edu-train corps first render from the stored per-vid setting, then ask the
     * server. Only a changed answer is stored and re-rendered. All other corps get the plain
     * invite entrance.
     */
    fun setupEduEntrance() {
        if (CorpManager.get().isCurrentCorpGovIndustry() || CorpManager.get().isCurrentCorpEduTrainIndustry()) {
            val needShowUpdateEntrance = MeetingSettings.isShowSchoolClassroom(AccountManager3.get().getCurrentVid())
            showWxRoomUpgradeEntrance(needShowUpdateEntrance)
            NewHomeSchoolService.getService().GetVidWxRoomConfig(
                false
            ) { _, _, buffer ->
                try {
                    // A null or bad buffer throws here. The catch logs it and keeps the entrance
                    // rendered from the stored value.
                    val parseFrom = NewHomeSchoolCgi.GetVidWxRoomConfigRsp.parseFrom(buffer)
                    val nextShow = parseFrom.bShowSchoolClassroom
                    // Comparing against the value used for the first render avoids a redundant
                    // write and re-layout.
                    if (nextShow != needShowUpdateEntrance) {
                        WwLog.logDebug(
                            TAG,
                            "need show upgradeWxRoom entrance change:$nextShow"
                        )
                        MeetingSettings.setShowSchoolClassroom(
                            AccountManager3.get().getCurrentVid(),
                            nextShow
                        )
                        showWxRoomUpgradeEntrance(nextShow)
                    }
                } catch (ex: Throwable) {
                    WwLog.logWarnDev(
                        TAG, "GetVidWxRoomConfig err", ex.message
                    )
                }
            }
        } else {
            showWxRoomUpgradeEntrance(false)
        }
    }

    /**
     * The state is set to inviting before the async call, so onInviteFinished sees a non-idle
     * state when the success callback runs it. If the pre-check fails, the state is left
     * unchanged.
     */
    fun startInviteMember() {
        SS.reportKey(79503205, "customer_group_app_new", 1)
        val canInviteFromWx = ConversationManager.get()
            .checkMemberInviteFromWx_NoCheckWx(activity, null, false)
        if (!canInviteFromWx) {
            return
        }
        InviteFlowState.current = InviteFlowState.inviting
        ConversationManager.get().inviteMemberFromWx_NoCheckWx(
            activity as SuperActivity?, 0L, false
        ) { errorCode, content, title, inviteUrl, _, errorMsg, conversation ->
            if (errorCode == 0) {
                // Each string passes through nullToEmpty, so the preview parameters hold empty
                // strings instead of nulls.
                val intent = CreateExternalGroupPreviewActivity_Param()
                intent.contentString = StringUtil.nullToEmpty(content)
                intent.titleString = StringUtil.nullToEmpty(title)
                intent.inviteUrl = StringUtil.nullToEmpty(inviteUrl)
                CreateExternalGroupPreviewActivity_Param.bindConversation(conversation)
                this.onInviteFinished()
            } else if (errorCode != 221) {
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.showToastText(errorMsg)
                } else {
                    ToastUtil.showResourceToast(StringRes9.invite_failed)
                }
            }
        }
    }

    /**
     * Switches between two mutually exclusive layouts. true shows the upgrade layout, with
     * separate create-group and migrate buttons; false shows the single invite entrance. Each call
     * re-sets the click listeners, replacing the earlier ones.
     */
    fun showWxRoomUpgradeEntrance(needEntrance: Boolean) {
        if (needEntrance) {
            // The impression report depends on the industry: government is checked first, then
            // edu-train. Other corps report nothing.
            if (this.isGovIndustry) {
                SS.reportKey(79505673, "gov_civil_group_app_view", 1)
            } else if (CorpManager.get().isCurrentCorpEduTrainIndustry()) {
                SS.reportKey(79506063, "transfer_ww_app_upgrade_show_as", 1)
            }
            this.mRootView.findViewById<RelativeLayout>(ViewIds.invite_entrance_layout).visibility = View.GONE
            this.mRootView.findViewById<LinearLayout>(ViewIds.upgrade_entrance_layout).visibility = View.VISIBLE

            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.upgrade_invite_text)
                .setText(StringReplacer.getLocalizedString(StringRes9.create_group))
            this.mRootView.findViewById<LinearLayout>(ViewIds.upgrade_invite_button)
                .setOnClickListener { this.startInviteMember() }

            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.upgrade_migrate_text)
                .setText(StringReplacer.getLocalizedString(StringRes9.migrate_wx_group))
            this.mRootView.findViewById<LinearLayout>(ViewIds.upgrade_migrate_button).setOnClickListener {
                this.checkRoomMigration()
            }
        } else {
            this.mRootView.findViewById<RelativeLayout>(ViewIds.invite_entrance_layout).visibility = View.VISIBLE
            this.mRootView.findViewById<LinearLayout>(ViewIds.upgrade_entrance_layout).visibility = View.GONE

            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.invite_text)
                .setText(StringReplacer.getLocalizedString(StringRes9.create_group))
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.invite_text)
                .setOnClickListener { this.startInviteMember() }
        }
    }

    /**
     * Reached from checkRoomMigration when migration is allowed. Government corps also send an
     * extra click report.
     */
    fun openWxGroupSelect() {
        /** 上报埋点*/
        if (this.isGovIndustry) {
            SS.reportKey(79505673, "transfer_ww_app_upgrade_click_gov", 1)
        }
        SS.reportKey(79505673, "click_class_app_select_wechat_group", 1)

        DialogHelper2.startSelectWxGroup(this.context, "")
    }

    /**
     * Besides writing the count, this call syncs roomFilterCondition from the shared helper. Since
     * initData and onResume reset the helper, the copy is usually the default condition.
     */
    fun showTotalCount(totalCount: String) {
        this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_total_count_text)
            .setText(totalCount.toString())

        this.roomFilterCondition = CrmRoomServiceManagerHelper.filterCondition
        if (roomFilterCondition != null) {
            // The filter title is set from the condition's type. With no condition, the existing
            // title text stays.
            this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_filter_title_text)?.let {
                it.text = CrmRoomServiceManagerHelper.getRoleTitle(roomFilterCondition!!.type)
            }
        }
    }

    /**
     * A detached fragment has a null activity; in that case nothing is reported or opened.
     */
    fun openCustomerGroupList() {
        val activity = activity
        if (activity != null) {
            SS.reportKeyNow(79503205, "customer_group_app_list", 1)
            EnterpriseAllCustomGrpConvListFragment.start(activity)
        }
    }

    /**
     * Builds the tools in a fixed order. count is the 1-based position passed to each item and
     * goes up only when an item is added, so positions stay contiguous. Example: join room off and
     * mass send skipped gives welcome 1, quick reply 2, chat tools 3.
     */
    fun setupToolsGrid() {
        toolsAdapter = CustomerToolAdapter(context)
        this.mRootView.findViewById<RecyclerView>(ViewIds.tools_list)
            ?.setLayoutManager(GridLayoutManager(activity, 2))
        this.mRootView.findViewById<RecyclerView>(ViewIds.tools_list)?.adapter = toolsAdapter

        val toolItems = mutableListOf<CustomerToolAdapter.ToolItem>()
        // The placeholder starts invisible and is shown only when the list ends with exactly one
        // item.
        this.mRootView.findViewById<View>(ViewIds.tools_placeholder).visibility = View.INVISIBLE
        var count = 1
        // The join-room title uses the government wording for government corps.
        if (this.isCustomerServiceEnabled) {
            val joinRoomTitle =
                WwUtil.getStringRes(if (CorpManager.get().isCurrentCorpGovIndustry()) StringRes9.join_room_gov else StringRes9.join_room)
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_join_room,
                    joinRoomTitle,
                    {
                        this.openJoinRoom()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        if (this.isWelcomeMessageEnabled) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_welcome,
                    WwUtil.getStringRes(StringRes9.group_welcome_message),
                    {
                        this.openWelcomeMessageSetting()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        // Mass send is added only when the app with id 10167 is reported unavailable;
        // isMassSendEnabled itself is constant true.
        if (this.isMassSendEnabled && !AppEventReporter.get()
                .isAppAvailable(10167L)
        ) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_mass_send,
                    StringReplacer.getLocalizedString(StringRes9.group_mass_send),
                    {
                        this.openMassSend()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        toolItems.add(
            CustomerToolAdapter.ToolItem(
                DrawableRes6.icon_tool_quick_reply,
                WwUtil.getStringRes(StringRes9.quick_reply),
                {
                    this.openQuickReply()
                },
                count
            ).also {
                count++
            }
        )
        toolItems.add(
            CustomerToolAdapter.ToolItem(
                DrawableRes6.icon_tool_chat_tools,
                WwUtil.getStringRes(StringRes9.group_chat_tools),
                {
                    this.onChatToolsClick()
                },
                count
            ).also {
                count++
            }
        )
        // Auto reply, and sensitive words further down, require either an enterprise admin or a
        // non-null default owner-admin group.
        if (CorpManager.get().isCurrentEnterpriseAdmin() ||
            CustomerServiceToolService.getService().DefaultOwnerAdminGroup() != null
        ) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_auto_reply,
                    WwUtil.getStringRes(StringRes9.auto_reply),
                    {
                        this.onAutoReplyClick()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        // The admin check here goes through the IAccount service. The other branch requires a
        // self-rule group owner without default group right 524288.
        if (MK.service(IAccount::class.java).isCurrentUserEnterpriseAdmin() ||
            (EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() &&
                    !EnterpriseCustomerManageEngine.hasDefaultGroupRight(524288))
        ) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_transfer,
                    StringReplacer.getLocalizedString(StringRes9.group_transfer),
                    {
                        this.openTransferGuide()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        toolItems.add(
            CustomerToolAdapter.ToolItem(
                DrawableRes6.icon_tool_anti_spam,
                WwUtil.getStringRes(StringRes9.anti_spam),
                {
                    this.onAntiSpamClick()
                },
                count
            ).also {
                count++
            }
        )
        toolItems.add(
            CustomerToolAdapter.ToolItem(
                DrawableRes6.icon_tool_deduplication,
                WwUtil.getStringRes(StringRes9.group_deduplication),
                {
                    this.openDeduplication()
                },
                count
            ).also {
                count++
            }
        )
        if (CorpManager.get().isCurrentEnterpriseAdmin() ||
            CustomerServiceToolService.getService().DefaultOwnerAdminGroup() != null
        ) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_sensitive_words,
                    WwUtil.getStringRes(StringRes9.sensitive_words),
                    {
                        this.onSensitiveWordsClick()
                    },
                    count
                ).also {
                    count++
                }
            )
        }

        // Room template is added unless the ability manager disables it.
        if (!AbilityManager.get().disableRoomTemplate()) {
            toolItems.add(
                CustomerToolAdapter.ToolItem(
                    DrawableRes6.icon_tool_room_template,
                    WwUtil.getStringRes(StringRes9.room_template),
                    {
                        this.onRoomTemplateClick()
                    },
                    count++
                )
            )
        }

        toolItems.add(
            CustomerToolAdapter.ToolItem(
                DrawableRes6.icon_tool_statistic,
                WwUtil.getStringRes(StringRes9.group_statistic),
                {
                    this.openCustomerGroupStatistic()
                },
                count
            ).also {
                count++
            }
        )
        // With a single tool, the grid is collapsed to zero height and the placeholder is shown in
        // its place.
        if (toolItems.size == 1) {
            this.mRootView.findViewById<View>(ViewIds.tools_placeholder).visibility = View.VISIBLE
            ViewUtil.setViewHeight(this.mRootView.findViewById<RecyclerView>(ViewIds.tools_list), 0)
        }
        toolsAdapter.bindData(toolItems)
        toolsAdapter.notifyDataSetChanged()
    }

    /**
     * Resets the shared filter to the default before super.initData, so the screen starts
     * unfiltered. The tools grid is built only here, so changes in tool eligibility appear only
     * when the fragment is recreated.
     */
    override fun initData(context: Context?, attrs: AttributeSet?) {
        CrmRoomServiceManagerHelper.setFilterCondition(CrmRoomServiceManagerHelper.createDefaultFilterCondition())
        super.initData(context, attrs)
        this.setupToolsGrid()
        if (CorpManager.get().isCurrentCorpEduTrainIndustry() ||
            CorpManager.get().isCurrentCorpEducationIndustry() ||
            CorpManager.get().isCurrentCorpGovIndustry()
        ) {
            this.onEduIndustryInit()
        }
        // Subscribes this fragment to the topics array; onTPFEvent receives the events and
        // onDestroy removes the subscription.
        WwUtil.getSingletonHelper().register(this, topics)
    }

    /**
     * 初始化顶部标题栏
     */
    fun initTopBar() {
        // Sets back (1), title (2) and more (8). Each lookup is repeated with a safe call, so a
        // layout without the top bar is skipped here.
        this.mRootView.findViewById<TopBarView>(ViewIds.top_bar_view)
            ?.setButton(1, DrawableRes6.icon_back, 0)
        this.mRootView.findViewById<TopBarView>(ViewIds.top_bar_view)
            ?.setButton(2, 0, StringReplacer.getLocalizedString(StringRes9.group_management_title))
        this.mRootView.findViewById<TopBarView>(ViewIds.top_bar_view)
            ?.setButton(8, DrawableRes6.icon_more, 0)
        this.mRootView.findViewById<TopBarView>(ViewIds.top_bar_view)?.setOnButtonClickedListener(this)
        // When the title arrow is shown, button 4 gets a 4dp left margin. If its layout params are
        // not LinearLayout params, the cast throws; the exception is logged and the arrow is still
        // added.
        if (!CustomerServiceUiHelper.isTitleArrowHidden()) {
            try {
                val layout =
                    this.topBar.getButton(4).layoutParams as LinearLayout.LayoutParams
                layout.leftMargin = WwUtil.dpToPxInt(4.0f)
            } catch (ex: Throwable) {
                WwLog.logWarnDev(TAG, "initTopBar", ex.message)
            }
            this.mRootView.findViewById<TopBarView>(ViewIds.top_bar_view)
                .setButtonExtraDrawable(4, DrawableRes6.icon_title_arrow, false)
        }
        // In hosted mode the style is applied last, so its light icons replace those set above.
        if (WwUtil.isHostedMode) {
            this.applyTopBarStyle(mRootView.findViewById(ViewIds.top_bar_view))
        }
    }

    /**
     * Order matters. The top bar and entrances are set up first, then the filter visibility, which
     * the margin step reads. Finally statistics load with the cache, and updateHeaderViews shows
     * the header at once, without waiting for the fetch.
     */
    override fun initView() {
        super.initView()
        this.initTopBar()
        this.setupEduEntrance()
        this.mRootView.findViewById<RelativeLayout>(ViewIds.group_list_layout).setOnClickListener {
            this.openCustomerGroupList()
        }
        // The staff check is evaluated separately for the log call below, so the shown value and
        // the logged value come from two calls.
        val isAddFriend =
            CustomerServiceToolService.getService().isCustomerServiceStaff()
        Logger3.d(
            TAG,
            "isCustomerServiceStaff",
            CustomerServiceToolService.getService().isCustomerServiceStaff(),
            CorpManager.get().isCloudServiceOpenOutContact()
        )
        // The filter entry is visible only for customer-service staff in corps that allow external
        // friends.
        this.mRootView.findViewById<RelativeLayout>(ViewIds.customer_filter_layout)?.let {
            it.visibility =
                if (isAddFriend && CorpManager.get().isCorpAllowOutFriend()) View.VISIBLE else View.GONE
        }
        // The group list entry takes over the filter entry's top margin when the filter is hidden
        var reference: RelativeLayout? =
            this.mRootView.findViewById<RelativeLayout>(ViewIds.group_list_layout)
        // Reads the visibility set just above, so it must run after that assignment. When the
        // filter is visible, the group list keeps its own margin.
        if (this.mRootView.findViewById<RelativeLayout>(ViewIds.customer_filter_layout).visibility == View.VISIBLE)
            reference = null
        if (reference != null) {
            val marginLayout =
                reference.layoutParams as ViewGroup.MarginLayoutParams
            val marginReference =
                this.mRootView.findViewById<RelativeLayout>(ViewIds.customer_filter_layout).layoutParams as ViewGroup.MarginLayoutParams
            marginLayout.topMargin = marginReference.topMargin
            reference.layoutParams = marginLayout
        }

        this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_list_title)
            .setText(StringReplacer.getLocalizedString(StringRes9.customer_group))
        this.mRootView.findViewById<ConfigurableTextView>(ViewIds.group_count_title)
            .setText(StringReplacer.getLocalizedString(StringRes9.customer_group))
        // Opens the expansion web page and sets pendingCorpRefresh, so the next onResume reloads
        // corp info. Only admins send the click report.
        this.mRootView.findViewById<LinearLayout>(ViewIds.group_expansion_layout).setOnClickListener {
            JsWebLauncher.openUrl(
                this.activity, "",
                "https://work.example/wework_admin/customer/expansion/groupchat"
            )
            this.pendingCorpRefresh = true
            if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                SS.reportKeyNow(79503294, "group_expansion_click", 1)
            }
        }

        loadGroupStatistics(true)
        updateHeaderViews()
    }

    /**
     * Pairs with the register call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getSingletonHelper().unregister(this, topics)
    }

    /**
     * Leaves the shared helper on the default filter once this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CrmRoomServiceManagerHelper.setFilterCondition(CrmRoomServiceManagerHelper.createDefaultFilterCondition())
    }

    /**
     * When the fragment becomes visible, statistics reload without the cache and the group-state
     * list is rebuilt with a new adapter.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadGroupStatistics(false)
            setupGroupStateList()
        }
    }

    /**
     * Resets the shared filter, rebinds the notice bar, and reloads statistics and the group-state
     * list. It then does a corp refresh if a callback or the expansion click asked for one.
     */
    override fun onResume() {
        super.onResume()
        CrmRoomServiceManagerHelper.setFilterCondition(CrmRoomServiceManagerHelper.createDefaultFilterCondition())
        CustomerServiceUiHelper.bindNoticeBar(
            false, activity as SuperActivity, this.mRootView.findViewById(ViewIds.notice_bar_layout),
            this.mRootView.findViewById(ViewIds.notice_bar_text),
            this.mRootView.findViewById(ViewIds.notice_bar_icon), true
        ) {
            this.pendingCorpRefresh = true
        }
        this.loadGroupStatistics(false)
        this.setupGroupStateList()
        if (this.pendingCorpRefresh) {
            // The flag is cleared before the async refresh starts, so a second resume before the
            // result arrives does not start another refresh.
            this.pendingCorpRefresh = false
            ConfigManager2.get().getSaasProfileSetting().refreshCorpInfo(
                ICommonResultDataCallback { _, _ ->
                    Application.getInstance().GetProfileManager().GetCurrentProfile()
                        .refreshCorpInfo()
                    this.updateHeaderViews()
                })
        }
        if (!ConfigManager2.get()
                .getConfigOptionBooleanValue("wework_customer_dau_control_logic")
        ) {
            val customerContactUvEnabled = CustomerFeatureFlags.customerContactUvEnabled
        }
    }

    /**
     * Only message code 111 on the customer-update topic reloads the group states. That path needs
     * groupStateAdapter to be assigned already.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, obj)
        if (StringUtil.isEqual(topic, "enterprise_customer_update")) {
            if (msgCode == 111) {
                loadGroupStates()
            }
        }
    }

    /**
     * 1 is back and closes the screen. 8 is more: it reports the click and, when attached, opens
     * the app menu for app id 10088.
     */
    override fun onTopBarViewButtonClicked(view: View?, buttonId: Int) {
        if (buttonId == 1) {
            this.finish()
        } else if (buttonId == 8) {
            SS.reportKey(79505906, "click_group_more", 1)
            if (activity != null) {
                startActivity(
                    MessageHelper.get().obtainIntent_AppConversationMenuNoEnterAppActivity(
                        this.activity, 10088
                    )
                )
            }
        }
    }

    /**
     * Inflates without a parent and stores the result in mRootView, which every view lookup in
     * this class goes through.
     */
    override fun initLayout(inflater: LayoutInflater): View {
        mRootView = inflater.inflate(LayoutIds7.fragment_group_management_main, null) as ViewGroup
        return mRootView
    }

    /**
     * Always reports the click. The native statistics screen opens only when the config option is
     * false. activity!! throws if the fragment is detached.
     */
    fun openCustomerGroupStatistic() {
        SS.reportCount(SS.EmCountReportItem.CUSTOMER_GROUP_STATISTIC, 1)
        if (!ConfigManager2.get().getConfigOptionBooleanValue("open_custom_group_statistic_liteapp")) {
            GroupManagementStatisticActivity.start(activity!!)
        }
    }

    /**
     * Users who are neither an enterprise admin nor a self-rule group owner get the personal
     * setting screen with Param(false, 3). Admins and owners get the summary screen, and only when
     * context is non-null.
     */
    fun openWelcomeMessageSetting() {
        SS.Event.report("group_wlcm_msg_entrance_click")
        if (!CorpManager.get().isCurrentEnterpriseAdmin() && !EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            if (CustomerServiceToolService.getService().GetMyCustomerStat() == 2) {
                SS.Event.report("group_wlcm_msg_per_entrance_click")
                EnterpriseGrpWelcomeMessageSetActivity.start(
                    requireContext(),
                    EnterpriseGrpWelcomeMessageSetActivity.Param(false, 3)
                )
            } else {
                SS.Event.report("group_wlcm_msg_per_entrance_click")
                EnterpriseGrpWelcomeMessageSetActivity.start(
                    requireContext(),
                    EnterpriseGrpWelcomeMessageSetActivity.Param(false, 3)
                )
            }
        } else if (context != null) {
            SS.Event.report("group_wlcm_msg_corp_entrance_click")
            WwUtil.startActivity(context, Intent(context, GroupWelcomeMsgSummaryActivity::class.java))
        }
    }

    /**
     * Routing has three outcomes. Admins and self-rule owners get full deduplication. Other users
     * with customer stat 2 get the staff screen. All remaining users get an empty guide with
     * no-permission text.
     */
    fun openDeduplication() {
        SS.reportKey(79503294, "qcyqc_entrance", 1)
        if (!EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && !CorpManager.get().isCurrentEnterpriseAdmin()) {
            if (CustomerServiceToolService.getService().GetMyCustomerStat() != 2) {
                val param = GroupDeduplicationEmptyGuildActivity.Param()
                param.setTitle(StringReplacer.getLocalizedString(StringRes9.customer_deduplication_personal))
                param.setIcon(DrawableRes6.icon_deduplication_empty)
                param.setDesc(StringReplacer.getLocalizedString(StringRes9.deduplication_no_auth_empty_desc))
                // This check goes through AccountManager3 rather than CorpManager, and it only
                // chooses which bottom tip the guide shows.
                if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                    param.setBottomTips(
                        StringReplacer.getLocalizedString(StringRes9.deduplication_no_auth_empty_bottom_tips_admin)
                    )
                } else {
                    param.setBottomTips(
                        WwUtil.getStringRes(StringRes9.deduplication_no_auth_empty_bottom_tips)
                    )
                }
                val activity = activity
                if (activity != null) {
                    startActivity(GroupDeduplicationEmptyGuildActivity.createIntent(activity, param, null))
                }
            } else {
                WwUtil.startActivity(activity, Intent(activity, GroupMemberDeduplicationStaffActivity::class.java))
            }
        } else {
            WwUtil.startActivity(activity, Intent(activity, GroupMemberDeduplicationActivity::class.java))
        }
    }

    /**
     * Non-admin, non-owner users get the personal quick-reply list; others get the manager entry.
     * Both intents carry the from_managment_main extra set to true.
     */
    fun openQuickReply() {
        SS.reportKey(79505848, "click_workbench_reply", 1)
        if (!CorpManager.get().isCurrentEnterpriseAdmin() && !EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()) {
            val intent = PersonQuickReplyActivity.buildIntent(
                activity!!,
                QuickReplyActivity.QuickReplyParams(false)
            )
            intent.putExtra("from_managment_main", true)
            WwUtil.startActivity(activity, intent)
        } else {
            val intent = ManagerQuickReplyEntryActivity.obtainIntent(activity!!)
            intent.putExtra("from_managment_main", true)
            WwUtil.startActivity(activity, intent)
        }
    }

    fun setupEduEntranceIfNeeded() = Unit

    fun onEduIndustryInit() {}

    /**
     * The guide opens before the reports run. The admin report is sent in addition to the general
     * one.
     */
    fun openTransferGuide() {
        val intent = CustomerMenuGuideActivity.createIntent(activity!!)
        WwUtil.startActivity(activity, intent)
        SS.reportKey(79505857, "on_duty_transfer_group_door_all", 1)
        if (CorpManager.get().isCurrentEnterpriseAdmin()) {
            SS.reportKey(79505857, "on_job_transfer_door_admin", 1)
        }
    }

    /**
     * Government corps send an extra click report before the QR-code intro opens.
     */
    fun openJoinRoom() {
        SS.reportKey(79505658, "join_room", 1)
        if (CorpManager.get().isCurrentCorpGovIndustry()) {
            SS.reportKey(79505943, "gov_invite_group_click", 1)
        }
        GroupQrCodeIntroActivity.start(activity!!)
    }

    /**
     * Same role split as quick reply: personal sending for ordinary members, and the guide screen
     * for admins and self-rule owners, each with its own report.
     */
    fun openMassSend() {
        if (!EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && !CorpManager.get().isCurrentEnterpriseAdmin()) {
            SS.reportKey(79503294, "group_mass_send_server", 1)
            val param = CustomerServiceCreateGroupSendMsgActivity_Param()
            GroupManagementPersonalGroupSendMsgActivity.start(activity!!, param)
        } else {
            SS.reportKey(79503294, "group_mass_send_manager", 1)
            WwUtil.startActivity(activity, Intent(activity, GroupManagementGroupSendGuideActivity::class.java))
        }
    }

    private fun onChatToolsClick() {
        SS.reportKey(79505906, "click_group_chattools", 1)
        CustomerServiceCustomerContactNewFragment.openChatToolsSetting(activity)
    }

    /**
     * Opens the robot settings tips screen with the fragment's context, which may be null if the
     * fragment is detached.
     */
    private fun onAutoReplyClick() {
        SS.reportKey(79505906, "Auto_Reply_client_entrance", 1)
        MessageHelper.get().startGroupRobotAssistantSettingTipsActivity(context)
    }

    /**
     * Opens the anti-spam entry as the main entry type with 0 as its last argument; activity!!
     * requires an attached fragment.
     */
    private fun onAntiSpamClick() {
        SS.reportCount(SS.EmCountReportItem.ANTI_SPAM_MAIN_ENTRANCE, 1)
        AntiSpamEntryActivity.start(
            activity!!,
            AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_MAIN_ENTRY,
            0
        )
    }

    /**
     * Sends two separate reports before opening the sensitive-words guide.
     */
    private fun onSensitiveWordsClick() {
        SS.reportKey(79505906, "click_group_mingan", 1)
        SS.reportKey(79505376, "wecrm_finance_corps_MsgKeyClickMobileGrp", 1)
        startActivity(MessageHelper.get().obtainIntent_SensitiveWordsConfigGuideActivity(context))
    }

    private fun onRoomTemplateClick() {
        RoomTemplateLauncher.launchRoomTemplatePage(activity!!)
    }

    /**
     * Constant true, so the mass-send tool depends only on the app-availability check in
     * setupToolsGrid.
     */
    val isMassSendEnabled: Boolean
        get() = true

    /**
     * Read fresh from CorpManager on each access rather than cached.
     */
    val isGovIndustry: Boolean
        get() = CorpManager.get().isCurrentCorpGovIndustry()

    val isWelcomeMessageEnabled: Boolean
        get() = true

    /**
     * Controls whether the join-room tool is the first grid item.
     */
    val isCustomerServiceEnabled: Boolean
        get() = CustomerServiceUiHelper.isJoinRoomEnabled()

    /**
     * Asks the server for migration limits. With no error and a response, the code checks whether
     * the quota is used up: noLimit false, migrated 5, permitted 5 means the limit is reached,
     * while migrated 4 opens group selection. Error codes 230, -98009 and -98008 get a confirm
     * dialog that can lead to verification. Other errors show the server text in an alert, or a
     * generic toast.
     */
    fun checkRoomMigration() {
        NewHomeSchoolService.getService().CheckRoomMigrationInfo(
            NewHomeSchoolCgi.CheckRoomMigrationReq(),
            object : NewHomeSchoolService.CheckRoomMigrationRspCallback {
                override fun onResult(
                    errorCode: Int,
                    errorMsg: String?,
                    rsp: NewHomeSchoolCgi.CheckRoomMigrationRsp?
                ) {
                    WwLog.logDebug(TAG, "CheckRoomMigrationInfo()-->onResult:", errorCode, errorMsg, rsp)
                    val fragment = this@GroupManagementMainFragment
                    // Admins go to corp verification, other members pick an admin to contact
                    val verifyAction = Runnable {
                        // This runs only from a positive dialog button. Admins go to corp
                        // verification; other users open the admin picker with 21 as its second
                        // argument.
                        if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                            if (CorpManager.get().isCurrentCorpEduTrainIndustry()) {
                                SS.reportKey(79506063, "transfer_ww_app_verify_alert_go", 1)
                            }
                            CorpManager.get().goCorpAuthH5Page(fragment.activity)
                        } else {
                            if (CorpManager.get().isCurrentCorpEduTrainIndustry()) {
                                SS.reportKey(79506063, "transfer_ww_app_verify_alert_contact", 1)
                            }
                            AdminListHelper.get().openSelectAdminList(fragment.activity as SuperActivity?, 21, "")
                        }
                    }
                    if (errorCode == 0 && rsp != null) {
                        // The quota test is skipped when noLimit is true, so unlimited corps
                        // always go to group selection.
                        if (!rsp.noLimit && rsp.migratedCount >= rsp.permittedMigrationCount) {
                            // Only unverified edu-train corps get the verify dialog; every other
                            // over-quota case gets the limit dialog below.
                            if (CorpManager.get().isCurrentCorpEduTrainIndustry() && !rsp.corpVerify
                                && rsp.migratedCount >= rsp.permittedMigrationCount
                            ) {
                                val contactAdmin = WwUtil.getStringRes(StringRes9.contact_admin)
                                val positive = if (CorpManager.get().isCurrentEnterpriseAdmin())
                                    WwUtil.getStringRes(StringRes9.go_verify) else contactAdmin
                                DialogHelper2.showConfirmDialog(
                                    fragment.activity, "",
                                    StringReplacer.getLocalizedString(StringRes9.migration_verify_required),
                                    positive, WwUtil.getStringRes(StringRes9.cancel)
                                ) { _, which ->
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        verifyAction.run()
                                    }
                                }
                            } else {
                                SS.reportKey(79506063, "transfer_ww_above_alert", 1)
                                // got_it is the positive button and learn_more the negative one,
                                // so BUTTON_NEGATIVE opens the intro page and BUTTON_POSITIVE only
                                // sends a report.
                                DialogHelper2.showConfirmDialog(
                                    fragment.activity, "",
                                    WwUtil.getStringRes(StringRes9.migration_limit_reached),
                                    WwUtil.getStringRes(StringRes9.got_it),
                                    WwUtil.getStringRes(StringRes9.learn_more)
                                ) { _, which ->
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        SS.reportKey(79506063, "transfer_ww_above_alert_more", 1)
                                        JsWebLauncher.openUrl(
                                            fragment.activity, "",
                                            "https://work.example/wework_admin/eduTrain/move_group_intro?for_native=true&bar_style_type=3&hide_more_btn=true"
                                        )
                                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SS.reportKey(79506063, "transfer_ww_above_alert_knew", 1)
                                    }
                                }
                            }
                        } else {
                            fragment.openWxGroupSelect()
                        }
                        // Returns here so that a successful response never reaches the error
                        // handling below.
                        return
                    }
                    // Codes outside 230, -98009 and -98008 are not treated as migration-disabled:
                    // a non-empty server message goes into an alert, and otherwise a
                    // request_failed toast is shown.
                    if (errorCode != 230 && errorCode != -98009 && errorCode != -98008) {
                        if (errorMsg != null && errorMsg.isNotEmpty()) {
                            DialogHelper2.showAlertDialog(
                                fragment.activity, "", errorMsg,
                                WwUtil.getStringRes(StringRes9.got_it), ""
                            )
                            return
                        }
                        ToastUtil.showToastText(WwUtil.getStringRes(StringRes9.request_failed))
                        return
                    }
                    // A blank or null server message falls back to migration_disabled. For admins
                    // the message stays the same, and only the positive label changes to
                    // go_verify.
                    var message = errorMsg?.takeIf { it.isNotBlank() }
                        ?: WwUtil.getStringRes(StringRes9.migration_disabled)
                    var positive = WwUtil.getStringRes(StringRes9.contact_admin)
                    if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                        message = errorMsg?.takeIf { it.isNotBlank() }
                            ?: WwUtil.getStringRes(StringRes9.migration_disabled)
                        positive = WwUtil.getStringRes(StringRes9.go_verify)
                    }
                    if (CorpManager.get().isCurrentCorpEduTrainIndustry()) {
                        SS.reportKey(79506063, "transfer_ww_app_above_disable", 1)
                    }
                    DialogHelper2.showConfirmDialog(
                        fragment.activity, "", message, positive,
                        WwUtil.getStringRes(StringRes9.cancel)
                    ) { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            verifyAction.run()
                        }
                    }
                }
            })
    }

    private class ScrollListener : RecyclerView.OnScrollListener()

    companion object {
        /**
         * Log tag used by every WwLog and Logger3 call in this class.
         */
        const val TAG = "GroupManagementMainFragment"
    }
}
