package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.api.ToDoListParam

/** The to-do list of the relaxed mode: the to-do list screen under its own name. */
class RelaxModeToDoListActivity : ToDoListActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: ToDoListParam?): Intent =
            createStartIntent(context, param).setClass(context, RelaxModeToDoListActivity::class.java)
    }
}
