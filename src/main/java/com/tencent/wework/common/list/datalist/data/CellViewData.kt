package com.tencent.wework.common.list.datalist.data

import android.view.View
import android.view.ViewGroup

/** A plain view of a row: its size (-1 fills the width) and background colour. */
open class CellViewData<V : View>(
    width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    backgroundColor: Int = 0,
) : ClickableText<V>(width, height, backgroundColor)
