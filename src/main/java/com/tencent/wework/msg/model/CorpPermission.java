package com.tencent.wework.msg.model;

import stubs.engine.EngineStore;
import unnamed.CorpManager;

/** What the signed-in account may do as a member of its corp. */
public final class CorpPermission {
    private static final CorpPermission INSTANCE = new CorpPermission();

    public static CorpPermission getInstance() {
        return INSTANCE;
    }

    /** An admin (or the creator) of the current corp. */
    public boolean isCorpAdmin() {
        return CorpManager.get().isCurrentEnterpriseAdmin();
    }

    /** The current corp's creator. */
    public boolean isSuperAdmin() {
        return CorpManager.get().isCurrentEnterpriseSuperAdmin(EngineStore.get().accountVid());
    }

    /** The current corp is linked with others (admin setting "corp.linked_corp"). */
    public boolean isLinkedCorp() {
        return EngineStore.get().getBool("corp.linked_corp", false);
    }
}
