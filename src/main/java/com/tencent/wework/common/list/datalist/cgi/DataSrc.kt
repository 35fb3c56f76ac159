package com.tencent.wework.common.list.datalist.cgi

import android.os.Bundle
import unnamed.CellData
import unnamed.IDataSrc

/** A request that answers once: it is handed a request and answers its response. */
interface ICgi {
    fun request(req: Any?, onResult: (Any?) -> Unit)
}

/**
 * A source of a list's cells behind a request: [buildRequest] makes the request from the page's
 * [arguments], [cgi] answers it, and [transferData] makes the cells of the response.
 */
abstract class DataSrc<Req, Rsp>(private val cgi: ICgi) : IDataSrc<Req, Rsp> {
    /** The page's arguments, handed in before each load. */
    var arguments: Bundle? = null

    abstract fun buildRequest(arguments: Bundle?): Req

    abstract fun transferData(data: Rsp): List<CellData>

    @Suppress("UNCHECKED_CAST")
    override fun load(onLoaded: (List<CellData>) -> Unit) {
        cgi.request(buildRequest(arguments)) { rsp -> onLoaded(if (rsp == null) emptyList() else transferData(rsp as Rsp)) }
    }
}
