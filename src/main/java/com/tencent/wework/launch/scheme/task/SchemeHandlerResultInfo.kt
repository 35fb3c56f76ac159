package com.tencent.wework.launch.scheme.task

/** What a scheme handler did with a link: whether it took it, and which handler it was. */
data class SchemeHandlerResultInfo(val handled: Boolean, val handlerName: String)
