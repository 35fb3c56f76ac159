/*
 * Shows a bottom-sheet panel of controls for one meeting member. The member is found by the vid
 * carried in the launch intent. initData reads that vid, registers for the meeting topic and for
 * VoIP events, and looks up the member's contact. initView then calls updateView, which fills in
 * the member header, any pending control request and the mic button. In video meetings it also
 * fills the camera button, and for members other than the local user it adds the host-transfer and
 * removal actions. Each action sends MeetingModel.handleMeetingControl and reacts in its callback,
 * while member-change signals rebuild every section and an exit-room event closes the panel.
 */
package com.tencent.wework.multitalk.controller.meeting

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.controller.CommonFloatActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BottomPopScrollView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwPvmerge
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter
import com.tencent.wework.multitalk.data.VoipEvent
import com.tencent.wework.multitalk.model.BaseTalkModel
import com.tencent.wework.multitalk.view.MeetingMemberCtrlApplyInfoView
import com.tencent.wework.statistics.SS
import com.tencent.wework.uitest.RoundedLinearLayout
import org.jdeferred.Promise
import unnamed.ActivityStack
import unnamed.ContactItem3
import unnamed.ColorRes
import unnamed.ControlApplyItem
import unnamed.CallTypeProvider
import unnamed.DialogHelper2
import unnamed.DimenRes4
import unnamed.DoneCallback
import unnamed.DrawableRes2
import unnamed.ErrorCodes
import unnamed.LayoutRes
import unnamed.MeetingModel
import unnamed.MeetingTracker
import unnamed.ServerTimeUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewTags
import unnamed.ViewUtil
import unnamed.WwLog

class MeetingMemberCtrlActivity : CommonFloatActivity(), IOnVoipEventLisnter {

    companion object {
        const val TAG = "MeetingMemberCtrlActivity"
        /**
         * Intent extra holding the member vid. buildIntent writes it and initData reads it back,
         * defaulting to 0 when it is absent.
         */
        private const val EXTRA_KEY_MEMBER_VID = "extra_key_member_vid"
        /**
         * Registered in initData and unregistered in onDestroy; the five-argument onTPFEvent acts
         * only on this topic.
         */
        private val TOPICS = arrayOf(
            "topic_meeting_event"
        )
        /**
         * Builds the intent through buildIntent and launches it with WwUtil.startActivity, so a
         * null context is handled the same way as in buildIntent.
         */
        @JvmStatic
        fun start(context: Context?, vid: Long) {
            val intent = buildIntent(context, vid)
            WwUtil.startActivity(context, intent)
        }

        /**
         * With a null context the intent is created against WwUtil.appContext, so callers without
         * an Activity can still build it; no launch flags are added here.
         */
        @JvmStatic
        fun buildIntent(context: Context?, vid: Long): Intent {
            val intent: Intent = if (context != null) {
                Intent(context, MeetingMemberCtrlActivity::class.java)
            } else {
                Intent(WwUtil.appContext, MeetingMemberCtrlActivity::class.java)
            }
            intent.putExtra(EXTRA_KEY_MEMBER_VID, vid)

            return intent
        }
    }

    /**
     * Contact for vid, replaced on every refreshMember. When it is null, the mic, camera and
     * host-transfer setups return early and the apply-info view is hidden.
     */
    private var meetingMember: ContactItem3? = null

    /**
     * Stays 0 until initData reads the intent extra.
     */
    private var vid: Long = 0

    override fun getContentLayoutId(): Int {
        return LayoutRes.meeting_member_ctrl_layout
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return true
    }

    override fun isShowFromBottom(): Boolean {
        return true
    }

    override fun isEnableAdjustNavigationBar(): Boolean {
        return false
    }

    /**
     * Lazy, so it holds whichever call CallTypeProvider reports as current at first access, which
     * is during initData. A later change of the current call is not seen by this activity.
     */
    val voip: BaseTalkModel by lazy {
        CallTypeProvider.getCurrentCall()
    }

