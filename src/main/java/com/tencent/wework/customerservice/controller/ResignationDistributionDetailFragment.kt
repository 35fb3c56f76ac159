/*
 * Shows the outcome of a customer handover card as a list: a header, an optional row of two tabs,
 * and customer rows, with a notice line when the selected tab is empty. initView reads the
 * launching Param from the intent. refreshParam turns the card's items into a
 * GetSucceedCardInfoReq for CardDistributionViewModel, and each loaded CardListData comes back
 * through createCells. createCells chooses cells by the response's isFinishedSucceed flag and the
 * selected tab. A tab click flips isAddTab, sets needsRefresh and calls onDataRefresh, which runs
 * the request path again so createCells rebuilds the list; isOnJobInherit and isWaiterCard change
 * wording, tab order and navigation throughout.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.model.FriendAddType
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.ContactListItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoReq
import com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItem
import com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItemWithStat
import com.tencent.wework.foundation.model.pb.WwRichmessage.SucceedCardMsg
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback
import com.tencent.weworklocal.foundation.model.User

import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import unnamed.AccountManager3
import unnamed.CardDistributionViewModel
import unnamed.CardListData
import unnamed.CardListParam
import unnamed.CellViewHolder
import unnamed.ColorRes
import unnamed.ConfigManager2
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.DrawableRes
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.ParcelUtil
import unnamed.ReleaseConfig
import unnamed.ResourceStrings
import unnamed.SayHiDialogHelper
import unnamed.StringRes
import unnamed.StringUtil2
import unnamed.TimeFormatUtil
import unnamed.UserService
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

class ResignationDistributionDetailFragment : EasyListFragment<CardListParam, CardListData>() {

    /**
     * Set in initView from the "param" intent extra. Every cell, refreshParam and isWaiterCard
     * read it, so nothing may touch it before initView has run.
     */
    private lateinit var param: Param
    private var hasSucceedCustomers = false
    /**
     * Holds the last data given to createCells. refreshParam passes it back in CardListParam, and
     * the header's debug long press dumps its response.
     */
    private var listData: CardListData? = null
    /**
     * True while the list shows items whose stat is 1, false while it shows items whose stat is 2.
     * createCells reads it to choose rows and the tab highlight, and the tab click handlers flip
     * it.
     */
    private var isAddTab = true
    /**
     * Lets createCells choose the starting tab only on the first build, so later reloads keep the
     * tab the user picked.
     */
    private var isFirstBuild = true
    /**
     * Every tab click sets this before calling onDataRefresh, and refreshParam passes it into
     * CardListParam; no code here sets it back to false.
     */
    private var needsRefresh = false

    /**
     * Draws the header in one of two modes chosen by HeaderData.isStateOk. When isStateOk is true,
     * the title uses the loaded customer count. When it is false, title and description use the
     * card's own item count and send time. Both modes fill in text from an asynchronous lookup of
     * the card's adminvid, so part of the header appears only after that user arrives.
     */
    private inner class HeaderCell(data: HeaderData) : ListCell<HeaderData>(data) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            with(viewHolder.itemView) {
                // isStateOk is the response's isFinishedSucceed flag and total is the size of the
                // loaded customer list, both set in createCells.
                if (data.isStateOk) {
                    val title =
                        if (param.isOnJobInherit) {
                            // For on-job waiter cards the title takes no count; other on-job cards
                            // and non-on-job cards put total into it.
                            if (isWaiterCard()) {
                                ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_48)
                            } else {
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_49,
                                    data.total
                                )
                            }
                        } else {
                            ResourceStrings.getString(
                                StringRes.ResignationDistributionDetailFragment_Strings_52,
                                data.total
                            )
                        }
                    // header_extra is hidden in both modes.
                    ViewUtil.setVisible(findViewById<View>(ViewIds.header_extra), false)
                    findViewById<TextView>(ViewIds.header_title).text = title
                    // The description waits for the user lookup. When adminvid is the enterprise's
                    // current super admin, the name goes through the common_superadmin format. A
                    // null user leaves the name null.
                    UserService.get().getUserByIdWithScene(data.data.adminvid, 4, 0) { i, user ->

                        val name = if (CorpManager.get()
                                .isCurrentEnterpriseSuperAdmin(this@HeaderCell.data.data.adminvid)
                        ) {
                            WwUtil.formatStringRes(StringRes.common_superadmin, user?.displayName)
                        } else {
                            user?.displayName
                        }

                        // Three wordings: on-job waiter (name only), other on-job cards (name and
                        // total), and everything else (name only).
                        if (param.isOnJobInherit) {
                            if (isWaiterCard()) {
                                findViewById<TextView>(ViewIds.header_desc).text =
                                    ResourceStrings.getString(
                                        StringRes.ResignationDistributionDetailFragment_Strings_41,
                                        name
                                    )
                            } else {
                                findViewById<TextView>(ViewIds.header_desc).text =
                                    ResourceStrings.getString(
                                        StringRes.ResignationDistributionDetailFragment_Strings_42,
                                        name,
                                        data.total
                                    )
                            }
                        } else {
                            findViewById<TextView>(ViewIds.header_desc).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_43,
                                    name
                                )
                        }
                    }

                } else {
                    ViewUtil.setVisible(findViewById<View>(ViewIds.header_extra), false)

                    // Same admin name lookup as in the other mode, but here both title and
                    // description are set inside the callback. Until the user arrives, the title
                    // keeps whatever text the view already had.
                    UserService.get().getUserByIdWithScene(data.data.adminvid, 4, 0) { i, user ->
                        val name = if (CorpManager.get()
                                .isCurrentEnterpriseSuperAdmin(this@HeaderCell.data.data.adminvid)
                        ) {
                            WwUtil.formatStringRes(StringRes.common_superadmin, user?.displayName)
                        } else {
                            user?.displayName
                        }

                        // The counts in this mode come from the card's itemlist, not from the
                        // loaded list; a null itemlist counts as 0.
                        if (isWaiterCard()) {
                            findViewById<TextView>(ViewIds.header_title).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_45,
                                    name,
                                    this@HeaderCell.data.data.itemlist?.size ?: 0
                                )
                        } else {
                            findViewById<TextView>(ViewIds.header_title).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_44,
                                    name,
                                    this@HeaderCell.data.data.itemlist?.size ?: 0
                                )
                        }

                        WwLog.logInfo(TAG, "timeInfo", this@HeaderCell.data.data.time)
                        // The card time is in seconds. Multiplying by 1000L turns it into
                        // milliseconds as a Long, so a large second count cannot overflow Int
                        // arithmetic.
                        var time = TimeFormatUtil.formatTime(this@HeaderCell.data.data.time * 1000L, true)
                        // The two Time objects let isSameDay compare the card time with the
                        // current time.
                        val currTime: Time = Time()
                        currTime.setToNow()
                        val timeTime: Time = Time()
                        timeTime.set(this@HeaderCell.data.data.time * 1000L)

                        // A time on the same day, or on the day before, is wrapped in a prefix
                        // format. Any older time stays as formatTime returned it.
                        if (TimeFormatUtil.isSameDay(currTime, timeTime)) {
                            time = WwUtil.formatStringRes(StringRes.CommProcImp_Strings_279, time)
                        } else if (TimeFormatUtil.isYesterday(this@HeaderCell.data.data.time * 1000L)) {
                            time = WwUtil.formatStringRes(StringRes.CommProcImp_Strings_208, time)
                        }

                        // Same three-way choice as in the other mode. On-job cards add the count
                        // and the time; other cards show the time alone.
                        if (param.isOnJobInherit) {
                            if (isWaiterCard()) {
                                findViewById<TextView>(ViewIds.header_desc).text =
                                    ResourceStrings.getString(
                                        StringRes.ResignationDistributionDetailFragment_Strings_46,
                                        name,
                                        this@HeaderCell.data.data.itemlist?.size ?: 0,
                                        time
                                    )
                            } else {
                                findViewById<TextView>(ViewIds.header_desc).text =
                                    ResourceStrings.getString(
                                        StringRes.ResignationDistributionDetailFragment_Strings_47,
                                        name,
                                        this@HeaderCell.data.data.itemlist?.size ?: 0,
                                        time
                                    )
                            }
                        } else {
                            findViewById<TextView>(ViewIds.header_desc).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_50,
                                    time
                                )
                        }

                    }
                }

                // Only non-publish builds get this long press. It opens a debug screen with the
                // last response's toString, and returning true consumes the long press.
                if (!ReleaseConfig.isPublish) {
                    findViewById<RelativeLayout>(ViewIds.header_container).setOnLongClickListener {
                        ConfigManager2.get().startDebugInfoActivity(activity, listData?.response?.toString())
                        true
                    }
                }
            }
        }

        /**
         * Header rows come from their own layout, which holds the header_title, header_desc,
         * header_extra and header_container views used above.
         */
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutIds.item_resignation_distribution_header, parent)
        }
    }

    /**
     * Draws the two tabs with counts from SwitchTabData and wires their clicks to change isAddTab
     * and reload. Clicking the tab that is already selected does nothing, because each listener
     * checks isAddTab before acting.
     */
    private inner class TabSwitchCell(data: SwitchTabData) : ListCell<SwitchTabData>(data) {

        /**
         * Any two TabSwitchCells count as the same item, so a reload updates the existing tab row
         * in place rather than removing and inserting it.
         */
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            return if (cell?.data?.javaClass != data.javaClass || cell !is TabSwitchCell) {
                super.areItemsTheSame(cell)
            } else true
        }

        /**
         * Returning false makes every diff rebind this row, so new counts and the new highlight
         * are drawn after each reload.
         */
        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            with(viewHolder.itemView) {

                if (param.isOnJobInherit) {
                    // For on-job waiter cards the order is reversed. The first tab shows the stat
                    // 2 count and the second the stat 1 count, so selectAdd highlights the second
                    // tab, and a click on the first tab sets isAddTab to false.
                    if (isWaiterCard()) {
                        findViewById<TextView>(ViewIds.first_tab_text).text =
                            if (data.allReject)
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_51,
                                    data.hasRejectNum
                                )
                            else
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_53,
                                    data.hasRejectNum
                                )

                        findViewById<TextView>(ViewIds.second_tab_text).text =
                            ResourceStrings.getString(
                                StringRes.ResignationDistributionDetailFragment_Strings_54,
                                data.hasAddNum
                            )
                        if (data.selectAdd) {
                            highlightSecondTab(this)
                        } else {
                            highlightFirstTab(this)
                        }
                        // Order in each handler: report the click, switch the list, mark the
                        // refresh, then call onDataRefresh, which leads back through refreshParam
                        // and createCells.
                        findViewById<RelativeLayout>(ViewIds.first_tab).setOnClickListener {
                            if (isAddTab) {
                                val userId = 79505857
                                val key = "follower_staff_done_push_fail_tab_click"
                                SS.report(userId, key, 1)
                                isAddTab = false
                                needsRefresh = true
                                onDataRefresh()
                            }
                        }
                        findViewById<RelativeLayout>(ViewIds.second_tab).setOnClickListener {
                            if (!isAddTab) {
                                val userId = 79505857
                                val key = "follower_staff_done_push_success_tab_click"
                                SS.report(userId, key, 1)
                                isAddTab = true
                                needsRefresh = true
                                onDataRefresh()
                            }
                        }
                    } else {
                        // Other on-job cards put the stat 1 count first and the stat 2 count
                        // second, the same order as the non-on-job branch below.
                        findViewById<TextView>(ViewIds.first_tab_text).text =
                            ResourceStrings.getString(
                                StringRes.ResignationDistributionDetailFragment_Strings_54,
                                data.hasAddNum
                            )
                        findViewById<TextView>(ViewIds.second_tab_text).text =
                            if (data.allReject)
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_51,
                                    data.hasRejectNum
                                )
                            else
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_53,
                                    data.hasRejectNum
                                )

                        if (data.selectAdd) {
                            highlightFirstTab(this)
                        } else {
                            highlightSecondTab(this)
                        }
                        findViewById<RelativeLayout>(ViewIds.first_tab).setOnClickListener {
                            if (!isAddTab) {
                                val userId = 79505857
                                val key = "takeover_staff_done_push_success_tab_click"
                                SS.report(userId, key, 1)
                                isAddTab = true
                                needsRefresh = true
                                onDataRefresh()
                            }
                        }
                        findViewById<RelativeLayout>(ViewIds.second_tab).setOnClickListener {
                            if (isAddTab) {
                                val userId = 79505857
                                val key = "takeover_staff_done_push_fail_tab_click"
                                SS.report(userId, key, 1)
                                isAddTab = false
                                needsRefresh = true
                                onDataRefresh()
                            }
                        }
                    }

                } else {
                    // Non-on-job cards use their own set of strings but the same tab order as
                    // on-job non-waiter cards: stat 1 first, stat 2 second.
                    findViewById<TextView>(ViewIds.first_tab_text).text =
                        ResourceStrings.getString(
                            StringRes.ResignationDistributionDetailFragment_Strings_36,
                            data.hasAddNum
                        )

                    findViewById<TextView>(ViewIds.second_tab_text).text =
                        if (data.allReject)
                            ResourceStrings.getString(
                                StringRes.ResignationDistributionDetailFragment_Strings_37,
                                data.hasRejectNum
                            )
                        else
                            ResourceStrings.getString(
                                StringRes.ResignationDistributionDetailFragment_Strings_38,
                                data.hasRejectNum
                            )

                    if (data.selectAdd) {
                        highlightFirstTab(this)
                    } else {
                        highlightSecondTab(this)
                    }
                    findViewById<RelativeLayout>(ViewIds.first_tab).setOnClickListener {
                        if (!isAddTab) {
                            isAddTab = true
                            needsRefresh = true
                            // Here the state changes before the report call. Both still happen
                            // before onDataRefresh, so createCells sees the new isAddTab.
                            SS.report(79503294, "quit_waiter_distribution_done_success", 1)
                            onDataRefresh()
                        }
                    }

                    findViewById<RelativeLayout>(ViewIds.second_tab).setOnClickListener {
                        if (isAddTab) {
                            isAddTab = false
                            needsRefresh = true
                            SS.report(79503294, "quit_waiter_distribution_done_fail", 1)
                            onDataRefresh()
                        }
                    }
                }
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutIds.item_resignation_distribution_tab, parent)
        }

        /**
         * Gives the first tab the selected color and its indicator, and clears the second.
         * highlightSecondTab mirrors it, so after either call exactly one indicator is visible.
         */
        private fun highlightFirstTab(itemView: View) {
            with(itemView) {
                findViewById<TextView>(ViewIds.first_tab_text).setTextColor(
                    WwUtil.getColorFallback(ColorRes.tab_selected_color)
                )
                findViewById<TextView>(ViewIds.second_tab_text).setTextColor(
                    WwUtil.getColorFallback(ColorRes.tab_normal_color)
                )
                ViewUtil.setVisible(findViewById<View>(ViewIds.first_tab_indicator), true)
                ViewUtil.setVisible(findViewById<View>(ViewIds.second_tab_indicator), false)
            }
        }

        private fun highlightSecondTab(itemView: View) {
            with(itemView) {
                findViewById<TextView>(ViewIds.first_tab_text).setTextColor(
                    WwUtil.getColorFallback(ColorRes.tab_normal_color)
                )
                findViewById<TextView>(ViewIds.second_tab_text).setTextColor(
                    WwUtil.getColorFallback(ColorRes.tab_selected_color)
                )
                ViewUtil.setVisible(findViewById<View>(ViewIds.first_tab_indicator), false)
                ViewUtil.setVisible(findViewById<View>(ViewIds.second_tab_indicator), true)
            }
        }
    }

    /**
     * Shows one line of text; createCells uses it when the selected tab has no customers.
     */
    private class NoticeTextCell(data: String) : ListCell<String>(data) {
        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            with(viewHolder.itemView) {
                findViewById<TextView>(ViewIds.notice_text).text = data
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutIds.item_resignation_distribution_notice, parent)
        }
    }

    /**
     * One customer row in a ContactListItemView: name, avatar, an optional subtitle naming the
     * previous owner, a corp suffix on the title, and an optional status text on the right.
     * Several of these arrive through callbacks, so the row is first drawn with the data at hand
     * and updated as each lookup answers.
     */
    private inner class CustomerCell(data: CustomerData) : ListCell<CustomerData>(data) {

        /**
         * Two CustomerCells are the same item when their users share a remoteId; any other pairing
         * falls back to the base check.
         */
        override fun areItemsTheSame(cell: ListCell<*>?): Boolean {
            return if (cell?.data?.javaClass != data.javaClass || cell !is CustomerCell) {
                super.areItemsTheSame(cell)
            } else cell.data.user.remoteId == data.user.remoteId
        }

        /**
         * Returning false makes every reload rebind the row, which runs the lookups below again.
         */
        override fun areContentsTheSame(cell: ListCell<*>?): Boolean {
            return false
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            // The as? cast gives null if the holder's view is not a ContactListItemView, and every
            // later call on itemView is then skipped through ?.
            val itemView = viewHolder.itemView as? ContactListItemView

            itemView?.setTitle(data.user.displayName)
            itemView?.detailTv?.textSize = 13f
            // Waiter rows clear the subtitle. Other rows look up the item's oldServiceVid and show
            // that user's display name in a format string; a null user leaves the subtitle
            // unchanged.
            if (isWaiterCard()) {
                itemView?.setSubTitle("")
            } else {
                UserService.get().getUserByIdWithScene(data.item.item.oldServiceVid, 22, 0) { i, user ->
                    if (user != null) {
                        itemView?.setSubTitle(
                            WwUtil.formatStringRes(
                                StringRes.ResignationDistributionDetailFragment_String_2,
                                user.displayName
                            )
                        )
                    }
                }
            }

            // Shifts the row 5 dp from the left and clears the right indicator icon; the avatar
            // falls back to default_avatar.
            ViewUtil.setMargin(itemView, WwUtil.dpToPxInt(5F), 0, 0, 0)
            itemView?.setRightIndicatorIcon(0)
            itemView?.setPhotoImage(data.user.headUrl, DrawableRes.default_avatar)

            // Draws the corp suffix now if the user abstract is already cached, and again from the
            // updateUsers callback once the abstract has been refreshed.
            updateTitleWithCorp(itemView)

            val callback = IGetUserByIdCallback { i, users ->
                updateTitleWithCorp(itemView)
            }

            ConversationManager.get().updateUsers(
                arrayListOf<Long>(data.user.remoteId), UserSceneType(24, 0), callback
            )
            // Status text appears only when showDetail is set. For stat 2, failType 0 gets one
            // string and any other failType gets another; stat 1 gets a third; any other stat
            // clears the text. Example: showDetail true, stat 2, failType 3 gives Strings_9.
            if (data.showDetail) {

                if (data.item.stat == 2) {
                    if (data.item.failType == 0) {
                        itemView?.setRightDesc(
                            ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_10),
                            null,
                            null
                        )
                    } else {
                        itemView?.setRightDesc(
                            ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_9),
                            null,
                            null
                        )
                    }
                } else if (data.item.stat == 1) {
                    itemView?.setRightDesc(
                        WwUtil.getStringRes(StringRes.ResignationDistributionDetailFragment_Strings_11), null, null
                    )
                } else {
                    itemView?.setRightDesc("", null, null)
                }
            } else {
                itemView?.setRightDesc("", null, null)
            }

            // A tap opens the contact screen that openCustomerDetail picks from the row's stat and
            // user type.
            itemView?.setOnClickListener {
                openCustomerDetail(data)
            }
        }

        // Appends the WeChat or external corp name to the title once the user abstract is cached.
        private fun updateTitleWithCorp(itemView: ContactListItemView?) {
            // With no cached abstract, the title stays the plain display name set in
            // onBindViewHolder.
            val user = ConversationManager.get().getUserAbstractFromCache(data.user.remoteId) ?: return

            val bWeixinXid: Boolean = User.isWeixinXidUser(user.getIdentity())

            var corpNameDesc: CharSequence = ""

            var nameColor = 0

            // A WeChat xid user gets the WeChat suffix. A user of another corp (corpId above 0 and
            // not the account's corp) gets the masked corp name. Anyone else gets no suffix.
            if (bWeixinXid) {
                corpNameDesc = WwUtil.formatStringRes(
                    StringRes.common_sbc_at_append,
                    WwUtil.getStringRes(StringRes.common_wechat)
                )
                nameColor = ColorRes.wechat_name_color
            } else if (user.getCorpId() > 0 && user.getCorpId() != AccountManager3.get().getCorpId()) {
                val tempName =
                    CorpManager.get().getMaskedCorpName(user.getCorpId(), false, "")
                // An empty masked name triggers a refresh of that corp's brief info. Its callback
                // calls this method again, which adds the suffix once the name is known; until
                // then the title has no suffix.
                if (StringUtil2.isEmpty(tempName)) {
                    CorpManager.get().refreshCorpBriefInfoList(user.getCorpId()) { pAddCorpList, pRemoveCorpList ->
                        updateTitleWithCorp(itemView)
                    }
                } else {
                    corpNameDesc = WwUtil.formatStringRes(
                        StringRes.common_sbc_at_append,
                        tempName
                    )
                }
                nameColor = ColorRes.corp_name_color
            }

            // When no suffix was built, including the case that waits on the refresh above, the
            // color goes back to 0, so setTitle gets no name color.
            if (corpNameDesc.isEmpty()) {
                nameColor = 0
            }
            itemView?.setTitle(data.user.displayName, corpNameDesc, nameColor)
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            // The row view is built in code, not inflated, which is why onBindViewHolder can cast
            // itemView to ContactListItemView.
            return CellViewHolder(ContactListItemView(context))
        }
    }

    /**
     * Builds the request from the launching card alone: its strkey, plus one new SucceedCardItem
     * for each card item, copying only customerVid and oldServiceVid. type is 1 for waiter cards
     * and 0 otherwise. needsRefresh and the last listData travel along in CardListParam. Example:
     * a card with 3 items gives an itemlist of 3 copies.
     */
    override fun refreshParam(): CardListParam? {
        val req = GetSucceedCardInfoReq().also {
            it.strkey = param.cardMsg.strkey
            val list = param.cardMsg.itemlist.map {
                SucceedCardItem().also { i ->
                    i.customerVid = it.customerVid
                    i.oldServiceVid = it.oldServiceVid
                }
            }
            it.itemlist = list.toTypedArray()
            it.type = if (isWaiterCard()) 1 else 0
        }
        return CardListParam(
            req, needsRefresh, listData
        )
    }

    /**
     * The title depends only on isOnJobInherit; top bar button 1 sends a back press to the
     * activity.
     */
    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        topBarView.setDefaultStyle(
            ResourceStrings.getString(
                if (param.isOnJobInherit) StringRes.ResignationDistributionDetailFragment_Strings_23
                else StringRes.ResignationDistributionDetailFragment_Strings_22
            )
        )
        topBarView.setOnButtonClickedListener { view, i ->
            if (i == 1) {
                activity?.onBackPressed()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        // Both !! calls throw if the activity or the "param" extra is missing; start() is what
        // puts that extra in.
        param = activity!!.intent?.getParcelableExtra<Param>("param")!!

        // With no item animator, rows change without animation when the tabs switch.
        recyclerView.itemAnimator = null
        recyclerView.setBackgroundColor(WwUtil.getColorFallback(ColorRes.list_bg_color))

        recyclerView.addOnScrollListener(ScrollListener())

        // The say hi button is hidden for on-job cards and when msgId is not above 0. Otherwise
        // its text and enabled state follow cardMsg.bHasChat, and it stays disabled when a chat
        // already exists.
        if (param.isOnJobInherit || param.msgId <= 0) {
            ViewUtil.setVisible(requireView().findViewById<ConfigurableTextView?>(ViewIds.say_hi_btn), false)
        } else {
            ViewUtil.setVisible(requireView().findViewById<ConfigurableTextView?>(ViewIds.say_hi_btn), true)
            requireView().findViewById<ConfigurableTextView>(ViewIds.say_hi_btn).text =
                if (param.cardMsg.bHasChat) WwUtil.getStringRes(StringRes.ResignationDistributionDetailFragment_Strings_13)
                else WwUtil.getStringRes(StringRes.ResignationDistributionDetailFragment_Strings_14)
            requireView().findViewById<ConfigurableTextView>(ViewIds.say_hi_btn).isEnabled = !param.cardMsg.bHasChat

            requireView().findViewById<ConfigurableTextView>(ViewIds.say_hi_btn).setOnClickListener {

                SS.eventReporter.report("independent_quit_corp_detail_customer_sayhi_in")

                // The dialog text nests a second format string, filled with the card's succCnt,
                // inside the first.
                val toastStr = WwUtil.formatStringRes(
                    StringRes.ResignationDistributionDetailFragment_Strings_7,
                    ResourceStrings.getString(
                        StringRes.ResignationDistributionDetailFragment_Strings_8,
                        param.cardMsg.succCnt
                    )
                )

                // Once the dialog calls back, the button is disabled and shows the same text as
                // when bHasChat was already true.
                SayHiDialogHelper.show(activity!!, toastStr, param.msgId, 2) {
                    requireView().findViewById<ConfigurableTextView>(ViewIds.say_hi_btn).isEnabled = false
                    requireView().findViewById<ConfigurableTextView>(ViewIds.say_hi_btn).text =
                        WwUtil.getStringRes(StringRes.ResignationDistributionDetailFragment_Strings_13)
                }

            }
        }
    }

    /**
     * Rebuilds the whole list on each load; null data gives an empty list. Otherwise a header
     * comes first. When isFinishedSucceed is set, customers are split by stat into a stat 1 list
     * and a stat 2 list, and a tab row with both counts follows. Then only the selected list is
     * shown, sorted by pinyin, or a notice if that list is empty. When the flag is not set, every
     * customer is shown, sorted, with showDetail true and no tabs.
     */
    override fun createCells(data: CardListData?, isLoadMore: Boolean): List<ListCell<*>> {
        val cells = mutableListOf<ListCell<*>>()
        // Stored for refreshParam and the debug long press.
        this.listData = data
        data?.let {
            cells.add(HeaderCell(HeaderData(param.cardMsg, data.response.isFinishedSucceed, data.customerList.size)))
            if (it.response.isFinishedSucceed) {
                // Items whose stat is neither 1 nor 2 appear in neither tab.
                val finishSucceedCustomer = data.customerList.filter { it.item.stat == 1 }
                val errorCustomer = data.customerList.filter { it.item.stat == 2 }
                // On the first build, open the failed tab when nothing succeeded or for waiter cards.
                if (isFirstBuild) {
                    // Example: on the first build with 0 stat 1 items and 2 stat 2 items, the stat
                    // 2 tab opens; waiter cards always start there.
                    if (finishSucceedCustomer.isEmpty() || isWaiterCard()) {
                        isAddTab = false
                    }
                    isFirstBuild = false
                }
                // isAllReject is true when there are no stat 2 items, or when every stat 2 item
                // has failType 0. Example: failTypes 0, 0 and 5 mean 2 of 3 match, so it is false.
                val isAllReject = if (errorCustomer.isNullOrEmpty()) {
                    true
                } else {
                    errorCustomer.filter {
                        it.item.failType == 0
                    }.size == errorCustomer.size
                }

                cells.add(
                    TabSwitchCell(
                        SwitchTabData(
                            hasAddNum = finishSucceedCustomer.size,
                            hasRejectNum = errorCustomer.size,
                            selectAdd = isAddTab,
                            allReject = isAllReject
                        )
                    )
                )
                // Rows on this tab keep each CustomerData exactly as it was loaded, including its
                // showDetail.
                if (isAddTab) {
                    if (finishSucceedCustomer.isNotEmpty()) {
                        Collections.sort(finishSucceedCustomer, PinyinComparator())
                        finishSucceedCustomer.forEach {
                            cells.add(CustomerCell(it))
                        }
                    } else {
                        // The empty notice wording depends on isOnJobInherit and, for on-job
                        // cards, on isWaiterCard.
                        val emptyWording = if (param.isOnJobInherit) {
                            if (isWaiterCard()) {
                                ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_35)
                            } else {
                                ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_33)
                            }
                        } else {
                            ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_34)
                        }
                        cells.add(NoticeTextCell(emptyWording))
                    }
                } else {
                    if (errorCustomer.isNotEmpty()) {

                        // Computed the same way as isAllReject, on a list known to be non-empty,
                        // so here the two values agree.
                        val allReject = errorCustomer.filter {
                            it.item.failType == 0
                        }.size == errorCustomer.size
                        Collections.sort(errorCustomer, PinyinComparator())
                        // Status details appear only on non-waiter cards with at least one stat 2
                        // item whose failType is not 0. Example: failTypes 0 and 2 on a non-waiter
                        // card give showDetail true.
                        val showDetail = !isWaiterCard() && !allReject
                        val itemList = errorCustomer.map {
                            CustomerData(it.item, it.user, showDetail)
                        }
                        itemList.forEach {
                            cells.add(CustomerCell(it))
                        }
                        hasSucceedCustomers = true
                        if (allReject) {
                            // fail_tip_text belongs to the fragment layout, not to a cell, so it
                            // is found through requireView. It is rewritten only when the stat 2
                            // tab has rows, with one wording when every failType is 0 and another
                            // otherwise.
                            requireView().findViewById<ConfigurableTextView>(ViewIds.fail_tip_text).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_17,
                                    errorCustomer.size
                                )
                        } else {
                            requireView().findViewById<ConfigurableTextView>(ViewIds.fail_tip_text).text =
                                ResourceStrings.getString(
                                    StringRes.ResignationDistributionDetailFragment_Strings_18,
                                    errorCustomer.size
                                )
                        }

                    } else {
                        val emptyWording = if (param.isOnJobInherit) {
                            if (isWaiterCard()) {
                                ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_40)
                            } else {
                                ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_39)
                            }
                        } else {
                            ResourceStrings.getString(StringRes.ResignationDistributionDetailFragment_Strings_32)
                        }
                        cells.add(NoticeTextCell(emptyWording))
                    }
                }
            } else {
                // Sorts data.customerList in place, so listData, which points at the same data,
                // keeps the sorted order too.
                Collections.sort(data.customerList, PinyinComparator())
                val newCustomers = data.customerList.map {
                    CustomerData(it.item, it.user, true)
                }
                newCustomers.forEach {
                    cells.add(CustomerCell(it))
                }
            }
        }
        return cells
    }

    /**
     * One row's data: the card item with its stat and failType, the resolved user, and whether the
     * row shows a status text on the right.
     */
    data class CustomerData(
        val item: SucceedCardItemWithStat,
        val user: User,
        val showDetail: Boolean = false,
    )

    /**
     * isStateOk mirrors the response's isFinishedSucceed flag; total is the number of loaded
     * customers.
     */
    data class HeaderData(
        val data: SucceedCardMsg,
        val isStateOk: Boolean,
        val total: Int,
    )

    /**
     * Orders rows by the uppercase pinyin of the display name. Names with a key come before names
     * without one, keys starting with an ASCII letter come before other keys, and within a group
     * plain string order decides. Example: "LI", then "WANG", then "1A", then a row with no key.
     */
    class PinyinComparator : Comparator<CustomerData> {

        override fun compare(lhs: CustomerData, rhs: CustomerData): Int {
            var sortKey: String? = getPinyinSortKey(lhs)
            val sortKeyRight: String? = getPinyinSortKey(rhs)
            // Null or empty keys sort after any non-empty key, and two of them compare equal.
            if (StringUtil.isNullOrEmpty(sortKey) && !StringUtil.isNullOrEmpty(sortKeyRight)) {
                return 1
            }
            if (!StringUtil.isNullOrEmpty(sortKey) && StringUtil.isNullOrEmpty(sortKeyRight)) {
                return -1
            }
            if (StringUtil.isNullOrEmpty(sortKey) && StringUtil.isNullOrEmpty(sortKeyRight)) {
                return 0
            }
            // Only the first character decides the letter group; compareTo on the full keys breaks
            // ties within a group.
            val leftFirst: Char = if (sortKey!!.length > 0) sortKey[0] else ' '
            val rightFirst: Char = if (sortKeyRight!!.length > 0) sortKeyRight[0] else ' '
            if (isAsciiLetter(leftFirst) && !isAsciiLetter(rightFirst)) {
                return -1
            }
            return if (!isAsciiLetter(leftFirst) && isAsciiLetter(rightFirst)) {
                1
            } else sortKey.compareTo(sortKeyRight)
        }

        /**
         * getPinyin writes its result into the AtomicReference. A blank display name is passed as
         * "". A null user or an unset reference gives null, which compare sorts last. Uppercasing
         * with the default locale keeps case from splitting the order.
         */
        private fun getPinyinSortKey(metaContactInfo: CustomerData?): String? {
            var result: String? = null
            if (metaContactInfo?.user != null) {
                val pinyinInfo = AtomicReference<String>()
                PinYinMatch.getPinyin(
                    if (StringUtil.isEmptyText(metaContactInfo.user.displayName)) ""
                    else metaContactInfo.user.displayName.toString(),
                    pinyinInfo
                )
                if (pinyinInfo.get() != null) {
                    result = pinyinInfo.get().uppercase(Locale.getDefault())
                }
            }
            return result
        }

        /**
         * Only ASCII letters count, so a first character that is a digit or a non-Latin letter
         * puts the key in the later group.
         */
        private fun isAsciiLetter(ch: Char): Boolean {
            return ch in 'a'..'z' || ch in 'A'..'Z'
        }
    }

    /**
     * The view model is obtained through ViewModelProviders with this fragment as owner.
     */
    override fun initViewModel(): EasyViewModel<CardListParam, CardListData> {
        return ViewModelProviders.of(this).get(CardDistributionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment layout holds say_hi_btn and fail_tip_text, which initView and createCells
        // find through requireView.
        return inflater.inflate(LayoutIds.fragment_resignation_distribution_detail, container, false)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Chooses among three routes. Stat 2 items open the contact screen as a personal card from
     * this conversation, with the item's oldServiceVid as card source. WeChat xid users open with
     * friend add type 127. Everyone else opens with friend add type 104, through a short call for
     * waiter cards and a full call otherwise.
     */
    private fun openCustomerDetail(data: CustomerData) {

        if (data.item.stat == 2) {
            val intent = ContactDetailActivity_Params().also {
                it.isFromPersonCard = true
                it.conversationId = param.conversationId
                // The send time is the current clock in whole seconds.
                it.personalCardSendTime = System.currentTimeMillis() / 1000
                // Writes the card source onto the user's own info object, so the User held by this
                // row changes as well; a null info skips this step.
                data.user.info?.let { info ->
                    info.cardSourceVid = data.item.item.oldServiceVid
                    data.user.info = info
                }
            }
            ContactNavigator.get().startByFriendType_ContactDetailActivity(
                context,
                data.user,
                FriendAddType(
                    182,
                    182,
                    0,
                    data.item.item.oldServiceVid
                ),
                -1,
                null,
                UserSceneType(11, 0),
                intent
            )

        } else if (data.user?.isWeixinXidUser == true) {
            ContactNavigator.get().startByFriendType_ContactDetailActivity(
                context,
                data.user,
                FriendAddType(127, 127, 0),
                -1,
                null,
                UserSceneType(24, 0),
                null
            )
        } else {
            if (isWaiterCard()) {
                ContactNavigator.get().startByFriendType_ContactDetailActivity(
                    activity!!,
                    data.user,
                    104
                )
            } else {
                ContactNavigator.get().startContactDetailActivity(
                    activity!!,
                    -1,
                    data.user,
                    -1,
                    false,
                    false,
                    null, UserSceneType(24, 0),
                    ContactDetailActivity_Params().also {
                        it.friendAddType = FriendAddType(104)
                    }
                )
            }
        }
    }

    /**
     * Card types 3 and 4 are waiter cards. This check drives header text, tab order, subtitles,
     * showDetail, the request type and navigation.
     */
    private fun isWaiterCard(): Boolean {
        return (param.cardMsg.catrdType == 3 || param.cardMsg.catrdType == 4)
    }

    companion object {
        val TAG = "ResignationDistributionDetailFragment"

        @JvmStatic
        fun start(param: Param, context: Context) {
            // Hosts the fragment in BaseContentActivity, named through the "fragment_class" extra.
            // The "param" key must match the one initView reads.
            val intent = Intent(context, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", ResignationDistributionDetailFragment::class.java.name)
            intent.putExtra("param", param)
            WwUtil.startActivitySimple(context, intent)
        }
    }

    /**
     * Field order here must match writeToParcel exactly: cardMsg, conversationId, isOnJobInherit
     * as one byte, then msgId, then isFromNotification as one byte. Reordering or adding a field on one side only misreads every later
     * field.
     */
    class Param() : Parcelable {
        /**
         * Defaults to an empty SucceedCardMsg, so a Param built with the no-argument constructor
         * always has a card before one is set.
         */
        var cardMsg: SucceedCardMsg = SucceedCardMsg()  // 卡片数据
        var conversationId: Long = 0L
        var isOnJobInherit: Boolean = false
        var msgId: Long = 0L
        var isFromNotification: Boolean = false

        /** The card, under the name the module API sets it by. */
        var succeedCardMsg: SucceedCardMsg
            get() = cardMsg
            set(value) {
                cardMsg = value
            }

        /**
         * Reads fields in the order writeToParcel writes them. Each boolean comes back from one
         * byte, where any nonzero value means true.
         */
        constructor(parcel: Parcel) : this() {
            cardMsg = ParcelUtil.createFromParcel(parcel, SucceedCardMsg::class.java) as SucceedCardMsg
            conversationId = parcel.readLong()
            isOnJobInherit = parcel.readByte().toInt() != 0
            msgId = parcel.readLong()
            isFromNotification = parcel.readByte().toInt() != 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // cardMsg goes through ParcelUtil on both sides, so the read side must use the same
            // helper and class.
            ParcelUtil.writeToParcel(parcel, cardMsg)
            parcel.writeLong(conversationId)
            parcel.writeByte(if (isOnJobInherit) 1 else 0)
            parcel.writeLong(msgId)
            parcel.writeByte(if (isFromNotification) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the class exposes the static CREATOR field that the Parcelable
         * framework looks up when it reads a Param.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    private class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        }
    }

    /**
     * hasAddNum counts stat 1 items and hasRejectNum counts stat 2 items. selectAdd copies
     * isAddTab at build time, and allReject picks which label the stat 2 tab uses.
     */
    private data class SwitchTabData(
        val hasAddNum: Int,
        val hasRejectNum: Int,
        val selectAdd: Boolean,
        val allReject: Boolean
    )

}
