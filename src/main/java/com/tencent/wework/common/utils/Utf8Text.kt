package com.tencent.wework.common.utils

/** The bytes as UTF-8 text; empty for null. */
fun toUtf8String(bytes: ByteArray?): String = bytes?.toUtf8String() ?: ""
