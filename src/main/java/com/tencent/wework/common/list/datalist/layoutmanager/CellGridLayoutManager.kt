package com.tencent.wework.common.list.datalist.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The shared lists' grid layout. */
open class CellGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
