package com.tencent.tdocsdk.config

import java.util.concurrent.ConcurrentHashMap

/** Client facts sent along with each config pull. */
object ConfigRegistry {
    val extraInfo: MutableMap<String, String> = ConcurrentHashMap()
}
