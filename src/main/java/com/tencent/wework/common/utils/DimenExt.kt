package com.tencent.wework.common.utils

/** A dimension resource in pixels. */
fun getDimenPx(id: Int): Int = WwUtil.getDimensionPixelSize(id)

/** A dimension resource in pixels. */
fun dimenPx(id: Int): Int = getDimenPx(id)
