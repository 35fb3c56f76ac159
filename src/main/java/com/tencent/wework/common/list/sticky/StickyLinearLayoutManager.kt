package com.tencent.wework.common.list.sticky

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list's layout manager for lists with header rows (the date headers of a dated list). */
class StickyLinearLayoutManager(context: Context) : LinearLayoutManager(context)
