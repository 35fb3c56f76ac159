package com.tencent.wework.customerservice.template

import com.tencent.wework.foundation.model.pb.FlutterRouter
import unnamed.RouteBuilder

/** Hands the preview page its template. */
class RoomTemplatePreviewBlock(private val param: FlutterRouter.RoomTemplatePreviewPageParam) : (RouteBuilder.RouteBuilderPage) -> Unit {
    override fun invoke(page: RouteBuilder.RouteBuilderPage) {
        page.param(param)
    }
}

/** Hands the template list its page param, and asks for the picked template under the request code. */
class RoomTemplateSelectionBlock(private val requestCode: Int, private val param: FlutterRouter.RoomTemplateListPageParam) : (RouteBuilder.RouteBuilderPage) -> Unit {
    override fun invoke(page: RouteBuilder.RouteBuilderPage) {
        page.param(param).requestCode(requestCode)
    }
}
