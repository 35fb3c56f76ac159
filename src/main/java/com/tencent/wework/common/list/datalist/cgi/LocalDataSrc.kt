package com.tencent.wework.common.list.datalist.cgi

import unnamed.CellData
import unnamed.IDataSrc

/** A source whose cells are built in place, with no request behind them. */
abstract class LocalDataSrc : IDataSrc<Any, Any> {
    abstract fun createDataList(): List<CellData>

    override fun load(onLoaded: (List<CellData>) -> Unit) {
        onLoaded(createDataList())
    }
}
