/*
 * Shows the group robot assistant setting screen and picks one of three fragments for it. The
 * not-owner fragment appears when conversation() is false. Otherwise the full setting fragment
 * appears at once if isExternal() is true, and if not, the robot list from ConversationEngine
 * decides between the setting and no-permission fragments. The no-permission fragment's initView
 * runs updateTipView, setupViews and setupRobotProfile in that order; the setting fragment
 * subclasses it and overrides the first two and updateSwitchState, so the same sequence yields an
 * active switch. Toggling disables the switch, sends the new state through the shared
 * GroupSettingEngine instance and re-enables it on failure or after the state is read back.
 */
package com.tencent.wework.msg.controller

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.controller.BaseFragment
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwLinkify
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationUtil
import com.tencent.wework.msg.model.GroupSettingEngine
import unnamed.AccountManager3
import unnamed.ByteStringUtil
import unnamed.ColorRes10
import unnamed.DefaultCover
import unnamed.DrawableRes5
import unnamed.FriendsService
import unnamed.GetRobotListCallback
import unnamed.IdRes4
import unnamed.LayoutRes5
import unnamed.StringReplacer
import unnamed.StringRes10
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewUtil

class GroupRobotAssistantSettingActivity : CommonActivity() {

    override fun baseContentLayout(): Int = LayoutRes5.activity_group_robot_assistant_setting

    override fun initView() {
        super.initView()
        topBar?.setDefaultStyle(StringRes10.group_robot_assistant_title)
        // Robot logic runs only when conversation() is true; otherwise the not-owner fragment is
        // shown without querying robots.
        if (GroupSettingEngine.getInstance2().conversation()) {
            val callback = object : GetRobotListCallback {
                // Code 0 with an empty list picks the no-permission fragment. Code 0 with a
                // non-empty or null list picks the full setting fragment, because a null list
                // makes the `== true` test false. Any other code falls back to no-permission.
                override fun onGotGetRobotList(code: Int, robotDesc: String?, robotItems: List<WwOpenapi.GetRobotItem>?) {
                    if (code == 0) {
                        val fragment = if (robotItems?.isEmpty() == true) {
                            GroupRobotAssistantSettingNoPermissionFragment()
                        } else {
                            GroupRobotAssistantSettingFragment()
                        }
                        this@GroupRobotAssistantSettingActivity.changeToFragment(fragment, intent)
                        return
                    }
                    this@GroupRobotAssistantSettingActivity.changeToFragment(GroupRobotAssistantSettingNoPermissionFragment(), intent)
                }
            }
            if (GroupSettingEngine.getInstance2().isExternal()) {
                changeToFragment(GroupRobotAssistantSettingFragment(), intent)
            } else {
                // getRobotList also receives the callback. When the list it returns at once is
                // empty, no fragment is chosen here and the choice waits for that callback.
                val robotItems = ConversationEngine.getInstance().getRobotList(true, callback)
                // A non-empty list is handled right away.
                if (!robotItems.isEmpty()) {
                    callback.onGotGetRobotList(0, "", robotItems)
                }
            }
        } else {
            changeToFragment(GroupRobotAssistantSettingNotOwnerFragment(), intent)
        }
    }

    class GroupRobotAssistantSettingNotOwnerFragment : BaseFragment() {

        override fun baseContentLayout(): Int {
            return LayoutRes5.fragment_group_robot_assistant_setting
        }

        override fun initView() {
            super.initView()
            ViewUtil.applyTopBarStyle(topBar)
            // The tip, the switch and its area are hidden, so only the not-owner tip and the note
            // remain visible.
            getView<View>(IdRes4.robot_assistant_tip)?.setVisibility(8)
            (getView<View>(IdRes4.robot_assistant_switch) as? TextView)?.visibility = View.GONE
            getView<View>(IdRes4.robot_assistant_switch_area)?.visibility = View.GONE
            (getView<View>(IdRes4.robot_assistant_not_owner_tip) as? TextView)?.visibility = View.VISIBLE
            view?.findViewById<ConfigurableTextView>(IdRes4.robot_assistant_note)?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_note)
        }

