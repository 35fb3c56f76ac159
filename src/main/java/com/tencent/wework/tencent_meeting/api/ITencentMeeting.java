package com.tencent.wework.tencent_meeting.api;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.CgiError;

import org.jdeferred.Promise;

import unnamed.LocalCollectLogCallback;

/** The meeting SDK's module API (TencentMeetingApiImpl), as the log upload asks it. */
public interface ITencentMeeting {
    /** Loads the SDK; resolves once it can be used. */
    <T extends MessageNano> Promise<T, CgiError, Void> preloadSDK();

    /** Signs in to the meeting service with the app's account. */
    <T extends MessageNano> Promise<T, CgiError, Void> Login();

    /** The SDK's log files written between the two times (epoch seconds), handed to the callback. */
    boolean GetCollectLogFilesForLocal(long beginTime, long endTime, LocalCollectLogCallback callback);
}
