/*
 * Reads the schedule param from its start intent, wraps it in a BookMeetingIntentData and hands
 * that to the activity's BookMeetingViewModel before the base onCreate runs. It then shows
 * BookMeetingRoomListFragment in a frame built in initLayout. The fragment is added only on a
 * fresh start; after re-creation the fragment manager restores it.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomFromScheduleParam
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import unnamed.BookMeetingViewModel

/**
 * The room list opened for a schedule: the schedule's meeting, time and repeat (and the room it holds) go to the
 * list's state, whose filter starts over at the schedule's time.
 */
class BookMeetingServiceActivity : SuperActivity() {
    companion object {
        private const val EXTRA_PARAM = "extra_book_room_from_schedule_param"

        @JvmStatic
        fun createIntent(context: Context, param: BookRoomFromScheduleParam): Intent =
            Intent(context, BookMeetingServiceActivity::class.java).putExtra(EXTRA_PARAM, param)
    }

    private lateinit var container: FrameLayout

    override fun initLayout(inflater: LayoutInflater?): View {
        container = FrameLayout(this).apply { id = View.generateViewId() }
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // as? turns a missing or other-typed extra into null. The intent data then holds an empty
        // param with resetFilter false.
        val param = intent.getSerializableExtra(EXTRA_PARAM) as? BookRoomFromScheduleParam
        val data = BookMeetingIntentData()
        data.setParamFromSchedule(param)
        // A param from 9:00 to 9:00, or one whose time was never set, gives false.
        data.setResetFilter(param != null && param.isValid)
        // This is set before super.onCreate, where restored fragments are re-created, so the list
        // finds its state in the view model.
        ViewModelProvider(this).get(BookMeetingViewModel::class.java).setIntentData(data)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // commitNow adds the fragment at once rather than queueing it.
            supportFragmentManager.beginTransaction().replace(container.id, BookMeetingRoomListFragment()).commitNow()
        }
    }
}
