package com.tencent.wework.contact.model;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentsChainCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;

/** Looks up the department paths shown under search results and unit lists. */
public class UnitSearchService {
    /** Answers a path lookup: whether it was found, the item asked about, and the path. */
    public interface PathCallback {
        void onResult(boolean success, Object item, CharSequence path);
    }

    /** The full path of a department row ("root/…/dept"). */
    public void fetchDeptPath(IContactItem item, PathCallback callback) {
        Department dept = item == null ? null : Department.find(item.getItemId());
        fetchPath(item, dept, callback);
    }

    /** The full path of a member's main department; the callback gets "" when the member has none. */
    public void fetchUserDeptPath(IContactItem item, PathCallback callback, Object extra) {
        Department dept = null;
        if (item != null && item.getUser() != null) {
            long partyId = com.tencent.wework.login.api.UserInfoModel.getMainPartyIdOf(item.getUser());
            dept = Department.find(partyId);
        }
        fetchPath(item, dept, callback);
    }

    private static void fetchPath(IContactItem item, Department dept, PathCallback callback) {
        if (dept == null) {
            callback.onResult(false, item, "");
            return;
        }
        DepartmentService.getDepartmentService().GetParentDepartmentsChainForDisplayOptimization(dept,
                new IGetParentDepartmentsChainCallback() {
                    @Override
                    public void onResult(int errorCode, Department[] chain) {
                        callback.onResult(errorCode == 0, item, errorCode == 0 ? Department.buildPath(unnamed.DepartmentChainManager.fromRoot(dept, chain)) : "");
                    }
                });
    }
}
