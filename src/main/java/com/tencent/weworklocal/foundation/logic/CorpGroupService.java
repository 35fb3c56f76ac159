package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** The corp group (the corps the account's corp is grouped with): member corps in table "corp_group" (by corp id). */
public class CorpGroupService {
    public static final String TABLE_GROUP = "corp_group";

    private static final CorpGroupService INSTANCE = new CorpGroupService();

    public static CorpGroupService getService() {
        return INSTANCE;
    }

    /** The root departments of the group's corps: stored departments without a stored parent. */
    public Department[] GetCachedGroupRootList() {
        List<Department> roots = new ArrayList<>();
        for (Object o : EngineStore.get().list(Department.TABLE)) {
            WwDepartment.Department d = (WwDepartment.Department) o;
            if (d.parentDepartmentRemoteId == 0 || Department.find(d.parentDepartmentRemoteId) == null) roots.add(new Department(d));
        }
        return roots.toArray(new Department[0]);
    }

    /** Whether the user belongs to a corp of the group. */
    public boolean IsExistInGroup(User user) {
        return user != null && EngineStore.get().find(TABLE_GROUP, user.getCorpId()) != null;
    }

    /** Whether the user is in the chain (upstream/downstream corps) of the group; null: any group. */
    public boolean IsUserInChain(User user, Object group) {
        return IsExistInGroup(user);
    }

    /** Hears whether the users asked are all in the account's group chain. */
    public interface IUsersInChainCallback {
        void onResult(boolean inChain);
    }

    /** Answers whether every user asked is in the account's group chain. */
    public void PreloadUsersInChain(User[] users, IUsersInChainCallback callback) {
        boolean all = users != null;
        if (users != null) {
            for (User u : users) {
                all &= IsUserInChain(u, null);
            }
        }
        final boolean inChain = all;
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(inChain));
        }
    }
}
