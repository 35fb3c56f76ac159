package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwMail;

import stubs.engine.EngineStore;

/** A mail as the engine keeps it (table "mail", by local id): a wrapper of {@link WwMail.Mail}. */
public class Mail {
    public static final String TABLE = "mail";

    private final long mId;
    private WwMail.Mail mInfo;

    public Mail(long id, WwMail.Mail info) {
        mId = id;
        mInfo = info == null ? new WwMail.Mail() : info;
    }

    public WwMail.Mail getInfo() {
        return mInfo;
    }

    /** The record as last read. */
    public WwMail.Mail getLastInfo() {
        return mInfo;
    }

    /** The record as the store now holds it. */
    public WwMail.Mail requestInfo() {
        WwMail.Mail stored = EngineStore.get().find(TABLE, mId);
        if (stored != null) mInfo = stored;
        return mInfo;
    }
}
