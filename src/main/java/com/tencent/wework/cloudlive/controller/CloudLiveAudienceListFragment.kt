/*
 * Shows the audience of a live session as a list and lets the current user act on each watcher.
 * EasyListFragment drives loading through a fragment-scoped ListViewModel with a
 * RefreshParam(null). Each OnlineListData result is turned by createCells into one AzIndexer cell
 * per watcher, and the response total is reported to the attached AudienceCountListener. A cell
 * binds the avatar, name, badges and media icons from the watcher profile and TrtcManager state,
 * and its menu button opens either LiveAnchorOpHelper's operate menu or a local item dialog.
 * Dialog choices send ControlMIC, ControlComment or KickOffAudience requests through
 * GroupLiveService, and successful results update TrtcManager, the adapter and the reported count.
 */
package com.tencent.wework.cloudlive.controller

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.google.protobuf.nano.MessageNano
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.wework.cloudlive.AudienceModel
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.TrtcManager
import unnamed.AbilityChecker
import unnamed.AccountManager3
import unnamed.ButtonIconRes
import unnamed.ByteStringUtil
import unnamed.CellViewHolder
import unnamed.ClassWordFormatter
import unnamed.ColorRes7
import unnamed.CloudLiveStrings
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.LayoutRes4
import unnamed.LiveAnchorOpHelper
import unnamed.ListCell
import unnamed.ListViewModel
import unnamed.OpListener
import unnamed.OnlineListData
import unnamed.CloudLiveAudiencesParam as RefreshParam
import unnamed.StringChecks
import unnamed.ToastUtil
import unnamed.ViewIdRes
import unnamed.WatcherItem
import unnamed.WwLog

class CloudLiveAudienceListFragment : EasyListFragment<RefreshParam, OnlineListData>() {

    /**
     * Assigned only in onAttach, and only when the host context implements the interface. Every
     * use checks isInitialized first, so a host without the interface simply gets no count updates
     * instead of a crash.
     */
    lateinit var audienceCountListener: AudienceCountListener

