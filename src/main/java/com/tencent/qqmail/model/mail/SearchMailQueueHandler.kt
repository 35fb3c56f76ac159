package com.tencent.qqmail.model.mail

import com.tencent.qqmail.model.qmdomain.Mail
import com.tencent.qqmail.model.qmdomain.SearchInfo
import moai.core.watcher.Watchers
import java.util.Observer

/**
 * Runs remote mail searches one after another through the carrier that is set: each search's new mails go to the
 * bound java.util.Observer watchers (SearchManager's remote search), and the next search in the queue starts when
 * one ends.
 */
class SearchMailQueueHandler private constructor() {

    interface SearchMailCallback {
        fun onSuccess(mails: ArrayList<Mail>)

        fun onError(error: Any?)
    }

    private val queue = ArrayDeque<SearchInfo>()
    private var running = false
    private var carrier: ((SearchInfo, SearchMailCallback) -> Unit)? = null

    fun getCarrier(carrier: (SearchInfo, SearchMailCallback) -> Unit) {
        this.carrier = carrier
    }

    fun search(info: SearchInfo) {
        synchronized(this) {
            queue.addLast(info)
            if (running) return
            running = true
        }
        next()
    }

    fun clearSearchMailQueue() {
        synchronized(this) { queue.clear() }
    }

    private fun next() {
        val info = synchronized(this) {
            queue.removeFirstOrNull().also { if (it == null) running = false }
        } ?: return
        val run = carrier
        if (run == null) {
            next()
            return
        }
        run(info, object : SearchMailCallback {
            override fun onSuccess(mails: ArrayList<Mail>) {
                Watchers.of(Observer::class.java).update(null, mails)
                next()
            }

            override fun onError(error: Any?) {
                next()
            }
        })
    }

    companion object {
        private val instance = SearchMailQueueHandler()

        @JvmStatic
        fun shareInstance(): SearchMailQueueHandler = instance
    }
}