        override fun onTPFEvent(tpfEvent: TpfEvent) {
            TpfEventDispatcher.dispatch(this, tpfEvent)
        }
    }

    open class GroupRobotAssistantSettingNoPermissionFragment : BaseFragment() {

        open fun updateTipView() {
            getView<View>(IdRes4.robot_assistant_tip)?.visibility = View.VISIBLE
        }

        override fun baseContentLayout(): Int {
            return LayoutRes5.fragment_group_robot_assistant_setting
        }

        /**
         * Order matters here. The tip is set before setupViews, which calls updateSwitchState.
         * Because updateTipView and setupViews are open, the setting fragment's overrides run in
         * the same slots.
         */
        override fun initView() {
            super.initView()
            ViewUtil.applyTopBarStyle(topBar)
            updateTipView()
            setupViews()
            setupRobotProfile()
        }

        open fun setupViews() {
            (view?.findViewById<ConfigurableTextView>(IdRes4.robot_assistant_intro)
                ?: getView<ConfigurableTextView>(IdRes4.robot_assistant_intro))?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_intro)
            view?.findViewById<ConfigurableTextView>(IdRes4.robot_assistant_note)?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_note)
            // The setting fragment also reaches this method through super in loadRobotItems. In
            // that case updateSwitchState below is the subclass override, which re-enables the
            // switch before the admin branch disables it again.
            val st = getView<View>(IdRes4.robot_assistant_switch) as? TextView
            st?.apply {
                ViewUtil.applyButtonStyle(this)
                updateSwitchState(GroupSettingEngine.getInstance2().isExternal())
                // An enterprise admin sees the switch in its current state, greyed to half alpha
                // and disabled. Anyone else sees the no-permission action text, which overwrites
                // the state text, and gets a click that opens the admin picker, replacing any
                // earlier click listener.
                if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                    getView<View>(IdRes4.robot_assistant_note)?.visibility = View.VISIBLE
                    view?.findViewById<ConfigurableTextView>(IdRes4.robot_assistant_note)?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_note)
                    isEnabled = false
                    alpha = 0.5F
                } else {
                    text = WwUtil.getStringRes(StringRes10.group_robot_assistant_no_permission_action)
                    alpha = 1.0F
                    setOnClickListener { onSelectAdminClicked(it) }
                }
            }
        }

        fun setupRobotProfile() {
            // Without a robot profile the profile container is left as the layout has it.
            val robotProfile = GroupSettingEngine.getInstance2().getRobotProfile() ?: return
            getView<View>(IdRes4.robot_profile_container)?.run {
                visibility = View.VISIBLE
                (getView<View>(IdRes4.robot_profile_item) as? CommonItemView)?.apply {
                    // Name and head URL arrive as byte strings; a missing one passes null to the
                    // title.
                    setBlackTitleWithItemIcon(robotProfile.robotName?.let { ByteStringUtil.bytesToString(it) }, robotProfile.robotHeadUrl?.let { ByteStringUtil.bytesToString(it) }, true)
                    setRightIconRes(DrawableRes5.robot_item_right_icon)
                    setItemIconLeftMargin(0)
                    setContentTitleLeftMargin(WwUtil.dpToPxInt(10.0f))
                    setOnClickListener { view ->
                        onRobotItemClicked(this, robotProfile, view)
                    }
                }
            }
        }

        protected fun onRobotItemClicked(itemView: CommonItemView, robotProfile: RobotProfileProtocol.RobotProfile?, view: View?) {
            // The detail screen opens with the preview activity as its target class and the tapped
            // profile, which may be null.
            GroupRobotDetailActivity.start(itemView.context, GroupRobotDetailActivity.Param().apply {
                cls = GroupRobotAssistantDetailPreviewActivity::class.java
                this.robotProfile = robotProfile
            })
        }

        protected fun onSelectAdminClicked(view: View?) {
            ConversationUtil.report("")
            // If the host activity is not a SuperActivity, the cast yields null and that null is
            // passed on.
            FriendsService.get().openSelectAdminList(activity as? SuperActivity, 11, "")
        }

        /**
         * The switch's text and color and the tip's text follow isChecked. Either view is skipped
         * if it is missing or is not a TextView.
         */
        open fun updateSwitchState(isChecked: Boolean) {
            (getView<View>(IdRes4.robot_assistant_switch) as? TextView)?.apply {
                if (isChecked) {
                    setTextColor(WwUtil.getColorFallback(ColorRes10.switch_checked_text))
                    text = WwUtil.getStringRes(StringRes10.group_robot_assistant_switch_checked)
                } else {
                    setTextColor(WwUtil.getColorFallback(ColorRes10.switch_unchecked_text))
                    text = WwUtil.getStringRes(StringRes10.group_robot_assistant_switch_unchecked)
                }
            }
            (getView<View>(IdRes4.robot_assistant_tip) as? TextView)?.run {
                if (isChecked) {
                    text = WwUtil.getStringRes(StringRes10.group_robot_assistant_checked_tip)
                } else {
                    text = WwUtil.getStringRes(StringRes10.group_robot_assistant_unchecked_tip)
                }
            }
        }

        override fun onTPFEvent(tpfEvent: TpfEvent) {
            TpfEventDispatcher.dispatch(this, tpfEvent)
        }
    }

    class GroupRobotAssistantSettingFragment : GroupRobotAssistantSettingNoPermissionFragment() {

        override fun baseContentLayout(): Int {
            return LayoutRes5.fragment_group_robot_assistant_setting
        }

        /**
         * Replaces the base setup entirely without calling super. It fills the permission tip and
         * wires the switch to onSwitchClicked instead of the admin picker.
         */
        override fun setupViews() {
            getView<ConfigurableTextView>(IdRes4.robot_assistant_intro)?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_intro)
            view?.findViewById<ConfigurableTextView>(IdRes4.robot_assistant_note)?.text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_note)
            getView<View>(IdRes4.robot_assistant_permission_tip).apply {
                if (AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                    (this as TextView).text = StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_admin_tip)
                } else {
                    (this as TextView).apply {
                        // Non-admins get the denied message, with the contact-admins phrase turned
                        // into a link that opens the admin picker.
                        setLinkedTipText(
                            this,
                            StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_permission_denied_normal),
                            StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_contact_admins),
                            View.OnClickListener { onSelectAdminClicked(it) }
                        )
                    }
                }
            }
            (getView<View>(IdRes4.robot_assistant_switch) as? TextView)?.apply {
                ViewUtil.applyButtonStyle(this)
                updateSwitchState(GroupSettingEngine.getInstance2().isExternal())
                setOnClickListener { onSwitchClicked(it) }
            }
        }

        protected fun onSwitchClicked(view: View?) {
            val textView = view as TextView
            textView.run {
                // Disabling first blocks further taps until a result arrives; updateSwitchState or
                // enableSwitch re-enables the switch.
                disableSwitch()
                // The current state is read from the displayed text: the switch counts as on when
                // its text equals the checked label.
                val enable = text == WwUtil.getStringRes(StringRes10.group_robot_assistant_switch_checked)
                if (enable) {
                    ConversationUtil.report("")
                }
                // isChecked is the target state, the opposite of the current one. For example, a
                // switch showing the checked label gives enable true and isChecked false, so the
                // event is reported and no dialog is shown.
                var isChecked = !enable
                if (isChecked) {
                    FriendsService.get().showFriendsAddCommonTipsDialog(textView.context, DrawableRes5.robot_assistant_dialog_icon, getString(StringRes10.group_robot_assistant_dialog_title), StringReplacer.getLocalizedString(StringRes10.group_robot_assistant_dialog_message), getString(StringRes10.group_robot_assistant_dialog_button), null)
                }
                // Result 0 means success. The conversation info is requested again and the state
                // is read back from isStarred(), so the UI follows the stored value rather than
                // the requested one; false goes through loadRobotItems and true updates the switch
                // directly. Any other code only re-enables the switch and keeps its old text.
                GroupSettingEngine.getInstance2().isGroupMuted(textView.context, isChecked) {
                    if (it == 0) {
                        ConversationEngine.getInstance().getConversationItem(GroupSettingEngine.getInstance2().getConversationId()).getConversation().requestInfo()
                        isChecked = GroupSettingEngine.getInstance2().isStarred()
                        if (!isChecked) {
                            loadRobotItems(isChecked)
                        } else {
                            updateSwitchState(isChecked)
                        }
                    } else {
                        enableSwitch()
                    }
                }
            }
        }

        fun loadRobotItems(isChecked: Boolean) {
            // An empty list or a failed query rebuilds the controls with the base no-permission
            // setup. A non-empty or null list with code 0 only refreshes the switch.
            val callback = object : GetRobotListCallback {
                override fun onGotGetRobotList(code: Int, robotDesc: String?, robotItems: List<WwOpenapi.GetRobotItem>?) {
                    if (code == 0) {
                        if (robotItems?.isEmpty() == true) {
                            super@GroupRobotAssistantSettingFragment.setupViews()
                        } else {
                            updateSwitchState(isChecked)
                        }
                    } else {
                        super@GroupRobotAssistantSettingFragment.setupViews()
                    }
                }
            }
            // As in the activity, an empty immediate result leaves the handling to the callback.
            // When this runs after onSwitchClicked, nothing here re-enables the switch before
            // that.
            val robotItems = ConversationEngine.getInstance().getRobotList(true, callback)
            if (!robotItems.isEmpty()) {
                callback.onGotGetRobotList(0, "", robotItems)
            }
        }

        fun disableSwitch() {
            (getView<View>(IdRes4.robot_assistant_switch) as? TextView)?.apply {
                isEnabled = false
                alpha = 0.5F
            }
        }

        fun enableSwitch() {
            (getView<View>(IdRes4.robot_assistant_switch) as? TextView)?.apply {
                isEnabled = true
                alpha = 1.0F
            }
        }

        /**
         * Unlike the base version, the tip is shown only if it is a TextView, and its text follows
         * isExternal().
         */
        override fun updateTipView() {
            getView<View>(IdRes4.robot_assistant_tip)?.apply {
                (this as? TextView)?.run {
                    visibility = View.VISIBLE
                    if (GroupSettingEngine.getInstance2().isExternal()) {
                        text = WwUtil.getStringRes(StringRes10.group_robot_assistant_checked_tip)
                    } else {
                        text = WwUtil.getStringRes(StringRes10.group_robot_assistant_unchecked_tip)
                    }
                }
            }
        }

        override fun updateSwitchState(isChecked: Boolean) {
            // Re-enabling after every state refresh is what ends the disable set in
            // onSwitchClicked.
            super.updateSwitchState(isChecked)
            enableSwitch()
        }

        override fun onTPFEvent(tpfEvent: TpfEvent) {
            TpfEventDispatcher.dispatch(this, tpfEvent)
        }

        fun setLinkedTipText(textView: TextView, tips: String, action: String, listener: View.OnClickListener) {
            val myText = SpannableString(tips as CharSequence)
            // The indexOf search is case-sensitive. A missing action gives -1, which is clamped to
            // 0, so the link then covers the first action.length characters. For example, an
            // action found at 12 with length 8 spans 12 to 20.
            val index = 0.coerceAtLeast(tips.indexOf(action, 0, false))
            textView.apply {
                setText(WwLinkify.setSpanWithActionNoUnderline(myText, index, action.length + index, WwUtil.getColorFallback(ColorRes10.link_text), WwUtil.getColorFallback(ColorRes10.link_text_pressed), listener))
                movementMethod = DefaultCover.getInstance()
            }
        }
    }

    override fun logTag(): String {
        return "GroupRobotAssistantSettingActivity"
    }

    override fun onTPFEvent(tpfEvent: TpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }
}
