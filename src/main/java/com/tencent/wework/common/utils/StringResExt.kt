package com.tencent.wework.common.utils

/** The app's string of this resource id. */
fun getStringRes(resId: Int): String = WwUtil.getStringRes(resId)
