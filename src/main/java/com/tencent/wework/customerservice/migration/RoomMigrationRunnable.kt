package com.tencent.wework.customerservice.migration

import android.content.Context
import com.tencent.wework.customerservice.customerMigration.old.activity.CustomerMigrationActivity

/** Moves a training school's WeChat groups over: opens the migration page. */
class RoomMigrationRunnable(private val context: Context) : Runnable {
    override fun run() {
        context.startActivity(CustomerMigrationActivity.obtainIntent(context))
    }
}
