/*
 * Shows one meeting member's video on a full screen of its own and closes itself when that member
 * or the call reaches a state this screen does not handle. The member's vid comes in as an intent
 * extra set by launch, and memberVid and isSelf, both computed lazily from it, decide nearly every
 * branch. initData picks a video model, initLayout inflates the container and video view, and
 * initView binds them and fills the info bar and controls through updateView. onCreate subscribes
 * to two event topics and the call session, and onDestroy unsubscribes; the event handlers then
 * refresh the speaking icon or the info bar, or call finish. A ToastManager queue resets
 * meetingStateViewModel whenever it becomes active or empty.
 */
package com.tencent.wework.multitalk.controller.meeting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.WeightHLinearLayout
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter
import com.tencent.wework.multitalk.data.VoipEvent
import com.tencent.wework.multitalk.model.BaseTalkModel
import com.tencent.wework.multitalk.view.ClickStyleLayout
import com.tencent.wework.multitalk.view.LayoutFactory

import unnamed.ClassVersion
import unnamed.ColorRes
import unnamed.ContactItem3
import unnamed.DrawableRes
import unnamed.ErrorCodes
import unnamed.FlagUtil
import unnamed.LayoutRes
import unnamed.LocalVideoModel
import unnamed.MeetingStateViewModel
import unnamed.MeetingTracker
import unnamed.ScreenMetricsProvider
import unnamed.ServerTimeUtil
import unnamed.TimedMessage
import unnamed.ToastManager
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.TpfEventReceiver
import unnamed.CallTypeProvider
import unnamed.VideoModel
import unnamed.VideoVisibility
import unnamed.ViewTags
import unnamed.ViewUtil
import unnamed.WwLog

