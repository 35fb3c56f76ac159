package com.tencent.wework.common.list.datalist.celldata

import com.tencent.wework.common.list.datalist.data.BaseCellData

/** The row at the end of a list that has loaded everything. */
open class NoMoreCellData : BaseCellData("no_more")
