package com.tencent.qqmail.utilities

import com.google.gson.Gson

/** The mail module's one Gson: request bodies are written and answers read with it. */
object GsonUtil {
    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
