package com.tencent.wework.common.utils

/** A colour resource's value. */
fun getResColor(id: Int): Int = WwUtil.appContext.resources.getColor(id, WwUtil.appContext.theme)

/** A string resource. */
fun getResString(id: Int): String = WwUtil.getString(id)

fun resString(id: Int): String = getResString(id)

/** A string resource formatted with args. */
fun getFormattedString(id: Int, vararg args: Any?): String = WwUtil.formatStringRes(id, *args)

/** This many dp in pixels. */
val Int.dp: Int
    get() = dpToPx(this)

/** The colour of this colour resource. */
val Int.color: Int
    get() = WwUtil.getColorFallback(this)

/** The drawable of this drawable resource. */
val Int.drawable: android.graphics.drawable.Drawable?
    get() = WwUtil.getDrawableSafe(this)

/** The string of this string resource. */
val Int.string: String
    get() = WwUtil.getString(this)

/** The bytes as UTF-8 text. */
fun ByteArray.asString(): String = String(this, Charsets.UTF_8)
