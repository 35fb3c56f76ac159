package com.tencent.wework.cloudlive.views

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.tencent.wework.R
import unnamed.JsCallback

/** Picks the kind of a live to start (its category: 0 general, 1 lesson, 2 training, 3 event); the pick is handed back. */
class CloudLiveCategoryDialog {
    companion object {
        fun show(context: Context, callback: JsCallback?) {
            AlertDialog.Builder(context)
                .setTitle(R.string.live_category_title)
                .setItems(R.array.live_categories) { dialog, which ->
                    dialog.dismiss()
                    callback?.onCallback(context as? Activity, which)
                }
                .show()
        }
    }
}
