package com.tencent.wework.clouddisk.controller;

import unnamed.CloudDiskDefines;

/** The cloud disk's creation flow: the session of a space being created (where it goes). */
public final class AbstractVoipSdkApi {
    private AbstractVoipSdkApi() {
    }

    public static final class CreateSession {
        public static CreateSession current;

        /** Under which object the new space is created (the top level). */
        public CloudDiskDefines.ObjectId rootObjectId;

        /** Starts a new session, forgetting the last one. */
        public static void init() {
            current = new CreateSession();
        }
    }
}
