package com.tencent.wework.enterprise.todo.tips

import com.tencent.wework.enterprise.todo.tips.entity.RedPointType
import unnamed.RedPointSink
import unnamed.VisibilityCallback

/**
 * Where screens watch and clear the calendar's red points.
 */
class RedPointManager {
    companion object {
        /**
         * One listener a point; with notifyNow it hears the current state at once.
         */
        @JvmStatic
        fun register(type: RedPointType, notifyNow: Boolean, callback: VisibilityCallback) {
            val sink = RedPointSink.instance
            sink.setListener(type, callback)
            if (notifyNow) {
                callback.onVisibilityChanged(sink.visibilityOf(type), sink.getData(type) ?: "")
            }
        }

        @JvmStatic
        fun unregister(type: RedPointType) {
            RedPointSink.instance.setListener(type, null)
        }

        /** The user has seen the point: it hides. */
        @JvmStatic
        fun markRead(type: RedPointType) {
            RedPointSink.instance.updateVisible(type, false)
        }

        /** The user acted on the point: it hides and its data is dropped. */
        @JvmStatic
        fun consume(type: RedPointType) {
            RedPointSink.instance.clear(type)
        }

        @JvmStatic
        fun clearRedPoint(type: RedPointType) {
            RedPointSink.instance.clear(type)
        }
    }
}
