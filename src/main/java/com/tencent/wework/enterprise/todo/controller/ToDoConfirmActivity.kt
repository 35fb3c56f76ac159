package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam

/** Confirming a to-do made from a message: the to-do create screen, filled from the message. */
class ToDoConfirmActivity : ToDoCreateActivity() {
    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: ToDoCreateFragment_ToDoCreateParam?): Intent =
            createStartIntent(context, param).setClass(context, ToDoConfirmActivity::class.java)
    }
}
