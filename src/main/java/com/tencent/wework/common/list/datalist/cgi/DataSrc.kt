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
    /** A source behind a loader's request method: it is handed the request and answers the response. */
    constructor(request: (Req, (Rsp?) -> Unit) -> Unit) : this(object : ICgi {
        @Suppress("UNCHECKED_CAST")
        override fun request(req: Any?, onResult: (Any?) -> Unit) = request(req as Req) { onResult(it) }
    })

    private var cacheEnable = true
    private var pageEnable = true

    fun setCacheEnable(enable: Boolean) {
        cacheEnable = enable
    }

    fun setPageEnable(enable: Boolean) {
        pageEnable = enable
    }
    /** The page's arguments, handed in before each load. */
    var arguments: Bundle? = null

    /** The request; a source gives it here or as [createRequest]. */
    open fun buildRequest(arguments: Bundle?): Req = createRequest(arguments)

    open fun createRequest(arguments: Bundle?): Req = buildRequest(arguments)

    /** The cells of a response; a source gives them here or as [buildCellList]. */
    open fun transferData(data: Rsp): List<Any> = buildCellList(data)

    open fun buildCellList(data: Rsp): List<CellData> = transferData(data).filterIsInstance<CellData>()

    @Suppress("UNCHECKED_CAST")
    override fun load(onLoaded: (List<CellData>) -> Unit) {
        cgi.request(buildRequest(arguments)) { rsp -> onLoaded(if (rsp == null) emptyList() else transferData(rsp as Rsp).filterIsInstance<CellData>()) }
    }
}
