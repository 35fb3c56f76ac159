package com.tencent.wework.moments.controller

import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.list.easy.EmptyCell

/** The list's empty row, under the getter name the moments lists call. */
fun EasyListFragment<*, *>.getEmptyCell(): EmptyCell = emptyCell

/** The list's view model, under the name the moments lists read it by. */
val <P, R> EasyListFragment<P, R>.viewModel: EasyViewModel<P, R> get() = easyViewModel
