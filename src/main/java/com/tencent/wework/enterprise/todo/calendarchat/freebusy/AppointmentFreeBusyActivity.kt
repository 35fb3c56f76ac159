package com.tencent.wework.enterprise.todo.calendarchat.freebusy

import com.tencent.wework.common.controller.SuperActivity

/** Base of the free/busy screens. */
abstract class AppointmentFreeBusyActivity : SuperActivity() {
    companion object {
        /** Where a free/busy screen counts itself opened from when nobody says: a conversation (0). */
        @JvmStatic
        fun getDefaultFromType(): Int = 0
    }
}
