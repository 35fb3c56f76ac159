package com.tencent.wework.local_tencent_meeting.api;

import org.jdeferred.Promise;

import unnamed.CollectLogCallback;

/** The local (on-premises) meeting SDK's module API, as the log upload asks it. */
public interface ILocalTencentMeeting {
    /** Loads the SDK; resolves once it can be used. */
    Promise<Void, Exception, Void> preloadSDK();

    /** The SDK's log files written between the two times (epoch seconds), handed to the callback. */
    void GetCollectLogFiles(long beginTime, long endTime, CollectLogCallback callback);
}
