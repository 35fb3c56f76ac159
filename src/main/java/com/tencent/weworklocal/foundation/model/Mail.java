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

    /** Who hears this mail's sending and attachment downloads. */
    private final java.util.List<com.tencent.weworklocal.foundation.observer.IMailObserver> mObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void AddObserver(com.tencent.weworklocal.foundation.observer.IMailObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void RemoveObserver(com.tencent.weworklocal.foundation.observer.IMailObserver observer) {
        mObservers.remove(observer);
    }

    public java.util.List<com.tencent.weworklocal.foundation.observer.IMailObserver> getObservers() {
        return mObservers;
    }

    public long getId() {
        return mId;
    }
}
