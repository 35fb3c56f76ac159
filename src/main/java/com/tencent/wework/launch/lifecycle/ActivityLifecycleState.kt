package com.tencent.wework.launch.lifecycle

import android.os.SystemClock
import java.util.ArrayDeque
import unnamed.ExternalJumpState

/**
 * Whether the app is in the foreground, as the activity callbacks see it: background flag and since when
 * (SystemClock.elapsedRealtime), whether an activity is resumed, the Android 10 background tracking, and the last
 * transitions with their reasons.
 */
object ActivityLifecycleState {
    private const val MAX_TRANSITIONS = 20

    @Volatile
    private var background = true
    @Volatile
    private var resumed = false
    @Volatile
    private var backgroundTime = 0L
    @Volatile
    private var android10ForegroundActivity = false
    @Volatile
    private var android10Background = false
    private val transitions = ArrayDeque<String>()

    @JvmStatic
    fun isBackground(): Boolean = background

    @JvmStatic
    fun isForeground(): Boolean = !background

    fun setBackground(background: Boolean) {
        this.background = background
    }

    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    /** True while an activity of the app is resumed. */
    fun hasForegroundActivity(): Boolean = resumed

    fun getBackgroundTime(): Long = backgroundTime

    fun setBackgroundTime(time: Long) {
        backgroundTime = time
    }

    fun hasAndroid10ForegroundActivity(): Boolean = android10ForegroundActivity

    fun setHasAndroid10ForegroundActivity(has: Boolean) {
        android10ForegroundActivity = has
    }

    fun isAndroid10Background(): Boolean = android10Background

    fun setAndroid10Background(background: Boolean) {
        android10Background = background
    }

    /** Foreground and background handling waits while the app has jumped out to another app and will come back. */
    fun isSuppressed(): Boolean = ExternalJumpState.get().isJumping()

    /** Notes a transition and why; the last 20 are kept for the logs. */
    fun recordTransition(reason: String) {
        synchronized(transitions) {
            if (transitions.size >= MAX_TRANSITIONS) {
                transitions.removeFirst()
            }
            transitions.addLast("${SystemClock.elapsedRealtime()} $reason background=$background resumed=$resumed")
        }
    }

    fun update(reason: String) = recordTransition(reason)

    @JvmStatic
    fun updateState(reason: String) = recordTransition(reason)

    fun getTransitions(): List<String> = synchronized(transitions) { ArrayList(transitions) }
}
