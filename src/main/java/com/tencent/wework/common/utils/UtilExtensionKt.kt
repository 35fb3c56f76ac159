/*
 * Kotlin extension helpers for the application context's resources, dp conversion, UTF-8 and
 * Base64 byte handling, unsigned long text and timed coroutine launches. Plain functions with JVM
 * names let Java callers reach the same helpers. Both density values are read once from the system
 * resources, when this file's class is first loaded. The Base64 helpers turn a thrown exception
 * into an empty result instead of passing it on.
 */
@file:JvmName("UtilExtensionKt")

package com.tencent.wework.common.utils

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.Base64Util
import unnamed.StringUtil2
import unnamed.UnsignedLongCompat
import unnamed.UnsignedLongParser

val density: Float = Resources.getSystem().displayMetrics.density
val scaledDensity: Float = Resources.getSystem().displayMetrics.scaledDensity

fun Int.getColor2() = WwUtil.APPLICATION_CONTEXT.resources.getColor(this)

/**
 * Adding 0.5 before truncating rounds positive values half up. For example, 10 dp at density 2.75
 * gives 27.5 + 0.5 = 28.0, so 28 px. Negative input truncates toward zero after the shift.
 */
inline fun Float.dpToPxFloat(): Float = (this * density + 0.5f).toInt().toFloat()
inline fun Int.dpToPx(): Int = (this * density + 0.5f).toInt()

inline fun Int.getDimensionPixelSize2() = WwUtil.APPLICATION_CONTEXT.resources.getDimensionPixelSize(this)

fun Int.getDrawable2(): Drawable? =
    try {
        WwUtil.APPLICATION_CONTEXT.resources.getDrawable(this)
    } catch (e: Exception) {
        null
    }

fun Int.getTintedDrawable(tintColor: Int?): Drawable? {
    val drawable =
        try {
            WwUtil.APPLICATION_CONTEXT.resources.getDrawable(this)
        } catch (e: Exception) {
            null
        }
    // The tint is applied only when a colour is given, and then the bounds are set to the
    // drawable's intrinsic size. A null drawable passes through unchanged.
    tintColor?.let {
        drawable?.setColorFilter(PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN))
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
    return drawable
}

fun Int.getString3(): String = WwUtil.APPLICATION_CONTEXT.getString(this)

fun Int.getFormattedString(vararg any: Any?): String = WwUtil.formatStringRes(this, *any)

fun ByteArray?.toUtf8String(): String = StringUtil2.utf8String(this)

/** The bytes as UTF-8 text ("" for none). */
fun ByteArray?.utf8String(): String = StringUtil2.utf8String(this)

fun ByteArray.encodeBase64(): String =
    try {
        Base64Util.encode(this)
    } catch (e: Exception) {
        ""
    }

fun String.decodeBase64(): ByteArray =
    try {
        Base64Util.decode(this)
    } catch (e: Exception) {
        ByteArray(0)
    }

/**
 * The primary parser is tried first, and the compatibility parser is used if it throws. If the
 * compatibility parser also throws, that exception reaches the caller.
 */
fun String.parseLong(): Long = runCatching { UnsignedLongParser.parse(this) }.getOrElse { UnsignedLongCompat.parse(this) }

/**
 * A non-negative value is its plain decimal. A negative value is read as its unsigned 64-bit
 * value, so -1 gives 18446744073709551615. The compatibility formatter is used if the JDK call
 * throws.
 */
fun Long.toUnsignedString(): String =
    if (this >= 0) {
        this.toString()
    } else {
        runCatching {
            java.lang.Long.toUnsignedString(this)
        }.getOrElse {
            UnsignedLongCompat.format(this)
        }
    }

/**
 * 在新协程中执行block,执行前调用doFirst,结束后以耗时(毫秒)调用doLast.
 */
suspend fun CoroutineScope.launchWithTime(doFirst: () -> Unit, doLast: (Long) -> Unit, block: suspend CoroutineScope.() -> Unit): Job = launch {
    doFirst()
    val start = System.currentTimeMillis()
    // The block runs as a child job, and join waits for that job and its own children. The
    // measured time therefore spans all of that work.
    val job = launch(block = block)
    job.join()
    doLast(System.currentTimeMillis() - start)
}

suspend fun CoroutineScope.launchWithTimeLog(tag: String, jobName: String, doLast: (Long) -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job =
    launchWithTime({
        AppLogger.logWarn(tag, "[$jobName] start in thread ${Thread.currentThread().id}")
    }, {
        // Milliseconds are converted to seconds, so 1500 ms is logged as 1.5 s.
        AppLogger.logWarn(tag, "[$jobName] end.cost ${it.toFloat() / 1000} s.")
        doLast(it)
    }, block)

/** The colour of a colour resource. */
@JvmName("colorOf")
fun getColor2(resId: Int): Int = resId.getColor2()

/** The drawable of a drawable resource; null when it can't be read. */
@JvmName("drawableOf")
fun getDrawable2(resId: Int): Drawable? = resId.getDrawable2()

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = dp.dpToPx()

@JvmName("stringOf")
fun getString3(resId: Int): String = resId.getString3()

/** The bytes as UTF-8 text; "" for none. */
fun ByteArray?.toStringValue(): String = StringUtil2.utf8String(this)

/** The function form of String.parseLong (unsigned decimal text). */
@JvmName("parseLongOf")
fun parseLong(text: String): Long = text.parseLong()

@JvmName("dimensionPixelSizeOf")
fun getDimensionPixelSize2(resId: Int): Int = resId.getDimensionPixelSize2()

/** A value as text: bytes as UTF-8, null as "". */
fun toStringSafe(value: Any?): String = when (value) {
    null -> ""
    is ByteArray -> StringUtil2.utf8String(value)
    else -> value.toString()
}