    /**
     * A separate MeetingModel for this activity, created on first use.
     */
    val meeting: MeetingModel by lazy {
        MeetingModel()
    }

    /**
     * Recomputed on every read, so the limit alerts pick their wording from isLimitUpgraded at the
     * moment they are shown.
     */
    val limitWording: String
        get() = if (meeting.isLimitUpgraded()) WwUtil.getStringRes(ErrorCodes.upgraded_limit_wording) else WwUtil.getStringRes(
            ErrorCodes.default_limit_wording
        )

    /**
     * Reached from onChanged, from topic message code 2 and from member-change events. updateView
     * sets the click listeners again each time, replacing the earlier ones, so they capture the
     * newly computed control types.
     */
    fun refreshMember() {
        meetingMember = voip.getContact(vid)

        updateView()
    }

    /**
     * Portrait uses zero side margins for a full-width sheet, while landscape insets both sides by
     * the float margin dimensions.
     */
    override fun adjustContainerLayout(container: BottomPopScrollView, isOrientationPortrait: Boolean) {
        // -1 leaves the top and bottom margins unchanged
        if(isOrientationPortrait){
            ViewUtil.setMargins(container,
                0,
                -1,
                0,
                -1)
        }else{
            ViewUtil.setMargins(container,
                WwUtil.getDimensionPixelSize3(DimenRes4.float_margin_left),
                -1,
                WwUtil.getDimensionPixelSize3(DimenRes4.float_margin_right),
                -1)
        }
    }

    /**
     * Rounds only the two top corners by 20dp each, since the sheet rises from the bottom edge.
     */
    override fun setupContainerCorners(container: RoundedLinearLayout?) {
        container?.setCorners(
            WwUtil.dpToPxInt(20f),
            WwUtil.dpToPxInt(20f),
            0f,
            0f
        )
    }

    /**
     * Shared callback for promises that are still pending. It ignores the resolved string and
     * rebuilds all sections through refreshMember.
     */
    private val onChanged = DoneCallback<String> {
        refreshMember()
    }

    // A resolved promise gets the given callback; a pending one refreshes the member once it resolves.
    fun observePromise(promise: Promise<String, Void, Void>, doneCallback: DoneCallback<String>) {
        // The caller's callback runs only when the promise is already resolved. A pending promise
        // instead triggers refreshMember, which returns here through updateMemberInfo and passes
        // the callback then.
        if (promise.isResolved) {
            promise.done(doneCallback)
        } else {
            promise.done(onChanged)
        }
    }

    fun updateApplyInfo() {
        // The view is hidden when no control request is pending for vid or when there is no
        // contact.
        if (meeting.getControlApply(vid) == null || meetingMember == null) {
            findViewById<MeetingMemberCtrlApplyInfoView>(ViewTags.apply_info_view).visibility = View.GONE
            return
        }

        val applyInfo: ControlApplyItem? = meeting.getControlApply(vid)
        val apply: VoipConference.PVControlApplyMsg? = applyInfo?.getApplyMsg()
        // A missing message gives subtype 0. No bit then matches, infoStr stays empty, and the
        // view is still shown with that empty text.
        val applyControlType = apply?.subtype ?: 0
        var infoStr = ""

        // The combined test must come first. For subtype 3, both bits 1 and 2 are set and the
        // mic-and-camera text is chosen; 2 alone gives the camera text and 1 alone gives the mic
        // text.
        if (WwUtil.hasLongBits(applyControlType.toLong(),1L) && WwUtil.hasLongBits(applyControlType.toLong(),2L)) {
            val micAndCameraLabel: String = ""
            infoStr = WwUtil.formatStringRes(ErrorCodes.apply_mic_and_camera_desc, micAndCameraLabel)
        } else if (WwUtil.hasLongBits(applyControlType.toLong(),2L)) {
            val cameraLabel = ""
            infoStr = WwUtil.formatStringRes(ErrorCodes.apply_camera_desc, cameraLabel)
        } else if (WwUtil.hasLongBits(applyControlType.toLong(),1L)) {
            val micLabel = ""
            infoStr = WwUtil.formatStringRes(ErrorCodes.apply_mic_desc, micLabel)
        }

        // Shown with 30dp content padding whenever a request and a contact exist.
        findViewById<MeetingMemberCtrlApplyInfoView>(ViewTags.apply_info_view).visibility = View.VISIBLE
        findViewById<MeetingMemberCtrlApplyInfoView>(ViewTags.apply_info_view).setContentPadding(WwUtil.dpToPxInt(30f))
        findViewById<MeetingMemberCtrlApplyInfoView>(ViewTags.apply_info_view).setApplyInfo(infoStr)
    }

