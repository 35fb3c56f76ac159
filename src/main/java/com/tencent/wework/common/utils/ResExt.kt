package com.tencent.wework.common.utils

/** A colour resource's value. */
fun getResColor(id: Int): Int = WwUtil.appContext.resources.getColor(id, WwUtil.appContext.theme)

/** A string resource. */
fun getResString(id: Int): String = WwUtil.getString(id)

/** A string resource formatted with args. */
fun getFormattedString(id: Int, vararg args: Any?): String = WwUtil.formatStringRes(id, *args)
