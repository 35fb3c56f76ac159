package com.tencent.wework.customerservice.spam.blocks.base

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.InteractionHandler

/** One block of a rule page: a titled area that shows a part of the rule and, when editable, changes it. */
abstract class BaseBlock(context: Context, title: String) : LinearLayout(context) {
    var interaction: InteractionHandler = InteractionHandler.create()
    var modified: Boolean = false

    init {
        orientation = VERTICAL
        if (title.isNotEmpty()) addView(TextView(context).apply { text = title })
    }

    /** Whether the block holds what a rule needs of it; a block that needs nothing is always filled. */
    open fun isFilled(): Boolean = true
}
