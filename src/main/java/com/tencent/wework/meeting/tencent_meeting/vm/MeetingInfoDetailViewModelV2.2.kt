package com.tencent.wework.meeting.tencent_meeting.vm

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.AdapterView
import com.tencent.wework.common.list.datalist.SingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.MultiButtonCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.api.WebinarsGuest_Param
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import unnamed.AppointmentManager
import unnamed.ButtonConfig
import unnamed.ButtonOptions
import unnamed.ButtonStyleRes
import unnamed.CellBinder
import unnamed.CellConfigurator
import unnamed.CellData
import unnamed.ColorRes
import unnamed.DetailListItem
import unnamed.Logger
import unnamed.MeetingDetailData
import unnamed.MeetingHomeLauncher
import unnamed.MeetingIdFormatter
import unnamed.MeetingSummaryUtil
import unnamed.StringRes
import unnamed.UrlRouter
import unnamed.encodeSubject
import unnamed.utf8String

class MeetingInfoDetailViewModelV2 : SingleListViewModel<DetailListItem, MeetingDetailData>(),
	CalendarRichEditor.Listener {

	enum class PageSubType {
		NORMAL_TYPE,
		WEBINAR_TYPE
	}

	var detailData: MeetingDetailData? = null

	var currentUser: User? = null
	var conversationId: Long = 0L

	var accessLevel: Int = 1

	var param = MeetingInfoDetailActivity_Param()
	var meetingStatus = MeetingStatusType.MEETING_PROGRESS_TYPE

	var pageSubType = PageSubType.NORMAL_TYPE

	class SwitchDeviceClickListener(
		@JvmField val scene: Long,
		@JvmField val meetingId: Long,
		@JvmField val clickListener: View.OnClickListener?
	) : View.OnClickListener {
		override fun onClick(v: View?) {
			// The wrapped listener runs first. The report is sent even when no listener is given.
			clickListener?.onClick(v)
			SS.reportWithDetail(
				79506198,
				"nmeeting_detail_switch_device",
				scene, MeetingIdFormatter.format(meetingId)
			)
		}
	}

	companion object {

		fun onMoreMenuItemClick(
			moreMenuCellViewModel: MeetingInfoDetailViewModelV2,
			item: TencentMeetingProtocol.TmMeetingRecordItem,
			view: View,
			parent: AdapterView<*>,
			targetView: View?,
			position: Int,
			id: Long
		) {
			// Ids 5 and any unlisted value do nothing.
			when (id.toInt()) {
				1 -> {
					// When getFromWhere() is 0, the view model's conversationId is passed.
					// Otherwise the clicked item's own conversation id is passed.
					val realCVId = if (moreMenuCellViewModel.getFromWhere() != 0) {
						item.meetingConvid
					} else {
						moreMenuCellViewModel.conversationId
					}
					// The item's conversation is marked read before its message list opens,
					// whichever id realCVId holds.
					MeetingPluginService.getService()?.MarkMeetingConversationRead(
						null,
						item.meetingConvid
					)
					// This cast throws if the view is not hosted by an Activity.
					AppointmentManager.enterprise().startCalendarMeetingMsgBoxListView(
						view.context as Activity,
						item.meetingConvid,
						item.subject?.encodeSubject(),
						realCVId
					)
				}
				2 -> {
					// Non-remeetable items ignore this menu id.
					if (MeetingDetailUtil.isRemeetable(item)) {
						moreMenuCellViewModel.checkRemeetAllowed(
							view.context,
							item,
							showDropMenuAction(moreMenuCellViewModel, item)
						)
					}
				}
				3 -> {
					moreMenuCellViewModel.showRecordItemDialog(view.context, item)
				}
				4 -> {
					moreMenuCellViewModel.showMeetingCancelDialog(view.context, item)
				}
				6 -> {
					moreMenuCellViewModel.fetchOccurrencesAndShow(view.context, item)
				}
				7 -> {
					MeetingHomeLauncher.meetingApi().startWebinarsGuestPage(
						view.context,
						WebinarsGuest_Param().apply {
							// This takes the meeting from the page parameters, not from the
							// clicked item.
							meetingId = moreMenuCellViewModel.param.meetingId
							tmMeetingRecordItem = moreMenuCellViewModel.param.tmMeetingRecordItem
						}
					)
				}
				8 -> {
					moreMenuCellViewModel.exportMeetingRecord(item)
				}
				else -> {
				}
			}
		}

		//会议转写
		fun onTranscriptDetailClick(vm: MeetingInfoDetailViewModelV2, view: View) {
			SS.report(
				79506198,
				"nmeeting_tran_end_detail_click",
				1
			)

			val urlInfo = JsWebLauncher.LaunchInfo().apply {
				// The URL is null when detailData or its meeting item is absent.
				url = vm.detailData?.meetingItem()?.speechConvertUrl
			}
			UrlRouter.open(view.context, urlInfo)
		}

		//直播录播入口
		fun onWebinarJoinClick(vm: MeetingInfoDetailViewModelV2, view: View) {
			SS.report(
				79506198,
				"nmeeting_webinar_detail_join_click",
				1
			)
			// The meeting item may be null here when detailData is unset.
			MeetingDetailUtil.joinWebinar(view.context, vm.detailData?.meetingItem())
		}

		//纪要点击
		fun onMinuteClick(vm: MeetingInfoDetailViewModelV2, view: View) {
			SS.report(
				79506198,
				"nmeeting_detail_minute_click",
				1
			)
			// opened from search
			if (vm.getFromWhere() == 3) {
				SS.reportWithExtra(
					79506198,
					"nmeeting_search_summary",
					vm.detailData?.meetingItem()?.meetingId?.let { MeetingIdFormatter.format(it) }.orEmpty(), 1
				)
			}
			// An available summary opens its attachment directly. Otherwise it is requested first
			// and the body cell is updated through the callback.
			if (MeetingSummaryUtil.isSummaryAvailable(vm.detailData?.meetingItem())) {
				AppointmentManager.enterprise().jumpToAttachDetail(
					view.context,
					MeetingSummaryUtil.getSummaryAttachment(vm.detailData?.meetingItem())
				)
			} else {
				MeetingDetailUtil.requestSummary(
					vm.detailData,
					vm.meetingSummaryBodyCellDataAction(view)
				)
			}
		}

		fun onChatClick(vm: MeetingInfoDetailViewModelV2, view: View) {
			// opened from search
			if (vm.getFromWhere() == 3) {
				SS.reportWithExtra(
					79506198,
					"nmeeting_search_joingroup",
					vm.detailData?.meetingItem()?.meetingId?.let { MeetingIdFormatter.format(it) }.orEmpty(),
					if (vm.detailData?.meetingItem()?.roomId == 0L) 1 else 2
				)
			}
			SS.report(
				79506198,
				"nmeeting_detail_chat_click",
				1
			)
			MeetingDetailUtil.openChat(
				view.context as? Activity,
				vm.detailData,
				vm.chatClickAction()
			)
		}

		fun bindEnterTextData(item: TencentMeetingProtocol.TmMeetingRecordItem?, textData: ButtonOptions, vm: MeetingInfoDetailViewModelV2, headerButtonCellData: MultiButtonParamsData, accessLevel: Int, meetingStatus: Int?) {
			Logger.d(
				"MeetingInfoDetailViewModelV2",
				"getOnMeetingStatus $meetingStatus ${item?.meetingCode?.length} ${item?.meetingId == 0L}"
			)
			// Statuses 1 to 4 share one configuration. Any other value, including null, uses the
			// accessLevel-based one.
			when (meetingStatus) {
				1, 2, 3, 4 -> {
					CellConfigurator.configure(textData, buildEnterTextDataAction1)
					CellBinder.bind(textData, buildEnterTextDataAction2(meetingStatus, vm, headerButtonCellData))
				}
				else -> {
					CellConfigurator.configure(textData, buildEnterTextDataAction3(accessLevel, headerButtonCellData))
					CellBinder.bind(textData, buildEnterTextDataAction4(headerButtonCellData))
				}
			}
		}
	}

	fun getMeetingRoomName(): String {
		val meetingRoomParam =
			CalendarCgi.MeetingRoomParam.parseFrom(detailData?.meetingItem()?.scheduleBookRoom)
		val roomName = utf8String(meetingRoomParam?.roomname)
		val floorName = utf8String(meetingRoomParam?.floorname)
		val buildingName = utf8String(meetingRoomParam?.buildingname)
		return StringBuilder().apply {
			// An empty room name yields an empty string even when floor or building is set.
			if (roomName.isEmpty()) return@apply
			append(roomName)
			// Room "A", building "B", floor "3" gives "A(B-3)". With only floor "3" it gives
			// "A(3)", and with only building "B" it gives "A(B)".
			if (floorName.isNotEmpty() && buildingName.isNotEmpty()) {
				append("(")
				append(buildingName)
				append("-")
				append(floorName)
				append(")")
			} else if (floorName.isNotEmpty()) {
				append("(")
				append(floorName)
				append(")")
			} else if (buildingName.isNotEmpty()) {
				append("(")
				append(buildingName)
				append(")")
			}
		}.toString()
	}

	fun buildHeaderButtonCellData(meetingType: MeetingStatusType): CellData? {
		// The guards read the meetingStatus property, while the branch below is chosen by the
		// meetingType argument. An external source outside ended meetings gets the not-attender
		// cell unless the page is a webinar.
		if (isExternalSource() && meetingStatus != MeetingStatusType.MEETING_ENDED_TYPE && pageSubType != PageSubType.WEBINAR_TYPE) {
			return createNotAttenderCell()
		}

		// Outside ended meetings, a user who is neither involved nor on a webinar page gets the
		// not-attender cell.
		if(!(isCurrentUserInvolved() || pageSubType == PageSubType.WEBINAR_TYPE) && meetingStatus != MeetingStatusType.MEETING_ENDED_TYPE) {
			return createNotAttenderCell()
		}

		return when (meetingType) {
			MeetingStatusType.MEETING_UNSTART_TYPE -> {
				if (pageSubType == PageSubType.WEBINAR_TYPE) {
					buildEnterMeetingCell()
				} else {
					// Checked again because the guard above is skipped when meetingStatus is
					// ended, even if meetingType is unstarted.
					if (!isCurrentUserInvolved()) {
						return createNotAttenderCell()
					}
					MultiButtonCellData(
						"notAttenderCellData",
						null,
						null,
						CellConfigurator.configure(ButtonConfig(
							text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
							textAppearance = ButtonStyleRes.enterUnstarted,
							textColor = WwUtil.getColorFallback(ColorRes.enterButtonText),
							textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
							onClickListener = View.OnClickListener { view -> onUnstartEnterClick(this, view) }
						), headerButtonCellDataV2Action2),
						buildPrimaryButtonOptions(meetingType),
						buildSecondaryButtonOptions(meetingType)
					).apply {
						CellConfigurator.configure(cellViewData, headerButtonCellDataV2Action3_1)
						cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
					}
				}
			}
			MeetingStatusType.MEETING_PROGRESS_TYPE -> {
				if (pageSubType == PageSubType.WEBINAR_TYPE) {
					buildEnterMeetingCell()
				} else {
					// Quick meetings and uninvolved users get the plain enter action with no
					// secondary buttons. Everyone else gets the end-check enter action.
					if (!isQuickMeeting() && isCurrentUserInvolved()) {
						MultiButtonCellData(
							"notAttenderCellData",
							null,
							null,
							ButtonConfig(
								text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
								textAppearance = ButtonStyleRes.enter,
								textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
								onClickListener = View.OnClickListener { view -> onEnterWithEndCheckClick(this, view) }
							),
							buildPrimaryButtonOptions(meetingType),
							buildSecondaryButtonOptions(meetingType)
						).apply {
							CellConfigurator.configure(cellViewData, headerButtonCellDataV2Action7_1)
							cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
						}
					} else {
						MultiButtonCellData(
							"notAttenderCellData",
							null,
							null,
							ButtonConfig(
								text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
								textAppearance = ButtonStyleRes.enter,
								textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
								onClickListener = View.OnClickListener { view -> onEnterClick(this, view) }
							),
							buildPrimaryButtonOptions(meetingType),
							null
						).apply {
							cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
						}
					}
				}
			}
			// Ended and canceled meetings show no header button cell.
			MeetingStatusType.MEETING_ENDED_TYPE -> {
				null
			}
			MeetingStatusType.MEETING_FROM_SCHEDULE_TYPE -> {
				if (pageSubType == PageSubType.WEBINAR_TYPE) {
					buildEnterMeetingCell()
				} else {
					MultiButtonCellData(
						"notAttenderCellData",
						null,
						null,
						CellConfigurator.configure(ButtonConfig(
							text = WwUtil.getStringRes(StringRes.meeting_info_detail_enter),
							textAppearance = ButtonStyleRes.enter,
							textColor = WwUtil.getColorFallback(ColorRes.enterButtonText),
							textPadding = Rect(dpToPx(24), dpToPx(0), dpToPx(20), dpToPx(0)),
							onClickListener = View.OnClickListener { view -> onScheduleEnterClick(this, view) }
						), headerButtonCellDataV2Action12),
						null,
						null
					).apply {
						cellViewData.padding(Rect(dpToPx(0), dpToPx(40), dpToPx(0), dpToPx(40)))
					}
				}
			}
			MeetingStatusType.MEETING_CANCELED_TYPE -> {
				null
			}
		}
	}

	enum class MeetingStatusType {
		MEETING_UNSTART_TYPE,        //未开始
		MEETING_PROGRESS_TYPE,       //进行中
		MEETING_ENDED_TYPE,          //已结束
		MEETING_FROM_SCHEDULE_TYPE,  //通过日程创建
		MEETING_CANCELED_TYPE,       //已经被撤销
	}

	val bodyPadding = Rect()
	val buttonPaddingRect = Rect()

}
