package com.tencent.wework.common.list.datalist.data

import unnamed.CellData

/** Cell data with an id that tells rows apart when the list is diffed. */
open class BaseCellData(val dataId: String) : CellData