    fun updateCameraButton() {
        if (meetingMember == null) {
            return
        }

        // 4 closes the member's camera, 3 opens it
        val cameraControlType: Int = if (meetingMember!!.isExternal) {
            4
        } else {
            3
        }

        val wordId: String
        val drawableId: Int

        // Uses the same isExternal test as the control type, so the close-camera text and on icon
        // always pair with type 4.
        if (meetingMember!!.isExternal) {
            drawableId = DrawableRes2.ic_camera_on
            wordId = WwUtil.getStringRes(ErrorCodes.close_camera)
        } else if (vid == ServerTimeUtil.getCachedLocalTime()) {
            drawableId = DrawableRes2.ic_camera_off
            wordId = WwUtil.getStringRes(ErrorCodes.open_my_camera)
        } else {
            drawableId = DrawableRes2.ic_camera_off
            wordId = WwUtil.getStringRes(ErrorCodes.request_open_camera)
        }
        findViewById<ConfigurableTextView>(ViewTags.camera_text).text = wordId
        findViewById<ImageView>(ViewTags.camera_icon).setImageResource(drawableId)

        // The listener captures cameraControlType from this update, so switching the action needs
        // another updateView. It reports the stat value and the open or close video event before
        // sending the request.
        findViewById<RelativeLayout>(ViewTags.camera_layout).setOnClickListener {
            SS.instance.reportValue("meeting_managevideo_single", meeting.getMeetingId().toString())
            when (cameraControlType){
                3 ->{
                    MeetingTracker.reportVideoEvent("meeting_singlevideo_open")
                }
                4 ->{
                    MeetingTracker.reportVideoEvent("meeting_singlevideo_close")
                }
            }
            // The second argument is 2 here and 1 on the mic path; the same value is passed to
            // clearControlApply on success.
            meeting.handleMeetingControl(cameraControlType, 2, 0, longArrayOf(vid)) { retCode, errMsg, user1 ->
                WwLog.logInfo(TAG, "bindCameraInfo handleMeetingControl", cameraControlType, retCode,
                    errMsg)
                // For an open request, user1 of 0 shows the limit alert whatever retCode is. The
                // alert goes on ActivityStack's top activity, which need not be this panel.
                if (cameraControlType == 3 &&
                    user1 == 0) {
                    DialogHelper2.showAlert(
                        ActivityStack.getInstance().topActivity,
                        null as String?,
                        limitWording,
                        WwUtil.getStringRes(ErrorCodes.limit_dialog_confirm),
                        null as CharSequence?
                    )
                }
                // Success requires both retCode 0 and user1 1. Any other combination shows no
                // toast.
                if (cameraControlType == 3 && retCode
                    == 0 && user1 == 1
                ) {
                    // Drops the member's pending camera request once the open succeeds.
                    meeting.clearControlApply(vid, 2)
                    // For another member, the toast says a request was sent; for the local user,
                    // it says the camera is on.
                    if (vid != meeting.getSelfVid()) {
                        ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.camera_open_request_sent))
                    } else {
                        ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.camera_opened))
                    }
                } else if (cameraControlType == 4 &&
                    retCode == 0 && user1 == 1
                ) {
                    ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.camera_closed))
                }
            }
        }
    }

    fun updateMemberInfo() {
        if (meetingMember != null) {
            val headUrlPromise = meetingMember!!.getHeadUrl()
            if (headUrlPromise != null) {
                // Shows the avatar from the resolved URL, passing an empty string when the URL is
                // null, along with the default avatar drawable.
                this.observePromise(headUrlPromise, DoneCallback<String> { url: String? ->
                    if (findViewById<PhotoImageView>(ViewTags.member_avatar) != null) {
                        val headUrl = url ?: ""
                        (findViewById<PhotoImageView>(ViewTags.member_avatar)).setContact(headUrl, DrawableRes2.default_avatar)
                    }
                })
            }
        }
        if (meetingMember != null) {
            val namePromise = meetingMember!!.getNamePromise()
            if (namePromise != null) {
                this.observePromise(namePromise, DoneCallback<String> { nameCircleLabel: String? ->
                    if (nameCircleLabel == null || nameCircleLabel.length == 0) {
                        if (findViewById<View>(ViewTags.member_extra_label) != null) {
                            findViewById<View>(ViewTags.member_extra_label)?.setVisibility(View.GONE)
                        }
                    } else {
                        if (findViewById<View>(ViewTags.member_extra_label) != null) {
                            findViewById<View>(ViewTags.member_extra_label)?.setVisibility(View.VISIBLE)
                        }
                        if (findViewById<View>(ViewTags.member_extra_label) != null) {
                            (findViewById<View>(ViewTags.member_extra_label) as TextView).setText(nameCircleLabel)
                        }
                    }
                })
            }
        }
        if (findViewById<View>(ViewTags.member_name) != null) {
            // Runs even when the contact is null, in which case the name text is set to null.
            val displayName = meetingMember?.getDisplayName()
            (findViewById<View>(ViewTags.member_name) as TextView).setText(displayName)
        }
        if (findViewById<View>(ViewTags.member_corp) != null) {
            val tv = findViewById<TextView>(ViewTags.member_corp)
            val member: WwPvmerge.PVMergeMember? = if (meetingMember != null) {
                meetingMember!!.member
            } else {
                null
            }
            // isSelf compares only the member's corpid with the current corp id, so it is true for
            // any colleague in the same corp, not just the local user.
            val isSelf = meetingMember != null && member != null && ServerTimeUtil.getCorpId() == member.corpid
            // The external check comes first, so an external member always shows the corp label in
            // the external colour. A member of another, non-external corp uses the normal corp
            // colour, and one in the same corp hides the line.
            if (MeetingTracker.isExternalMember(meetingMember)) {
                tv.text = meetingMember?.getCorpLabel()
                tv.visibility = View.VISIBLE
                tv.setTextColor(WwUtil.getColorFallback(ColorRes.external_corp_text))
            } else {
                if (isSelf) {
                    tv.text = ""
                    tv.visibility = View.GONE
                } else {
                    tv.text = meetingMember?.getCorpLabel()
                    tv.visibility = View.VISIBLE
                    tv.setTextColor(WwUtil.getColorFallback(ColorRes.corp_text))
                }
            }

        }
        // Set even when the contact is null; tapping the header opens the profile for vid.
        findViewById<View>(ViewTags.member_info_layout).setOnClickListener {
            MeetingTracker.openMemberProfile(this, vid)
        }
    }

    /**
     * Both dialog branches call transferHost only on the positive button. The restricted branch
     * shows a warning first, and the normal branch builds a message from the full name with the
     * corp name appended.
     */
    fun setupMemberClick() {
        if (meetingMember == null) {
            return
        }
        findViewById<RelativeLayout>(ViewTags.transfer_host_layout).setOnClickListener {
            if (meeting.isHostTransferRestricted()) {
                DialogHelper2.showConfirm(
                    this, "", WwUtil.getStringRes(ErrorCodes.transfer_host_restricted_message), WwUtil.getStringRes(
                        ErrorCodes.transfer_host_continue
                    ),
                    WwUtil.getStringRes(ErrorCodes.cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            this@MeetingMemberCtrlActivity.transferHost()
                        }
                    })
            } else {
                var confirmMessage: String =
                    WwUtil.formatStringRes(ErrorCodes.transfer_host_message, meetingMember!!.getFullName())
                confirmMessage = MeetingTracker.appendCorpName(confirmMessage, meetingMember!!.corpLabel)
                DialogHelper2.showConfirm(this,
                    null,
                    confirmMessage,
                    WwUtil.getStringRes(ErrorCodes.transfer_host_confirm),
                    WwUtil.getStringRes(ErrorCodes.cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            this@MeetingMemberCtrlActivity.transferHost()
                        }
                    })
            }
        }
    }

    /**
     * On retCode 0 it toasts success and closes the panel; user1 is not checked here, unlike the
     * other actions. Anything thrown inside the callback body is caught and dropped.
     */
    fun transferHost() {
        MeetingTracker.reportEvent("meeting_changed_host")
        meeting.handleMeetingControl(
            9, 0, 0, longArrayOf(
                vid
            )
        ) { retCode, errMsg, user1 ->
            try {
                WwLog.logDebug(
                    MeetingMemberCtrlActivity.TAG,
                    "doTransferHost",
                    retCode,
                    errMsg,
                    user1
                )

                if (retCode == 0) {
                    ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.transfer_host_success))
                    finish()
                }
            } catch (t: Throwable) {
            }
        }
    }

    fun updateMicButton() {
        if (meetingMember == null) {
            return
        }
        var drawableId = 0
        // Video meetings read the mic state from isMarked and voice meetings from headerItem. A
        // true value means the mic is on, so the button offers to close it.
        val wordId: String = if (voip.isVideoMeeting()) {
            if (meetingMember!!.isMarked) {
                drawableId = DrawableRes2.ic_mic_on
                WwUtil.getStringRes(ErrorCodes.close_mic)
            } else {
                drawableId = DrawableRes2.ic_mic_off
                WwUtil.getStringRes(ErrorCodes.open_mic)
            }
        } else {
            if (meetingMember!!.headerItem) {
                drawableId = DrawableRes2.ic_mic_on
                WwUtil.getStringRes(ErrorCodes.close_mic)
            } else {
                drawableId = DrawableRes2.ic_mic_off
                WwUtil.getStringRes(ErrorCodes.open_mic)
            }
        }
        findViewById<ConfigurableTextView>(ViewTags.mic_text).text = wordId
        findViewById<ImageView>(ViewTags.mic_icon).setImageResource(drawableId)
        // 1 and 3 open the member's mic, 2 and 4 close it
        val micControlType: Int = if (voip.isVideoMeeting()) {
            // For example, a video meeting with isMarked true gives type 4 with the close-mic
            // label, and a voice meeting with headerItem false gives type 1.
            if (meetingMember!!.isMarked) 4 else 3
        } else {
            if (meetingMember!!.headerItem) 2 else 1
        }
        findViewById<RelativeLayout>(ViewTags.mic_layout).setOnClickListener {
            SS.instance.reportValue("meeting_managemic_single", meeting.getMeetingId().toString())
            // Only the voice-meeting types 1 and 2 report a click event; types 3 and 4 report only
            // the stat value above.
            when (micControlType){
                1 ->{
                    MeetingTracker.reportEvent("meeting_unmutedsingle_click")
                }
                2 ->{
                    MeetingTracker.reportEvent("meeting_mutedsingle_click")
                }
            }
            // Only type 1 is checked against isMicBlocked. A blocked member gets a tip and no
            // request is sent.
            if (micControlType == 1 && meeting.isMicBlocked(vid)) {
                ToastUtil.showRes(ErrorCodes.mic_unavailable_tip)
            } else {
                meeting.handleMeetingControl(
                    micControlType, 1, 0, longArrayOf(
                        vid
                    )
                ) { retCode, errMsg, user1 ->
                    WwLog.logInfo(
                        TAG,
                        "bindMicInfo handleMeetingControl",
                        micControlType,
                        retCode,
                        errMsg
                    )
                    // Unlike the camera path, user1 of 0 shows the limit alert for every mic type.
                    if (user1 == 0) {
                        DialogHelper2.showAlert(
                            ActivityStack.getInstance().topActivity,
                            null as String?,
                            limitWording,
                            WwUtil.getStringRes(ErrorCodes.limit_dialog_confirm),
                            null as CharSequence?
                        )
                    }
                    // A successful open by either type 1 or type 3 clears the member's pending mic
                    // request.
                    if ((micControlType == 1 || micControlType == 3) && retCode == 0 && user1 == 1) {
                        meeting.clearControlApply(vid, 1)
                        ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.mic_opened))
                    } else if ((micControlType == 4 || micControlType == 2) && retCode == 0 && user1 == 1) {
                        ToastUtil.showText(WwUtil.getStringRes(ErrorCodes.mic_closed))
                    }
                }
            }
        }
    }

    /**
     * Has no contact check and is installed only when vid is not the local user. On retCode 0 with
     * user1 1, the member is removed from the model and the panel closes.
     */
    fun setupKickOutClick() {
        findViewById<RelativeLayout>(ViewTags.remove_member_layout).setOnClickListener {
            MeetingTracker.reportEvent("meeting_kickout_click")
            meeting.handleMeetingControl(
                7, 0, 0, longArrayOf(
                    vid
                )
            ) { retCode, errMsg, user1 ->
                WwLog.logInfo(TAG, "bindRemoveUser", retCode, errMsg)
                if (retCode == 0 && user1 == 1) {
                    meeting.removeMember(vid)
                    finish()
                }
            }
        }
    }

    /**
     * The camera section is made visible only in video meetings and is otherwise left at its
     * layout default. Host actions appear only when vid differs from getSelfVid.
     */
    fun updateView() {
        updateMemberInfo()
        updateApplyInfo()
        updateMicButton()

        if(voip.isVideoMeeting()){
            findViewById<LinearLayout>(ViewTags.camera_container).visibility = View.VISIBLE
            findViewById<RelativeLayout>(ViewTags.camera_layout).visibility = View.VISIBLE
            updateCameraButton()
        }
        if (vid != meeting.getSelfVid()) {
            findViewById<RoundedLinearLayout>(ViewTags.host_action_layout).visibility = View.VISIBLE
            setupMemberClick()
            setupKickOutClick()
        }
    }

    /**
     * super runs first, then both listener registrations, then the vid read and the contact
     * lookup, which also resolves the lazy voip. initView's updateView relies on the vid and
     * contact set here.
     */
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        WwUtil.getSingletonHelper().registerTopics(this, TOPICS)
        CallTypeProvider.getInstance().getVoipEventManager()?.addVoipEventListener(this)
        val intent = intent
        // A missing intent or missing extra both give vid 0.
        this.vid = intent?.getLongExtra(EXTRA_KEY_MEMBER_VID, 0L) ?: 0L
        this.meetingMember = voip.getContact(this.vid)
    }

    override fun initView() {
        super.initView()

        updateView()
    }

    override fun onDestroy() {
        // Both registrations from initData are removed before super.onDestroy.
        WwUtil.getSingletonHelper().unregisterTopics(this, TOPICS)
        CallTypeProvider.getInstance().getVoipEventManager()?.removeVoipEventListener(this)

        super.onDestroy()
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Hands the event to TpfEventDispatcher with this activity as the target.
        TpfEventDispatcher.dispatch(this, event)
    }
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        if ("topic_meeting_event" == topic) {
            // Only message code 2 on the meeting topic rebuilds the panel; other codes and topics
            // are ignored.
            if (msgCode == 2) {
                this.refreshMember()
            }
        }
    }

    override fun onVoipEvent(event: VoipEvent?) {
        // Exit-room closes the panel and member-change rebuilds it; a null event or any other
        // event is ignored.
        if (VoipEvent.STATE_EXIT_ROOM == event) {
            finish()
        } else if (VoipEvent.STATE_MEMBER_CHANGE == event) {
            refreshMember()
        }
    }
}
