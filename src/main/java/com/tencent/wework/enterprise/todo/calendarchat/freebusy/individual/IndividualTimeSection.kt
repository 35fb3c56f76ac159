package com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual

import android.content.Context
import com.tencent.wework.enterprise.todo.calendarchat.freebusy.AppointmentTimeSection

/** An hour of the one-person free/busy time axis. */
class IndividualTimeSection(context: Context) : AppointmentTimeSection(context)
