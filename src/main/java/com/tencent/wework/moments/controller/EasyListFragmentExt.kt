package com.tencent.wework.moments.controller

import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EmptyCell

/** The list's empty row, under the getter name the moments lists call. */
fun EasyListFragment<*, *>.getEmptyCell(): EmptyCell = emptyCell
