package com.tencent.wework.common.list.datalist.celldata

import com.tencent.wework.common.list.datalist.data.BaseCellData

/** The row a list shows when it has no data. */
open class EmptyCellData : BaseCellData("empty") {
    companion object {
        fun create(): EmptyCellData = EmptyCellData()
    }
}
