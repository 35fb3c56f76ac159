package com.tencent.wework.common.list.datalist

import com.tencent.wework.common.list.datalist.cgi.DataSrc
import com.tencent.wework.common.list.datalist.cgi.ICgi

/** A source of a search's cells: its request is built for the [keyword] typed now. */
abstract class SearchSrc<Req, Rsp>(cgi: () -> ICgi) : DataSrc<Req, Rsp>(cgi()) {
    var keyword: String = ""
}