    /**
     * One list row for a WatcherItem. Views are recycled, so onBindViewHolder must leave every
     * view it touches in a defined state for the current watcher.
     */
    inner class AzIndexer(data: WatcherItem) : ListCell<WatcherItem>(data) {

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutRes4.audienceCellLayout, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            itemView.findViewById<PhotoImageView>(ViewIdRes.avatar)
                    .setContact(toUtf8String(data.watcher.profile.iconurl))
            // Hidden up front so a recycled row never keeps the job text of an earlier watcher.
            // Only the internal-corp branch below makes it visible again.
            itemView.findViewById<EmojiconTextView>(ViewIdRes.emojiText).visibility = View.GONE

            // displayName starts as profile.name and is replaced by realName whenever the realName
            // bytes are non-empty. For example, name "a" with realName "Alice" yields "Alice".
            // Every branch below rewrites nameText, so the text set on the next lines is only
            // provisional.
            var displayName = toUtf8String(data.watcher.profile.name)

            if (data.watcher.profile.realName.size > 0) {
                displayName = toUtf8String(data.watcher.profile.realName)
                itemView.findViewById<TextView>(ViewIdRes.nameText).text = toUtf8String(data.watcher.profile.realName)
            }
            WwLog.logDebug("CloudLiveAudienceListFragment", "OnlineReaderCell()", data.watcher.type, displayName, data.watcher.profile.corpid)

            // Watchers of type 2 get the separator plus the guest word appended to the name.
            // applyColorSpan colours that suffix with guest_name_color at scale 0.8f.
            if (data.watcher.type == 2) {
                val nameSeparator = WwUtil.getStringRes(CloudLiveStrings.badge_text_separator)
                val guestWord = WwUtil.getStringRes(CloudLiveStrings.cloudlive_guest_word)
                val finalNameText = TextUtils.concat(nameSeparator, guestWord)
                itemView.findViewById<TextView>(ViewIdRes.nameText).text = StringChecks.applyColorSpan(displayName, finalNameText, WwUtil.getColorFallback(ColorRes7.guest_name_color), 0.8f)
            } else {
                if (CorpManager.getInstance().isCurrentPersonalModeCorp) {
                    //个人版
                    val nullablePersonalWorkType = if (data.watcher.profile.personalWorkType.toInt() == 0) null else data.watcher.profile.personalWorkType.toInt()
                    // In personal-mode corps, a personalWorkType of 0 is turned into null. A
                    // non-zero value shows the plain displayName, and 0 falls through to
                    // bindNameText.
                    nullablePersonalWorkType?.let {
                        itemView.findViewById<TextView>(ViewIdRes.nameText).text = displayName
                    } ?: run {
                        bindNameText(data, displayName, itemView)
                    }
                } else {
                    bindNameText(data, displayName, itemView)

                    //显示简介
                    if (!isExternalCorp(data)) {
                        // Job bytes are decoded as UTF-8 and shown only when the result is
                        // non-empty. The outer check already skipped watchers from an external
                        // corp.
                        val jobText = data.watcher.profile.job?.let { ByteStringUtil.decodeUtf8(it) }
                        jobText?.takeIf { it.isNotEmpty() }?.let {
                            itemView.findViewById<EmojiconTextView>(ViewIdRes.emojiText).visibility = View.VISIBLE
                            itemView.findViewById<EmojiconTextView>(ViewIdRes.emojiText).text = it
                        }
                    }
                }
            }

            // The audio and video icons are only updated when canOperateWatcher(true) holds.
            // hasMediaStatus is queried with the watcher id as a string: true for the audio icon
            // and false for the video icon.
            if (AbilityChecker.canOperateWatcher(true)) {
                if (TrtcManager.getInstance().hasMediaStatus(data.watcher.id.toString(), true)) {
                    itemView.findViewById<ImageView>(ViewIdRes.audioStatusIcon).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIdRes.audioStatusIcon).visibility = View.GONE
                }
                if (TrtcManager.getInstance().hasMediaStatus(data.watcher.id.toString(), false)) {
                    itemView.findViewById<ImageView>(ViewIdRes.videoStatusIcon).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIdRes.videoStatusIcon).visibility = View.GONE
                }
            }

            // Puts the on-mic icon at the end of the name. The else branch clears all compound
            // drawables so a recycled row drops an icon left over from another watcher.
            if (TrtcManager.getInstance().isUserOnMic(data.watcher.id)) {
                itemView.findViewById<TextView>(ViewIdRes.nameText).setCompoundDrawablesWithIntrinsicBounds(0, 0, ButtonIconRes.icon_on_mic, 0)
            } else {
                itemView.findViewById<TextView>(ViewIdRes.nameText).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            //oper menu button
            itemView.findViewById<ImageView>(ViewIdRes.menuButton).visibility = View.VISIBLE
            // The menu button is always shown. The handler is bound on each bind so that it acts
            // on this cell's current data.
            itemView.findViewById<ImageView>(ViewIdRes.menuButton).setOnClickListener(this::onMenuButtonClick)
        }

        /**
         * Uses the same ability check as the media icons to choose the path. When the check
         * passes, the shared operate menu opens; otherwise showMenuDialog builds the local invite,
         * comment and kick items.
         */
        private fun onMenuButtonClick(view: View) {
            if (AbilityChecker.canOperateWatcher(true)) {
                this@CloudLiveAudienceListFragment.openAudienceDetail(data.watcher, this)
            } else {
                this@CloudLiveAudienceListFragment.showMenuDialog(data.watcher, this)
            }
        }
    }

    interface AudienceCountListener {
        fun onAudienceCountChanged(count: Int)
    }

    /**
     * Picks up the count listener from the host only when the host implements
     * AudienceCountListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AudienceCountListener) {
            this.audienceCountListener = context
        }
    }

    /**
     * A null onlineRsp yields an empty list and no count callback. The reported count is
     * onlineRsp.total from the server, not the number of cells. After local removals, the count is
     * adapter.itemCount instead. isLoadMore does not affect the result.
     */
    override fun createCells(data: OnlineListData, isLoadMore: Boolean): MutableList<ListCell<*>> {
        val onlineRsp = data.onlineRsp
        if (onlineRsp != null) {
            if (this::audienceCountListener.isInitialized) {
                this.audienceCountListener.onAudienceCountChanged(onlineRsp.total)
            }
            return onlineRsp.watchers.map { watcher ->
                val watcherItem = WatcherItem(watcher)
                AzIndexer(watcherItem)
            }.toMutableList<ListCell<*>>()
        }
        return ArrayList()
    }

    override fun initData() {
        super.initData()
        // Runs after the base data setup so that emptyCell already exists when update is called on
        // it.
        initEmptyCell()
    }

    private fun initEmptyCell() {
        emptyCell.update { }
    }

    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        // The base top bar setup still runs first; the bar is then hidden because this list has no
        // top bar of its own.
        topBarView.visibility = View.GONE
    }

    /**
     * Empty override that does not call super, so the base divider setup is skipped.
     */
    override fun initDivider() {
    }

    override fun initViewModel(): EasyViewModel<RefreshParam, OnlineListData> {
        // ViewModelProviders.of(this) scopes the ListViewModel to this fragment, so it survives
        // configuration changes of this fragment.
        return ViewModelProviders.of(this).get(ListViewModel::class.java)
    }

    override fun refreshParam(): RefreshParam {
        // Every refresh sends the same parameter, built with null.
        return RefreshParam(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes4.audienceListLayout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openAudienceDetail(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        // The operate menu receives the profile as serialized protobuf bytes together with the
        // watcher id (as a string and as a number) and the type.
        val model = AudienceModel(MessageNano.toByteArray(watcher.profile), watcher.id.toString(), watcher.id, watcher.type)
        // getActivity()!! throws if the fragment is already detached when the menu button is
        // tapped.
        LiveAnchorOpHelper.showOperateMenu(getActivity()!!, model, object : OpListener {
            override fun onOperated(activity: FragmentActivity, action: Int) {
                // Action 8 removes this row and reports the new adapter.itemCount. Any other
                // action redraws all rows so that badges and icons reread TrtcManager state.
                if (action == 8) {
                    adapter.removeCell(cell)
                    if (this@CloudLiveAudienceListFragment::audienceCountListener.isInitialized) {
                        audienceCountListener.onAudienceCountChanged(adapter.itemCount)
                    }
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun showMenuDialog(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        val menuItems = ArrayList<DialogItem>()
        val liveConfig = TrtcManager.getInstance().livingConfig
        // A missing livingConfig counts as abilityFlag 0. The invite item is added only when
        // abilityFlag > 0, the watcher's user status is 0 and abilities are enabled. Its label
        // comes from formatWord when canInviteLinkMic passes; otherwise it is the format string
        // filled with the display name.
        val abilityFlag = liveConfig?.abilityFlag ?: 0
        if (abilityFlag > 0
                && TrtcManager.getInstance().getUserStatus(watcher.id) == 0
                && TrtcManager.getInstance().isAbilityEnabled) {
            if (AbilityChecker.canInviteLinkMic(true)) {
                menuItems.add(DialogItem(ClassWordFormatter.formatWord(true, CloudLiveStrings.linkmic_invite_word), DIALOG_TYPE_INVITE_MIC))
            } else {
                menuItems.add(DialogItem(WwUtil.formatStringRes(CloudLiveStrings.linkmic_invite_format, getDisplayName(watcher)), DIALOG_TYPE_INVITE_MIC))
            }
        }

        // The comment toggle is offered only while isLiveStarted is false. Watchers whose comments
        // are banned get the enable item and others the disable item.
        if (!TrtcManager.getInstance().isLiveStarted) {
            if (TrtcManager.getInstance().isCommentBanned(watcher.id)) {
                menuItems.add(DialogItem(WwUtil.getStringRes(CloudLiveStrings.cloudlive_enable_comment_item), DIALOG_TYPE_ENABLE_COMMENT))
            } else {
                menuItems.add(DialogItem(WwUtil.getStringRes(CloudLiveStrings.cloudlive_disable_comment_item), DIALOG_TYPE_DISABLE_COMMENT))
            }
        }

        // Exactly one kick item is always added. Its label is chosen by canKickWatcher first, then
        // canInviteAudio, then the default, and all three labels carry the same type.
        if (AbilityChecker.canKickWatcher(true)) {
            menuItems.add(DialogItem(WwUtil.getStringRes(CloudLiveStrings.cloudlive_kickout_item_video), DIALOG_TYPE_KICKOUT_AUDIENCE))
        } else if (AbilityChecker.canInviteAudio(true)) {
            menuItems.add(DialogItem(WwUtil.getStringRes(CloudLiveStrings.cloudlive_kickout_item_audio), DIALOG_TYPE_KICKOUT_AUDIENCE))
        } else {
            menuItems.add(DialogItem(WwUtil.getStringRes(CloudLiveStrings.cloudlive_kickout_item_default), DIALOG_TYPE_KICKOUT_AUDIENCE))
        }
        // Dispatches on the type stored in the chosen DialogItem. A type not listed here does
        // nothing.
        DialogHelper2.showItemDialog(activity, null, menuItems) { which ->
            when (which.type) {
                DIALOG_TYPE_DISABLE_COMMENT -> {
                    showDisableCommentDialog(watcher, cell)
                }
                DIALOG_TYPE_ENABLE_COMMENT -> {
                    enableComment(watcher, cell)
                }
                DIALOG_TYPE_KICKOUT_AUDIENCE -> {
                    showKickDialog(watcher, cell)
                }
                DIALOG_TYPE_INVITE_MIC -> {
                    controlMic(watcher, cell)
                }
            }
        }
    }

    /**
     * The request is fire-and-forget. A non-zero errorType or errorCode shows errMsg, or an empty
     * toast if errMsg is null. Success shows nothing and leaves the list unchanged.
     */
    private fun controlMic(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        val request = GroupliveCgi.ControlMICReq().apply {
            id = watcher.id
            type = watcher.type
            livingId = TrtcManager.getInstance().livingId
            op = 2/*操作指令-邀请*/
        }
        GroupLiveService.getGroupLiveService().ControlMIC(request) { errorType, errorCode, errMsg, response ->
            WwLog.logDebug("onInviteLinkMic", "ControlMIC->onResult: ", errorType, errorCode, errMsg)
            if (errorType != 0 || errorCode != 0) {
                ToastUtil.showToastText(errMsg ?: "")
            }
        }
    }

    private fun showDisableCommentDialog(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        // Disabling comments needs confirmation and proceeds only on the positive button. Enabling
        // goes straight to controlComment.
        DialogHelper2.showConfirmDialog(this.activity, WwUtil.formatStringRes(CloudLiveStrings.cloudlive_disable_comment_message_format, getDisplayName(watcher)),
                WwUtil.getStringRes(CloudLiveStrings.cloudlive_disable_comment_title),
                WwUtil.getStringRes(CloudLiveStrings.confirm_button),
                WwUtil.getStringRes(CloudLiveStrings.cancel_button), { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                controlComment(watcher, false, cell)
            }
        })
    }

    private fun isExternalCorp(data: WatcherItem): Boolean {
        // A watcher is external when its corpid is positive and differs from the current account's
        // corpId. A corpid of 0 always counts as internal.
        return data.watcher.profile.corpid > 0 && data.watcher.profile.corpid != AccountManager3.getInstance().corpId;
    }

    private fun enableComment(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        controlComment(watcher, true, cell)
    }

    /**
     * isAllow true sends status 3 with the "open" tip; false sends status 4 with the "close" tip.
     */
    private fun controlComment(watcher: GroupliveCgi.Watcher, isAllow: Boolean, cell: AzIndexer) {
        var resultTips = WwUtil.getStringRes(CloudLiveStrings.cloudlive_comment_gain_open_tip)
        var status = 3
        if (isAllow) {
            status = 3
            resultTips = WwUtil.getStringRes(CloudLiveStrings.cloudlive_comment_gain_open_tip)
        } else {
            status = 4
            resultTips = WwUtil.getStringRes(CloudLiveStrings.cloudlive_comment_gain_close_tip)
        }
        val request = GroupliveCgi.ControlCommentReq().apply { this.livingid = TrtcManager.getInstance().livingId; this.status = status; this.userId = watcher.id }
        WwLog.logDebug("CloudLiveAudienceListFragment", "handleOperateCommentAuth()", status, request.livingid, request.userId)
        GroupLiveService.getGroupLiveService().ControlComment(request) { type, errorCode, errMsg, response ->
            WwLog.logDebug("CloudLiveAudienceListFragment", "handleOperateCommentAuth()->ControlComment->onResult:", type, errorCode, errMsg)
            // A result type of 0 counts as success. TrtcManager then records the watcher as banned
            // exactly when isAllow is false, so the next menu offers the opposite toggle, and all
            // rows are redrawn.
            if (type == 0) {
                TrtcManager.getInstance().setCommentBanned(request.userId, !isAllow)
                adapter.notifyDataSetChanged()
                ToastUtil.showToastText(resultTips)
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(CloudLiveStrings.operate_failed_tip))
            }
        }
    }

    private fun showKickDialog(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        // The message and title are chosen by canInviteVideo first, then canInviteAudio, then the
        // default, and both are formatted with the watcher's display name. Only the positive
        // button leads to kickOutAudience.
        DialogHelper2.showConfirmDialog(this.activity,
                WwUtil.formatStringRes(if (AbilityChecker.canInviteVideo(true)) CloudLiveStrings.cloudlive_kick_audience_message_video
                        else if (AbilityChecker.canInviteAudio(true)) CloudLiveStrings.cloudlive_kick_audience_message_audio
                        else CloudLiveStrings.cloudlive_kick_audience_message_default, getDisplayName(watcher)),
                WwUtil.formatStringRes(if (AbilityChecker.canInviteVideo(true)) CloudLiveStrings.cloudlive_kick_audience_title_video
                        else if (AbilityChecker.canInviteAudio(true)) CloudLiveStrings.cloudlive_kick_audience_title_audio
                        else CloudLiveStrings.cloudlive_kick_audience_title_default, getDisplayName(watcher)),
                WwUtil.getStringRes(CloudLiveStrings.cloudlive_kick_audience_button),
                WwUtil.getStringRes(CloudLiveStrings.cancel_button), { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                kickOutAudience(watcher, cell)
            }
        })
    }

    private fun kickOutAudience(watcher: GroupliveCgi.Watcher, cell: AzIndexer) {
        val request = GroupliveCgi.KickOffReq().apply { this.livingId = TrtcManager.getInstance().livingId; this.userId = watcher.id }
        WwLog.logDebug("CloudLiveAudienceListFragment", "handleKickoutAudience()", request.livingId, request.userId)
        // On success, the kicked watcher's row is removed and the count becomes adapter.itemCount.
        // On failure, a generic tip is shown and the list is left as it was.
        GroupLiveService.getGroupLiveService().KickOffAudience(request) { type, errorCode, errMsg, response ->
            WwLog.logDebug("CloudLiveAudienceListFragment", "handleKickoutAudience()->KickOffAudience->onResult:", type, errorCode, errMsg)
            if (type == 0) {
                ToastUtil.showToastText(WwUtil.getStringRes(CloudLiveStrings.cloudlive_kickout_success_tip))
                adapter.removeCell(cell)
                if (this@CloudLiveAudienceListFragment::audienceCountListener.isInitialized) {
                    audienceCountListener.onAudienceCountChanged(adapter.itemCount)
                }
            } else {
                ToastUtil.showToastText(WwUtil.getStringRes(CloudLiveStrings.operate_failed_tip))
            }
        }
    }

    companion object {
        const val TAG = "CloudLiveAudienceListFragment"

        /**
         * These values only need to be distinct. They tag the DialogItems built in showMenuDialog
         * and are matched in its when block.
         */
        private const val DIALOG_TYPE_KICKOUT_AUDIENCE = 3
        private const val DIALOG_TYPE_INVITE_MIC = 4
        private const val DIALOG_TYPE_DISABLE_COMMENT = 1
        private const val DIALOG_TYPE_ENABLE_COMMENT = 2
    }

    /**
     * Applies the same rule as the cell binding: realName when its bytes are non-empty, otherwise
     * name.
     */
    private fun getDisplayName(watcher: GroupliveCgi.Watcher) : String {
        val name = toUtf8String(watcher.profile.name)
        return watcher.profile.realName.takeIf { it.isNotEmpty() }?.let{toUtf8String(it)} ?: name
    }

    /**
     * Called for non-personal-mode watchers and for personal-mode watchers whose personalWorkType
     * is 0. In every branch it writes the nameText of the given row.
     */
    private fun bindNameText(data: WatcherItem, displayName: String, itemView: View) {
        if (isExternalCorp(data)) {
            val position = ""
            if (!StringUtil.isEmptyString(position)) {
                val nameSeparator = WwUtil.getStringRes(CloudLiveStrings.badge_text_separator)
                val finalNameText = TextUtils.concat(nameSeparator, position)
                itemView.findViewById<TextView>(ViewIdRes.nameText).text = StringChecks.applyColorSpan(displayName, finalNameText, WwUtil.getColorFallback(ColorRes7.position_name_color), 0.8f)
            } else {
                itemView.findViewById<TextView>(ViewIdRes.nameText).text = displayName
            }
        } else {
            itemView.findViewById<TextView>(ViewIdRes.nameText).text = displayName
        }
    }

}
