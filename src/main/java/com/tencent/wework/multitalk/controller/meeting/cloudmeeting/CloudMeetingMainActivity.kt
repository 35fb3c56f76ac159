/*
 * Shows a list of meeting appointments with entry points to book a meeting, start an instant
 * meeting and open all meetings, inside a BaseContentActivity that hosts this fragment by class
 * name. The EasyListFragment base requests data through MeetingAppointViewModel, and createCells
 * turns each response into a list of placeholder, tips and appointment cells. Clicks go through
 * onClick and the top bar listener to dialogs, statistics and other screens. Events on
 * CLOUD_MEETING_TOPIC, subscribed between onViewCreated and onDestroyView, insert, update or
 * remove appointment cells in place, or trigger a fresh request.
 */
package com.tencent.wework.multitalk.controller.meeting.cloudmeeting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProviders

import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.logic.Profile
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.view.CommonCloudMeetingItemView
import com.tencent.wework.multitalk.controller.meeting.create.VoipMeetingCreateActivity
import com.tencent.wework.multitalk.view.ClickStyleLayout
import com.tencent.wework.statistics.SS
import com.tencent.wework.voip.api.MeetingAppointParams

import unnamed.AttachHelper
import unnamed.CellViewHolder
import unnamed.ColorRes
import unnamed.DateTimeHelper
import unnamed.DrawableRes2
import unnamed.EventReporter
import unnamed.ByteStringUtil
import unnamed.LayoutRes
import unnamed.ListCell
import unnamed.MeetingAppointViewModel
import unnamed.MeetingMemberHelper
import unnamed.MessageDelegate
import unnamed.MessageHelper
import unnamed.ServerTimeUtil
import unnamed.StringRes
import unnamed.StringUtil2
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewClickHelper
import unnamed.ViewTags
import unnamed.VoipMeetingHelper
import unnamed.WwLog
import unnamed.AccountManager3
import unnamed.ConversationManager

/**
 * A fragment despite its name: the static intent builders open BaseContentActivity and pass this
 * class name under "fragment_class". The same instance serves as top bar listener, event delegate
 * and click listener for its own views.
 */
