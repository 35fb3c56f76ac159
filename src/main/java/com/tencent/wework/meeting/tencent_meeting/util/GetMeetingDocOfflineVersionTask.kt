/*
 * Fetches the offline version string for a document ID, logs the ID together with that version,
 * and resolves the deferred with it; any throwable rejects with code -1.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.foundation.callback.CgiError
import unnamed.Deferred2
import unnamed.WwLog

suspend fun getMeetingDocOfflineVersion(
    docId: String,
    defer: Deferred2<String, CgiError, Void>) {
    try {
        val version = MeetingOpenApiService.getDocOfflineVersion(docId)
        WwLog.logDebug("MeetingOpenApiService", "GetDocVersion", docId, version)
        defer.resolve(version)
    } catch (e: Throwable) {
        defer.reject(CgiError.makeExcept(-1, e.message))
    }
}
