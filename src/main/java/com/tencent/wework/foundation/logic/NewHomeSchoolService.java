package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's home-school service: whether the member's corp shows the school classroom (the WeChat group upgrade
 * entrance), and how many WeChat groups the corp may still move in. Its answers come from the corp's settings in the
 * engine store.
 */
public class NewHomeSchoolService {
    /** Corp settings: the classroom entrance shown, the groups moved in, the groups the corp may move, no limit, verified. */
    public static final String KEY_SHOW_CLASSROOM = "homeschool.showSchoolClassroom";
    public static final String KEY_MIGRATED = "homeschool.migratedCount";
    public static final String KEY_PERMITTED = "homeschool.permittedMigrationCount";
    public static final String KEY_NO_LIMIT = "homeschool.migrationNoLimit";
    public static final String KEY_CORP_VERIFIED = "homeschool.corpVerified";

    private static final NewHomeSchoolService sService = new NewHomeSchoolService();

    public static NewHomeSchoolService getService() {
        return sService;
    }

    /** Hears an answer of the service: its error code and message, and the answer's bytes. */
    public interface BufferCallback {
        void onResult(int errorCode, String errorMsg, byte[] buffer);
    }

    /** Hears the migration check: its error code and message, and the corp's counts (null on an error). */
    public interface CheckRoomMigrationRspCallback {
        void onResult(int errorCode, String errorMsg, NewHomeSchoolCgi.CheckRoomMigrationRsp rsp);
    }

    /** The member's WeChat group config (a GetVidWxRoomConfigRsp). */
    public void GetVidWxRoomConfig(boolean fromCache, BufferCallback callback) {
        NewHomeSchoolCgi.GetVidWxRoomConfigRsp rsp = new NewHomeSchoolCgi.GetVidWxRoomConfigRsp();
        rsp.bShowSchoolClassroom = EngineStore.get().getBool(KEY_SHOW_CLASSROOM, false);
        byte[] bytes = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", bytes));
    }

    /** How many WeChat groups the corp moved in and may move, whether it has no limit and is verified. */
    public void CheckRoomMigrationInfo(NewHomeSchoolCgi.CheckRoomMigrationReq req, CheckRoomMigrationRspCallback callback) {
        EngineStore store = EngineStore.get();
        NewHomeSchoolCgi.CheckRoomMigrationRsp rsp = new NewHomeSchoolCgi.CheckRoomMigrationRsp();
        rsp.noLimit = store.getBool(KEY_NO_LIMIT, false);
        rsp.migratedCount = (int) store.getLong(KEY_MIGRATED, 0L);
        rsp.permittedMigrationCount = (int) store.getLong(KEY_PERMITTED, 0L);
        rsp.corpVerify = store.getBool(KEY_CORP_VERIFIED, false);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }
}
