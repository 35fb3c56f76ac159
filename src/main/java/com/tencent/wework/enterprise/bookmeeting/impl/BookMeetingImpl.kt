package com.tencent.wework.enterprise.bookmeeting.impl

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomFromScheduleParam
import com.tencent.wework.enterprise.bookmeeting.api.IBookMeeting
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingRoomListFragmentV1
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingServiceActivity
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity

class BookMeetingImpl(): IBookMeeting {
    override fun getBookMeetingActivityIntent(context: Context, singleActivity: Boolean?): Intent {
        // Throws NullPointerException when singleActivity is null, because there is no default
        // value.
        return getBookMeetingActivityIntent(context, singleActivity!!)
    }

    override fun getBookMeetingActivityIntent(context: Context): Intent {
        val todoListParam = TodoListFragment_ToDoListParam(2).apply {
            this.forceIndex = CalendarActivity.TabIndexes.todoIndex
        }
        return CalendarActivity.createIntent(context, todoListParam)
    }

    fun getBookMeetingActivityIntent(context: Context, singleActivity: Boolean): Intent {
        if (singleActivity) {
            // True hosts the room list fragment, named by its class, inside a generic content
            // activity.
            return BaseContentActivity.createIntent(
                context,
                BookMeetingRoomListFragmentV1::class.java.name
            )
        } else {
            return getBookMeetingActivityIntent(context)
        }
    }

    override fun getBookRoomFromScheduleForResultIntent(context: Context, param: BookRoomFromScheduleParam): Intent {
        // The param goes unchanged to the service activity's intent factory.
        return BookMeetingServiceActivity.createIntent(context, param)
    }
}
