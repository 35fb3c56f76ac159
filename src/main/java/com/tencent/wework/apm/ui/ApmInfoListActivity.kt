/*
 * Base for screens that show a ListView of strings from collect(), filled once in onCreate and
 * never refreshed. Subclasses supply collect(); the companion's start opens any such screen.
 */
package com.tencent.wework.apm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

/** A plain list of the lines one of the performance panel's entries collects. */
abstract class ApmInfoListActivity : Activity() {

    /**
     * Runs on the main thread as the screen is created; the returned order is the list's order.
     */
    abstract fun collect(): List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, collect())
        setContentView(list)
    }

    companion object {
        internal fun start(context: Context, cls: Class<out Activity>) {
            val intent = Intent(context, cls)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
