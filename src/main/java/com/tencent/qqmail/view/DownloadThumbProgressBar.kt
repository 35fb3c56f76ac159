package com.tencent.qqmail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The bar under an attachment's icon: its state (0 not downloaded, 1 downloading, 2 stopped or failed, 3 done) and the
 * part downloaded, drawn as a filled share of its width (green when done, red when failed).
 */
class DownloadThumbProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var state = 0
        @JvmName("updateState") private set

    var currentProgress = 0
        @JvmName("updateCurrentProgress") private set

    private var failed = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setState(state: Int) {
        this.state = state
        if (state == 0) currentProgress = 0
        if (state == 3) currentProgress = 100
        invalidate()
    }

    fun start() {
        failed = false
        setState(1)
    }

    /** Stops the download: failed, or paused by the member. */
    fun stop(failed: Boolean) {
        this.failed = failed
        setState(2)
    }

    fun complete() = setState(3)

    fun setCurrentProgress(progress: Int) {
        currentProgress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun setCurrProgressNoAnim(progress: Int) = setCurrentProgress(progress)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state == 0) return
        paint.color = when {
            state == 3 -> 0xFF2E9E4F.toInt()
            failed -> 0xFFD83B3B.toInt()
            else -> 0xFF2F6FD6.toInt()
        }
        canvas.drawRect(0f, 0f, width * currentProgress / 100f, height.toFloat(), paint)
    }
}
