package com.tencent.wecall.voip.utils

/**
 * Table-top ("hover") posture of a foldable phone during a call: the screen is half opened with a
 * horizontal hinge. A phone that never reported a half-open posture can't go into it.
 */
object PhoneHoverUtil {
    @Volatile
    private var hover = false

    @Volatile
    private var foldSeen = false

    @JvmStatic
    fun onFoldStateChanged(halfOpened: Boolean) {
        if (halfOpened) foldSeen = true
        hover = halfOpened
    }

    fun isHoverState(): Boolean = hover

    fun canIntoHoverState(): Boolean = foldSeen
}