class CloudMeetingMainActivity : EasyListFragment<Boolean, VoipConference.GetMeetingAppointListRsp>(),
  TopBarView.TopBarButtonListener, MessageDelegate, View.OnClickListener {

  companion object {
    const val TAG = "CloudMeetingMainActivity"

    /**
     * Same as obtainIntentWithSource with source 0, so initData treats the launch as not coming
     * from the WeChat entry.
     */
    @JvmStatic fun obtainIntent(context: Context) =
      obtainIntentWithSource(context, 0)

    /**
     * src is stored under "key_meeting_from_wx"; initData only tests it against 1, so any other
     * value takes the work entry path.
     */
    @JvmStatic fun obtainIntentWithSource(context: Context, src: Int): Intent {
      val intent = Intent(context, BaseContentActivity::class.java)
      intent.putExtra("fragment_class", CloudMeetingMainActivity::class.java.name)
      intent.putExtra("key_meeting_from_wx", src)
      WwLog.i(TAG, "CloudMeetingMainActivity.obtainIntent src", src)
      return intent
    }

    /**
     * The choice openVideo goes to the flag reporter, picks one of the two statistics keys, and becomes
     * the first MeetingAppointParams argument.
     */
    private fun startInstantMeeting(fragment: CloudMeetingMainActivity, openVideo: Boolean) {
      // Reporting runs before the meeting starts, so a click is counted even if
      // startMeetAppointWithCheck later refuses to start.
      EventReporter.reporter.reportFlag(EventReporter.reporter.instantMeetingKey(), openVideo, "")
      when (openVideo) {
        true -> SS.report(79505634, "vmeeting_ap_new_imm", 1)
        false -> SS.report(79505634, "ameeting_ap_new_imm", 1)
      }
      // Only openVideo varies between calls; every other argument is fixed, so audio and video
      // instant meetings differ in nothing else here.
      val params = MeetingAppointParams(openVideo, null, null, null, 2, 0L, 0L, 0)
      VoipMeetingHelper.startMeetAppointWithCheck(fragment.activity, params, InstantMeetingCallback(openVideo))
    }

    /**
     * Called from the booking choice dialog. Flags are rebuilt from 1 on every call, so a choice
     * left over from an earlier dialog never carries over: audio gives 1, video gives 1 or 8 = 9.
     */
    private fun onCreateMeetingPermitted(fragment: CloudMeetingMainActivity, openVideo: Boolean) {
      fragment.apply {
        createFlags = 1
        if (openVideo) {
          createFlags = createFlags or 8
        }
        fragment.startCreateMeeting()
      }
    }

    /**
     * Lets the nested cell classes reach the private red point check through the companion.
     */
    private fun shouldShowRedPointOf(activity: CloudMeetingMainActivity) =
      activity.shouldShowRedPoint()


    /**
     * Sets the initiator only when the user summary is already cached; on a cache miss nothing
     * changes and the view keeps what it showed.
     */
    private fun loadInitiatorName(vid: Long, view: CommonCloudMeetingItemView?) {
      ConversationManager.getInstance().getUserAbstractFromCache(vid)?.let {
        view?.setInitiator(it.displayName)
      }
    }

    /**
     * The result code and user array are ignored; the runnable rereads the cache, so whatever
     * updateUsers stored becomes visible on rerun.
     */
    private fun onUsersUpdated(runnable: Runnable, code: Int,
                               users: Array<out com.tencent.weworklocal.foundation.model.User?>?) {
      runnable.run()
    }

    /**
     * Only the cell's appointment data is passed on; the clicked view is not used.
     */
    private fun openMeetingDetail(activity: CloudMeetingMainActivity, cell: MeetingAppointCell, view: View?) {
      VoipMeetingHelper.enterMeetingDetail(activity.context, cell.data, 0)
    }
  }

  /**
   * Read from the launch intent in initData; 1 selects the single WeChat start layout and the "1"
   * variants of the click statistics.
   */
  private var fromWechat = 0

  //创建会议的标志位，传给VoipMeetingCreateActivity
  private var createFlags: Int = 0

  /**
   * Assigned in initView; initData, createCells and onTPFEvent touch these, so they must run after
   * initView or the lateinit access throws.
   */
  private lateinit var appointLayout: LinearLayout
  private lateinit var openLayout: LinearLayout
  private lateinit var wechatStartLayout: LinearLayout
  private lateinit var wechatStartSingleLayout: LinearLayout

  private lateinit var allMeetingEntrance: ClickStyleLayout
  /**
   * Used for both subscribe and unsubscribe, and onTPFEvent matches the same string, so all three
   * must change together.
   */
  private val topics = arrayOf("CLOUD_MEETING_TOPIC")
  private val users = ArrayList<User>()

  fun getBaseActivity(): BaseContentActivity? =
    activity as? BaseContentActivity

  /**
   * Returning false, with loadMoreParam returning null below, keeps every request identical.
   */
  override fun refreshParam() = false

  override fun initViewModel(): EasyViewModel<Boolean, VoipConference.GetMeetingAppointListRsp> =
    ViewModelProviders.of(this).get(MeetingAppointViewModel::class.java)

  /**
   * Needs wechatStartSingleLayout and the fragment view, so it must run after initView. Exactly
   * one start layout becomes visible: the single WeChat layout when fromWechat is 1, otherwise the
   * work layout.
   */
  override fun initData() {
    super.initData()
    val intent = getBaseActivity()?.intent
    fromWechat = intent?.getIntExtra("key_meeting_from_wx", 0) ?: 0

    when (fromWechat == 1) {
      true -> wechatStartSingleLayout.visibility = View.VISIBLE
      false -> requireView().findViewById<LinearLayout>(ViewTags.workStartLayout).visibility = View.VISIBLE
    }
    when (fromWechat == 1) {
      true -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING,
        "wechat_quick_meeting_enter", 1)
      false -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING,
        "work_quick_meeting_enter", 1)
    }
  }

  /**
   * Button id 8 set here is the id onTopBarViewButtonClicked handles to open the intro screen.
   */
  override fun initTopBar(topBarView: TopBarView) {
    topBarView.apply {
      setDefaultStyle(WwUtil.getString(StringRes.cloud_meeting_title))
      setButton(8, DrawableRes2._v_meeting_allmembers, 0)
      topBarView.setOnButtonClickedListener(this@CloudMeetingMainActivity)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(LayoutRes.fragment_cloud_meeting_main, container, false)
  }

  /**
   * Every clickable area is bound to this fragment, so onClick tells them apart by view id.
   */
  override fun initView(view: View) {
    super.initView(view)
    view.let {
      appointLayout = it.findViewById<LinearLayout>(ViewTags.appointLayout)
      openLayout = it.findViewById<LinearLayout>(ViewTags.openLayout)
      wechatStartLayout = it.findViewById<LinearLayout>(ViewTags.wechatStartLayout)
      wechatStartSingleLayout = it.findViewById<LinearLayout>(ViewTags.wechatStartSingleLayout)
      allMeetingEntrance = it.findViewById<ClickStyleLayout>(ViewTags.allMeetingEntrance)
      val recyclerView = getRecyclerView()
      // Without an item animator, inserts and removals from onTPFEvent appear at once instead of
      // animating.
      recyclerView.setItemAnimator(null)
      ViewClickHelper.bindClick(appointLayout, this)
      ViewClickHelper.bindClick(openLayout, this)
      ViewClickHelper.bindClick(wechatStartLayout, this)
      ViewClickHelper.bindClick(wechatStartSingleLayout, this)
      ViewClickHelper.bindClick(allMeetingEntrance, this)
    }
  }

  /**
   * Builds the whole list afresh each time: a leading placeholder, a tips cell only when the list
   * is empty, one cell per kept appointment, then a trailing placeholder. A null response yields
   * placeholder, tips, placeholder.
   */
  override fun createCells(data: VoipConference.GetMeetingAppointListRsp?, isLoadMore: Boolean): MutableList<out ListCell<*>> {
    val list = mutableListOf<ListCell<*>>()
    WwLog.i(TAG, "createCells", data?.bHasMeeting,
        data?.bHasMore, WwUtil.getArraySize(data?.appointList), isLoadMore)

    list.add(PlaceholderCell(0))
    if (isAppointListEmpty(data)) {
      list.add(MeetingCountCell(0))
    }
    // The all-meetings entrance follows bHasMeeting, not the size of appointList, so it can show
    // while no appointment cell does.
    if (isNoMeeting(data)) {
      allMeetingEntrance.visibility = View.GONE
    } else {
      allMeetingEntrance.visibility = View.VISIBLE
    }
    // An appointment is dropped only when one of its members matches and MeetingMemberHelper
    // reports that member removed; a null or empty member list, or no match, keeps it.
    data?.appointList?.let {
      val temp = mutableListOf<VoipConference.MeetingAppoint>()
      it.forEach { cell ->
        var currentMember: VoipConference.MeetingMember? = null
        for (member in cell.members.orEmpty()) {
          if (ServerTimeUtil.getCurrentTime() == member.memberVid) {
            currentMember = member
            break
          }
        }
        val state = when (currentMember) {
          null -> true
          else -> !MeetingMemberHelper.instance.isRemoved(currentMember)
        }
        if (state) {
          temp.add(cell)
        }
      }
      temp.forEach {
        list.add(MeetingAppointCell(it))
      }
    }

    // Event 100 inserts at index 1, relying on this layout: right after the leading placeholder
    // and ahead of any tips or appointment cell.
    list.add(PlaceholderCell(0))
    return list
  }

  /**
   * Each cell holds one appointment; event 101 swaps its data through updateData when the
   * meetingId matches.
   */
  private inner class MeetingAppointCell(data: VoipConference.MeetingAppoint)
    : ListCell<VoipConference.MeetingAppoint>(data) {

    /**
     * Built in code, not inflated: full width, 20 dp side margins and an 8 dp top gap between
     * items.
     */
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
      val context = parent.context
      val group: ViewGroup = CommonCloudMeetingItemView(context)
      val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
      params.setMargins(WwUtil.dpToPxInt(20f), WwUtil.dpToPxInt(8f), WwUtil.dpToPxInt(20f), 0)
      group.setLayoutParams(params)
      return CellViewHolder(group)
    }

    override fun areItemsTheSame(cell: ListCell<*>): Boolean {
      if (cell is MeetingAppointCell) {
        return false
      }
      return super.areItemsTheSame(cell)
    }

    /**
     * View calls use safe calls, so a holder whose item view is not a CommonCloudMeetingItemView
     * binds nothing.
     */
    override fun onBindViewHolder(viewHolder: CellViewHolder) {
      val itemView = viewHolder.itemView
      val view = itemView as? CommonCloudMeetingItemView
      view?.setTitle(StringBuilder(StringUtil2.bytesToString(data.theme)).toString())
      view?.setMeetingTypeDrawable(data.bOpenVideo)
      val type = UserSceneType(999, 0L)
      // The tag records the creator this view is bound to; the runnable below checks it, so a late
      // name lookup for a recycled view does not overwrite the row now bound to another creator.
      view?.tag = data.creator
      if (data.creator == ServerTimeUtil.getCachedLocalTime()) {
        view?.setInitiator(WwUtil.getString(StringRes.me))
      } else {
        val creator = data.creator
        val runnable = Runnable { if (view?.tag == creator) loadInitiatorName(creator, view) }
        runnable.run()
        // The runnable runs twice: first from cache right away, then again when updateUsers calls
        // back.
        ConversationManager.getInstance().updateUsers(arrayListOf(creator), type) { code, updatedUsers ->
          onUsersUpdated(runnable, code, updatedUsers)
        }
      }
      // Status 5 shows the ready state only on the creator branch, status 1 shows in progress, and
      // every other status, including 5 otherwise, shows no state.
      when (data.status) {
        5 -> {
          if (data.creator == ServerTimeUtil.getCachedLocalTime()) {
            //wait to progress
            view?.setState(CommonCloudMeetingItemView.StateStyle.MS_IS_READY_TO_PROGRESS)
          } else {
            view?.setState(CommonCloudMeetingItemView.StateStyle.MMS_NONE)
          }
        }
        1 -> {
          view?.setState(CommonCloudMeetingItemView.StateStyle.MS_IS_PROGRESS)
        }
        else -> {  //none
          view?.setState(CommonCloudMeetingItemView.StateStyle.MMS_NONE)
        }
      }
      // Time range, date and weekday all come from beginTime; endTime only feeds the range.
      view?.setTimeTitle(DateTimeHelper.instance.formatTimeRange(data.beginTime,
          data.endTime))
      view?.setDateAndWeekend(DateTimeHelper.instance.formatDate(data.beginTime),
          DateTimeHelper.instance.formatWeekday(data.beginTime))

      // A span built from the doc share info is preferred; when none comes back, the plain decoded
      // remark is shown instead.
      val span = MessageHelper.getInstance()
        .transShareDocInfoToSpan(ByteStringUtil.decode(data.remark), data.docShareInfo)
      if (span != null) {
        view?.setRemark(span, true)
      } else {
        view?.setRemark(ByteStringUtil.decode(data.remark))
      }

      // With no attachment list the count is 0 and the summary comes from a null list.
      val size = AttachHelper.instance.getAttachSummary(data.meetingAttach?.items)
      view?.setAttach(size, data.meetingAttach?.items?.size ?: 0)

      view?.setOnClickListener { view ->
        openMeetingDetail(this@CloudMeetingMainActivity, this@MeetingAppointCell, view)
      }
    }
  }

  /**
   * Empty spacer around the list; binding does nothing because it shows no data.
   */
  private inner class PlaceholderCell(data: Int) : ListCell<Int>(data) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
      return inflateLayout(LayoutRes.listitem_cloud_meeting_placeholder, parent)
    }

    override fun onBindViewHolder(viewHolder: CellViewHolder) {
    }
  }

  /**
   * Appears only when the appointment list is empty or the response is null; both tip texts take
   * the maximum member count.
   */
  private inner class MeetingCountCell(data: Int) : ListCell<Int>(data) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
      val inflateLayout = inflateLayout(LayoutRes.listitem_cloud_meeting_tips, parent)
      return inflateLayout
    }

    override fun onBindViewHolder(viewHolder: CellViewHolder) {
      viewHolder.itemView.findViewById<ConfigurableTextView>(ViewTags.text_sub_info).apply {
        // Chooses the new tip text when shouldShowRedPoint is true, that is, when the profile
        // value is 0 or below.
        if (shouldShowRedPointOf(this@CloudMeetingMainActivity)) {
          text = WwUtil.formatStringRes(
              StringRes.cloud_meeting_tips_new,
              VoipMeetingHelper.getVoipMeetingMaxMembers())
        } else {
          text = WwUtil.formatStringRes(StringRes.cloud_meeting_tips,
              VoipMeetingHelper.getVoipMeetingMaxMembers())
        }
      }
    }
  }

  /**
   * Views are matched by id, so each id bound in initView needs a branch here; unmatched ids are
   * ignored.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      ViewTags.appointLayout -> {
        context?.let {
          EventReporter.reporter.reportValue(EventReporter.reporter.appointMeetingKey(), 1, AccountManager3.getInstance().corpId)
          // The reporting and the dialog run only while the fragment has a context; the chosen
          // flag becomes the createFlags of onCreateMeetingPermitted.
          VoipMeetingHelper.showMeetingChoiceDialog(getBaseActivity()) { onCreateMeetingPermitted(this, it) }
        }
      }
      ViewTags.wechatStartLayout, ViewTags.wechatStartSingleLayout -> {
        when (fromWechat == 1) {
          true -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING,
            "quick_meeting_start_click1", 1)
          false -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING,
            "quick_meeting_start_click2", 1)
        }
        // Both start layouts share one branch; only the statistics key differs, by fromWechat.
        VoipMeetingHelper.showMeetingChoiceDialog(activity) { startInstantMeeting(this, it) }
      }
      ViewTags.allMeetingEntrance -> {
        context?.let {
          SS.report(79505634, "meeting_allhistory", 1)
          when (fromWechat == 1) {
            true -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING, "quick_meeting_viewall_click1", 1)
            false -> SS.report(VoipMeetingHelper.STAT_CODE_MEETING, "quick_meeting_viewall_click2", 1)
          }
          it.startActivity(MeetingOverListActivity.newIntent(it))
        }
      }
    }
  }

  /**
   * Uses whatever createFlags holds, so onCreateMeetingPermitted must set it first.
   */
  private fun startCreateMeeting() {
    startActivity(VoipMeetingCreateActivity.obtainIntent(activity, createFlags, true))
  }

  private fun isNoMeeting(data: VoipConference.GetMeetingAppointListRsp?): Boolean {
    return data == null || !data.bHasMeeting
  }

  /**
   * Null data counts as empty, so the tips cell shows when no response arrived.
   */
  private fun isAppointListEmpty(data: VoipConference.GetMeetingAppointListRsp?): Boolean {
    var result = true
    data?.let {
      result = it.appointList.size <= 0
    }
    return result
  }

  /**
   * Any exception from the profile lookup gives false, so the tip falls back to the default text.
   */
  private fun shouldShowRedPoint(): Boolean {
    var result = false
    try {
      val value = Profile.getInstance().GetSystemInfoIntValueByKey("app_meeting_redpoint_clear")
      if (value <= 0) result = true
    } catch (e: Exception) {
      result = false
    }
    return result
  }


  override fun useNewMode() = TpfEventDispatcher.useNewMode(this)

  override fun onTPFEvent(event: TpfEvent?) = TpfEventDispatcher.onTPFEvent(this, event)

  /**
   * Events on other topics are only logged. Codes: 100 inserts a new appointment, 101 updates
   * matching cells, 102 requests all data again, 103 removes the cell whose meetingId equals a
   * Long payload.
   */
  override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
    WwLog.i(TAG, "onTPFEvent", topic, msgCode)
    if (topic == "CLOUD_MEETING_TOPIC") {
      when (msgCode) {
        // A payload that is not a MeetingAppoint is ignored, and the entrance is shown because at
        // least one appointment now exists.
        100 -> {
          val appointAdd = if (obj is VoipConference.MeetingAppoint) obj else null
          appointAdd?.let {
            val cell = MeetingAppointCell(it)
            adapter.insertCell(1, cell)
            allMeetingEntrance.visibility = View.VISIBLE
          }
        }
        // Every cell with the same meetingId is updated, not just the first, since the loop does
        // not stop.
        101 -> {
          (obj as? VoipConference.MeetingAppoint)?.let { appoint ->
            adapter.getCells().forEach {
              (it as? MeetingAppointCell)?.let { element ->
                val meetingId = when (element.data == null) {
                  true -> null
                  false -> element.data!!.meetingId
                }
                if (meetingId == appoint.meetingId) {
                  element.updateData(appoint)
                }
              }
            }
          }
        }
        102 -> {
          easyViewModel.requestData(true)
        }
        // Only a Long payload is handled; for example payload 42 removes the first cell whose
        // meetingId is 42.
        103 -> {
          (obj as? Long)?.let {
            for (index in 0 until adapter.getCells().size) {
              println("index:${index}====size:${adapter.getCells().size}")
              val data = adapter.getCells()[index]
              val id = when (data is MeetingAppointCell) {
                true -> when (data.data == null) {
                  true -> null
                  false -> data.data!!.meetingId
                }
                false -> null
              }

              if (id == it) {
                adapter.removeCell(data)
                // Stopping right after removeCell keeps the index loop from running over a list
                // that just shrank; duplicates past the first stay.
                break
              }
            }
          }
        }
        else -> {
        }
      }
    }
  }

  /**
   * Id 1 closes the host activity; id 8 matches the button set in initTopBar.
   */
  override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
    when (buttonID) {
      1 -> {
        activity?.finish()
      }
      8 -> {
        context?.let {
          it.startActivity(MessageHelper.getInstance()
            .obtainIntent_MeetingAppIntroActivity(it, 10085L))
        }
      }
    }
  }

  /**
   * Subscribes once the view exists; onDestroyView undoes it with the same topics, so events
   * cannot reach a fragment without views.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    WwUtil.getSingletonHelper().subscribe(this, topics)
    view.setBackgroundColor(WwUtil.getColorFallback(ColorRes.page_background))
  }

  override fun loadMoreParam(scrollDirection: LoadMoreDirection): Boolean? = null

  /**
   * Unsubscribes before the base class destroys the view, so no event arrives while the lateinit
   * views are being torn down.
   */
  override fun onDestroyView() {
    WwUtil.getSingletonHelper().unsubscribe(this, topics)
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    WwLog.i(TAG, "onActivityResult", requestCode, resultCode)
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * The error view is shown for both first loads and load-more failures, since fromLoadMore is not
   * checked.
   */
  override fun onLoadError(errorCode: Int, errorMsg: Any?, fromLoadMore: Boolean) {
    adapter.showErrorView()
  }
}