@ClassVersion(1)
open class MeetingVideoFullScreen : SuperActivity(), TpfEventReceiver, VideoVisibility,
    IOnVoipEventLisnter, LocalVideoModel.Listener, TimedMessage.HasMessageQueue {

    companion object {
        const val TAG = "MeetingVideoFullScreen"

        /**
         * Stores vid under "extra_member_vid", the same key memberVid reads with a default of 0,
         * so a launch without this call yields memberVid 0.
         */
        @JvmStatic
        fun launch(context: Activity, vid: Long) {
            var intent = Intent(context, MeetingVideoFullScreen::class.java)
            intent.putExtra("extra_member_vid", vid)
            WwUtil.startActivitySimple(context, intent)
        }
    }

    private lateinit var rootView: ViewGroup
    lateinit var videoView: RelativeLayout
    /**
     * Stays null when initData finds no model, for example when isSelf takes the session branch
     * and getCallSession() returns null; initView then skips attachView.
     */
    private var videoModel : VideoModel<RelativeLayout>? = null
    private val voip = CallTypeProvider.getVoipSdkApi()
    lateinit var meetingStateViewModel: MeetingStateViewModel
    /**
     * Written by onVoipEvent and updateView, but nothing in this class reads it.
     */
    private var hasOpenCamera = false
    private val toastManager = ToastManager()

    /**
     * Runs after the property initializers above it, so voip and toastManager already exist here.
     * The listener resets the state view model both when the toast queue becomes active and when
     * it drains.
     */
    init {
        meetingStateViewModel = MeetingStateViewModel(voip, true)
        toastManager.queue().setListener(object : TimedMessage.TimedMessageListener {
            override fun onQueueEmpty() {
                refreshState()
            }

            fun refreshState() {
                meetingStateViewModel.reset()
            }

            override fun onActive() {
                refreshState()
            }
        })
    }

    /**
     * Lazy, because the intent is not available while the activity is being constructed; the value
     * is read on first use and then fixed for the activity's lifetime.
     */
    val memberVid: Long by lazy { intent.getLongExtra("extra_member_vid", 0) }
    /**
     * True only when memberVid equals the value from ServerTimeUtil.getCachedLocalTime(), compared
     * once on first access.
     */
    val isSelf: Boolean by lazy { (memberVid == ServerTimeUtil.getCachedLocalTime()) }

    /**
     * Reads isSelf and therefore the intent, so it must run after the activity has its intent.
     */
    override fun initData(context: Context, attrs: AttributeSet?) {
        super.initData(context, attrs)
        if(isSelf){
            // Builds a new previewing LocalVideoModel only when the SDK reports camera switching
            // and more than one camera; otherwise reuses the session's model, which may be null.
            if (voip.isCameraSwitchSupported() && voip.hasMultipleCameras()) {
                val model = LocalVideoModel(voip, true)
                model.setPreview(true)
                videoModel = model
            } else {
                val session = voip.getCallSession()
                videoModel = session?.videoModel
            }
        } else {
            val model = LocalVideoModel(voip, true)
            model?.setPreview(true)
            model?.setMirror(true)
            videoModel = model
        }
    }

    private val factory = LayoutFactory.Inflater()
    /**
     * Creates the member's video view from the factory with memberVid and attaches it to the
     * full-screen container at match-parent size.
     */
    override fun initLayout(inflater: LayoutInflater): View? {
        rootView =
            inflater.inflate(LayoutRes.meeting_video_full_screen, null) as ViewGroup
        setContentView(rootView)
        videoView = factory.inflateLayout(rootView.context, memberVid, 0, 0, null)
        rootView.findViewById<RelativeLayout>(ViewTags.meeting_video_full_container).addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return rootView
    }

    /**
     * Relies on initLayout having set videoView and rootView; both are lateinit and throw if read
     * earlier.
     */
    override fun initView() {
        val color = WwUtil.getColorFallback(ColorRes.meeting_video_background)
        this.adjustSystemStatusBar(null, color, null)
        videoModel?.let {
            it.attachView(videoView)
            WwLog.logWarnDev(TAG, "initView bind videoView")
        }

        ScreenMetricsProvider.applyMetrics(rootView, meetingStateViewModel, ViewTags.meeting_video_full_state)

        // Tapping the video closes the screen, while tapping the info bar opens the member's
        // profile instead.
        videoView.setOnClickListener (View.OnClickListener {
            finish()
        })
        findViewById<WeightHLinearLayout>(ViewTags.meeting_video_full_info)?.setOnClickListener (View.OnClickListener{
            MeetingTracker.openProfile(it.context, memberVid)
        })

        updateView();
    }

    override fun isEnableAdjustNavigationBar(): Boolean {
        return false
    }

    override fun isShowingEnabled(): Boolean {
        return true
    }

    /**
     * The two topics registered here must match the ones onDestroy unregisters and the topic names
     * compared in onTPFEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WwUtil.getSingletonHelper().registerTopics(this,
            arrayOf("TOPIC_LOCAL_TALKING_VOLUME", "topic_meeting_event"))

        val session = CallTypeProvider.getVoipSdkApi().getCallSession()
        session?.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getSingletonHelper().unregisterTopics(this,
            arrayOf("TOPIC_LOCAL_TALKING_VOLUME", "topic_meeting_event"))
        val session = CallTypeProvider.getVoipSdkApi().getCallSession()
        session?.removeListener(this)
    }

    override fun onTPFEvent(nbm: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, nbm)
    }

    /**
     * Both branches below depend on onCreate having registered these topics.
     */
    override fun onTPFEvent(
        topicName: String?,
        msgCode: Int,
        arg1: Int,
        arg2: Int,
        obj: Any?
    ) {
        super<SuperActivity>.onTPFEvent(topicName, msgCode, arg1, arg2, obj)

        // Events can still arrive after finish() has been called; ignoring them prevents a second
        // finish or view updates on a closing screen.
        if (isFinishing) return

        if (isSelf && "TOPIC_LOCAL_TALKING_VOLUME" == topicName) {
            updateSpeakingIcon()
        }
        if ("topic_meeting_event" == topicName) {
            toastManager.dispatchEvent(topicName, msgCode, arg1, arg2, obj)
            // Reads the vid from obj as a Long or Int; anything else becomes 0L. For example, Int
            // 7 becomes 7L, and a String becomes 0L, which matches only when memberVid is also 0.
            val vid = when (obj) {
                is Long -> obj
                is Int -> obj.toLong()
                else -> 0L
            }
            // Closes the screen when a meeting event with code 4 refers to the member being shown.
            if (msgCode == 4 && memberVid == vid) {
                WwLog.logWarnDev(TAG, "onTPFEvent finish", topicName, msgCode)
                finish()
            }
        }
    }

    /**
     * Closing checks run before the speaking-icon refreshes, and each finish returns at once so no
     * view is touched afterwards.
     */
    override fun onVoipEvent(e: VoipEvent) {
        if (isFinishing) return

        if(VoipEvent.STATE_ENTER_ROOM == e) {
            toastManager.notifyEnterRoom()
        }

        // Forwards every event to a LocalVideoModel first; any Throwable from it is caught so the
        // exit and member checks below still run.
        try {
            if (videoModel is LocalVideoModel) {
                (videoModel as LocalVideoModel).onVoipEvent(e)
            }
        } catch (e:Throwable) {
        }

        if (VoipEvent.STATE_EXIT_ROOM == e) {
            WwLog.logWarnDev(TAG, "onVoipEvent STATE_EXIT_ROOM, finish")
            finish()
            return
        }
        if (VoipEvent.STATE_PHONE_CALL_CHANGE == e) {
            // Tests flag bit 32 of the call's own flags rather than the member's.
            if(FlagUtil.hasFlag(voip.getFlags(), 32)) {
                WwLog.logWarnDev(TAG, "onVoipEvent STATE_PHONE_CALL_CHANGE, finish")
                finish()
                return
            }
        } else if (VoipEvent.STATE_REMOTE_PHONE_CALL_CHANGE == e) {
            // Both this branch and the STATE_MEMBER_CHANGE branch close the screen when bit 8 is
            // set in the flags of the member being shown.
            if(FlagUtil.hasFlag(voip.getMemberFlags(memberVid), 8)) {
                WwLog.logWarnDev(TAG, "onVoipEvent STATE_REMOTE_PHONE_CALL_CHANGE, finish")
                finish()
                return
            }
        } else if (VoipEvent.STATE_MEMBER_CHANGE == e) {
            if(FlagUtil.hasFlag(voip.getMemberFlags(memberVid), 8)) {
                WwLog.logWarnDev(TAG, "onVoipEvent member FLAG_MEMBER_STATE_HOLD_ON, finish")
                finish()
                return
            }
            // A member that getMember cannot find skips all the checks below but still refreshes
            // the speaking icon.
            val member = voip.getMember(memberVid)
            if (null != member) {
                if (isSelf) {
                    if (!member.isFriend || !member.isSelfCorp) {
                        WwLog.logWarnDev( TAG, "onVoipEvent finish", member.isSelfCorp, member.isFriend, member.isExternal)
                        finish()
                    }
                } else {
                    // For another member, the screen stays open only while the member is both a
                    // friend and in the user's own corp.
                    if (member.isFriend && member.isSelfCorp) {
                        hasOpenCamera = true
                        val el = findViewById<LinearLayout>(ViewTags.meeting_video_full_placeholder)
                        // Treats a missing placeholder, or one that is not VISIBLE, as the video
                        // being shown. Example: isExternal is true and the placeholder is VISIBLE,
                        // so the values differ and updateView runs, which for a non-self member
                        // then hides the placeholder.
                        val hasCameraPermission = null == el || el.visibility != View.VISIBLE
                        if (member.isExternal != hasCameraPermission) {
                            WwLog.logWarnDev( TAG, "onVoipEvent refresh", member.isSelfCorp, member.isFriend, member.isExternal, hasCameraPermission)
                            updateView()
                        }
                    } else {
                        WwLog.logWarnDev( TAG, "onVoipEvent finish", member.isSelfCorp, member.isFriend, member.isExternal)
                        finish()
                    }
                }
            }
            updateSpeakingIcon()
        } else if(VoipEvent.STATE_MEMBER_TALK_CHANGE == e) {
            updateSpeakingIcon()
        }
    }

    /**
     * Calls stopVideo and then requestVideo for memberVid each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        WwLog.logDebug( TAG, "requestVideo onResume")
        val vids = HashSet<Long>()
        vids.add(memberVid)
        voip.stopVideo(vids, 0)
        voip.requestVideo(null, memberVid)
    }

    /**
     * Passes a set holding only memberVid, with 0 as the second argument, mirroring the request
     * made in onResume.
     */
    override fun onPause() {
        super.onPause()
        WwLog.logDebug( TAG, "requestVideo onPause")
        val vids = HashSet<Long>()
        vids.add(memberVid)
        voip.requestVideo(vids, 0)
    }

    /**
     * For another member, the screen closes on start unless the meeting list still holds that vid
     * as a friend.
     */
    override fun onStart() {
        super.onStart()

        if (!isSelf) {
            val member = voip.getMeetingMemberList().find { it.member.vid == memberVid && it.isFriend }
            if (null == member) {
                finish()
                return
            }
        }
    }


    /**
     * Reads the member's ContactItem3 from the meeting list once; a missing member leaves type
     * null, so the name and label become empty and the subtitle and avatar are not loaded.
     */
    fun updateView() {
        var type: ContactItem3? = null
        val list: List<ContactItem3> = voip.getMeetingMemberList()
        type = list.firstOrNull { it.member.vid == memberVid }
        type?.let { hasOpenCamera = it.isFriend && it.isExternal }

        // The control row shows only when the screen is showing the user's own video.
        findViewById<LinearLayout>(ViewTags.meeting_video_full_ctrl)?.visibility = if (isSelf) View.VISIBLE else View.GONE

        val el = findViewById<LinearLayout>(ViewTags.meeting_video_full_placeholder)

        if (isSelf) {
            findViewById<View>(ViewTags.meeting_video_full_divider)?.visibility = View.GONE
            findViewById<View>(ViewTags.meeting_video_full_divider2)?.visibility = View.GONE
            findViewById<View>(ViewTags.meeting_video_full_more)?.visibility = View.GONE
            val cl = findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_camera)
            cl?.visibility = View.GONE
            val al = findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_audio)
            al?.visibility = View.GONE
            val switch = findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_switch)
            (switch?.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.weight = 0f
            }

            findViewById<LinearLayout>(ViewTags.meeting_video_full_ctrl).gravity = Gravity.CENTER
            ViewUtil.setWidth(findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_switch), WwUtil.dpToPxInt(140f))
            findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_switch)?.setBackgroundResource(
                DrawableRes.meeting_video_switch_bg)
            findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_audio)?.apply {
                (this as ClickStyleLayout).isSelected = voip.isAudioOn()
                val a1= this.findViewById<TextView>(ViewTags.meeting_video_full_audio_text)
                a1?.text = if (this.isSelected) getStringById(ErrorCodes.meeting_video_mic_on) else getStringById(
                    ErrorCodes.meeting_video_mic_off
                )
                setOnClickListener { audioView ->
                    onAudioToggleClick(this, this@MeetingVideoFullScreen, audioView)
                }
            }
            findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_switch)?.setDisabledUseAlpha(false)
            findViewById<ClickStyleLayout>(ViewTags.meeting_video_full_camera)?.apply {
                (this as ClickStyleLayout).isSelected = voip.isCameraOn()
                val textView = findViewById<TextView>(ViewTags.meeting_video_full_camera_text)
                textView?.text = if (this.isSelected) getStringById(ErrorCodes.meeting_video_camera_on) else getStringById(
                    ErrorCodes.meeting_video_camera_off
                )
                // When the camera is off, the placeholder covers the video and the switch button
                // is disabled, so both follow the camera's state.
                el?.visibility =
                    if (isSelected) View.GONE else View.VISIBLE
                switch?.setGroupEnabled(isSelected)
                setOnClickListener { videoView ->
                    onCameraToggleClick(this, this@MeetingVideoFullScreen, el, switch, videoView)
                }
            }
            switch?.setOnClickListener { view ->
                onSwitchCameraClick(this, view)
            }
        } else {
            // For another member, the placeholder is hidden only when the member is found and
            // isExternal is true.
            el?.visibility = if (type != null && type.isExternal) View.GONE else View.VISIBLE;
        }

        findViewById<TextView>(ViewTags.meeting_video_full_name)?.apply {
            val name = type?.getDisplayName() ?: ""
            text = name
        }

        findViewById<TextView>(ViewTags.meeting_video_full_corp)?.apply {
            var label = ""
            val cServerTime = ServerTimeUtil.getCachedServerTime()
            val memberCorpId = type?.member?.corpid ?: 0L
            // Example: when type is null, memberCorpId falls back to 0L, but getCorpLabel is never
            // called, so the label stays "" and the view is hidden below.
            if (MeetingTracker.isCurrentCorp(type) || cServerTime != memberCorpId) {
                label = type?.getCorpLabel() ?: ""
            }
            setText(label)
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val colorId = if (MeetingTracker.isCurrentCorp(type)) {
                    ColorRes.meeting_video_corp_current
                } else {
                    ColorRes.meeting_video_corp_other
                }
                setTextColor(WwUtil.getColorFallback(colorId))
            }
        }

        findViewById<ConfigurableTextView>(ViewTags.meeting_video_full_subtitle)?.apply {
            // Fills the subtitle later, once the name promise settles; a failure clears the
            // subtitle.
            if (null != type) {
                type.getNamePromise()
                    ?.done { displayName -> bindSubtitle(this, displayName) }
                    ?.fail { err -> clearSubtitle(this, err) }
            }
        }

        type?.let {
            it.getHeadUrl().done { url -> bindAvatar(this@MeetingVideoFullScreen, url) }
        }

        updateSpeakingIcon()
    }

    /**
     * Any Throwable from the avatar load is caught, so a call from an event handler cannot break
     * that handler.
     */
    fun updateSpeakingIcon() {
        try {
            MeetingTracker.loadAvatar(memberVid, findViewById<ImageView>(ViewTags.meeting_video_full_speaking), true)
        } catch (e:Throwable) {
        }
    }

    /**
     * Builds the new state from what voip reports, not from the view's own state, so view and SDK
     * line up again after each tap.
     */
    private fun onAudioToggleClick(audioLayout: ClickStyleLayout, fullscreen: MeetingVideoFullScreen, view: View) {
        audioLayout.isSelected = !fullscreen.voip.isAudioOn()
        fullscreen.voip.setAudioOn(audioLayout.isSelected)
        // Posts on a topic this activity subscribes to, so for the user's own video its own
        // onTPFEvent also refreshes the speaking icon.
        WwUtil.getSingletonHelper().sendEvent("TOPIC_LOCAL_TALKING_VOLUME", 0, 0, 0, fullscreen.memberVid)
        audioLayout.findViewById<TextView>(ViewTags.meeting_video_full_audio_text)?.let {
            it.text = if (audioLayout.isSelected) {
                fullscreen.getStringById(ErrorCodes.meeting_video_mic_on)
            } else {
                MeetingTracker.reportEvent("meeting_stop_audio")
                fullscreen.getStringById(ErrorCodes.meeting_video_mic_off)
            }
        }
    }

    /**
     * Turning the camera off also finishes the screen, since the user's own preview has nothing
     * left to show.
     */
    private fun onCameraToggleClick(
        cameraLayout: ClickStyleLayout,
        fullscreen: MeetingVideoFullScreen,
        placeholder: LinearLayout?,
        switchLayout: ClickStyleLayout?,
        view: View
    ) {
        cameraLayout.isSelected = !fullscreen.voip.isCameraOn()
        fullscreen.voip.setCameraOn(cameraLayout.isSelected)
        if (cameraLayout.isSelected) {
            cameraLayout.findViewById<TextView>(ViewTags.meeting_video_full_camera_text)?.text = fullscreen.getStringById(ErrorCodes.meeting_video_camera_on)
            placeholder?.visibility = View.GONE
            switchLayout?.setGroupEnabled(true)
        } else {
            MeetingTracker.reportEvent("meeting_stop_video")
            cameraLayout.findViewById<TextView>(ViewTags.meeting_video_full_camera_text)?.text = fullscreen.getStringById(ErrorCodes.meeting_video_camera_off)
            fullscreen.finish()
            switchLayout?.setGroupEnabled(false)
        }
        // Runs for both on and off, after the SDK state has changed, so the session's layout can
        // update.
        fullscreen.voip.getCallSession()?.layoutViewModel?.postAction(VoipEvent.ACTION_LOCAL_VIDEO_SWITCH)
    }

    /**
     * Flips between front and back camera when switching is supported and there is more than one
     * camera; otherwise the choice is handed to the SDK as a camera-change action.
     */
    private fun onSwitchCameraClick(fullscreen: MeetingVideoFullScreen, view: View) {
        if (fullscreen.voip.isCameraSwitchSupported() && fullscreen.voip.hasMultipleCameras()) {
            val voip = fullscreen.voip
            voip.setFrontCamera(!voip.isFrontCamera())
        } else {
            fullscreen.voip.handleAction(VoipEvent.ACTION_LOCAL_CAMERA_CHANGE)
        }
    }

    private fun clearSubtitle(view: ConfigurableTextView, err: Void?) {
        view.text = ""
    }

    fun getStringById(id: Int): String {
        return WwUtil.getStringRes(id)
    }

    fun getVoip() : BaseTalkModel {
        return voip
    }

    private fun bindAvatar(fullscreen: MeetingVideoFullScreen, url: String) {
        fullscreen.findViewById<PhotoImageView>(ViewTags.meeting_video_full_avatar)?.apply {
            this.setContact(url, DrawableRes.meeting_video_avatar_default)
            this.findViewById<PhotoImageView>(ViewTags.meeting_video_full_avatar)?.setSrcImageWithOptimization(url, DrawableRes.meeting_video_avatar_default, null)
        }
        fullscreen.findViewById<PhotoImageView>(ViewTags.meeting_video_full_placeholder_avatar)?.setContact(url, DrawableRes.meeting_video_avatar_default)
    }

    /**
     * Example: "Sales" becomes " | Sales", and an empty name gives an empty subtitle with no
     * separator.
     */
    private fun bindSubtitle(view: ConfigurableTextView, displayName: String) {
        if (displayName?.isEmpty() == true) {
            view.setText("")
            return
        }
        view.setText(" | " + displayName)
    }

    /**
     * False as soon as finish() has been called, even before the activity is destroyed.
     */
    override fun isAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    override fun isClickable(): Boolean {
        return false
    }

    /**
     * Returns the same queue whose listener was set in the init block.
     */
    override fun getQueue(): TimedMessage.TimedMessageQueue {
        return toastManager.queue()
    }
}
