package com.tencent.wework.foundation.logic;

/** The engine's contact service as this package names it (the calls are on weworklocal's). */
public final class ContactService {
    private ContactService() {
    }

    public static com.tencent.weworklocal.foundation.logic.ContactService getService() {
        return com.tencent.weworklocal.foundation.logic.ContactService.getService();
    }
}
